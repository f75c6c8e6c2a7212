/*
 * Shows quote entries as cards in a RecyclerView and lets the user search, share and favorite
 * them. Each entry's title holds the quote and, after a "##", its author. Binding splits the title
 * to fill the card, looks up an author drawable from the author's name and sets the favorite star
 * from the favorites database. The filter searches a copy of the list taken at construction and
 * rewrites the shown list in place. That shown list is the same object the caller passed in. Card
 * backgrounds rotate through five choices as cards are bound.
 */
package com.draralia.free_quotes.quotelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.util.AppUtils;
import com.draralia.free_quotes.util.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QuoteAdapter extends BaseRecyclerAdapter implements Filterable{
    private OnQuoteClickListener listener;
	/**
	 * Rows currently shown. This is the caller's own list object, not a copy, so a search also
	 * changes the caller's list.
	 */
	private List<MenuEntry> quotes;
	private List<MenuEntry> allQuotes;
    private Context context;
    /**
     * Starts at 0, so the first bound card gets background 1.
     */
    private int backgroundIndex;
    
    public QuoteAdapter(List<MenuEntry> quotes, Context context, OnQuoteClickListener listener) {
        super(context, null);
        this.quotes = quotes;
        this.context = context;
        this.listener = listener;
        // Unfiltered snapshot taken once; every search runs against it, so entries added to the
        // caller's list later are not searchable.
        allQuotes = new ArrayList<MenuEntry>(this.quotes);
    }

    /**
     * Looks up one card's views once per inflated layout, so binds don't search the view tree
     * again.
     */
    private class QuoteViewHolder extends RecyclerView.ViewHolder {
        public View background;
        public TextView title;
        public TextView author;
        ImageView facebookButton;
        ImageView shareButton;
        ImageView favoriteButton;
        ImageView authorImage;
        RelativeLayout quoteLayout;

        private QuoteViewHolder(View view) {
            super(view);

            background = view.findViewById(R.id.background);
            title = view.findViewById(R.id.title);
            author = view.findViewById(R.id.autore);
            facebookButton = view.findViewById(R.id.quoteFacebookBtn);
            shareButton = view.findViewById(R.id.quoteShareBtn);
            favoriteButton = view.findViewById(R.id.quoteFavBtn);
            authorImage = view.findViewById(R.id.authorBild);
            quoteLayout = view.findViewById(R.id.quoteRelLayout);
        }


    }

	/**
	 * Receives the entry at the card's position at the moment of the tap.
	 */
	public interface OnQuoteClickListener{
        void onQuoteClick(MenuEntry quote);
    }


    // cycles through the backgrounds 1..5
    private int nextBackground() {
        // Advances once per bind, not per position: 0 gives 1, 4 gives 5, 5 wraps to 1. A card
        // rebound after scrolling can therefore get a different background.
        backgroundIndex = backgroundIndex + 1 == 6 ? 1 : backgroundIndex + 1;
        return AppUtils.getCardBackground(backgroundIndex);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			List<MenuEntry> filteredList = new ArrayList<MenuEntry>();
			String filterPattern ;
			
			// A null or empty text restores the full list.
			if (constraint == null || constraint.length() == 0) {
				filteredList.addAll(allQuotes);
			}else{
				// Matching ignores case and outer spaces: "  LOVE " becomes "love". Text of only
				// spaces trims to "", which every title contains, so all entries pass. Titles
				// include the "##author" part, so author names match too.
				filterPattern = constraint.toString().toLowerCase().trim();
				for (MenuEntry quote : allQuotes) {
					if (quote.getTitle(context).toLowerCase().contains(filterPattern)) {
						filteredList.add(quote);
					}
				}
			}
			FilterResults results = new FilterResults();
			results.values = filteredList;
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			
			// Clearing and refilling keeps the same list object, and getItemCount then reads its
			// new size.
			quotes.clear();
			quotes.addAll((Collection<? extends MenuEntry>) results.values);
			notifyDataSetChanged();
		}
	};
	
	@Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Reads the position at click time rather than capturing it, because the holder is reused
        // for other rows and rows move when filtered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the list refreshes after a filter the card has no position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) listener.onQuoteClick(quotes.get(holder.getAdapterPosition()));
            }
        });

        String text = quotes.get(position).getTitle(context);
        // quote text and author are separated by "##"
        final String[] parts = text.split("##");

        String quoteText = parts[0];

        if(parts.length > 1) {
            ((QuoteViewHolder) holder).title.setText(parts[0]);
            ((QuoteViewHolder) holder).author.setText(parts[1]);
            quoteText += "\n" + parts[1];

            // turn the author name into a drawable resource name
            String authorName = parts[1].replace(" ", "_").replace("._", "_").replace("-", "_");
            int imgId = 0;

            try {

                authorName = authorName.toLowerCase();
                System.out.println(authorName);

                // getIdentifier returns 0 when no drawable of that name exists in the package.
                imgId = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/" + authorName, null, null);

                // Visibility is set in both branches because a recycled holder keeps the previous
                // row's state.
                if(imgId == 0){
                    imgId = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/missing_photo",null,null);
                    ((QuoteViewHolder) holder).authorImage.setVisibility(View.GONE);
                } else {
                    ((QuoteViewHolder)holder).authorImage.setImageResource(imgId);
                    ((QuoteViewHolder)holder).authorImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // no author: clear the author field
            ((QuoteViewHolder) holder).title.setText(text);
            ((QuoteViewHolder) holder).author.setText("");
            ((QuoteViewHolder) holder).authorImage.setVisibility(View.GONE);
        }

        ((QuoteViewHolder) holder).background.setBackgroundResource(nextBackground());

        // The "##" separator is replaced by a newline. This string is the favorites key and the
        // text of both shares, and the bind-time icon check and the click toggle both use it.
        final String quoteTxt = text.replace("##", "\n");
        ((QuoteViewHolder) holder).facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Sharing from AdapterQuote!!!");
                // Draws the quote layout into a bitmap and shares it with the app name and
                // quoteTxt as text.
                Bitmap bm = ShareDialogs.captureView(((QuoteViewHolder) holder).quoteLayout);
                ((QuoteViewHolder) holder).quoteLayout.buildDrawingCache();
                String appName = context.getResources().getString(R.string.app_name);
                ShareDialogs.shareImage(context, bm, appName, quoteTxt);
            }
        });

        ((QuoteViewHolder)holder).shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Sends quoteTxt, the quote with its author on the next line, as the image share does.
                sendIntent.putExtra(Intent.EXTRA_TEXT, quoteTxt);
                sendIntent.setType("text/plain");

                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_header)));
            }
        });

        ((QuoteViewHolder)holder).favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is opened on each tap and closed after the icon is set. isAbsent
                // decides whether this tap adds or removes the quote, so the star toggles.
                FavoritesDatabase db = new FavoritesDatabase(v.getContext());
                db.open();
                int favIcon = 0;

                if(db.isAbsent(quoteTxt, null, 1)) {
                    db.insert(quoteTxt, null, 1);
                    Toast.makeText(v.getContext(), R.string.added_to_fav, Toast.LENGTH_LONG).show();
                    favIcon = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on",null,null);
                } else {
                    try{
                        db.delete(quoteTxt);
                        favIcon = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off",null,null);
                        Toast.makeText(v.getContext(), R.string.removed_from_fav, Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        e.printStackTrace();
                        // Still stored, so the star stays on.
                        favIcon = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on",null,null);
                    }
                }
                ((QuoteViewHolder)holder).favoriteButton.setImageResource(favIcon);
                db.close();
            }
        });

        // The star is set from the stored state on every bind, since a recycled holder would
        // otherwise show the previous row's icon. This opens the database once per bound card.
        FavoritesDatabase db = new FavoritesDatabase(context);
        db.open();
        int favIcon = 0;
        if(db.isAbsent(quoteTxt, null, 1)) {
            favIcon = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off",null,null);
        } else {
            try{
                favIcon = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on",null,null);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        ((QuoteViewHolder)holder).favoriteButton.setImageResource(favIcon);
        db.close();

    }

	@Override
	protected int getItemCount() {
		// Size of the filtered list, so it shrinks and grows with each search.
		return quotes.size();
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the card itself. The parent is still
		// passed so that the card's layout params are applied.
		View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_detailed_quote, parent, false);
        return new QuoteViewHolder(view);
	}

	@Override
	protected int getItemType(int position) {
		// There is only one view type, so every holder is a QuoteViewHolder, which the casts in
		// bindViewHolder rely on.
		return 0;
	}

}
