/*
 * Lists the puzzle names passed in through the launching intent in a grid, and starts the puzzle
 * screen for a tapped cell or for the last puzzle recorded in shared preferences. onCreate calls
 * configure first, because every later step reads extraKey, prefKey, category and activityClass.
 * The completed checkbox, the adapter and the grid share the checked flag: each change is written
 * to preferences and answered by a new adapter. onResume reads the stored flag again and rebuilds
 * the adapter so the grid matches it when the screen comes back.
 */
package com.draralia.free_quotes.games.fillinnum;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.data.AssetLoader;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.games.fillinnum.adapter.PuzzleListAdapter;
import com.draralia.free_quotes.games.fillinnum.storage.AssetPuzzleLoader;
import com.draralia.free_quotes.games.fillinnum.storage.PuzzleStorage;
import com.draralia.free_quotes.storage.SharedPrefsHelper;

import java.io.Serializable;

public class FillinnumTab0Activity extends Activity {
    /**
     * Mirrors the completed flag stored under prefKey; every new adapter is built with this value.
     */
    private boolean checked;
    GridView gridView;
    public Button moreButton;
    Button playButton;
    CheckBox checkBox;
    protected PuzzleListAdapter adapter;

    /**
     * Set only by configure; null until onCreate has run it.
     */
    private String extraKey = null;
    private String prefKey = null;
    private String category = null;
    private AssetLoader quoteSource = null;
    private String activityClass = null;

    private PuzzleStorage puzzleStore = null;
    Context context = null;
    /**
     * Names from the launching intent; stays null if the intent has no extra under extraKey.
     */
    String[] quotes;

    protected String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.fillinnumappfree";
    }
    protected String getMoreText() {
        return getString(R.string.downloadFillinnum);
    }


    /**
     * Replaces the adapter field as well as returning it, so setAdapter must be called again for
     * the grid to show the new adapter.
     */
    public PuzzleListAdapter createAdapter( String[] quotes, boolean checked) {
        adapter = new PuzzleListAdapter(this, quotes, checked);
        return adapter;
    }

    public void configure(PuzzleStorage puzzleStore, AssetLoader assetLoader, String extraKey, String prefKey, String category, String activityClass) {
        this.extraKey = extraKey;
        this.prefKey = prefKey;
        this.category = category;
        this.quoteSource = assetLoader;
        this.activityClass = activityClass;
        this.puzzleStore = puzzleStore;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("ABSTab ==>IN");

        super.onCreate(savedInstanceState);

        // prefKey "fillinnum" is also the value the 11x11 tab passes, so both tabs read and write
        // the same completed flag, while category differs between them. extraKey matches the tag
        // the tab list uses for this tab's intent extra.
        configure(
            new PuzzleStorage(this, PuzzleStorage.configFileName, false),
            new AssetPuzzleLoader(this),
            "fn_9x9",
            "fillinnum",
            "9x9",
            "com.draralia.free_quotes.games.fillinnum.MainActivityFillinnum"
        );
        setContentView(R.layout.list_9x9_fn);
        gridView = findViewById(R.id.gridView9x9);
        checkBox = findViewById(R.id.checkBox1);
        context=this;

        // The tab list puts a String array under this key, so the cast holds for that caller.
        Serializable s = getIntent().getSerializableExtra(extraKey);
        quotes = (String[])s;


        checked=SharedPrefsHelper.isCompleted(context,prefKey);
        checkBox.setChecked(checked);
        createAdapter(quotes, checked);
        gridView.refreshDrawableState();
        gridView.setAdapter(adapter);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the adapter is rebuilt, so onResume and the next
                // onCreate read the value shown here.
                checked = (checkBox.isChecked()) ? true : false ;
                SharedPrefsHelper.setCompleted(context,checked, prefKey);
                gridView.invalidate();
                createAdapter(quotes, checked);

                gridView.setAdapter(adapter);
            }
        });

        // An empty name means nothing is recorded for this category yet; it decides below whether
        // the play button is wired up.
        String stat = SharedPrefsHelper.getStatName(this,category, prefKey);

        moreButton = findViewById(R.id.moreBtn);
        moreButton.setText(getMoreText());
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl()));
                startActivity(browserIntent);
            }
        });
        // With no recorded entry the play row is collapsed to zero height instead of getting a
        // button.
        if (!stat.equals("")) {
            playButton = findViewById(R.id.playBtn);
            playButton.setText(stat);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored value is read when the button is tapped, not when the listener is
                    // created, so it follows any entry recorded after onCreate.
                    QuoteEntry entry = quoteSource.loadEntry(SharedPrefsHelper.getStatValue(context, category, prefKey));

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // The target is named by package and class string, so activityClass must be a
                    // full class name within that package.
                    intent.setComponent(new ComponentName("com.draralia.free_quotes", activityClass));

                    intent.putExtra(QuoteEntry.getSharedLabel(), entry);
                    startActivity(intent);
                    MainActivity.onGameLaunched();
                }
            });

        } else {
            LinearLayout lPlay = findViewById(R.id.layout1);
            lPlay.getLayoutParams().height = 0;

        }



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The position is turned into a key through the current adapter, which the
                // checkbox handler and onResume may have replaced.
                String key = (adapter).getKey(position);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.draralia.free_quotes", activityClass));
                QuoteEntry q = quoteSource.loadEntry(key);
                intent.putExtra(QuoteEntry.getSharedLabel(), q);
                // Marking the puzzle with status "1" and recording it as the last played entry are
                // best effort: any exception, including one from a null entry, is printed and the
                // puzzle still launches.
                try {
                    puzzleStore.updateStatus(q.getName(), "1");
                    SharedPrefsHelper.setStatEntry(context, category, key, q.getSubtitle(), prefKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(intent);
                MainActivity.onGameLaunched();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        // Read again here because the 11x11 tab writes the same key; the field and checkbox are
        // updated even when no names were loaded.
        boolean checked = SharedPrefsHelper.isCompleted(context,prefKey);
        this.checked=checked;
        checkBox.setChecked(checked);

        // With no names there is nothing to build an adapter from, so the grid is left as it is.
        if (quotes!=null) {
            createAdapter(quotes, checked);
            gridView.invalidateViews();
            gridView.invalidate();
            gridView.setAdapter(adapter);
        }
    }
}
