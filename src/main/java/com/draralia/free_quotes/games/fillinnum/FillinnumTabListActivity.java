/*
 * Hosts the two puzzle-size tabs, each an activity fed one array from the puzzle catalog, next to
 * a banner ad. onCreate loads the catalog, writing initial data first if loading fails, then adds
 * the 9x9 tab only when names exist and the 11x11 tab always. The selected tab index is kept in
 * default shared preferences under fn_currentTab: written on pause and on state save, read back on
 * resume. Each restart recreates the activity, so the tabs and their lists are rebuilt from a
 * freshly loaded catalog.
 */
package com.draralia.free_quotes.games.fillinnum;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.fillinnum.model.PuzzleCatalog;
import com.draralia.free_quotes.games.fillinnum.storage.PuzzleStorage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FillinnumTabListActivity extends TabActivity {
    private TabHost tabHost;
    private AdView adView;

    public PuzzleStorage store;


    /**
     * apply writes in the background, so onPause does not wait for the disk.
     */
    private void saveCurrentTab(int currentTab) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("fn_currentTab", currentTab).apply();

    }

    /**
     * Each tab's class, intent key and label come from overridable getters; a tag must equal the
     * extraKey its tab activity reads, or that activity gets no names.
     */
    public Class getTab0Class() {
        return FillinnumTab0Activity.class;
    }
    public String getTab0Tag() {
        return "fn_9x9";
    }
    public String getTab0Label() {
        return "9x9";
    }

    public Class getTab1Class() {
        return FillinnumTab1Activity.class;
    }
    public String getTab1Tag() {
        return "fn_11x11";
    }
    public String getTab1Label() {
        return "11x11";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_puzzles);

        store = new PuzzleStorage(this, PuzzleStorage.configFileName, true);
        PuzzleCatalog catalog;
        try {
            // If the first load throws, initial data is written with the app version and loaded
            // once more; a second failure is not caught and ends onCreate.
            catalog = store.loadCatalog();
        } catch (Exception e) {
            store.writeInitialData(getResources().getString(R.string.app_version), true);
            catalog = store.loadCatalog();
        }


        adView = findViewById(R.id.adView);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice("F305DB29B387D0ABB06CA36790A06EBC");


        final AdRequest adRequest = adRequestBuilder.build();
        // Load an ad into the banner
        adView.loadAd(adRequest);



        tabHost = findViewById(android.R.id.tabhost);
        // Tabs are tagged with their labels, not with the intent keys from getTab0Tag and
        // getTab1Tag.
        TabHost.TabSpec tabSpec0 = tabHost.newTabSpec(getTab0Label());
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(getTab1Label());



        // Without names the 9x9 tab is skipped, so the 11x11 tab becomes index 0 and a saved index
        // then points to a different tab.
        if (catalog.namesArray()!=null) {
            tabSpec0.setIndicator(getTab0Label());
            Intent intent = new Intent(this, getTab0Class());
            intent.putExtra(getTab0Tag(), catalog.namesArray());



            tabSpec0.setContent(intent);
            try {
                tabHost.addTab(tabSpec0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tabSpec1.setIndicator(getTab1Label());
        Intent intent = new Intent(this, getTab1Class());
        // The 11x11 tab gets valuesArray under its own key rather than namesArray.
        intent.putExtra(getTab1Tag(), catalog.valuesArray());

        tabSpec1.setContent(intent);
        try {
            tabHost.addTab(tabSpec1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.games, menu);

        return true;
    }


    @Override
    public void onDestroy() {
        if (adView!=null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // No item is handled here; returning false lets normal menu processing go on.
            default:
                return false;
        }
    }
    @Override
    public void onPause() {
        if (adView!=null)
            adView.pause();
         super.onPause();
        // Saved on every pause, not only when instance state is saved.
        saveCurrentTab(getTabHost().getCurrentTab());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Recreating runs onCreate again, reloading the catalog and creating both tab activities
        // anew.
        recreate();

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the first tab when nothing has been saved yet.
        int currentTab = sharedPref.getInt("fn_currentTab", 0);
        getTabHost().setCurrentTab(currentTab);

        if (adView!=null)
            adView.resume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveCurrentTab(getTabHost().getCurrentTab());
        // Also put in the bundle, though onCreate and onResume read only the preference.
        outState.putInt("fn_currentTab", getTabHost().getCurrentTab());
    }

}
