/*
 * Shows a list of MenuEntry items as cards and filters them by title. The constructor keeps the
 * list it is given by reference, and that list is what the cards show. A copy taken at
 * construction is the full set the filter searches. Filtering builds a new list from that copy,
 * then clears and refills the shown list, so the caller's list changes with it, and then tells the
 * adapter its data changed.
 */
package com.draralia.free_quotes.happened;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.util.AppUtils;
import com.draralia.free_quotes.util.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HappenedAdapter extends BaseRecyclerAdapter implements Filterable {
	private List<MenuEntry> events;
	/**
	 * Snapshot of the entries at construction. Later changes to the shown list do not reach it, so
	 * clearing a filter restores this full set.
	 */
	private List<MenuEntry> allEvents;
	private ItemClickListener listener;
	private Context context;

	public HappenedAdapter(List<MenuEntry> events, Context context, ItemClickListener listener) {
		super(context, null);
		this.events = events;
		this.context = context;
		this.listener = listener;

		this.allEvents = new ArrayList<>(events);
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence query) {
			List<MenuEntry> filteredList = new ArrayList<>();

			if (query == null || query.length() == 0) {
				filteredList.addAll(allEvents);
			} else {
				String filterPattern = query.toString().toLowerCase().trim();

				for (MenuEntry entry: allEvents) {
					if (entry.getTitle(context).toLowerCase().contains(filterPattern)) {
						filteredList.add(entry);
					}
				}
			}

			FilterResults results = new FilterResults();
			results.values = filteredList;
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			events.clear();
			events.addAll((List<MenuEntry>) results.values);
			HappenedAdapter.this.notifyDataSetChanged();
		}
	};

	@Override
	protected void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the list refreshes after a filter the card has no position.
				if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) listener.onItemClick(events.get(holder.getAdapterPosition()));
			}
		});

		// The card background depends on the title text, case-sensitively: "Birth" picks card
		// background 1, "Death" picks 2, and anything else picks 3. A title containing both words
		// picks 1.
		String event = events.get(position).getTitle(context);
		if(event.contains("Birth")) {
			((CardViewHolder) holder).background.setBackgroundResource(AppUtils.getCardBackground(1));
		} else if(event.contains("Death")) {
			((CardViewHolder) holder).background.setBackgroundResource(AppUtils.getCardBackground(2));
		} else {
			((CardViewHolder) holder).background.setBackgroundResource(AppUtils.getCardBackground(3));
		}

		((CardViewHolder) holder).title.setText(event);
	}

	@Override
	protected int getItemCount() {
		return events.size();
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new CardViewHolder(inflater.inflate(R.layout.fragment_happened_card, parent, false));
	}

	@Override
	protected int getItemType(int position) {
		return 0;
	}

	private class CardViewHolder extends RecyclerView.ViewHolder {
		public View background;
		public TextView title;

		CardViewHolder(View view) {
			super(view);

			this.background = view.findViewById(R.id.background);
			this.title = view.findViewById(R.id.title);
		}
	}

	public interface ItemClickListener {
		void onItemClick(MenuEntry item);
	}
}
