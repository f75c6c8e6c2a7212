/*
 * Robolectric tests that drive the home screen of MainActivity and check each of its cards against
 * the JSON assets shipped with the app: the daily quote, the favourite star, the shared image,
 * today's events, interesting and funny items, the birth-date cycles and graph, and the buttons
 * that open other screens. Each test builds a fresh activity with start(), presses views through
 * click(), and compares view text with lists read by shipped(). State carries from one start to
 * the next within a test through SharedPrefsHelper and FavoritesDatabase, so values must be stored
 * before the start that is meant to read them.
 */
package com.draralia.free_quotes.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.funny.list.FunnyFragment;
import com.draralia.free_quotes.games.fillinnum.FillinnumTabListActivity;
import com.draralia.free_quotes.games.wordfindfree.WordfindTabListActivity;
import com.draralia.free_quotes.happened.view.HappenedFragment;
import com.draralia.free_quotes.interesting.fragment.InterestingFragment;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.storage.SharedPrefsHelper;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.DefaultLabelFormatter;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class HomeFragmentTest extends TestSupport {
    /**
     * Application context used both to open assets and to read and write the stored preferences
     * that the screen shares with the test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Today's date in the same dd-MMM-yyyy pattern the birth-date card shows and the stored date
     * uses, formatted in the default locale.
     */
    private final String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());

    /**
     * Builds MainActivity through create, start and resume, then calls idle() before returning, so
     * that work the screen posts while loading has run before any assertion reads its views.
     */
    private static Activity start() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String quote(Activity a) {
        // Joins text and author with "##", the separator used inside quotes.json entries, so the
        // result can be looked up directly in the shipped list.
        return text(a, R.id.aforisma) + "##" + text(a, R.id.autoreAforisma);
    }

    /**
     * Returns the next Intent the activity started, taken off the shadow's queue, or null if the
     * click started none; later calls therefore never see the same Intent twice.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static int imageRes(Activity a, int id) {
        // Resource id the ImageView's drawable was created from, as recorded by Robolectric; this
        // tells the on and off star drawables apart.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The "\\A" delimiter makes the Scanner return the whole stream as one token, which is parsed
     * as a JSON array of strings; an empty file makes next() throw.
     */
    private List<String> shipped(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
            return list;
        }
    }

    @Test
    public void dailyQuoteIsKeptForTheDayAndReloadDrawsAndKeepsANewOne() throws Exception {
        // The first start draws a quote from the file and stores it; the second start must show
        // the stored quote rather than draw again.
        String quote = quote(start());
        assertTrue(quote, shipped("quotes/quotes.json").contains(quote));
        assertEquals(quote, SharedPrefsHelper.getTodayQuote(app));
        assertEquals(quote, quote(start()));

        // A stored value without "##" is shown with the unknownAuthor string in the author field.
        SharedPrefsHelper.setTodayQuote(app, "Kept");
        Activity a = start();
        assertEquals("Kept##" + app.getString(R.string.unknownAuthor), quote(a));
        // Reload draws again from the shipped file and replaces the stored quote with the new one.
        click(a, R.id.btnReloadQuote);
        assertTrue(shipped("quotes/quotes.json").contains(quote(a)));
        assertEquals(quote(a), SharedPrefsHelper.getTodayQuote(app));
    }

    @Test
    @Config(qualifiers = "it")
    public void italianHomeReadsTheItalianFiles() throws Exception {
        // Under the "it" qualifier the quote comes from quotes_it, and the quotes button passes
        // that same path as the "args" extra of the list screen.
        Activity a = start();
        assertTrue(shipped("quotes_it/quotes.json").contains(quote(a)));
        assertArrayEquals(new String[]{"quotes_it/quotes.json"},
                click(a, R.id.imageButtonQuotes).getStringArrayExtra("args"));
    }

    @Test
    public void starAddsTheQuoteAsItsCardDoesAndRemovesIt() throws Exception {
        Activity a = start();
        // Favourites are keyed by text and author joined with a newline rather than "##"; the list
        // card looks the quote up the same way, so its star must also show as on.
        String key = quote(a).replace("##", "\n");
        FavoritesDatabase db = new FavoritesDatabase(app);
        db.open();
        click(a, R.id.favButton);
        assertEquals(false, db.isAbsent(key, null, 1));
        assertEquals(app.getString(R.string.added_to_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_start_on, imageRes(a, R.id.favButton));

        // The list screen is built from the Intent the quotes button started, so it receives the
        // same file path as its argument.
        Activity list = Robolectric.buildActivity(HolderActivity.class, click(a, R.id.imageButtonQuotes)).setup().get();
        idle();
        GridView cards = list.findViewById(R.id.list);
        // The card position is the quote's index in the shipped file, since the list shows one
        // card per entry in file order.
        ImageView cardStar = cards.getAdapter().getView(shipped("quotes/quotes.json").indexOf(quote(a)), null, cards).findViewById(R.id.quoteFavBtn);
        assertEquals(R.drawable.ic_action_start_on, shadowOf(cardStar.getDrawable()).getCreatedFromResId());
        // Opening the list left exactly one favourite stored: the screen only reads the entry and
        // does not add another.
        assertEquals(1, db.getAll().getCount());

        // A new home screen takes the star state from the database, so it shows as on before any
        // click.
        a = start();
        assertEquals(R.drawable.ic_action_start_on, imageRes(a, R.id.favButton));
        click(a, R.id.favButton);
        assertTrue(db.isAbsent(key, null, 1));
        assertEquals(app.getString(R.string.removed_from_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_start_off, imageRes(a, R.id.favButton));
    }

    @Test
    public void shareCapturesTheCardWithItsBackgroundAndOpensTheShareSheet() {
        Activity a = start();
        RelativeLayout card = a.findViewById(R.id.relativeQuote);
        // The capture must have the card's exact size, and afterwards the background ImageView
        // must show the drawable that was passed in.
        Bitmap b = ShareDialogs.captureLayoutWithImage(a, a.findViewById(R.id.image), card, R.drawable.sfondo_3);
        assertEquals(card.getWidth() + "x" + card.getHeight(), b.getWidth() + "x" + b.getHeight());
        assertEquals(R.drawable.sfondo_3, imageRes(a, R.id.image));

        Intent chooser = click(a, R.id.btnFacebook);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Bitmap shared = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(card.getWidth() + "x" + card.getHeight(), shared.getWidth() + "x" + shared.getHeight());
    }

    @Test
    public void todaysEventsAndInterestingAndFunnyItemsReload() throws Exception {
        // Marking today's date as already stored makes the screen show the stored interesting and
        // funny texts instead of drawing new ones.
        SharedPrefsHelper.setTodayDate(app, today);
        SharedPrefsHelper.setTodayInt(app, "old interesting");
        SharedPrefsHelper.setTodayFunny(app, "old funny");
        Activity a = start();
        // The events file is named by month and day, e.g. 17 May gives "events/05#17.json".
        List<String> events = shipped("events/" + new SimpleDateFormat("MM#dd").format(new Date()) + ".json");
        // The card shows the first four events separated by blank lines, followed by "...";
        // subList needs at least four events in today's file.
        assertEquals(String.join("\n\n", events.subList(0, 4)) + "\n\n...", text(a, R.id.happenedTodayList));
        assertEquals("old interesting", text(a, R.id.InterestingContent));
        assertEquals("old funny", text(a, R.id.funnyContent));
        // Events stored for today take priority over the file on the next start.
        SharedPrefsHelper.setTodayEvents(app, "Kept events of today");
        assertEquals("Kept events of today", text(start(), R.id.happenedTodayList));

        // The reload buttons are pressed on the first activity, which is still alive, so its views
        // carry the newly drawn texts.
        click(a, R.id.btnReloadInteresting);
        click(a, R.id.btnReloadFunny);
        assertTrue(shipped("interesting/interesting.json").contains(text(a, R.id.InterestingContent)));
        assertEquals(text(a, R.id.InterestingContent), SharedPrefsHelper.getTodayInt(app));
        assertTrue(shipped("interesting/funny.json").contains(text(a, R.id.funnyContent)));
        assertEquals(text(a, R.id.funnyContent), SharedPrefsHelper.getTodayFunny(app));
    }

    @Test
    public void birthDateFromThePickerGivesTheThreeCycles() {
        Activity a = start();
        // With no stored birth date the card shows today, so zero days have elapsed and the
        // expected value is percent(0, 23).
        assertEquals(today, text(a, R.id.textBDateCurrValue));
        assertEquals("Physical=" + percent(0, 23) + "%", text(a, R.id.bioInfoTxt));

        click(a, R.id.birthDataBtn);
        // The button opens a DatePickerDialog; updateDate followed by the positive button commits
        // the date as a user would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, Calendar.MAY, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Calendar months are zero-based, so the named constant MAY is used rather than 5.
        Date birth = new Calendar.Builder().setDate(1990, Calendar.MAY, 17).build().getTime();
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(birth), SharedPrefsHelper.getBirthDate(app));
        assertEquals(SharedPrefsHelper.getBirthDate(app), text(a, R.id.textBDateCurrValue));
        // Elapsed days are truncated toward zero from the difference in milliseconds, matching the
        // value the screen uses for all three cycles.
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - birth.getTime());
        assertEquals("Physical=" + percent(days, 23) + "%", text(a, R.id.bioInfoTxt));
        assertEquals("Emotional=" + percent(days, 28) + "%", text(a, R.id.bioInfoTxt1));
        assertEquals("Intellectual=" + percent(days, 33) + "%", text(a, R.id.bioInfoTxt2));

        GraphView graph = a.findViewById(R.id.line_graph);
        assertEquals(4, graph.getSeries().size());
        DefaultLabelFormatter labels = graph.getGridLabelRenderer().getLabelFormatter();
        SimpleDateFormat md = new SimpleDateFormat("MM-dd");
        // The x-axis formatter labels value 1 with today's month and day and value 0 with four
        // spaces.
        assertEquals(md.format(new Date()), labels.formatLabel(1, true));
        assertEquals("    ", labels.formatLabel(0, true));
    }

    /**
     * Maps the sine of the phase from -1..1 onto 0..100, and the int cast truncates; e.g. days 0
     * with cycle 23 gives sin(2π(-1+π/4)/23) ≈ -0.0586, and (0.9414)*100/2 ≈ 47.07, which becomes
     * 47.
     */
    private static int percent(long days, int cycle) {
        return (int) ((Math.sin(2 * Math.PI * (days - 1 + Math.PI / 4) / cycle) + 1) * 100 / 2);
    }

    @Test
    public void listButtonsOpenTheirListsInHolderActivity() {
        Activity a = start();
        // The three arrays are parallel: index i pairs a button with the fragment class and the
        // single path argument it must open; the events button passes an empty string.
        int[] buttons = {R.id.imageButtonQuotes, R.id.imageButtonInteresting, R.id.imageButtonFunny, R.id.imageButtonEvent};
        Class<?>[] fragments = {QuotesFragment.class, InterestingFragment.class, FunnyFragment.class, HappenedFragment.class};
        String[] paths = {"quotes/quotes.json", "interesting/interesting.json", "interesting/funny.json", ""};
        for (int i = 0; i < buttons.length; i++) {
            HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, click(a, buttons[i])).setup().get();
            // HolderActivity places the fragment in android.R.id.content and uses the framework
            // fragment manager, not the support one.
            android.app.Fragment f = holder.getFragmentManager().findFragmentById(android.R.id.content);
            assertEquals(fragments[i], f.getClass());
            assertArrayEquals(new String[]{paths[i]}, f.getArguments().getStringArray(MainActivity.ARGS_KEY));
        }
    }

    @Test
    public void gameButtonsOpenTheGameListsAndStoreButtonsOpenMarketLinks() {
        Activity a = start();
        assertEquals(WordfindTabListActivity.class.getName(), click(a, R.id.wordfindBtn).getComponent().getClassName());
        assertEquals(FillinnumTabListActivity.class.getName(), click(a, R.id.playfillinumBtn).getComponent().getClassName());
        for (int id : new int[]{R.id.wordfindBtn1, R.id.fillinBtn, R.id.fillinNumBtn, R.id.crosswordsBtn,
                R.id.mazeEscBtn, R.id.scrambleBtn, R.id.crossFigureBtn}) {
            Intent view = click(a, id);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString(), view.getDataString().startsWith("market://details?id="));
        }
    }
}
