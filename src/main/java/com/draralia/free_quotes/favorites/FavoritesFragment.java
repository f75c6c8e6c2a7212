/*
 * Shows the saved favorites as a list and lets the user open, delete or clear them, all through
 * one FavoritesDatabase opened in onActivityCreated. refreshList runs a new query and binds each
 * row's title into a card, and it is called again after every change and every returned activity
 * result. A tap hands the row id to openFavorite, which reads that row and acts by its category. A
 * long-press opens a context menu whose delete item removes one row. The options menu's clear item
 * asks for confirmation before emptying the table.
 */
package com.draralia.free_quotes.favorites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.draralia.free_quotes.navigation.ActionLauncherFragment;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.util.MenuUtils;

import java.io.Serializable;

/**
 * The fragment that contains all the favorites and allows to delete them
 */
public class FavoritesFragment extends ListFragment
{
    /**
     * Stays null until onActivityCreated opens it, so no method that reads it may run before then.
     */
    private FavoritesDatabase db;
    private LinearLayout rootView;

    public FavoritesFragment()
    {
    }

    /**
     * Each call builds a new adapter from a fresh query instead of requerying the old one;
     * startManagingCursor ties the cursor's lifetime to the activity.
     */
    private void refreshList()
    {
        Cursor cursor = db.getAll();
        getActivity().startManagingCursor(cursor);

        // Pairs by index: the "title" column goes into the view with id R.id.title. CursorAdapter
        // also needs an _id column in the cursor, and that column supplies the id passed to
        // onListItemClick.
        String[] from = new String[] { "title" };
        int[] to = new int[] { R.id.title };

        // now create a cursor adapter and set it to display using our row
        SimpleCursorAdapter favorites = new SimpleCursorAdapter(getActivity(), R.layout.fragment_fav_card, cursor, from, to);
        setListAdapter(favorites);
    }

    /**
     * Opens a favorite by its row id, through the db field that the list uses, so a click opens no
     * connection of its own.
     */
    private void openFavorite(Long id)
    {

        Cursor cursor = db.getById(id);
        getActivity().startManagingCursor(cursor);
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        // The obj column holds a serialized object; category 3 casts it to String, so rows of that
        // category must store a String.
        Serializable obj = FavoritesDatabase.deserialize(cursor.getBlob(cursor.getColumnIndexOrThrow("obj")));
        int category = cursor.getInt(cursor.getColumnIndexOrThrow("cat"));

        // Only category 3 does anything (it opens the stored URL). Categories 2 and 4, and any
        // other value, fall through with no action. FunnyQuotesAdapter saves its rows with
        // category 1, which matches no case here.
        switch (category) {
            case 4:
                break;
            case 2:
                break;
            case 3:
                ActionLauncherFragment.openUrl(getActivity(), (String) obj);
                break;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        // The id is the row id from the cursor's _id column, not the list position.
        openFavorite(id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Initialize the database
        db = new FavoritesDatabase(getActivity());
        // The database must be open before refreshList queries it.
        db.open();
        refreshList();

        // Lets a long-press show the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded whatever the request or result code, so changes made in another
        // screen show up.
        refreshList();
    }

    /**
     * Catches clicks on the contextual menu generated when the user long-presses on an item. Currently it is only used to remove favorites
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Must stay equal to DELETE_ID in onCreateContextMenu; any other id goes to the
            // superclass.
            case 2:

                // The long-press menu info carries the row id of the pressed item. That row is
                // deleted and the list is rebuilt from a new query.
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                db.delete(info.id);
                refreshList();

                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // populates the menu
        inflater.inflate(R.menu.favorite_menu, menu);
        MenuUtils.prepareMenu(menu, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The cast needs the root of fragment_fav to be a LinearLayout. Because getListView is
        // used, the layout also needs a ListView with id android:id/list.
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_fav, container, false);

        // Without this, onCreateOptionsMenu is never called and the clear item never appears.
        setHasOptionsMenu(true);

        Log.d("QUOTES_D", "FavFragment");

        return rootView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // creates a menu for the list item
        super.onCreateContextMenu(menu, v, menuInfo);

        final int DELETE_ID = 2;
        menu.add(Menu.NONE,
                DELETE_ID, 0, R.string.delete);
    }

    /**
     * Catches clicks on the menu items
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            case R.id.clear:

                // We ask for a confirmation before proceeding
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Only a confirm button is set; because the dialog is cancelable, back or a tap
                // outside dismisses it without deleting.
                builder.setMessage(getResources().getString(R.string.item_del_text))
                        .setPositiveButton(getResources().getString(R.string.item_del_confirmation), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {

                                // Runs only when the user confirms, which happens after
                                // onOptionsItemSelected has already returned.
                                db.clear();
                                refreshList();
                            }
                        }).setCancelable(true);
                builder.create();

                builder.show();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
