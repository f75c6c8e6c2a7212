/*
 * Shows a searchable list of funny quotes loaded from a JSON path taken from the fragment
 * arguments; under an Italian locale a fixed asset path replaces it. onCreateView builds the
 * views, installs a one-column grid and a layout listener, then starts the load. The load callback
 * creates the adapter and only then wires the search box, so searching works only after a
 * successful load. The layout listener sets the column count from the measured width and is added
 * again on configuration changes. Back navigation starts MainActivity.
 */
package com.draralia.free_quotes.funny.list;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.callbacks.BackHandler;
import com.draralia.free_quotes.menu.TitledItem;
import com.draralia.free_quotes.interesting.InterestingLoader;
import com.draralia.free_quotes.funny.FunnyQuotesAdapter;
import com.draralia.free_quotes.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FunnyFragment extends Fragment implements BackHandler, FunnyQuotesAdapter.OnQuoteClickListener
{
    /**
     * Kept in a field so onConfigurationChanged can add again the same listener that removed
     * itself after the first measure.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Stays null until a load succeeds.
     */
    private FunnyQuotesAdapter adapter;
    private SearchView searchView;
    private LinearLayout rootView;
    private RecyclerView recyclerView;
    /**
     * The adapter filters this list in place, so after a search it holds only the matching quotes.
     */
    private ArrayList<TitledItem> quotes;
    private String jsonPath;
    /**
     * Horizontal dividers between columns, present only when more than one column fits.
     */
    private DividerItemDecoration cardDecoration;

    public FunnyFragment()
    {
    }

    private void setupSearchView()
    {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("Search Here");
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Filtering runs on submit; the text-change callback only restores the list when emptied.
                adapter.getFilter().filter(query);
                // Returning false lets SearchView run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // An empty query cannot be submitted: clearing the text shows the whole list again.
                if (newText.isEmpty()) adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    public void loadQuotes()
    {
        new InterestingLoader(jsonPath, getActivity(), new InterestingLoader.InterestingCallback()
        {
            @Override
            public void onLoaded(ArrayList<TitledItem> loaded, boolean error)
            {
                // The screen may have been left while the list loaded: nothing is left to show it.
                if (getActivity() == null) return;
                // On failure the toast is skipped only when the path contains "http" and the
                // device is offline. An http path while offline shows nothing, while an asset path
                // such as the Italian one always shows the toast.
                if (error)
                {
                    if (!jsonPath.contains("http") || AppUtils.isOnline(getActivity()))
                    {
                        Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                        // the adapter only exists after a successful load
                        if (adapter != null)
                        {
                            adapter.setMode(2);
                        }
                    }
                }
                else
                {
                    // The callback appends into the list created in onCreateView and hands that
                    // same list to the adapter.
                    quotes.addAll(loaded);
                    adapter = new FunnyQuotesAdapter(quotes, getContext(), FunnyFragment.this);
                    adapter.setMode(1);
                    recyclerView.setAdapter(adapter);
                    // The search box is wired only after the adapter exists, since its listener
                    // calls adapter.getFilter().
                    setupSearchView();
                }
            }
        }).execute();
    }

    /**
     * Card clicks reach here and do nothing in this fragment.
     */
    @Override
    public void onQuoteClick(TitledItem quote)
    {
    }

    @Override
    public boolean navigateBack()
    {
        // Starts MainActivity and returns false.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_list, null);
        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.list);
        searchView = rootView.findViewById(R.id.searchView);
        TextView title = rootView.findViewById(R.id.titleTxt);
        // The grid starts at one column; the layout listener raises the count once the width is
        // known.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        quotes = new ArrayList<>();

        // Gets the first string available
        jsonPath = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
        String language = Locale.getDefault().getLanguage();
        title.setText(R.string.funny);
        if (language.equals("it"))
        {
            jsonPath = "interesting_it/funny.json";
        }

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int measuredWidth = recyclerView.getMeasuredWidth();

                // Before the first measure the width is 0. Returning early keeps the listener
                // registered for the next layout pass.
                if (measuredWidth <= 0)
                {
                    return;
                }
                try
                {
                    // Removed once a width is known, so it does not rerun on every layout pass.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    float columnWidth = getResources().getDimension(R.dimen.card_width_overview);

                    // getDimension gives pixels, and the division is in float. A width of 1080
                    // with 300-pixel cards gives floor(3.6) = 3 columns; a width of 250 gives 0,
                    // which max raises to 1.
                    int spanCount = Math.max(1, (int) Math.floor(measuredWidth / columnWidth));

                    layoutManager.setSpanCount(spanCount);
                    layoutManager.requestLayout();
                    if (spanCount > 1)
                    {
                        // Removed first: the listener runs again after each configuration change.
                        recyclerView.removeItemDecoration(cardDecoration);
                        recyclerView.addItemDecoration(cardDecoration);
                    }
                    else
                    {
                        recyclerView.removeItemDecoration(cardDecoration);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };

        // The listener is added before cardDecoration is created. That is fine because it only
        // fires on a layout pass after this method has returned.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Initialize card decoration
        cardDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Vertical dividers are added whatever the column count.
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The load starts last, because its callback sets the adapter on recyclerView.
        loadQuotes();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The listener removed itself after the first measure, so it is added again to recompute
        // the columns for the new width.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
