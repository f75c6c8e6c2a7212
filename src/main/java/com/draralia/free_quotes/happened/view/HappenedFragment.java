/*
 * Lists the events for the current month and day, loaded asynchronously from an asset path built
 * from the date, with a search box that filters them by title. onCreateView sets up a one-column
 * grid and starts the load. Only the load callback creates the adapter and then wires the search
 * box, so the search listeners always find an adapter. A global layout listener sets the column
 * count from the list's measured width once a width is known, and it is registered again on each
 * configuration change.
 */
package com.draralia.free_quotes.happened.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.callbacks.BackHandler;
import com.draralia.free_quotes.quotelist.QuotesLoader;
import com.draralia.free_quotes.happened.HappenedAdapter;
import com.draralia.free_quotes.menu.MenuEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HappenedFragment extends Fragment implements BackHandler, HappenedAdapter.ItemClickListener {

	private RecyclerView recyclerView;
	private SearchView searchView;
	private TextView titleView;
	private LinearLayout rootLayout;
	private ArrayList<MenuEntry> events;
	private String eventsPath;
	private HappenedAdapter adapter;
	private DividerItemDecoration itemDecoration;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Going back opens MainActivity through a new intent.
	 */
	@Override
	public boolean navigateBack() {
		Intent intent = new Intent(getActivity(), MainActivity.class);
		getActivity().startActivity(intent);
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_list, null);
		setHasOptionsMenu(true);
		recyclerView = rootLayout.findViewById(R.id.list);
		searchView = rootLayout.findViewById(R.id.searchView);
		titleView = rootLayout.findViewById(R.id.titleTxt);

		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		events = new ArrayList<>();

		titleView.setText(R.string.happened_today);
		// The grid starts with one column. This listener replaces that count once the list has a
		// real width, then removes itself so it runs only for that first usable layout.
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = recyclerView.getMeasuredWidth();
				// Before the first measure the width is 0. Returning here keeps the listener
				// registered, so a later layout pass tries again.
				if (width <= 0) {
					return;
				}

				try {
					recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					// Fallback width in pixels, used if the dimension resource cannot be read.
					float cardWidth = 300;
					try {
						cardWidth = getResources().getDimension(R.dimen.card_width_overview);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					// As many columns as whole cards fit into the list width
					int spanCount = Math.max(1, (int) Math.floor(width / cardWidth));
					// The division is in floats: a 1080-pixel list with 300-pixel cards gives
					// floor(3.6) = 3 columns. A list narrower than one card still gets 1.
					layoutManager.setSpanCount(spanCount);
					layoutManager.requestLayout();

					// The horizontal divider separates cards that sit side by side, so it is added
					// only when there is more than one column.
					if (spanCount > 1) {
						// Removed first: the listener runs again after each configuration change.
						recyclerView.removeItemDecoration(itemDecoration);
						recyclerView.addItemDecoration(itemDecoration);
					} else {
						recyclerView.removeItemDecoration(itemDecoration);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		};

		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// This field is assigned after the listener is registered. The listener reads it only
		// during a layout pass, which comes after onCreateView returns. The vertical divider below
		// stays for every column count.
		itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);

		loadEvents();

		return rootLayout;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The listener removed itself after its last run, so it is registered again to recompute
		// the column count for the new width.
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	private void loadEvents() {
		// Two-digit month, a literal '#', then two-digit day, in Latin digits (the asset names) and
		// the default time zone. The result is "events/MM#dd.json".
		SimpleDateFormat format = new SimpleDateFormat("MM#dd", Locale.US);
		String todaysDate = format.format(new Date());
		eventsPath = "events/" + todaysDate + ".json";

		new QuotesLoader(eventsPath, getActivity(), new QuotesLoader.LoadCallback() {
			@Override
			public void onLoaded(ArrayList<MenuEntry> loaded, boolean error) {
				// The screen may have been left while the list loaded: nothing is left to show it.
				if (getActivity() == null) return;
				// On error no adapter is attached, so the list stays empty and the search box is
				// never set up.
				if (error) {
					Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
				} else {
					// events is the fresh, empty list made in onCreateView, and the adapter keeps
					// and filters this same list.
					events.addAll(loaded);
					adapter = new HappenedAdapter(events, getContext(), HappenedFragment.this);
					adapter.setMode(1);
					recyclerView.setAdapter(adapter);
					setupSearchView();
				}
			}
		}).execute();

	}

	@Override
	public void onItemClick(MenuEntry item) {

	}

	private void setupSearchView() {
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(true);
		searchView.setQueryHint(getString(R.string.search_now));
		searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Filters on submit. Text as it is typed is ignored, but for an emptied text.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				try {
					adapter.getFilter().filter(query);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// An empty query cannot be submitted: clearing the text shows the whole list again.
				if (newText.isEmpty()) adapter.getFilter().filter(newText);
				return false;
			}
		});
	}
}
