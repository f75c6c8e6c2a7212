/*
 * Tests the main menu's reset and each game's refresh against the two games' status files in the
 * external files directory, and their saved games in the internal files directory. The helpers
 * read and rewrite those files as plain text lines: a "version:..." line and one line per puzzle,
 * "name*...*status". A test edits statuses, the version or saved games by hand, clicks a menu
 * item, and checks what the app rebuilds, keeps or deletes.
 */
package com.draralia.free_quotes.data;

import static com.draralia.free_quotes.MainMenuTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.TestSupport;
import com.draralia.free_quotes.games.fillinnum.storage.PuzzleStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;

public class DataUpdaterTest extends TestSupport {
    /**
     * Both games have a storage class named PuzzleStorage; the imported one is the fill-in game's,
     * so the word-find one is named in full.
     */
    private static final String WORDFIND = com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage.configFileName;
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The line of the file that starts with start; with a new status, the line is changed to end with it. */
    private String line(String file, String start, String status) throws IOException {
        File f = new File(main.getExternalFilesDir(null), file);
        List<String> lines = Files.readAllLines(f.toPath());
        for (int i = 0; i < lines.size(); i++) {
            if (!lines.get(i).startsWith(start)) continue;
            if (status == null) return lines.get(i);
            String l = lines.get(i);
            // The line is cut after its last ':' or '*', whichever comes later, and the status
            // appended: "version:1.0" with "0.9" becomes "version:0.9", and "p*9*9x9*1*0" with "2"
            // becomes "p*9*9x9*1*2".
            lines.set(i, l.substring(0, Math.max(l.lastIndexOf(':'), l.lastIndexOf('*')) + 1) + status);
            // The file is rewritten at each change and the loop goes on, so with a status every
            // matching line changes and null is returned.
            Files.write(f.toPath(), lines);
        }
        return null;
    }

    private String status(String file, String name) throws IOException {
        // The puzzle must have a line; its status is whatever follows the last '*', so
        // "p*9*9x9*1*0" gives "0".
        String line = line(file, name + "*", null);
        return line.substring(line.lastIndexOf('*') + 1);
    }

    @Test
    public void resetFromMenuRebuildsBothGamesData() throws IOException {
        click(main, "Reset games");
        // Each pair is a game's status file and the first 9x9 puzzle listed in it.
        String[][] games = {{WORDFIND, "wordfind/data_input_en/9x9/1.txt"}, {PuzzleStorage.configFileName, "fillinnum/data_input/9x9/1.txt"}};
        for (String[] game : games) {
            assertEquals("version:1.0", line(game[0], "version", null));
            assertEquals("0", status(game[0], game[1]));
            // Marking it solved lets the second reset show that it puts the status back to 0.
            line(game[0], game[1] + "*", "2");
        }
        // An empty internal file named like a saved game, which the second reset must delete.
        main.openFileOutput("1_9.txt", 0).close();
        click(main, "Reset games");
        for (String[] game : games) assertEquals("0", status(game[0], game[1]));
        assertFalse(new File(main.getFilesDir(), "1_9.txt").exists());
    }

    private void refreshKeepsStatus(String item, String file, AssetLoader loader, String dir) throws IOException {
        // solved, started and changed get statuses 2, 1 and 1; changed's word list is altered, so
        // its saved copy no longer matches its asset.
        QuoteEntry solved = loader.loadEntry(dir + "9x9/1.txt"), started = loader.loadEntry(dir + "9x9/2.txt");
        QuoteEntry changed = loader.loadEntry(dir + "11x11/3.txt");
        changed.setWordList(new String[]{"1"});
        for (QuoteEntry e : new QuoteEntry[]{solved, started, changed}) {
            // Each entry is serialized to the internal file named by its source, as a saved game.
            try (ObjectOutputStream out = new ObjectOutputStream(main.openFileOutput(e.getSource(), 0))) {
                out.writeObject(e);
            }
            line(file, e.getName() + "*", e == solved ? "2" : "1");
        }
        click(main, item);
        // With the version unchanged, the refresh keeps the status that was written by hand.
        assertEquals("1", status(file, changed.getName()));

        // An older version makes the next click rebuild the file: the version returns to 1.0, the
        // solved and started statuses and the started game's file are kept, and the changed puzzle
        // goes back to 0 with its saved file deleted.
        line(file, "version", "0.9");
        click(main, item);
        assertEquals("version:1.0", line(file, "version", null));
        assertEquals("2", status(file, solved.getName()));
        assertEquals("1", status(file, started.getName()));
        assertEquals("0", status(file, changed.getName()));
        assertTrue(new File(main.getFilesDir(), started.getSource()).exists());
        assertFalse(new File(main.getFilesDir(), changed.getSource()).exists());
    }

    @Test
    public void refreshAfterVersionChangeKeepsEachSavedPuzzlesStatus() throws IOException {
        // Starts from freshly reset files, so every status is 0 before the helper writes its own.
        DataUpdater.resetAllGames(main);
        refreshKeepsStatus("Word find", WORDFIND,
                new com.draralia.free_quotes.games.wordfindfree.storage.AssetPuzzleLoader(main), "wordfind/data_input_en/");
        refreshKeepsStatus("Fill-in numbers", PuzzleStorage.configFileName,
                new com.draralia.free_quotes.games.fillinnum.storage.AssetPuzzleLoader(main), "fillinnum/data_input/");
    }
}
