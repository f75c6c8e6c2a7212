/*
 * Fragment that loads quotes from a JSON path with InterestingLoader and shows them through
 * InterestingAdapter in a staggered grid with a search box. The path is the first entry of the
 * FRAGMENT_DATA argument array, replaced by an Italian asset path when the device language is
 * "it". A global layout listener sets the column count from the measured list width, and it is
 * registered again after each configuration change. The search view is wired only after a
 * successful load, since its listeners call the adapter.
 */
package com.draralia.free_quotes.interesting.fragment;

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
import com.draralia.free_quotes.menu.TitledItem;
import com.draralia.free_quotes.interesting.InterestingAdapter;
import com.draralia.free_quotes.interesting.InterestingLoader;
import com.draralia.free_quotes.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Show some quotes
 */
public class InterestingFragment extends Fragment implements BackHandler, InterestingAdapter.OnQuoteClickListener {
    private LinearLayout rootLayout;
    /**
     * List of quotes
     */
    private ArrayList<TitledItem> quotes;

    /**
     * Null until a load succeeds; the search listeners rely on it being set.
     */
    private InterestingAdapter adapter;

    /**
     * View for the quotes list
     */
    private RecyclerView recyclerView;

    private SearchView searchView;

    private TextView titleView;

    /**
     * Path to the json
     */
    private String jsonPath;

    /**
     * The global listener for refresh first layout
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Decoration for the list
     */
    private DividerItemDecoration itemDecoration;

    /**
     * Initialize the view;
     * @param inflater inflater
     * @param container parent
     * @param savedInstanceState saved instance
     * @return the new view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_list, null);

        setHasOptionsMenu(true);

        recyclerView = rootLayout.findViewById(R.id.list);
        searchView = rootLayout.findViewById(R.id.searchView);
        titleView = rootLayout.findViewById(R.id.titleTxt);

        // Starts with one span; the layout listener raises it once the width is known.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        quotes = new ArrayList<>();
        // Requires arguments holding a FRAGMENT_DATA array with at least one entry.
        jsonPath = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];


        String language = Locale.getDefault().getLanguage();

        titleView.setText(R.string.interesting);
        // Overrides whatever path the arguments gave.
        if (language.equals("it")) {
            jsonPath = "interesting_it/interesting.json";
        }

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int recyclerViewWidth = recyclerView.getMeasuredWidth();

                // Before the first measure the width is 0; returning without removing the listener
                // lets it run again on the next layout pass.
                if (recyclerViewWidth<=0)
                    return;
                try {
                    // Removed on the first measured pass so the span count is set once per
                    // registration.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Fallback width in pixels, used if the dimension lookup throws.
                    float cardWidthOverview = 300;
                    try {
                        cardWidthOverview = getResources().getDimension(R.dimen.card_width_overview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For example a width of 1080 with 300 per card gives 3.6, floored to 3
                    // columns; a width of 250 floors to 0 and is raised to 1.
                    int newSpanCount = Math.max(1, (int) Math.floor(recyclerViewWidth / cardWidthOverview));
                    layoutManager.setSpanCount(newSpanCount);
                    layoutManager.requestLayout();
                    // The horizontal divider only makes sense between columns, so it is present
                    // only when there are two or more.
                    if (newSpanCount>1) {
                        // Removed first: the listener runs again after each configuration change.
                        recyclerView.removeItemDecoration(itemDecoration);
                        recyclerView.addItemDecoration(itemDecoration);
                    } else
                        recyclerView.removeItemDecoration(itemDecoration);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Registered before itemDecoration is assigned below, but it only runs on a later layout
        // pass, by which point itemDecoration is set.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.HORIZONTAL);
        // The vertical divider between rows is added once and kept for every column count.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);

        recyclerView.addItemDecoration(dividerItemDecoration);

        // The screen returns at once; the adapter is attached in the loader callback.
        loadQuotes();
        return rootLayout;
    }

    private void setupSearchView(){
    searchView.setIconifiedByDefault(false);
    searchView.setSubmitButtonEnabled(true);
    searchView.setQueryHint("Search Here");
    searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty query cannot be submitted: clearing the text shows the whole list again.
            if (newText.isEmpty()) adapter.getFilter().filter(newText);
            // Returning false leaves SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Filters on submit.
            adapter.getFilter().filter(query);
            // Returning false leaves SearchView's default submit handling in place.
            return false;
        }
    });

    }

    /**
     * Starts the load of quotes
     */
    public void loadQuotes() {
        new InterestingLoader(jsonPath, getActivity(), new InterestingLoader.InterestingCallback() {
            @Override
            public void onLoaded(ArrayList<TitledItem> loaded, boolean error) {
                // The screen may have been left while the list loaded: nothing is left to show it.
                if (getActivity() == null) return;
                if (error) {
                    // A remote path (containing "http") on an offline device shows no toast. An
                    // asset path, or a remote path while online, shows invalid_configuration.
                    if(!jsonPath.contains("http") || AppUtils.isOnline(getActivity()))
                        Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                } else {
                    // Filled before the adapter is built so its allQuotes snapshot includes the
                    // loaded quotes.
                    quotes.addAll(loaded);
                    adapter = new InterestingAdapter(quotes,getContext(),InterestingFragment.this);
                    adapter.setMode(1);
                    recyclerView.setAdapter(adapter);
                    // Called only here, after the adapter exists, so queries never reach a null
                    // adapter.
                    setupSearchView();
                }
            }
        }).execute();
    }

    /**
     * Called when a quote is clicked; does nothing
     * @param quote the click quote
     */
    @Override
    public void onQuoteClick(TitledItem quote) {
    }

    @Override
    public boolean navigateBack() {
        // Starts MainActivity with a plain explicit intent and no flags, then reports false to the
        // caller.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registers the listener again so the next layout recomputes the column count for the new
        // width.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
