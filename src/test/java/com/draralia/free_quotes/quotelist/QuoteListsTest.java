/*
 * Robolectric tests for the three tabs of the quotes page in MainActivity (all quotes, authors and
 * categories) and for the quote lists that open in a HolderActivity. They check card counts and
 * contents against the shipped JSON, case-insensitive search and its reset, the share, favourite
 * and Facebook buttons of a quote card, the placeholder picture and the hidden author photo, and
 * the toast shown for a missing or unreadable list file. Helpers open a tab, run a search, count
 * adapter entries and turn the last started Intent into a HolderActivity.
 */
package com.draralia.free_quotes.quotelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.authors.AuthorsAdapter;
import com.draralia.free_quotes.authors.ui.AuthorsFragment;
import com.draralia.free_quotes.category.fragment.CategoryListFragment;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.menu.TabInfo;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

public class QuoteListsTest extends TestSupport {
    private static JSONArray asset(String path) throws Exception {
        // The "\\A" delimiter reads the whole asset as one token, which is parsed as a single JSON
        // array.
        return new JSONArray(new Scanner(RuntimeEnvironment.getApplication().getAssets().open(path), "UTF-8").useDelimiter("\\A").next());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int image(View card, int id) {
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the Quotes menu item and shows its page. */
    private static MainActivity quotesPage(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(1, 0);
        idle();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
        idle();
        return main;
    }

    /** Starts the HolderActivity that the given activity started last. */
    private static Activity next(Activity from) {
        // Takes the Intent off the shadow's queue, so a second call needs a new started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void search(Activity a, String query) {
        ((SearchView) a.findViewById(R.id.searchView)).setQuery(query, true);
        idle();
    }

    private static int count(Activity a) {
        GridView list = a.findViewById(R.id.list);
        // A screen that set no adapter, as after a failed load, counts as showing no cards.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void allQuotesAreCardsWithCountAndSearchKeepsMatchesOfTextOrAuthor() throws Exception {
        MainActivity a = quotesPage(0);
        JSONArray shipped = asset("quotes/quotes.json");
        assertEquals(shipped.length(), count(a));
        // The title view sits outside the list in the window, so it is looked up from the decor
        // view.
        assertEquals("All quotes (tot.:" + shipped.length() + ")", text(a.getWindow().getDecorView(), R.id.titleTxt));
        GridView list = a.findViewById(R.id.list);
        View card = list.getAdapter().getView(1, null, list);
        // Entries store text and author split by "##"; the second entry is used, so the file needs
        // at least two.
        String[] second = shipped.getString(1).split("##");
        assertEquals(second[0], text(card, R.id.title));
        assertEquals(second[1], text(card, R.id.autore));

        // One query matches an author and the other the quote text, both in mixed case, and
        // expected counts use the same lower-cased containment rule.
        for (String query : new String[]{"mark TWAIN", "IMAGINATION"}) {
            search(a, query);
            int expected = 0;
            for (int i = 0; i < shipped.length(); i++) {
                if (shipped.getString(i).toLowerCase().contains(query.toLowerCase())) expected++;
            }
            assertTrue(expected > 0);
            assertEquals(expected, count(a));
        }
        search(a, "");
        assertEquals(shipped.length(), count(a));
    }

    @Test
    public void cardButtonsShareToggleFavouriteAndPostTheCapturedCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.imageButtonQuotes).performClick();
        Activity a = next(main);
        // getChildAt(0) is the card actually laid out, so star changes made through its own
        // listener show on it.
        View card = ((GridView) a.findViewById(R.id.list)).getChildAt(0);
        String quote = asset("quotes/quotes.json").getString(0);
        // The share text and the favourite key both join text and author with a newline instead of
        // "##".
        String key = quote.replace("##", "\n");

        card.findViewById(R.id.quoteShareBtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(key, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        FavoritesDatabase db = new FavoritesDatabase(a);
        db.open();
        assertEquals(R.drawable.ic_action_start_off, image(card, R.id.quoteFavBtn));
        card.findViewById(R.id.quoteFavBtn).performClick();
        assertFalse(db.isAbsent(key, null, 1));
        assertEquals(R.drawable.ic_action_start_on, image(card, R.id.quoteFavBtn));
        assertEquals(a.getString(R.string.added_to_fav), ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.quoteFavBtn).performClick();
        assertTrue(db.isAbsent(key, null, 1));
        assertEquals(R.drawable.ic_action_start_off, image(card, R.id.quoteFavBtn));
        assertEquals(a.getString(R.string.removed_from_fav), ShadowToast.getTextOfLatestToast());
        db.close();

        card.findViewById(R.id.quoteFacebookBtn).performClick();
        // Only the chooser action is checked for the Facebook button, not what it carries.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void authorsAreCardsSearchNarrowsThemAndATapOpensTheirQuotes() throws Exception {
        MainActivity a = quotesPage(1);
        // One card per entry of _by_author.json, and the first card is filled from that entry's
        // fields and picture.
        assertEquals(asset("quotes/_by_author.json").length(), count(a));
        GridView list = a.findViewById(R.id.list);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("Albert Einstein", text(card, R.id.name));
        assertEquals("14 March 1879 - 18 April 1955", text(card, R.id.date));
        assertEquals("Physicist", text(card, R.id.profession));
        assertEquals("German", text(card, R.id.nationality));
        assertEquals(R.drawable.albert_einstein, image(card, R.id.authorImg));

        search(a, "TWAIN");
        assertEquals(1, count(a));
        // The only remaining child is clicked, and the list it opens must hold every quote of that
        // author's own file.
        list.getChildAt(0).performClick();
        Activity quotes = next(a);
        assertEquals(asset("quotes/authors/mark_twain.json").length(), count(quotes));
        // findViewById on the list returns the first author field, i.e. that of the first quote
        // card.
        assertEquals("Mark Twain", text(quotes.findViewById(R.id.list), R.id.autore));
        search(a, "");
        assertEquals(asset("quotes/_by_author.json").length(), count(a));
    }

    @Test
    public void anAuthorWithoutPictureShowsThePlaceholderAndAQuoteWithoutAuthorNoPhoto() {
        // The author's image name has no matching picture, so the card must fall back to
        // missing_photo.
        ArrayList<TabInfo> authors = new ArrayList<>(Arrays.asList(new TabInfo("Nobody", "", "", "", "", "nobody.jpg", QuotesFragment.class, new String[]{"x"})));
        AuthorsAdapter adapter = new AuthorsAdapter(authors, RuntimeEnvironment.getApplication(), null);
        adapter.setMode(1);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(adapter);
        assertEquals(R.drawable.missing_photo, image(list.getAdapter().getView(0, null, list), R.id.authorImg));

        // The second quote is bound to the card the first one showed, as a scrolled list reuses it.
        QuoteAdapter quotes = new QuoteAdapter(new ArrayList<>(Arrays.asList(new MenuEntry("Imagination.##Albert Einstein", null, null),
                new MenuEntry("Unsigned", null, null))), RuntimeEnvironment.getApplication(), null);
        quotes.setMode(1);
        list.setAdapter(quotes);
        // An entry with an author after "##" shows the photo; rebinding the same view to an entry
        // without one must hide it again.
        View card = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, card.findViewById(R.id.authorBild).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, card, list).findViewById(R.id.authorBild).getVisibility());
    }

