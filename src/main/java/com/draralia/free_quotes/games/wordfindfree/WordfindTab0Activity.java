/*
 * Lists the puzzles of one word-find size in a grid and launches the game screen for the chosen
 * one. Puzzle names arrive as a serializable intent extra from the tab host. A checkbox decides
 * whether resolved puzzles are skipped; the choice is persisted through SharedPrefsHelper and
 * applied by building a new PuzzleListAdapter. A grid tap loads the entry through
 * AssetPuzzleLoader, marks it played in PuzzleStorage and records it as the last-played stat
 * before starting the game, and a play button relaunches that stored puzzle.
 */
package com.draralia.free_quotes.games.wordfindfree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.wordfindfree.adapters.PuzzleListAdapter;
import com.draralia.free_quotes.games.wordfindfree.storage.AssetPuzzleLoader;
import com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.storage.SharedPrefsHelper;

public class WordfindTab0Activity extends Activity {

    /**
     * Replaced each time the filter changes; the grid click listener reads this field when tapped,
     * so positions resolve against the adapter currently shown.
     */
    protected PuzzleListAdapter adapter;
    ;

    CheckBox checkBox;
    Button playButton;
    public Button moreButton;
    /**
     * Null if the launching intent lacks the extra; onResume then skips rebuilding the adapter.
     */
    String[] puzzles;
    // GridView
    GridView gridView;
    // Tags
    private String extraKey = null;
    /**
     * Preference group used for the completion flag and the last-played stats; both tabs pass
     * "wordfind", so they share one completion flag.
     */
    private String prefKey = null;
    /**
     * Selects the last-played slot within prefKey, so each size keeps its own last puzzle.
     */
    private String sizeKey = null;
    private AssetPuzzleLoader puzzleLoader = null;
    /**
     * Fully qualified class of the game screen, resolved inside package com.draralia.free_quotes
     * at launch.
     */
    private String activityClassName = null;
    private PuzzleStorage playTracker = null;

    // Completed Check variables
    private boolean checked;

    // Context
    Context context = null;

    protected String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.wordfindfree";
    }

    protected String getDownloadLabel() {
        return getString(R.string.downloadWordfinds);
    }

    /**
     * Assigns the field as well as returning it, so onCreate can ignore the result and still hand
     * the field to the grid. The filter is only a constructor argument, so changing it needs a new
     * adapter.
     */
    public PuzzleListAdapter createAdapter(String[] puzzleNames, boolean skipResolved) {
        adapter = new PuzzleListAdapter(this, puzzleNames, skipResolved);
        return adapter;
    }

    /**
     * Only stores the values; onCreate calls it first because the extra lookup, preference reads
     * and launches all depend on them.
     */
    public void configure(
            PuzzleStorage playTracker,
            AssetPuzzleLoader puzzleLoader, String extraKey, String prefKey, String sizeKey, String activityClassName) {
        this.extraKey = extraKey;
        this.prefKey = prefKey;
        this.sizeKey = sizeKey;
        this.puzzleLoader = puzzleLoader;
        this.activityClassName = activityClassName;
        this.playTracker = playTracker;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        System.out.println("ABSTab ==>IN");

        super.onCreate(savedInstanceState);

        // The extra key "wf_9x9" must equal WordfindTabListActivity.getTab0Key, otherwise puzzles
        // is read back as null.
        configure(
                new PuzzleStorage(this, PuzzleStorage.configFileName, false, "wordfind"),
                new AssetPuzzleLoader(this),
                "wf_9x9",
                "wordfind",
                "9x9",
                "com.draralia.free_quotes.games.wordfindfree.MainActivityWordfind"
        );

        setContentView(R.layout.list_9x9);

        gridView = findViewById(R.id.gridView9x9);
        checkBox = findViewById(R.id.checkBox1);
        context = this;

        // Get data
        puzzles = (String[]) getIntent().getSerializableExtra(extraKey);

        // ---- Connfigure list of puzzles
        checked = SharedPrefsHelper.isCompleted(context, this.prefKey);
        // Set before the adapter is built so the box and the grid agree on whether resolved
        // puzzles are hidden.
        checkBox.setChecked(checked);

        // Create Adapter
        createAdapter(puzzles, checked);

        // Connfigure GridView
        gridView.refreshDrawableState();
        gridView.setAdapter(adapter);
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    checked = true;
                } else {
                    checked = false;
                }
                // Persisted before rebuilding so a later onResume, here or in the other tab, reads
                // back the same choice.
                SharedPrefsHelper.setCompleted(context, checked, prefKey);

                gridView.invalidate();
                adapter = createAdapter(puzzles, checked);
                gridView.setAdapter(adapter);

            }
        });

        // Config layout : PlayLast button
        String lastPuzzleLabel = SharedPrefsHelper.getStatName(context, this.sizeKey, prefKey);
        // ---- Config layout : GetWordfinds button
        moreButton = findViewById(R.id.moreBtn);
        moreButton.setText(getDownloadLabel());
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getStoreUrl()));
                startActivity(intent);
            }
        });
        // An empty label means nothing of this size has been played yet, so the play-last row is
        // collapsed instead of wired.
        if (!lastPuzzleLabel.equals("")) {
            playButton = findViewById(R.id.playBtn);
            playButton.setText(lastPuzzleLabel);
            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Get Last puzzle / last value = name of the puzzle
                    QuoteEntry item = null;
                    // The stored value, not the displayed label, is the key loadEntry expects.
                    String lastPuzzle = SharedPrefsHelper.getStatValue(context, sizeKey, prefKey);
                    item = puzzleLoader.loadEntry(lastPuzzle);
                    // Prepare activity data
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.draralia.free_quotes", activityClassName));
                    intent.putExtra(QuoteEntry.getSharedLabel(), item);
                    // Jump to activity to play
                    startActivity(intent);

                    MainActivity.onGameLaunched();

                }
            });

        } else {
            LinearLayout layout = findViewById(R.id.layout1);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Runs inside onCreate before the first layout pass, so editing the existing params
            // takes effect without a layout request.
            params.height = 0;
        }

        // Config layout :  GridView of puzzles
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Get puzzle to play --------
                String puzzleToPlay = adapter.keyAt(position);
                // Prepare activity data ---------
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.draralia.free_quotes", activityClassName));
                QuoteEntry item = puzzleLoader.loadEntry(puzzleToPlay);
                intent.putExtra(QuoteEntry.getSharedLabel(), item);

                // Save last played to player tracker ---------
                try {
                    // Any exception from either save, including one from a null entry, is printed
                    // and the game is started anyway.
                    playTracker.updateStatus(item.getName(), "1");
                    // Save last played to shared prefs ---------
                    SharedPrefsHelper.setStatEntry(context, sizeKey, puzzleToPlay, item.getSubtitle(), prefKey);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Jump to activity to play ------------
                startActivity(intent);
            }


        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // ---- Configure list of puzzle
        checked = SharedPrefsHelper.isCompleted(context, this.prefKey);
        checkBox.setChecked(checked);

        if (puzzles != null) {
            // Recreate adapter with current data
            PuzzleListAdapter adapter = createAdapter(puzzles, checked);
            gridView.invalidateViews();
            gridView.invalidate();
            gridView.setAdapter(adapter);
        }
    }

}
