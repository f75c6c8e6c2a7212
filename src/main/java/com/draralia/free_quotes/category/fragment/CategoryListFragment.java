/*
 * Shows a searchable grid of categories and opens a quote list for the chosen one. onCreateView
 * builds the views, reads the data source from the arguments and registers a listener that sets
 * the column count from the measured width. It then starts the asynchronous load. Only the load
 * callback creates the adapter and wires the search box, so search does nothing before data
 * arrives. onConfigurationChanged registers the width listener again so the column count follows
 * the new size.
 */
package com.draralia.free_quotes.category.fragment;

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

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.callbacks.BackHandler;
import com.draralia.free_quotes.menu.TabMenuInfo;
import com.draralia.free_quotes.category.adapter.CategoryAdapter;
import com.draralia.free_quotes.category.adapter.CategoryLoader;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryListFragment extends Fragment implements BackHandler, CategoryAdapter.OnCategoryClickListener {

    private String categoriesUrl;
    private RecyclerView recyclerView;
    private ArrayList<TabMenuInfo> categories;
    private CategoryAdapter adapter;
    private TextView titleText;
    private LinearLayout rootLayout;
    private DividerItemDecoration itemDecoration;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private SearchView searchView;

    private void setupSearchView() {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("Search Here");
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the default submit handling to the SearchView.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query cannot be submitted: clearing the text shows the whole list again.
                if (newText.isEmpty()) adapter.getFilter().filter(newText);
                // Typing alone does not filter; only a submit or a cleared box does.
                return false;
            }
        });
    }

    public void loadCategories() {
        new CategoryLoader(categoriesUrl, getActivity(),
                new CategoryLoader.OnCategoriesLoadedListener() {

                    @Override
                    public void onCategoriesLoaded(ArrayList<TabMenuInfo> loaded, boolean error) {
// The screen may have been left while the list loaded: nothing is left to show it.
if (getActivity() == null) return;

                        if (error) {
                            // A remote source while offline is not reported as a configuration error
                            if (categoriesUrl.contains("http") && !AppUtils.isOnline(getActivity())) return;
                            Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                            if (adapter != null) {
                                // The adapter exists only after a successful load, so a failure on
                                // the first load sets no mode.
                                adapter.setMode(2);
                            }
                        } else {
                            // Results are appended to categories, which becomes the adapter's
                            // displayed list and is refilled in place by its filter.
                            categories.addAll(loaded);
                            adapter = new CategoryAdapter(categories, getContext(), CategoryListFragment.this);
                            adapter.setMode(1);
                            recyclerView.setAdapter(adapter);
                            // Wired only now because the query listener calls the adapter, which
                            // is null until this point.
                            setupSearchView();
                        }
                    }
                }).execute();
    }

    @Override
    public boolean navigateBack() {
        // Going back opens MainActivity instead of popping this screen.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        return false;
    }

    @Override
    public void onCategoryClick(TabMenuInfo menuInfo) {
        // Every category opens QuotesFragment whatever class it carried, passing along the
        // category's own arguments.
        menuInfo.setFragmentClass(QuotesFragment.class);
        HolderActivity.start(getActivity(), menuInfo.getFragmentClass(), menuInfo.getArgs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_list, null);
        setHasOptionsMenu(true);
        recyclerView = rootLayout.findViewById(R.id.list);
        searchView = rootLayout.findViewById(R.id.searchView);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        titleText = rootLayout.findViewById(R.id.titleTxt);
        categories = new ArrayList<>();
        // The arguments must hold a non-empty string array under FRAGMENT_DATA, or this line
        // throws.
        categoriesUrl = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
        titleText.setText(R.string.byCategory);
        if (Locale.getDefault().getLanguage().equals("it"))
            categoriesUrl = "quotes_it/_by_category.json";
        // Picks the column count from the measured list width
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first measure pass the width is 0; returning keeps the listener
                // registered for the next pass.
                final int availableWidth = recyclerView.getMeasuredWidth();
                if (availableWidth <= 0) return;
                try {
                    // Removed before working so the column count is set once per registration, not
                    // on every layout.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Fallback width in pixels, used if the dimension lookup fails; getDimension
                    // also returns pixels.
                    float cardWidth = 300;
                    try {
                        cardWidth = getResources().getDimension(R.dimen.card_width_overview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For example, a 1080-pixel list with 300-pixel cards gives floor(3.6) = 3
                    // columns; a 250-pixel list gives 0, which max raises to 1.
                    int spanCount = Math.max(1, (int) Math.floor(availableWidth / cardWidth));
                    layoutManager.setSpanCount(spanCount);
                    layoutManager.requestLayout();
                    // The horizontal divider separates columns, so it is only needed when there is
                    // more than one.
                    if (spanCount > 1) {
                        // Removed first: the listener runs again after each configuration change.
                        recyclerView.removeItemDecoration(itemDecoration);
                        recyclerView.addItemDecoration(itemDecoration);
                    } else {
                        recyclerView.removeItemDecoration(itemDecoration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Created after the listener is registered but before any layout pass can call it.
        itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // The vertical divider stays for the fragment's lifetime, whatever the column count.
        recyclerView.addItemDecoration(dividerItemDecoration);
        loadCategories();
        return rootLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The next layout pass measures the new width and recomputes the columns and dividers.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
