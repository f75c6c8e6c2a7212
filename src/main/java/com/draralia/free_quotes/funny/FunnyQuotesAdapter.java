/*
 * Feeds quote cards to a RecyclerView through the BaseRecyclerAdapter hooks and filters them by
 * title text. The Filter matches against a private copy of every quote and rewrites the visible
 * list in place; binding, counting and clicks all read that visible list. Each card can share its
 * text, share it through ShareDialogs, or toggle it as a category-1 favorite in FavoritesDatabase.
 * Binding also queries the database so the star icon matches what is stored.
 */
package com.draralia.free_quotes.funny;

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
import com.draralia.free_quotes.util.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FunnyQuotesAdapter extends BaseRecyclerAdapter implements Filterable
{
    /**
     * A copy made at construction; filtering always searches this full set, so quotes hidden by
     * one search come back with the next.
     */
    private List<TitledItem> allQuotes;
    /**
     * This is the caller's own list, not a copy, so publishResults also changes the list the
     * caller holds.
     */
    private List<TitledItem> visibleQuotes;
    private Context context;
    private OnQuoteClickListener clickListener;
    /**
     * Per the Filter contract, performFiltering runs on a worker thread and publishResults runs on
     * the UI thread.
     */
    private Filter filter = new Filter()
    {

        @Override
        protected FilterResults performFiltering(CharSequence keyword)
        {
            List<TitledItem> resultQuotes = new ArrayList<TitledItem>();

            // A null or empty keyword returns every quote.
            if (keyword == null || keyword.length() == 0)
            {
                resultQuotes.addAll(allQuotes);
            }
            else
            {
                // Matching is a case-insensitive substring test. " Cat " becomes "cat" and matches
                // "Concatenate". A keyword of only spaces trims to "", which every title contains,
                // so all quotes come back.
                String filterPattern = keyword.toString().toLowerCase().trim();
                for (TitledItem quote : allQuotes)
                {
                    if (quote.getTitle(context).toLowerCase().contains(filterPattern))
                    {
                        resultQuotes.add(quote);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = resultQuotes;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // The list is cleared and refilled rather than replaced, so the reference shared with
            // the caller stays valid.
            visibleQuotes.clear();
            visibleQuotes.addAll((List<TitledItem>) results.values);
            notifyDataSetChanged();
        }
    };

    public FunnyQuotesAdapter(List<TitledItem> quotes, Context context, OnQuoteClickListener listener)
    {
        super(context, null);
        this.visibleQuotes = quotes;
        this.context = context;
        this.clickListener = listener;
        // Without this copy, allQuotes would be the same list as visibleQuotes, and the clear in
        // publishResults would wipe out the source of every later search.
        allQuotes = new ArrayList(quotes);
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }


    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder holder,
                              int position)
    {

        // The share and favorite buttons use this text captured at bind time, unlike the card
        // click, which looks up its item when clicked.
        final String shareText = visibleQuotes.get(position).getTitle(context);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The item is looked up when the card is clicked, not taken from the position
                // captured at bind time.
                // While the list refreshes after a filter the card has no position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) clickListener.onQuoteClick(visibleQuotes.get(holder.getAdapterPosition()));
            }
        });

        QuoteViewHolder quoteHolder = (QuoteViewHolder) holder;
        quoteHolder.titleView.setText(visibleQuotes.get(position).getTitle(context));

        quoteHolder.shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A plain-text ACTION_SEND intent shown through a chooser, so the user picks the
                // target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_header)));
            }
        });

        // Facebook share
        quoteHolder.facebookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                ShareDialogs.shareLink(context, shareText);
            }
        });

        quoteHolder.favoriteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each click opens its own database connection and closes it once the icon is set.
                FavoritesDatabase db = new FavoritesDatabase(v.getContext());
                db.open();
                int resID = 0;
                // Works as a toggle keyed by the quote text with category 1. An absent quote is
                // inserted and the star turns on; a present one is deleted by text and the star
                // turns off.
                if (db.isAbsent(shareText, null, 1))
                {
                    db.insert(shareText, null, 1);

                    Toast.makeText(v.getContext(), R.string.added_to_fav, Toast.LENGTH_LONG).show();

                    // The drawable is looked up by its full "package:type/name" string;
                    // getIdentifier returns 0 when no such resource exists.
                    resID = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
                }
                else
                {
                    try
                    {
                        db.delete(shareText);
                        resID = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);

                        Toast.makeText(v.getContext(), R.string.removed_from_fav, Toast.LENGTH_LONG).show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        // Still stored, so the star stays on.
                        resID = v.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
                    }
                }

                ((QuoteViewHolder) holder).favoriteButton.setImageResource(resID);
                db.close();
            }
        });

        // Every bind opens and closes a connection on the main thread just to pick the initial
        // star icon.
        FavoritesDatabase db = new FavoritesDatabase(context);
        db.open();
        int resID = 0;
        // A quote not stored shows the off star; a stored one shows the on star.
        if (db.isAbsent(shareText, null, 1))
        {
            resID = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
        }
        else
        {
            try
            {
                resID = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        quoteHolder.favoriteButton.setImageResource(resID);
        db.close();

    }

    @Override
    protected int getItemCount()
    {
        // Counts only the visible quotes, so the list shrinks to the filter result.
        return visibleQuotes.size();
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType)
    {
        // Not attached here, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_funny_card, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    protected int getItemType(int position)
    {
        // There is only one view type, so every holder is a QuoteViewHolder, which the casts in
        // bindViewHolder rely on.
        return 0;
    }

    /**
     * Receives the item at the card's adapter position at the moment of the click.
     */
    public interface OnQuoteClickListener
    {
        void onQuoteClick(TitledItem quote);
    }

    /**
     * Finds the card's four views once per inflated card. If any id is missing from
     * fragment_funny_card, the setOnClickListener calls in bindViewHolder fail.
     */
    private class QuoteViewHolder extends RecyclerView.ViewHolder
    {


        public TextView titleView;
        ImageView shareButton;
        ImageView facebookButton;
        ImageView favoriteButton;

        QuoteViewHolder(View itemView)
        {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            facebookButton = itemView.findViewById(R.id.funnyFacebookBtn);
            shareButton = itemView.findViewById(R.id.funnyShareBtn);
            favoriteButton = itemView.findViewById(R.id.funnyFavBtn);
        }
    }
}