    @Test
    public void categoriesAreCardsSearchNarrowsThemAndATapOpensTheirQuotes() throws Exception {
        MainActivity a = quotesPage(2);
        assertEquals(asset("quotes/_by_category.json").length(), count(a));
        GridView list = a.findViewById(R.id.list);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("Love", text(card, R.id.catDes));
        assertEquals(R.drawable.cat_love, image(card, R.id.catImg));

        search(a, "wisDOM");
        assertEquals(1, count(a));
        list.getChildAt(0).performClick();
        assertEquals(asset("quotes/categories/wisdom.json").length(), count(next(a)));
        search(a, "");
        assertEquals(asset("quotes/_by_category.json").length(), count(a));
    }

    @Test
    public void aMissingOrBrokenListFileShowsTheToastAndNoCards() {
        // Each case gives a fragment a file it cannot use: a missing quotes file, a quotes file
        // passed to the authors list, and a non-JSON text file passed to the category list.
        Object[][] cases = {{QuotesFragment.class, "quotes/missing.json"},
                {AuthorsFragment.class, "quotes/quotes.json"}, {CategoryListFragment.class, "fillinnum/data_input/9x9/1.txt"}};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] c : cases) {
            int toasts = ShadowToast.shownToastCount();
            HolderActivity.start(host, (Class<?>) c[0], new String[]{(String) c[1]});
            Activity a = next(host);
            // The toast count is taken per case, so each case must add exactly one
            // invalid-configuration toast and leave the list empty.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(a.getString(R.string.invalid_configuration), ShadowToast.getTextOfLatestToast());
            assertEquals(0, count(a));
        }
    }
}
