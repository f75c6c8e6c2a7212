/*
 * Shows a filterable list of authors in a RecyclerView, binding each author's name, dates,
 * activity, extra text and photo into a card. The list the caller passes in becomes the displayed
 * list, and a private copy of it is kept as the full set to search. Filtering builds a new subset
 * from that copy and then rewrites the displayed list in place. Clicks report the author at the
 * card's current position to an OnAuthorClickListener.
 */
package com.draralia.free_quotes.authors;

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
import com.draralia.free_quotes.menu.TabInfo;
import com.draralia.free_quotes.util.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuthorsAdapter extends BaseRecyclerAdapter implements Filterable {

    /**
     * This is the list object the caller passed in, not a copy, so the caller sees its contents
     * change after each filter. Binding, item count and click lookups all read from it.
     */
    private List<TabInfo> displayedAuthors;
    private Context context;
    private OnAuthorClickListener listener;
    /**
     * Taken once at construction, this copy is what every query searches, so a narrow query never
     * limits the next one. Authors added to the caller's list later are not in it.
     */
    private List<TabInfo> allAuthors;

    /**
     * Android's Filter runs performFiltering off the main thread and then publishResults on the
     * main thread, so only publishResults touches the displayed list.
     */
    private Filter authorFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<TabInfo> filteredAuthors = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredAuthors.addAll(allAuthors);
            } else {
                // For a query of "  AbC " the pattern becomes "abc", which matches any first value
                // containing "abc" in any letter case.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (TabInfo author : allAuthors) {
                    // The match uses the author's first value, not the title text shown on the
                    // card.
                    if (author.getValues()[0].toLowerCase().contains(filterPattern)) {
                        filteredAuthors.add(author);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredAuthors;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is cleared and refilled rather than replaced, so the reference shared with
            // the caller stays valid.
            displayedAuthors.clear();
            displayedAuthors.addAll((List<TabInfo>) results.values);
            notifyDataSetChanged();
        }
    };

    public AuthorsAdapter(List<TabInfo> authors, Context context, OnAuthorClickListener listener) {
        super(context, null);
        this.displayedAuthors = authors;
        this.context = context;
        this.listener = listener;
        this.allAuthors = new ArrayList<>(authors);
    }

    @Override
    public Filter getFilter() {
        return authorFilter;
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The position is read when the click happens, not when the card was bound, so a click
        // after filtering maps to the author now shown in that card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the list refreshes after a filter the card has no position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) listener.onAuthorClick(displayedAuthors.get(holder.getAdapterPosition()));
            }
        });

        // Any exception while reading an author is printed and skipped, so a bad entry leaves some
        // text views unset instead of stopping the bind.
        try {
            ((AuthorViewHolder) holder).nameView.setText(displayedAuthors.get(position).getTitle(context));

            // A subtitle "A" and key "B" display as "A - B".
            String dates = displayedAuthors.get(position).getSubtitle() + " - " + displayedAuthors.get(position).getKey();
            ((AuthorViewHolder) holder).dateView.setText(dates);
            ((AuthorViewHolder) holder).professionView.setText(displayedAuthors.get(position).getActivityName());
            ((AuthorViewHolder) holder).nationalityView.setText(displayedAuthors.get(position).getExtra());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An id such as "abc.jpg" becomes "abc", which is then looked up as a drawable
            // resource with that name in the app's package.
            String imageName = displayedAuthors.get(position).getId().replace(".jpg", "");
            int id = context.getResources().getIdentifier("com.draralia.free_quotes:drawable/" + imageName, null, null);
            ((AuthorViewHolder) holder).photoView.setImageResource(id);
            // getIdentifier returns 0 when no drawable has that name, and in that case the
            // missing_photo drawable is shown instead.
            if (id == 0) {
                ((AuthorViewHolder) holder).photoView.setImageResource(context.getResources().getIdentifier("com.draralia.free_quotes:drawable/missing_photo", null, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemCount() {
        return displayedAuthors.size();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_by_author, parent, false);

        return new AuthorViewHolder(v);
    }

    @Override
    protected int getItemType(int position) {
        // All cards share one layout, so every position reports the same view type.
        return 0;
    }

    /**
     * Looks up the card's child views once, so binding only sets their content.
     */
    private class AuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView professionView;
        public TextView nationalityView;
        public ImageView photoView;

        AuthorViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.name);
            this.dateView = itemView.findViewById(R.id.date);
            this.professionView = itemView.findViewById(R.id.profession);
            this.nationalityView = itemView.findViewById(R.id.nationality);
            this.photoView = itemView.findViewById(R.id.authorImg);
        }
    }

    public interface OnAuthorClickListener {
        void onAuthorClick(TabInfo author);
    }

}
