/*
 * Shows quote cards through BaseRecyclerAdapter and filters them by title. items is the caller's
 * own list, which the filter rewrites in place. allQuotes is a copy taken at construction, and
 * every search runs against it. Each bind sets the card title and wires the link-share, text-share
 * and favorite buttons. It also reads the favorites database to pick the star icon and gives the
 * card the next background in a rotating color cycle. A click on the card body goes to
 * OnQuoteClickListener with the item at the holder's current adapter position.
 */
package com.draralia.free_quotes.interesting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.menu.TitledItem;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.util.AppUtils;
import com.draralia.free_quotes.util.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterestingAdapter extends BaseRecyclerAdapter implements Filterable {

    /**
     * Quotes list
     */
    private List<TitledItem> items;
    /**
     * Snapshot of every quote present at construction; quotes added to the caller's list later
     * never appear in search results.
     */
    private List<TitledItem> allQuotes;

    /**
     * Listener for clicks
     */
    private OnQuoteClickListener listener;

    /**
     * Context used for resources and starting activities
     */
    private Context context;

    /**
     * Index for the next color
     */
    private int colorIndex;

    /**
     * Constructor
     * @param items quotes
     * @param context context
     * @param listener listener
     */
    public InterestingAdapter(List<TitledItem> items, Context context, OnQuoteClickListener listener) {
        super(context,null);

        this.items = items;
        this.context = context;
        this.listener = listener;
        // Copied before any filtering, so clearing items in publishResults leaves this snapshot
        // whole.
        this.allQuotes = new ArrayList<>(items);
    }

    /**
     * Advance to the next position of the color cycle
     * @return the background resource for the next position
     */
    private int nextColorBackground() {
        // colorIndex starts at 0, so the first card gets 1 and the sequence runs 1,2,3,4,5,1:
        // after 5 the increment gives 6, which resets to 1. The cycle follows bind order, not
        // position, so a rebound card can change color.
        colorIndex++;
        if(colorIndex == 6) colorIndex = 1;
        return AppUtils.getCardBackground(colorIndex);
    }

    /**
     * Matching is case-insensitive substring on the title, with only the query trimmed. For
     * example " Love " becomes "love" and keeps "Lovely day". A whitespace-only query has nonzero
     * length but trims to "", which every title contains, so it keeps all quotes.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<TitledItem> filteredList = new ArrayList<>();
            if (charSequence ==null || charSequence.length()==0){
                filteredList.addAll(allQuotes);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (TitledItem item: allQuotes){
                    if (item.getTitle(context).toLowerCase().contains(filterPattern)){
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clearing items also clears the list the caller passed in, because the adapter holds
            // that same reference.
            items.clear();
            items.addAll((List<TitledItem>)filterResults.values);
            notifyDataSetChanged();
        }
    };
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Populate a list item
     * @param holder holder
     * @param position position
     */
    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is looked up at click time from the holder's current adapter position, not the
        // bind-time position, so it stays correct after the filter changes the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the list refreshes after a filter the card has no position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) listener.onQuoteClick(items.get(holder.getAdapterPosition()));
            }
        });

        // Captured once per bind and shared by the three button listeners below, so each button
        // acts on the title shown at bind time.
        final String text = items.get(position).getTitle(context);
        CardHolder itemHolder = (CardHolder) holder;
        itemHolder.title.setText(text);

        itemHolder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialogs.shareLink(context,text);
            }
        });

        itemHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text ACTION_SEND wrapped in a chooser whose header comes from
                // share_header.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent,
                        context.getResources().getString(R.string.share_header)));
            }
        });

        itemHolder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favorite. A title absent from the database is inserted and the star
                // is turned on; otherwise the title is deleted and the star is turned off. A new
                // database connection is opened for each click.
                FavoritesDatabase db = new FavoritesDatabase(v.getContext());
                db.open();
                int favDrawable = 0;
                boolean isAbsent = db.isAbsent(text,null,1);

                if(isAbsent) {
                    db.insert(text,null,1);
                    Toast.makeText(v.getContext(), R.string.added_to_fav, Toast.LENGTH_LONG).show();
                    favDrawable = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
                } else {
                    try{
                        db.delete(text);
                        favDrawable = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
                        Toast.makeText(v.getContext(), R.string.removed_from_fav, Toast.LENGTH_LONG).show();
                    } catch (Exception ex){
                        ex.printStackTrace();
                        // Still stored, so the star stays on.
                        favDrawable = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
                    }
                }
                ((CardHolder) holder).favButton.setImageResource(favDrawable);
                // Reached on both branches because a failing delete is caught above.
                db.close();
            }
        });

        int resource;
        // Each bind queries the database on the calling thread to show the stored favorite state,
        // opening and closing a fresh connection every time.
        FavoritesDatabase db = new FavoritesDatabase(context);
        db.open();
        boolean isAbsent = db.isAbsent(text, null, 1);
        if(isAbsent) {
            resource = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
        } else {
            try{
                resource = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
            } catch (Exception ex){
                resource = 0;
                ex.printStackTrace();
            }
        }

        itemHolder.favButton.setImageResource(resource);
        db.close();
        // Runs after the star is set and advances the shared color cycle once per bind.
        itemHolder.background.setBackgroundResource(nextColorBackground());
    }

    /**
     * Get the number of quotes
     * @return the size of the quotes list
     */
    @Override
    protected int getItemCount() {
        // Counts the currently filtered items, not allQuotes.
        return items.size();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        return new CardHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_interesting_card, parent, false));
    }

    /**
     * Get the view type
     * @param position the position of the view
     * @return always 0
     */
    @Override
    protected int getItemType(int position) {
        // With a single view type every holder is a CardHolder, which makes the cast in
        // bindViewHolder hold.
        return 0;
    }

    /**
     * Holder of data
     */
    private class CardHolder extends RecyclerView.ViewHolder {
        /**
         * View of the main layout
         */
        public View background;

        /**
         * TextView for the title
         */
        public TextView title;

        ImageView facebookButton;
        ImageView shareButton;
        ImageView favButton;

        /**
         * Constructor
         * @param itemView view
         */
        CardHolder(View itemView) {
            // Child views are looked up once here, so later binds only set their contents.
            super(itemView);

            background = itemView.findViewById(R.id.background);
            title = itemView.findViewById(R.id.title);
            facebookButton = itemView.findViewById(R.id.intFacebookBtn);
            shareButton = itemView.findViewById(R.id.intShareBtn);
            favButton = itemView.findViewById(R.id.intFavBtn);
        }
    }

    /**
     * Listener for clicks
     */
    public interface OnQuoteClickListener {
        void onQuoteClick(TitledItem item);
    }
}
