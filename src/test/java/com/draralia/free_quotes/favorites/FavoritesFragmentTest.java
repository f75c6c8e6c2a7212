/*
 * Tests the favourites screen against a FavoritesDatabase opened on the application context before
 * each test. Rows are inserted straight into the database, the screen is opened either through
 * HolderActivity or from the main toolbar menu, and assertions compare the titles stored in the
 * database with the titles of the list rows on screen. Covered are the listing order, deleting
 * through a long press, clearing behind a confirmation, and opening a link from a category-3 row
 * only.
 */
package com.draralia.free_quotes.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoritesFragmentTest extends TestSupport {
    /**
     * The application context, so the test's database and the screen's share the same storage.
     */
    private Context context;
    private FavoritesDatabase db;

    @Before
    public void openDb() {
        context = RuntimeEnvironment.getApplication();
        db = new FavoritesDatabase(context);
        db.open();
    }

    private Activity openFavorites() {
        // A plain activity that only serves to capture the intent HolderActivity.start builds;
        // Robolectric records started activities rather than launching them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HolderActivity.start(from, FavoritesFragment.class);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        // Lets the list's loaded rows reach the ListView before its children are read.
        idle();
        return activity;
    }

    /** Opens Favourites as the main screen's toolbar menu does. */
    private static MainActivity fromMainMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Menu menu = toolbarMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            // The item is found by its title, not its id, and the action is performed for every
            // item with that title.
            if (menu.getItem(i).getTitle().equals(activity.getString(R.string.favorites))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        idle();
        return activity;
    }

    private static Menu toolbarMenu(Activity activity) {
        return ((android.widget.Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu();
    }

    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows lists just the rows on screen; the few rows
        // inserted here all fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row shows its title in the view with id title.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    private List<String> stored() {
        List<String> titles = new ArrayList<>();
        // The cursor is closed after the title column of every row has been read.
        try (android.database.Cursor c = db.getAll()) {
            while (c.moveToNext()) titles.add(c.getString(c.getColumnIndexOrThrow("title")));
        }
        return titles;
    }

    @Test
    public void menuShowsEveryFavouriteTheCardsStored() {
        // quote card or home star (## turned into a line break), interesting, funny
        List<String> added = Arrays.asList("Be kind.\nAnon", "Ants never sleep.", "A joke");
        // Category 1 with no link, as the cards store them; the first title's line break is
        // inserted as is.
        for (String t : added) db.insert(t, null, 1);

        MainActivity activity = fromMainMenu();
        // Rows appear in the order they were inserted.
        assertEquals(added, rows(activity));
    }

    @Test
    public void longPressDeleteRemovesThatRow() {
        db.insert("first", null, 1);
        db.insert("second", null, 1);
        Activity activity = openFavorites();
        ListView list = activity.findViewById(android.R.id.list);

        list.getChildAt(0).performLongClick();
        // The long press opens an item dialog whose first entry is the delete action.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        idle();

        assertEquals(Arrays.asList("second"), stored());
        assertEquals(Arrays.asList("second"), rows(activity));
    }

    @Test
    public void clearAsksFirstAndEmptiesOnlyOnConfirm() {
        db.insert("kept", null, 1);
        Activity activity = fromMainMenu();

        toolbarMenu(activity).performIdentifierAction(R.id.clear, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.item_del_text), shadowOf(dialog).getMessage().toString());
        // Cancelling is a refusal: nothing is removed from the database or the list.
        dialog.cancel();
        idle();
        assertEquals(Arrays.asList("kept"), stored());
        assertEquals(Arrays.asList("kept"), rows(activity));

        toolbarMenu(activity).performIdentifierAction(R.id.clear, 0);
        // The positive button confirms the clear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, stored().size());
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void onlyACategory3RowOpensItsLink() {
        db.insert("a quote", null, 1);
        // Only this row carries a link and category 3.
        db.insert("a site", "https://example.org/page", 3);
        Activity activity = openFavorites();
        ListView list = activity.findViewById(android.R.id.list);

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // Clicking a category-1 row starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // The category-3 row opens its link through ACTION_VIEW.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/page", opened.getDataString());
    }
}
