/*
 * Robolectric tests of the main menu, the pager it fills, the right-to-left tab order and the back
 * path out of HolderActivity. The static helpers menu, item and click are also used by
 * ActionLauncherTest to drive menu entries by their visible titles.
 */
package com.draralia.free_quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.free_quotes.authors.ui.AuthorsFragment;
import com.draralia.free_quotes.category.fragment.CategoryListFragment;
import com.draralia.free_quotes.home.HomeFragment;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainMenuTest extends TestSupport {
    public static Menu menu(MainActivity activity) {
        // Reads the menu straight from the toolbar view that holds the items MainActivity built.
        return ((android.widget.Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu();
    }

    /**
     * Searches depth-first by title, so a top-level item wins over a submenu item with the same
     * title; null means no match anywhere.
     */
    public static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) return item;
            // Searches the submenu once to test for a match and again to return the found item.
            if (item.hasSubMenu() && item(item.getSubMenu(), title) != null) return item(item.getSubMenu(), title);
        }
        return null;
    }

    public static void click(MainActivity activity, String title) {
        // Runs the item's action by id, as a tap would. The title must exist, because a null from
        // item ends in a NullPointerException here.
        menu(activity).performIdentifierAction(item(menu(activity), title).getItemId(), 0);
        idle();
    }

    private static Object page(MainActivity activity) {
        ViewGroup pager = activity.findViewById(R.id.pager);
        // Child 0 of the pager is the tab strip, so child 1 holds the current page, which is found
        // by its view id.
        return activity.getFragmentManager().findFragmentById(pager.getChildAt(1).getId());
    }

    @Test
    public void menuListsItemsAndQuotesShowsThreeTitledPagesChecked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(page(activity) instanceof HomeFragment);
        List<String> titles = new ArrayList<>();
        Menu menu = menu(activity);
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
            if (menu.getItem(i).hasSubMenu()) {
                Menu sub = menu.getItem(i).getSubMenu();
                for (int j = 0; j < sub.size(); j++) titles.add(sub.getItem(j).getTitle().toString());
            }
        }
        // Submenu titles follow their parent, so the three game items come right after Games.
        assertEquals(Arrays.asList("Home", "Quotes", "Interesting facts", "Funny facts", "Happened today", "Favorites",
                "Games", "Word find", "Fill-in numbers", "Reset games", "Rate", "Feedback"), titles);
        assertTrue(item(menu, "Home").isChecked());

        click(activity, "Quotes");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(0);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) pages.add(((TextView) tabs.getChildAt(i)).getText().toString());
        // The Quotes group gives three pages titled by its entries; the first shows
        // QuotesFragment, and the check moves from Home to Quotes.
        assertEquals(Arrays.asList("All quotes", "Authors", "Categories"), pages);
        assertTrue(page(activity) instanceof QuotesFragment);
        assertTrue(item(menu(activity), "Quotes").isChecked());
        assertFalse(item(menu(activity), "Home").isChecked());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftPagesShowTheEntriesTheirTitlesName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(activity, "Quotes");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(0);
        List<String> titles = Arrays.asList("All quotes", "Authors", "Categories");
        List<Class<?>> pages = Arrays.asList(QuotesFragment.class, AuthorsFragment.class, CategoryListFragment.class);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(pages.get(titles.indexOf(((TextView) tabs.getChildAt(i)).getText().toString())), page(activity).getClass());
        }
        assertEquals("Categories", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void backInHolderReturnsToMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The home screen's quotes button starts HolderActivity, which must show QuotesFragment;
        // back then finishes it, and a MainActivity start is recorded.
        main.findViewById(R.id.imageButtonQuotes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        idle();
        assertTrue(holder.getFragmentManager().findFragmentById(android.R.id.content) instanceof QuotesFragment);
        holder.onBackPressed();
        assertTrue(holder.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
    }
}
