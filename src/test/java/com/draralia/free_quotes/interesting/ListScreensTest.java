/*
 * Robolectric tests for the interesting, funny and today's-events lists, reached either from the
 * toolbar menu of MainActivity or from home buttons that start a HolderActivity. They check card
 * order and case-insensitive search against the shipped JSON, the share, Facebook and favourite
 * buttons of a card, the colouring of event cards, that screens destroyed before their lists load
 * stay silent, and the toast for a missing file. Expected values come from the asset files
 * themselves, so the tests follow the data rather than fixed counts.
 */
package com.draralia.free_quotes.interesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.funny.list.FunnyFragment;
import com.draralia.free_quotes.happened.HappenedAdapter;
import com.draralia.free_quotes.interesting.fragment.InterestingFragment;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class ListScreensTest extends TestSupport {
    private static Activity main() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Menu lists open inside MainActivity itself, so the returned activity is the one that shows
     * the list.
     */
    private static Activity fromMenu(int itemId) {
        Activity a = main();
        ((Toolbar) a.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return a;
    }

    /**
     * Home buttons start a new screen instead, so the list is read from a HolderActivity built
     * from the started Intent.
     */
    private static Activity fromHome(int buttonId) {
        Activity a = main();
        a.findViewById(buttonId).performClick();
        return holder(shadowOf(a).getNextStartedActivity());
    }

    private static Activity holder(Intent intent) {
        Activity a = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Each card is built through the adapter with no recycled view, so every entry is read, not
     * only those laid out on screen.
     */
    private static List<String> shown(Activity a) {
        GridView list = a.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * One card per entry of the file, in order; a submitted search keeps the entries holding it, in any case, and
     * emptying the search text shows them all again.
     */
    private static void checkListAndSearch(Activity a, String asset, String query) throws Exception {
        // Expected lists are computed from the file with the same case-insensitive containment
        // rule the search must apply.
        List<String> all = new ArrayList<>(), matching = new ArrayList<>();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            JSONArray json = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < json.length(); i++) all.add(json.getString(i));
        }
        for (String s : all) if (s.toLowerCase().contains(query.toLowerCase())) matching.add(s);
        assertEquals(all, shown(a));
        ((SearchView) a.findViewById(R.id.searchView)).setQuery(query.toUpperCase(), true);
        idle();
        // The query must match some but not all entries; otherwise the test could not tell
        // filtering from no filtering.
        assertTrue(matching.size() > 0 && matching.size() < all.size());
        assertEquals(matching, shown(a));
        ((SearchView) a.findViewById(R.id.searchView)).setQuery("", false);
        idle();
        assertEquals(all, shown(a));
    }

    private static void checkCardButtons(Activity a, int favId, int shareId, int facebookId) {
        GridView list = a.findViewById(R.id.list);
        // The card is built by the adapter without being attached to the list; clicks on its views
        // still run their listeners.
        View card = list.getAdapter().getView(0, null, list);
        String text = shown(a).get(0);

        card.findViewById(shareId).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Plain share sends the card text unchanged as EXTRA_TEXT inside a chooser.
        assertEquals(text, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(facebookId).performClick();
        String link = ((Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith(text) && link.contains("https://"));

        ImageView star = card.findViewById(favId);
        assertEquals(R.drawable.ic_action_start_off, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertFalse(favoriteAbsent(a, text));
        assertEquals(R.drawable.ic_action_start_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.added_to_fav), ShadowToast.getTextOfLatestToast());
        star.performClick();
        assertTrue(favoriteAbsent(a, text));
        assertEquals(R.drawable.ic_action_start_off, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private static boolean favoriteAbsent(Context c, String text) {
        // A fresh connection is opened and closed on each call, so every check reads what the card
        // has just written.
        FavoritesDatabase db = new FavoritesDatabase(c);
        db.open();
        boolean absent = db.isAbsent(text, null, 1);
        db.close();
        return absent;
    }

    private static void checkMissingFileToast(Activity main, Class<?> fragment, String... args) {
        // Counting before and after proves exactly one new toast, not merely that some earlier
        // toast had this text.
        int toasts = ShadowToast.shownToastCount();
        HolderActivity.start(main, fragment, args);
        holder(shadowOf(main).getNextStartedActivity());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.invalid_configuration), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestingFromMenuListsAndSearches() throws Exception {
        checkListAndSearch(fromMenu(2), "interesting/interesting.json", "sun");
    }

    @Test
    public void interestingCardButtons() {
        checkCardButtons(fromHome(R.id.imageButtonInteresting), R.id.intFavBtn, R.id.intShareBtn, R.id.intFacebookBtn);
    }

    @Test
    public void funnyFromHomeListsAndSearches() throws Exception {
        checkListAndSearch(fromHome(R.id.imageButtonFunny), "interesting/funny.json", "why");
    }

    @Test
    public void funnyCardButtons() {
        checkCardButtons(fromMenu(3), R.id.funnyFavBtn, R.id.funnyShareBtn, R.id.funnyFacebookBtn);
    }

    @Test
    public void happenedTodayFromMenuAndHomeListsAndSearchesAlsoWhereDigitsAreNotLatin() throws Exception {
        // The expected file name is built before the default locale changes, so its digits are
        // those of the shipped files.
        String today = "events/" + new SimpleDateFormat("MM#dd").format(new Date()) + ".json";
        Locale locale = Locale.getDefault();
        // Thai digits: today's file is still named in the Latin digits of the shipped files.
        Locale.setDefault(Locale.forLanguageTag("th-TH-u-nu-thai"));
        try {
            Activity a = fromMenu(4);
            List<String> cards = shown(a);
            assertEquals(cards, shown(fromHome(R.id.imageButtonEvent)));
            // The home card's events text begins with the first list card, so both read the same
            // file.
            assertTrue(((TextView) main().findViewById(R.id.happenedTodayList)).getText().toString().startsWith(cards.get(0)));
            // The first four characters of the first card serve as the query, and
            // checkListAndSearch requires them to match some but not all entries.
            checkListAndSearch(a, today, cards.get(0).substring(0, 4));
        } finally {
            // Restoring in finally keeps later tests from running under the Thai locale even when
            // an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void happenedCardsStyledByBirthDeathOrOther() {
        Context c = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(c, null);
        // One entry holds "Birth:", one "Death:", one neither; the cards must take card_1, card_2
        // and card_3 in that order.
        HappenedAdapter adapter = new HappenedAdapter(new ArrayList<>(Arrays.asList(new MenuEntry("1775 - Birth: Jane Austen", null, null),
                new MenuEntry("1770 - Death: X", null, null), new MenuEntry("1773 - Tea Party", null, null))), c, null);
        list.setAdapter(adapter);
        adapter.setMode(1);
        int[] colours = {R.color.card_1, R.color.card_2, R.color.card_3};
        for (int i = 0; i < 3; i++) {
            View card = list.getAdapter().getView(i, null, list);
            assertEquals(c.getColor(colours[i]), ((ColorDrawable) card.findViewById(R.id.background).getBackground()).getColor());
        }
    }

    @Test
    public void screensLeftBeforeTheirListsLoadShowNothingAndDoNotCrash() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued here instead of being run, so each screen can be torn down
        // before its list loads.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // A plain activity serves only as the sender of the HolderActivity intents.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ActivityController<?>> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        HolderActivity.start(host, QuotesFragment.class, new String[]{"quotes/quotes.json"});
        screens.add(Robolectric.buildActivity(HolderActivity.class, shadowOf(host).getNextStartedActivity()).setup());
        // A missing file would normally raise the invalid-configuration toast; this screen checks
        // that nothing shows once it is gone.
        HolderActivity.start(host, InterestingFragment.class, new String[]{"interesting/none.json"});
        screens.add(Robolectric.buildActivity(HolderActivity.class, shadowOf(host).getNextStartedActivity()).setup());
        // All three screens are paused, stopped and destroyed before any queued load runs.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        int toasts = ShadowToast.shownToastCount();
        // At least one load per screen must have been queued, or running them would prove nothing.
        assertTrue(loads.size() >= 3);
        loads.forEach(Runnable::run);
        idle();
        // No new toast after the loads finish: results for destroyed screens are dropped without
        // error.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void missingFileShowsInvalidConfiguration() {
        Activity main = main();
        checkMissingFileToast(main, InterestingFragment.class, "interesting/none.json");
        checkMissingFileToast(main, FunnyFragment.class, "interesting/none.json");
    }
}
