/*
 * Loads a list of quotes from a location given in the fragment's arguments and shows them in a
 * staggered grid. The grid's column count follows the measured width. Only a successful load
 * creates the adapter, adds a count to the title and wires the search box, so the search callbacks
 * always find an adapter. A global-layout listener sizes the grid once per registration and is
 * registered again on each configuration change.
 */
package com.draralia.free_quotes.quotelist.ui;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.callbacks.BackHandler;
import com.draralia.free_quotes.quotelist.QuoteAdapter;
import com.draralia.free_quotes.quotelist.QuotesLoader;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class QuotesFragment extends Fragment implements BackHandler, QuoteAdapter.OnQuoteClickListener {
	
	private ArrayList<MenuEntry> quotes;
	private SearchView searchView;
	private RecyclerView recyclerView;
	private DividerItemDecoration itemDecoration;
	private QuoteAdapter adapter;
	private String url;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private LinearLayout rootLayout;
	TextView titleText;
	
	@Override
	public boolean navigateBack() {
        Intent i = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(i);

	    return false;
	}

    @Override
    public void onQuoteClick(MenuEntry quote) {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With no parent given, layout params set on the root view in XML are not applied.
		rootLayout = (LinearLayout)inflater.inflate(R.layout.fragment_list, null);
        setHasOptionsMenu(true);
        recyclerView = rootLayout.findViewById(R.id.list);
        // One vertical span to start. The real span count is set once the width is
        // measured.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

		quotes = new ArrayList<>();
        titleText = rootLayout.findViewById(R.id.titleTxt);
		searchView = rootLayout.findViewById(R.id.searchView);

		// Arguments are required and must hold a FRAGMENT_DATA string array with at least one
		// element, whose first entry is the location to load.
		url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
        String language = Locale.getDefault().getLanguage();
        titleText.setText(R.string.allQuotes);

        // On an Italian-language device, every "quotes/" segment becomes "quotes_it/". A location
        // without that segment stays the same.
        if(language.equals("it"))
            url = url.replace("quotes/", "quotes_it/");

		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
                // once measured, fit as many card columns as the width allows
				int viewWidth = recyclerView.getMeasuredWidth();
                                
                // Before the first measure the width is 0; the listener stays registered and waits
                // for a later layout pass.
                if (viewWidth <= 0) {
                    return;
                }
                // Removing itself makes the listener run once per registration;
                // onConfigurationChanged registers it again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Falls back to 300 px if the card width resource can't be read.
                float cardViewWidth = 300;
                try {
                    cardViewWidth = getResources().getDimension(R.dimen.card_width_overview);
                } catch (Exception e){
                    e.printStackTrace();
                }

                // getDimension returns pixels, as the measured width does. A 1080 px list with 300
                // px cards gives floor(3.6) = 3 columns, and a width below one card still gives 1.
                int newSpanCount = (int) Math.floor(viewWidth / cardViewWidth);
                newSpanCount = Math.max(1, newSpanCount);

                layoutManager.setSpanCount(newSpanCount);
                layoutManager.requestLayout();

                if (newSpanCount > 1) {
                    // Removed first: the listener runs again after each configuration change.
                    recyclerView.removeItemDecoration(itemDecoration);
                    recyclerView.addItemDecoration(itemDecoration);
                }else{
                    recyclerView.removeItemDecoration(itemDecoration);
                }
			}
		};
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Created after the listener is registered but before it can run, since the layout pass
        // comes after onCreateView returns. It draws horizontal dividers only while there is more
        // than one column.
        itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
				DividerItemDecoration.HORIZONTAL);
		// Vertical dividers stay on at every column count.
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
				recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);

		loadQuotes();

		return rootLayout;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the column count for the new width, for example after rotation.
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Called only after a successful load, so adapter is set whenever these callbacks fire.
	 */
	private void setupSearchView() {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_now));
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query cannot be submitted: clearing the text shows the whole list again.
                if (newText.isEmpty()) adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's own submit handling in place.
                adapter.getFilter().filter(query);
                return false;
            }
        });
	}

    public void loadQuotes() {
        new QuotesLoader(url, getActivity(), new QuotesLoader.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<MenuEntry> loaded, boolean error) {
                // The screen may have been left while the list loaded: nothing is left to show it.
                if (getActivity() == null) return;
                if(error){
                    // An error message shows for a local location or when the device is online. A
                    // remote location that fails while offline shows nothing.
                    if(!url.contains("http") || AppUtils.isOnline(getActivity()))
                        Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                } else {
                    // The adapter keeps this same list, so it becomes both the shown list and the
                    // source of the adapter's search snapshot.
                    quotes.addAll(loaded);
                    adapter = new QuoteAdapter(quotes, getContext(), QuotesFragment.this);
                    recyclerView.setAdapter(adapter);
                    adapter.setMode(1);

                    // Appends the count to the current title, so a title T with 120 quotes becomes
                    // "T (tot.:120)". The count covers the full list, before any search.
                    String title = titleText.getText() + " (tot.:" + quotes.size() + ")";
                    titleText.setText(title);
                    setupSearchView();
                }
            }
        }).execute();
    }
}
