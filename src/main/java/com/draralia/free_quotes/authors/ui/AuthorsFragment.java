/*
 * Shows the authors screen, with a title, a search box and a grid of author cards whose column
 * count follows the list's measured width. onCreateView picks the source file from the fragment
 * arguments, or an Italian file under an Italian locale, and then starts an asynchronous load. The
 * load callback appends the results to the shared authors list, builds the adapter and only then
 * wires up search, because the search listeners call the adapter. A global layout listener sets
 * the span count once the list has a width, and is registered again after each configuration
 * change. Tapping an author opens its quotes in HolderActivity.
 */
package com.draralia.free_quotes.authors.ui;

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
import com.draralia.free_quotes.menu.TabInfo;
import com.draralia.free_quotes.authors.AuthorsAdapter;
import com.draralia.free_quotes.authors.AuthorsLoader;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class AuthorsFragment extends Fragment implements BackHandler, AuthorsAdapter.OnAuthorClickListener {

    private RecyclerView recyclerView;
    private LinearLayout layout;
    /**
     * This list is handed to the adapter as its displayed list, so filtering rewrites its
     * contents.
     */
    private ArrayList<TabInfo> authors;
    private String authorsFile;
    private AuthorsAdapter adapter;
    private TextView titleView;
    private SearchView searchView;
    private DividerItemDecoration itemDecoration;
    /**
     * Kept as a field so onConfigurationChanged can register the same listener again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * This may only run after the adapter is created, since both query callbacks call
     * adapter.getFilter().
     */
    private void setupSearch() {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_now));
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting narrows the list. Typing alone does not filter unless the text
                // becomes empty.
                adapter.getFilter().filter(query);

                // Returning false leaves the SearchView's default handling in place.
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

    public void loadAuthors() {
        new AuthorsLoader(authorsFile, getActivity(), new AuthorsLoader.Callback() {
            @Override
            public void onLoaded(ArrayList<TabInfo> loaded, boolean error) {
                // The screen may have been left while the list loaded: nothing is left to show it.
                if (getActivity() == null) return;
                if (error) {
                    // A failed load shows an error for local files, and for remote files only
                    // while online, so a remote load that fails while offline stays silent.
                    if (!authorsFile.contains("http") || AppUtils.isOnline(getActivity())) {
                        Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Loaded authors are appended to the list created in onCreateView, and each
                    // successful load builds a new adapter over it.
                    authors.addAll(loaded);

                    adapter = new AuthorsAdapter(authors, getContext(), AuthorsFragment.this);
                    adapter.setMode(1);
                    recyclerView.setAdapter(adapter);

                    setupSearch();
                }
            }
        }).execute();
    }

    @Override
    public void onAuthorClick(TabInfo author) {
        // The tapped author is turned into a QuotesFragment screen, and its values become that
        // screen's arguments.
        author.setFragmentClass(QuotesFragment.class);
        HolderActivity.start(getActivity(), author.getFragmentClass(), author.getValues());
    }

    @Override
    public boolean navigateBack() {
        // Going back always opens MainActivity and returns false.
        Intent nextScreen = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(nextScreen);

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from the XML are not applied.
        layout = (LinearLayout) inflater.inflate(R.layout.fragment_list, null);

        setHasOptionsMenu(true);

        recyclerView = layout.findViewById(R.id.list);
        searchView = layout.findViewById(R.id.searchView);

        // Starts with one column; the layout listener changes the span count once a width is
        // known.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        authors = new ArrayList<>();
        titleView = layout.findViewById(R.id.titleTxt);
        titleView.setText(R.string.bestAuthors);

        // Requires arguments holding FRAGMENT_DATA with at least one element, or this line throws.
        authorsFile = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
        Locale current = Locale.getDefault();

        // An Italian locale always uses the bundled Italian file, whatever the arguments gave.
        if (current.getLanguage().equals("it")) {
            authorsFile = "quotes_it/_by_author.json";
        }

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int calculatedWidth = recyclerView.getMeasuredWidth();
                    // Before measurement the width is 0, so the listener stays registered and
                    // waits for a later pass.
                    if (calculatedWidth <= 0) {
                        return;
                    }
                    // Unregistered at once so the column count is computed once per registration.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // at least one column
                    int columns = Math.max(1, (int) Math.floor(calculatedWidth / getResources().getDimension(R.dimen.card_width_overview)));
                    // With a width of 1080 px and a card width of 300 px, 1080 / 300 = 3.6 floors
                    // to 3 spans. A width below one card floors to 0 and is raised to 1.
                    layoutManager.setSpanCount(columns);
                    layoutManager.requestLayout();
                    // The horizontal divider between columns is only shown when there is more than
                    // one column.
                    if (columns > 1) {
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

        // Assigned after the listener is registered, which works because the listener only fires
        // on a later layout pass, after onCreateView returns.
        itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // The vertical divider between rows is always present.
        recyclerView.addItemDecoration(dividerItemDecoration);

        loadAuthors();

        return layout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A new layout after rotation or resize gives a new width, so the span count is worked out
        // again.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
