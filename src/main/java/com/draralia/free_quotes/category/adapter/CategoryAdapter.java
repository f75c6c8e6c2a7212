/*
 * Shows category cards in a RecyclerView and narrows them by a text query. The constructor keeps
 * the caller's list as the displayed list and a copy of it as the full set to search. The filter
 * builds a matching subset of that copy in performFiltering, which Android runs off the main
 * thread. publishResults then refills the displayed list on the main thread and redraws it. A tap
 * hands the item at the card's current position to the click listener.
 */
package com.draralia.free_quotes.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.menu.TabMenuInfo;
import com.draralia.free_quotes.util.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter implements Filterable {

    private List<TabMenuInfo> items;
    /**
     * Snapshot taken once in the constructor, so items added to the caller's list later are never
     * searched.
     */
    private List<TabMenuInfo> allItems;
    private OnCategoryClickListener clickListener;
    private Context context;
    /**
     * Matching is a case-insensitive substring test on each item's localized title, so "lo" keeps
     * "Love" and "Hello". A null or empty query keeps everything.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<TabMenuInfo> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(allItems);
            } else {
                // Only the query is trimmed: " love " becomes "love", while titles keep their own
                // spaces.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (TabMenuInfo item : allItems) {
                    String title = item.getTitle(context).toLowerCase();
                    if (title.contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // items is the very list passed to the constructor, so this also changes the caller's
            // list in place.
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    
    public CategoryAdapter(List<TabMenuInfo> items, Context context, OnCategoryClickListener clickListener) {
        super(context, null);
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        // Copied after storing items, so later in-place refills of items leave the full set
        // intact.
        this.allItems = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Set on every bind because holders are reused; the position is read when the card is
        // tapped, not taken from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the list refreshes after a filter the card has no position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) clickListener.onCategoryClick(items.get(holder.getAdapterPosition()));
            }
        });
        ((CardViewHolder) holder).title.setText(items.get(position).getTitle(context));
        try {
            // An id such as "love.jpg" becomes the drawable name "love"; getIdentifier returns 0
            // when no resource has that name.
            String img = items.get(position).getId().replace(".jpg", "");
            System.out.println("Immagine>>:" + img);
            int resID = context.getResources().getIdentifier("com.draralia.free_quotes" + ":drawable/" + img, null, null);
            // Falls back to a placeholder when no drawable matches the image name
            if (resID == 0) {
                resID = context.getResources().getIdentifier("com.draralia.free_quotes" + ":drawable/" + "missing_photo", null, null);
            }
            ((CardViewHolder) holder).image.setImageResource(resID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemCount() {
        return items.size();
    }

    @Override
    protected int getItemType(int position) {
        // A single view type, so every card is built from the same layout.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_category_card, parent, false));
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(TabMenuInfo menuInfo);
    }

    /**
     * Caches the title and image views of one card so binding does not search the view tree again.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;

        CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.catDes);
            image = itemView.findViewById(R.id.catImg);
        }
    }
}
