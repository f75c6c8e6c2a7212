/*
 * Hosts the two puzzle tabs in a TabHost, each an embedded activity started by an intent that
 * carries its puzzle list. The list comes from PuzzleStorage's index, creating the data files when
 * the first read fails: names feed the 9x9 tab and values the 11x11 tab. A banner ad is loaded and
 * paused, resumed and destroyed with the activity. The selected tab is saved to default
 * preferences on pause and on state save and restored on resume, while onRestart recreates
 * everything so the index is read again.
 */
package com.draralia.free_quotes.games.wordfindfree;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage;
import com.draralia.free_quotes.data.StringLists;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WordfindTabListActivity extends TabActivity {

    private TabHost tabHost;
    private AdView adView;
    public PuzzleStorage tabStore;


    /**
     * apply() writes asynchronously; onResume reads the same "wf_currentTab" key back.
     */
    private void saveCurrentTab(int tabIndex){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("wf_currentTab", tabIndex).apply();

    }

    // ----- Tab Classes functions
    public Class getTab0Class(){
        return WordfindTab0Activity.class;
    }

    public Class getTab1Class(){
        return WordfindTab1Activity.class;
    }

    public String getTab0Title(){
        return "9x9";
    }
    /**
     * Must match the extra key WordfindTab0Activity passes to configure, or that tab gets a null
     * list.
     */
    public String getTab0Key(){
        return "wf_9x9";
    }
    public String getTab1Title(){
        return "11x11";
    }
    public String getTab1Key(){
        // Must match the extra key WordfindTab1Activity reads.
        return "wf_11x11";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_puzzles);

        // Store
        tabStore = new PuzzleStorage(this, PuzzleStorage.configFileName, true, "wordfind");

        // Get Initial tab (data)
        StringLists stringLists;
        // If the index cannot be read, data files are initialised with the app version string and
        // the read retried; a second failure escapes onCreate.
        try {
            stringLists = tabStore.readPuzzleIndex();
        } catch (Exception exception) {
            tabStore.initDataFiles(getResources().getString(R.string.app_version), true);
            stringLists = tabStore.readPuzzleIndex();
        }

        // Advertising -------------------------------------------
        final String TEST_DEVICE_ID="YOUR_TEST_DEVICE_ID";
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(TEST_DEVICE_ID);
        final AdRequest adRequest = builder.build();

        this.adView = this.findViewById(R.id.adView);
        this.adView.loadAd(adRequest);


        // Tab manage
        tabHost = this.findViewById(android.R.id.tabhost);
        TabHost.TabSpec cat1Spec = tabHost.newTabSpec(this.getTab0Title());
        TabHost.TabSpec cat2Spec = tabHost.newTabSpec(this.getTab1Title());

        // Check if first tab has content
        if(stringLists.namesArray()!=null){
            // Set tab atributes for category 1
            cat1Spec.setIndicator(this.getTab0Title());
            Intent intent = new Intent(this, this.getTab0Class());
            intent.putExtra(this.getTab0Key(), stringLists.namesArray());
            cat1Spec.setContent(intent);
            try {
                tabHost.addTab(cat1Spec);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Set tab atributes for category 2
        cat2Spec.setIndicator(this.getTab1Title());
        Intent intent = new Intent(this, this.getTab1Class());

        // The 11x11 tab receives the index's values array, not its names.
        intent.putExtra(this.getTab1Key(), stringLists.valuesArray());
        cat2Spec.setContent(intent);
        try {
            tabHost.addTab(cat2Spec);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.games, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Returns false for every item, leaving menu selections unhandled here.
        return false;
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Stores the tab shown at pause so onResume can select it again.
        saveCurrentTab(this.getTabHost().getCurrentTab());
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Recreating rebuilds both tabs, rereading the index and the child lists on each return to
        // this activity.
        this.recreate();
    }
    /** Called when resuming; restores the saved tab */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to the first tab when nothing has been saved.
        int theTab = prefs.getInt("wf_currentTab", 0);
        this.getTabHost().setCurrentTab(theTab);


        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int tabI = this.getTabHost().getCurrentTab();
        saveCurrentTab(tabI);
        // Restoration comes from preferences in onResume; this bundle entry mirrors the same
        // index.
        outState.putInt("wf_currentTab", this.getTabHost().getCurrentTab());
    }
}
