/*
 * Drives the fill-in numbers game from its tab list through play, reading the status file and
 * views directly. The status file has a line per puzzle, "path*9*9x9*n*status", where status
 * starts at 0, becomes 1 once the puzzle is opened and 2 once it is solved; in the raw lines the
 * first 9x9 puzzle is at index 2. In a game, the helpers pick a number from the number list, tap a
 * board cell, and answer the dialog that asks the direction when both ways fit. The board is 9
 * cells wide and numbered row by row, so a run down from cell 4 covers 4, 13, 22, 31.
 */
package com.draralia.free_quotes.games.fillinnum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.games.fillinnum.storage.PuzzleStorage;
import com.draralia.free_quotes.storage.SharedPrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class FillinnumTest extends TestSupport {
    static final String P1 = "fillinnum/data_input/9x9/1.txt", P2 = "fillinnum/data_input/9x9/2.txt";
    /**
     * The page the victory dialog's download button must open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.fillinnumappfree";
    // the numbers of 9x9/1.txt at their first cells, across then down
    static final String RUNS = "547@0 8171@4 327@9 23231@13 422@18 27070@22 45@27 9555@30 7938@36 5394@41 1328@47 63@52 53674@54 705@60 88203@63 669@69 8600@73 646@78 "
        + "53447@0v 58@54v 42259@1v 388@55v 772@2v 31626@38v 983700@30v 8225@4v 2430@49v 137558@5v 72053@6v 766@60v 137@7v 96064@43v 10@17v 43596@44v";

    static Intent tab(String tag) {
        return tab(FillinnumTabListActivity.class, tag);
    }

    static String[] status() {
        // Reads the raw lines, so the assertions see the file as the app wrote it.
        return new PuzzleStorage(RuntimeEnvironment.getApplication(), PuzzleStorage.configFileName, false).readLines();
    }

    static int icon(FillinnumTab0Activity t, int pos) {
        // Builds a fresh row for the position and reads the drawable resource its status image was
        // created from.
        View row = t.gridView.getAdapter().getView(pos, null, t.gridView);
        return shadowOf(((ImageView) row.findViewById(R.id.puzzle_status_image)).getDrawable()).getCreatedFromResId();
    }

    static MainActivityFillinnum play(int pos) {
        // Opens the 9x9 tab, clicks the puzzle at pos and starts the game from the intent the
        // click recorded.
        FillinnumTab0Activity t = open(FillinnumTab0Activity.class, tab("9x9"));
        t.gridView.performItemClick(null, pos, pos);
        return open(MainActivityFillinnum.class, shadowOf(t).getNextStartedActivity());
    }

    static TextView entry(MainActivityFillinnum a, String number) {
        for (int i = 0; i < a.wordListAdapter.getCount(); i++) {
            // getView is given no view to reuse; the position is kept in the tag so pick can click
            // that item.
            TextView v = (TextView) a.wordListAdapter.getView(i, null, a.wordListGrid);
            if (v.getText().toString().equals(number)) { v.setTag(i); return v; }
        }
        // The number is not in the list.
        throw new AssertionError(number);
    }

    static void pick(MainActivityFillinnum a, String number) {
        TextView v = entry(a, number);
        a.wordListGrid.performItemClick(v, (Integer) v.getTag(), 0);
    }

    // the dialog a tap on the cell opened, if any
    static Dialog tap(MainActivityFillinnum a, int cell) {
        // Only a dialog newer than the one shown before, and still showing, counts; null means the
        // tap placed the number without asking or did nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        a.boardGrid.performItemClick(null, cell, cell);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != before && d != null && d.isShowing() ? d : null;
    }

    static void press(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        idle();
    }

    static void solve(MainActivityFillinnum a) {
        for (String r : RUNS.split(" ")) {
            String[] f = r.split("@");
            // A number already on the board is skipped, so solve can also finish a half-played
            // board.
            if (a.placedWords.containsKey(f[0])) continue;
            pick(a, f[0]);
            Dialog d = tap(a, Integer.parseInt(f[1].replace("v", "")));
            // With a direction dialog the negative button places down and the positive across;
            // with none, the number went in the only way it fits.
            if (d instanceof AlertDialog) press(d, f[1].endsWith("v") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
        }
    }

    static String cells(MainActivityFillinnum a, int... cells) {
        StringBuilder s = new StringBuilder();
        // An empty cell reads as a space.
        for (int c : cells) s.append(a.boardAdapter.letters[c]);
        return s.toString();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static void swipeLeft(MainActivityFillinnum a) {
        long t = SystemClock.uptimeMillis();
        // Down at x 300 and up at x 40 on the same row make a swipe to the left.
        a.boardGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 40, 0));
        a.boardGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 40, 0));
    }

    @Test
    public void tabListWritesStatusFileAndOneTabPerSize() {
        Intent t9 = tab("9x9"), t11 = tab("11x11");
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), PuzzleStorage.configFileName).exists());
        assertEquals(FillinnumTab0Activity.class.getName(), t9.getComponent().getClassName());
        // Every puzzle starts at status 0.
        assertArrayEquals(new String[]{P1 + "*9*9x9*1*0", P2 + "*9*9x9*2*0"}, t9.getStringArrayExtra("fn_9x9"));
        assertEquals(FillinnumTab1Activity.class.getName(), t11.getComponent().getClassName());
        assertEquals(2, t11.getStringArrayExtra("fn_11x11").length);
    }

    @Test
    public void tabsListPuzzlesOpenThemAndReplayTheLast() {
        FillinnumTab0Activity t = open(FillinnumTab0Activity.class, tab("9x9"));
        assertEquals(2, t.gridView.getAdapter().getCount());
        assertEquals(R.drawable.ic_action_get_app, icon(t, 1));
        // No play button until some puzzle has been opened.
        assertNull(t.playButton);

        t.gridView.performItemClick(null, 1, 1);
        Intent game = shadowOf(t).getNextStartedActivity();
        assertEquals(MainActivityFillinnum.class.getName(), game.getComponent().getClassName());
        assertEquals(P2, puzzle(game));
        // Opening a puzzle marks it started in the file, at raw index 3 for the second 9x9 puzzle.
        assertEquals(P2 + "*9*9x9*2*1", status()[3]);

        t = open(FillinnumTab0Activity.class, tab("9x9"));
        assertEquals(R.drawable.ic_editor_mode_edit, icon(t, 1));
        // The play button shows the number of the last puzzle opened and reopens it.
        assertEquals("2", t.playButton.getText().toString());
        t.playButton.performClick();
        assertEquals(P2, puzzle(shadowOf(t).getNextStartedActivity()));
        assertEquals(2, open(FillinnumTab1Activity.class, tab("11x11")).gridView.getAdapter().getCount());
    }

    @Test
    public void checkboxHidesSolvedPuzzlesAndIsKept() {
        tab("9x9");
        // The file is changed after the first tab read and before the second, so the new intent
        // carries P1 as solved.
        new PuzzleStorage(RuntimeEnvironment.getApplication(), PuzzleStorage.configFileName, false).updateStatus(P1, "2");
        Intent i = tab("9x9");
        FillinnumTab0Activity t = open(FillinnumTab0Activity.class, i);
        assertEquals(R.drawable.ic_action_done, icon(t, 0));
        // Checking the box hides the solved puzzle, and reopening the tab with the same intent
        // keeps the box checked, so P2 is then the only row.
        t.checkBox.performClick();
        assertEquals(1, t.gridView.getAdapter().getCount());
        t = open(FillinnumTab0Activity.class, i);
        assertTrue(t.checkBox.isChecked());
        assertEquals(1, t.gridView.getAdapter().getCount());
        assertEquals(R.drawable.ic_action_get_app, icon(t, 0));
    }

    @Test
    public void numbersArePlacedWhereTheyFitAskingTheWayAndCanBeRemoved() {
        MainActivityFillinnum a = play(0);
        // A tap before any number is picked only warns.
        assertNotNull(tap(a, 0));
        assertEquals(a.getString(R.string.select_word), dialogText(R.id.textWrn));

        pick(a, "547");
        // 547 has 3 digits while both runs through cell 4 have 4, so nothing is written.
        assertNotNull(tap(a, 4)); // runs of 4 there
        assertEquals(a.getString(R.string.not_fit), dialogText(R.id.textWrn));
        assertEquals("    ", cells(a, 4, 5, 6, 7));
        // Cell 1 lies only in the across run 0..2 that 547 fits, so it is placed there from the
        // run's first cell without asking, and its entry is struck through.
        assertNull(tap(a, 1));
        assertEquals("547", cells(a, 0, 1, 2));
        assertNotEquals(0, entry(a, "547").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        pick(a, "8171");
        Dialog way = tap(a, 4); // across 4..7 and down 4..31 both take 4 digits
        assertEquals(a.getString(R.string.scegli_dir_body), shadowOf((AlertDialog) way).getMessage().toString());
        press(way, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("8171", cells(a, 4, 13, 22, 31));
        // The across run 4..7 shares its first cell with the number placed down.
        assertEquals("8   ", cells(a, 4, 5, 6, 7));

        pick(a, "547");
        // Picking a number already placed asks to remove it; confirming empties its cells, forgets
        // it and unstrikes its entry.
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.remove_from_grid), shadowOf(remove).getMessage().toString());
        press(remove, AlertDialog.BUTTON_POSITIVE);
        assertEquals("   ", cells(a, 0, 1, 2));
        assertFalse(a.placedWords.containsKey("547"));
        assertEquals(0, entry(a, "547").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void completingTheBoardMarksItSolvedAddsPointsAndShowsVictory() {
        MainActivityFillinnum a = play(0);
        solve(a);
        // Solving marks P1 as solved in the status file.
        assertEquals(P1 + "*9*9x9*1*2", status()[2]);
        // The record is 8500 while the victory dialog reports 17000 points won.
        assertEquals(8500, SharedPrefsHelper.getRecord(a, "fn"));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals("Puzzle completed!\nPoints won:17000", dialogText(R.id.text));
        assertEquals(a.getString(R.string.downloadFillinnum), dialogText(R.id.text1));
        ImageView link = end.findViewById(R.id.imageButton1);
        assertNotNull(link.getDrawable());
        assertEquals(R.drawable.ic_action_get_app, shadowOf(link.getDrawable()).getCreatedFromResId());
        link.performClick();
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        end.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(end.isShowing());
    }

    @Test
    public void completingTheBoardWhenTheStatusFileIsGoneStillCountsAndKeepsTheListReadable() {
        MainActivityFillinnum a = play(0);
        // Removing the status file mid-game must not stop the win from being counted, and reading
        // the tab again still lists both 9x9 puzzles.
        assertTrue(new File(a.getExternalFilesDir(null), PuzzleStorage.configFileName).delete());
        solve(a);
        assertEquals(8500, SharedPrefsHelper.getRecord(a, "fn"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, open(FillinnumTab0Activity.class, tab("9x9")).gridView.getAdapter().getCount());
    }

    @Test
    public void leftSwipeOpensTheNextPuzzleOfThatSize() {
        MainActivityFillinnum a = play(0);
        // The swipe opens the next 9x9 puzzle, finishes this game and marks the next one started.
        swipeLeft(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivityFillinnum.class.getName(), next.getComponent().getClassName());
        assertEquals(P2, puzzle(next));
        assertTrue(a.isFinishing());
        assertEquals(P2 + "*9*9x9*2*1", status()[3]);
        assertEquals("2", open(FillinnumTab0Activity.class, tab("9x9")).playButton.getText().toString());

        a = open(MainActivityFillinnum.class, next);
        // P2 is the last 9x9 puzzle, so the swipe starts nothing and the game stays open.
        swipeLeft(a); // the last one
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void menuRevealsRestartsSharesAndAsksFeedback() {
        MainActivityFillinnum a = play(0);
        pick(a, "547");
        // 547 is placed first so the reveal can be seen not to keep it: after the next tap cell 0
        // is blank.
        tap(a, 0);
        shadowOf(a).clickMenuItem(R.id.SOLUZIONE);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("81717", cells(a, 4, 5, 6, 7, 25));
        tap(a, 40);
        assertEquals("    6", cells(a, 0, 4, 5, 7, 80));

        pick(a, "547");
        tap(a, 0);
        // Restarting clears the placed number, and solving after a reveal and a restart records
        // 1700 instead of the 8500 of a plain solve.
        shadowOf(a).clickMenuItem(R.id.RICOMINCIA);
        assertEquals("   ", cells(a, 0, 1, 2));
        solve(a);
        assertEquals(1700, SharedPrefsHelper.getRecord(a, "fn"));

        shadowOf(a).clickMenuItem(R.id.SHARE);
        Intent share = shadowOf(a).getNextStartedActivity();
        // The share goes through a chooser wrapping an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(a).clickMenuItem(R.id.COMMENTI);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.feedbackGen), dialogText(R.id.textWrn));
    }

    @Test
    public void leavingAndReopeningRestoresPlacedNumbers() {
        MainActivityFillinnum a = play(0);
        pick(a, "547");
        tap(a, 0);
        pick(a, "388");
        tap(a, 55); // down 55..73
        pick(a, "983700");
        // The down run 30..75 ends with 0 at cell 75, next to 388's 8 at cell 73, so the across
        // run gets digits without any listed number being placed there.
        tap(a, 30); // down 30..75, so the run 73..76 reads "8 0 "
        assertFalse(a.placedWords.containsKey("80"));
        // Going back saves the board and finishes; the game is reopened with the same intent.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = open(MainActivityFillinnum.class, a.getIntent());
        assertEquals("547", cells(a, 0, 1, 2));
        assertEquals(" ", cells(a, 4));
        assertNotEquals(0, entry(a, "547").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // The restored 388 keeps its stored column of 73.
        assertEquals(73, a.placedWords.get("388").column);
        assertFalse(a.placedWords.containsKey("80"));
    }
}
