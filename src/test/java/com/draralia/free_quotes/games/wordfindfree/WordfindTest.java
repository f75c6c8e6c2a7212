/*
 * Drives the word find game from its tab list through play, reading the puzzle index and the
 * grid's state directly. An index line reads "path*1*9*n*status", with status 0 at first, 1 once
 * the puzzle is opened and 2 once it is solved. Words are found by dispatching touch events at the
 * centres of grid cells, numbered row by row on a 9-wide grid, so a drag from 8 to 44 runs down
 * column 8 and one from 2 to 42 runs diagonally in steps of 10. Marks are read from the grid
 * adapter's states and found words from the strike-through on their list rows.
 */
package com.draralia.free_quotes.games.wordfindfree;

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
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.MainMenuTest;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class WordfindTest extends TestSupport {
    static final String P1 = "wordfind/data_input_en/9x9/1.txt", P2 = "wordfind/data_input_en/9x9/2.txt";

    static Intent tab(String tag) {
        return tab(WordfindTabListActivity.class, tag);
    }

    static String line(String puzzle) {
        // Returns the first index line that starts with the puzzle's path, or null if none does.
        for (String l : new PuzzleStorage(RuntimeEnvironment.getApplication(), PuzzleStorage.configFileName, true, "wordfind").readPuzzleIndex().namesArray())
            if (l.startsWith(puzzle)) return l;
        return null;
    }

    static int pos(WordfindTab0Activity t, String puzzle) {
        // The puzzle must be among the adapter's keys, since the loop has no other way out.
        for (int i = 0; ; i++) if (t.adapter.keyAt(i).equals(puzzle)) return i;
    }

    static int icon(WordfindTab0Activity t, int pos) {
        View row = t.gridView.getAdapter().getView(pos, null, t.gridView);
        return shadowOf(((ImageView) row.findViewById(R.id.puzzle_status_image)).getDrawable()).getCreatedFromResId();
    }

    static MainActivityWordfind play() {
        WordfindTab0Activity t = open(WordfindTab0Activity.class, tab("9x9"));
        t.gridView.performItemClick(null, pos(t, P2), 0);
        return open(MainActivityWordfind.class, shadowOf(t).getNextStartedActivity());
    }

    static void touch(MainActivityWordfind a, int action, int cell) {
        // Idles first so the grid is laid out before a child's bounds are read.
        idle();
        // Children exist only for visible cells, so the cell number is offset by the first visible
        // position.
        View v = a.wordGrid.getChildAt(cell - a.wordGrid.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        a.wordGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0));
    }

    /** A touch dx cells right and dy cells down of the given cell: off the grid past an edge. */
    static void touchBeside(MainActivityWordfind a, int action, int cell, int dx, int dy) {
        idle();
        View v = a.wordGrid.getChildAt(cell - a.wordGrid.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        // dx and dy are in cell widths and heights: dx of -1 puts the touch at the centre of the
        // spot one cell to the left, which for a cell in column 0 is off the grid.
        a.wordGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getLeft() + v.getWidth() * (dx + 0.5f), v.getTop() + v.getHeight() * (dy + 0.5f), 0));
    }

    static void drag(MainActivityWordfind a, int from, int to) {
        touch(a, MotionEvent.ACTION_DOWN, from);
        // A single move jumps straight to the end cell, with no cells visited in between.
        touch(a, MotionEvent.ACTION_MOVE, to);
        touch(a, MotionEvent.ACTION_UP, to);
        idle();
    }

    static boolean struck(MainActivityWordfind a, String word) {
        ListAdapter ad = a.wordListView.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            TextView t = ad.getView(i, null, a.wordListView).findViewById(R.id.rowTextView);
            // Word rows are matched ignoring case.
            if (t.getText().toString().equalsIgnoreCase(word)) return (t.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        }
        throw new AssertionError(word);
    }

    static void marked(MainActivityWordfind a, boolean m, int... cells) {
        // A state above 0 means the cell is marked.
        for (int c : cells) assertEquals("cell " + c, m, a.gridAdapter.states[c] > 0);
    }

    @Test
    public void tabListBuildsIndexAndOneTabPerSize() {
        Intent t9 = tab("9x9"), t11 = tab("11x11");
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), PuzzleStorage.configFileName).exists());
        assertEquals(WordfindTab0Activity.class.getName(), t9.getComponent().getClassName());
        assertEquals(2, t9.getStringArrayExtra("wf_9x9").length);
        // A puzzle starts at status 0.
        assertEquals(P2 + "*1*9*2*0", line(P2));
        assertEquals(WordfindTab1Activity.class.getName(), t11.getComponent().getClassName());
        assertEquals(2, t11.getStringArrayExtra("wf_11x11").length);
    }

    @Test
    public void tabListsPuzzlesOpensThemPlaysLastAndLinksStore() {
        WordfindTab0Activity t = open(WordfindTab0Activity.class, tab("9x9"));
        assertEquals(2, t.gridView.getAdapter().getCount());
        int p2 = pos(t, P2);
        assertEquals(R.drawable.ic_action_get_app, icon(t, p2));
        // No play button until some puzzle has been opened; the more button opens the game's store
        // page.
        assertNull(t.playButton);
        t.moreButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.wordfindfree", shadowOf(t).getNextStartedActivity().getDataString());

        t.gridView.performItemClick(null, p2, 0);
        Intent game = shadowOf(t).getNextStartedActivity();
        assertEquals(MainActivityWordfind.class.getName(), game.getComponent().getClassName());
        assertEquals(P2, puzzle(game));
        // Opening the puzzle marks it started in the index.
        assertEquals(P2 + "*1*9*2*1", line(P2));

        t = open(WordfindTab0Activity.class, tab("9x9"));
        assertEquals(R.drawable.ic_editor_mode_edit, icon(t, pos(t, P2)));
        assertEquals("2", t.playButton.getText().toString());
        t.playButton.performClick();
        assertEquals(P2, puzzle(shadowOf(t).getNextStartedActivity()));
        // No 11x11 puzzle has been opened, so that tab has no play button.
        assertNull(open(WordfindTab1Activity.class, tab("11x11")).playButton);
    }

    @Test
    public void checkboxHidesSolvedPuzzlesAndIsKept() {
        tab("9x9");
        // The index is changed after the first tab read and before the second, so the new intent
        // carries P1 as solved.
        new PuzzleStorage(RuntimeEnvironment.getApplication(), PuzzleStorage.configFileName, false, "wordfind").updateStatus(P1, "2");
        Intent i = tab("9x9");
        WordfindTab0Activity t = open(WordfindTab0Activity.class, i);
        assertEquals(R.drawable.ic_action_done, icon(t, pos(t, P1)));
        t.checkBox.performClick();
        assertEquals(1, t.gridView.getAdapter().getCount());
        t = open(WordfindTab0Activity.class, i);
        assertTrue(t.checkBox.isChecked());
        // With solved puzzles hidden, P2 moves to the first position.
        assertEquals(P2, t.adapter.keyAt(0));
        assertEquals(1, t.gridView.getAdapter().getCount());
    }

    @Test
    public void dragsFindWordsEitherWayAlongRowsColumnsDiagonals() {
        MainActivityWordfind a = play();
        // These letters form no listed word, so nothing is marked.
        drag(a, 0, 3); // "yrgs"
        marked(a, false, 0, 1, 2, 3);
        drag(a, 7, 4); // plum, row dragged backwards
        marked(a, true, 4, 5, 6, 7);
        // 8, 17, 26, 35, 44 go down column 8 in steps of 9.
        drag(a, 8, 44); // lemon, written upwards
        marked(a, true, 8, 17, 26, 35, 44);
        drag(a, 2, 42); // grape, diagonal
        marked(a, true, 2, 12, 22, 32, 42);
        drag(a, 50, 80); // pear, diagonal dragged backwards
        marked(a, true, 50, 60, 70, 80);
        for (String w : new String[]{"plum", "lemon", "grape", "pear"}) assertTrue(w, struck(a, w));
    }

    @Test
    public void aLineStaysDrawnWhenTheFingerSlipsOffTheGrid() {
        MainActivityWordfind a = play();
        // mango, 9 down to 45, lifted past the grid's left edge
        touch(a, MotionEvent.ACTION_DOWN, 9);
        touch(a, MotionEvent.ACTION_MOVE, 45);
        touchBeside(a, MotionEvent.ACTION_MOVE, 45, -1, 0);
        touchBeside(a, MotionEvent.ACTION_UP, 45, -1, 0);
        idle();
        marked(a, true, 9, 18, 27, 36, 45);
        assertTrue(struck(a, "mango"));
        // plum, 4 to 7 along the top row, lifted past the grid's top edge
        touch(a, MotionEvent.ACTION_DOWN, 4);
        touch(a, MotionEvent.ACTION_MOVE, 7);
        touchBeside(a, MotionEvent.ACTION_MOVE, 7, 0, -1);
        touchBeside(a, MotionEvent.ACTION_UP, 7, 0, -1);
        idle();
        marked(a, true, 4, 5, 6, 7);
        assertTrue(struck(a, "plum"));
    }

    @Test
    public void aPuzzleWithABlankCellIsShownAndPlayed() {
        WordfindTab0Activity t = open(WordfindTab0Activity.class, tab("9x9"));
        t.gridView.performItemClick(null, pos(t, P2), 0);
        Intent i = shadowOf(t).getNextStartedActivity();
        QuoteEntry p = (QuoteEntry) i.getSerializableExtra(QuoteEntry.getSharedLabel());
        p.getLines()[0] = "0"; // "0" is a blank cell; no word runs through cell 0
        i.putExtra(QuoteEntry.getSharedLabel(), p);
        MainActivityWordfind a = open(MainActivityWordfind.class, i);
        idle();
        assertEquals(81, a.wordGrid.getAdapter().getCount());
        // The blank cell keeps its "0" as its letter.
        assertEquals("0", a.gridAdapter.letterAt(0));
        drag(a, 7, 4);
        marked(a, true, 4, 5, 6, 7);
        assertTrue(struck(a, "plum"));
    }

    @Test
    public void findingEveryWordOnceSolvesThePuzzle() {
        MainActivityWordfind a = play();
        int[][] words = {{16, 52}, {80, 50}, {4, 7}, {44, 8}, {45, 9}, {2, 42}, {75, 30}, {20, 65}};
        // The first seven pairs are words; the eighth, 20 to 65, is left for last.
        for (int i = 0; i < 7; i++) drag(a, words[i][0], words[i][1]);
        // Finding a word a second time does not count, so the puzzle stays started and no dialog
        // opens.
        drag(a, 16, 52); // found again: still one word short
        assertEquals(P2 + "*1*9*2*1", line(P2));
        assertNull(ShadowDialog.getLatestDialog());
        drag(a, 20, 65);
        // The last word solves the puzzle: the index shows 2, a toast says so, and a dialog shows
        // the quote and its author.
        assertEquals(P2 + "*1*9*2*2", line(P2));
        assertEquals(a.getString(R.string.completed_text), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals("The unexamined life is not worth living.\nSocrates", ((TextView) end.findViewById(R.id.textWrn)).getText().toString());
        assertEquals("Socrates", ((TextView) end.findViewById(R.id.textAutore)).getText().toString());
    }

    @Test
    @Config(qualifiers = "fr", instrumentedPackages = "com.draralia.free_quotes.games.wordfindfree.storage")
    public void anotherDeviceLanguageListsTheEnglishPuzzles() {
        // Naming a package to instrument gives this test a sandbox of its own, so the game's
        // classes load afresh under this locale, as in a new process on such a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MainMenuTest.click(main, "Word find");
        // Under the French locale the menu still opens the word find tab list.
        assertEquals(WordfindTabListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        WordfindTab0Activity t9 = open(WordfindTab0Activity.class, tab("9x9"));
        WordfindTab1Activity t11 = open(WordfindTab1Activity.class, tab("11x11"));
        assertEquals(2, t9.gridView.getAdapter().getCount());
        // The puzzles listed are still those of the English data folder.
        assertEquals(P1 + " " + P2, t9.adapter.keyAt(0) + " " + t9.adapter.keyAt(1));
        assertEquals(2, t11.gridView.getAdapter().getCount());
        assertTrue(t11.adapter.keyAt(0).startsWith("wordfind/data_input_en/11x11/"));
    }

    @Test
    public void menuRevealsRestartsSharesFeedbackAndFullScreen() {
        MainActivityWordfind a = play();
        shadowOf(a).clickMenuItem(R.id.SOLUZIONE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The reveal blanks cell 0, which no word uses, and shows plum's p at cell 4; touching the
        // grid brings the letters back.
        assertEquals(" ", a.gridAdapter.letterAt(0));
        assertEquals("p", a.gridAdapter.letterAt(4));
        touch(a, MotionEvent.ACTION_DOWN, 0);
        assertEquals("y", a.gridAdapter.letterAt(0));

        drag(a, 4, 7);
        // Restarting clears the marks and the strike-through of the found word.
        shadowOf(a).clickMenuItem(R.id.RICOMINCIA);
        marked(a, false, 4, 5, 6, 7);
        assertFalse(struck(a, "plum"));

        shadowOf(a).clickMenuItem(R.id.SHARE);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        shadowOf(a).clickMenuItem(R.id.COMMENTI);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertNotNull(feedback.findViewById(R.id.editText));

        // The full-screen item hides the action bar and a second press shows it again.
        shadowOf(a).clickMenuItem(R.id.FULL_SCREEN);
        assertFalse(a.getActionBar().isShowing());
        shadowOf(a).clickMenuItem(R.id.FULL_SCREEN);
        assertTrue(a.getActionBar().isShowing());
    }

    @Test
    public void reopeningRestoresFoundWordsAndMarks() {
        MainActivityWordfind a = play();
        drag(a, 4, 7);
        a.onBackPressed();
        // Going back saves the game to an internal file, and reopening with the same intent brings
        // back the found word and its marks.
        assertTrue(new File(a.getFilesDir(), "2_9.txt").exists());
        a = open(MainActivityWordfind.class, a.getIntent());
        marked(a, true, 4, 5, 6, 7);
        assertTrue(struck(a, "plum"));
    }
}
