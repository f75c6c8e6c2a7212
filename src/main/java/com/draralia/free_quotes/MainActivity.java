/*
 * Builds the main screen's menu from groups of MenuEntry items and reacts to each selection. A
 * group led by an ActionLauncherFragment entry runs that action; any other group becomes the pages
 * of the ViewPager. The static running reference lets other code recreate the screen or show the
 * interstitial ad without holding the activity. checkedId outlives menu rebuilds: buildMenu
 * replaces menuBuilder each time and then reapplies the check.
 */
package com.draralia.free_quotes;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draralia.free_quotes.authors.ui.AuthorsFragment;
import com.draralia.free_quotes.category.fragment.CategoryListFragment;
import com.draralia.free_quotes.favorites.FavoritesFragment;
import com.draralia.free_quotes.funny.list.FunnyFragment;
import com.draralia.free_quotes.happened.view.HappenedFragment;
import com.draralia.free_quotes.home.HomeFragment;
import com.draralia.free_quotes.interesting.fragment.InterestingFragment;
import com.draralia.free_quotes.menu.MainMenuBuilder;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.menu.MenuPagerAdapter;
import com.draralia.free_quotes.menu.SelectionListener;
import com.draralia.free_quotes.menu.SubMenuBuilder;
import com.draralia.free_quotes.navigation.ActionLauncherFragment;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the menu in the toolbar, the entries of the chosen item in the pager.
 */
public class MainActivity extends AppCompatActivity implements SelectionListener {
    /** The fragments' arguments: written under ARGS_KEY, read under FRAGMENT_DATA. */
    public static final String ARGS_KEY = "args";
    public static final String FRAGMENT_DATA = ARGS_KEY;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so an
     * older instance destroyed later leaves a newer one's reference in place.
     */
    private static MainActivity running;
    private InterstitialAd interstitialAd;
    private ViewPager pager;
    private MainMenuBuilder menuBuilder;
    /**
     * Menu item id that markChecked keeps checked; the onSelected call in onCreate sets it to 0.
     */
    private int checkedId;

    /**
     * recreate runs onCreate again, which rebuilds the menu, the pager and the ad; with no live
     * instance nothing happens.
     */
    public static void refresh() {
        if (running != null) running.recreate();
    }

    public static void onSolutionShown() {
        showAd();
    }

    public static void onGameCompleted() {
        showAd();
    }

    public static void onGameLaunched() {
        showAd();
    }

    /**
     * All three game and solution hooks land here; with no live activity no ad is shown.
     */
    private static void showAd() {
        if (running != null) running.interstitialAd.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are rebuilt from the menu, so saved fragments are not restored.
        super.onCreate(null);
        running = this;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        pager = findViewById(R.id.pager);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial is shown once per load, so each close requests the next ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        buildMenu(toolbar.getMenu());
        // Fills the pager from the builder's first group and checks resource id 0.
        onSelected(menuBuilder.getFirstGroup(), 0, true);
    }

    // The toolbar, as action bar, clears its menu and refills it here.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds a fresh MainMenuBuilder over the menu passed in; the earlier builder and its
        // items are dropped.
        buildMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (running == this) running = null;
        super.onDestroy();
    }

    @Override
    public void onSelected(List<MenuEntry> items, int resourceId, boolean checked) {
        // Only the first entry decides. An action group runs with that entry's args and leaves
        // both the pager and the checked item as they were, which is why Rate keeps Home checked
        // in the tests.
        if (items.get(0).getFragmentClass() == ActionLauncherFragment.class) {
            ActionLauncherFragment.handleAction(this, items.get(0).getArgs());
            return;
        }
        // A new adapter per selection replaces every page, one page per entry: three for Quotes,
        // for example.
        pager.setAdapter(new MenuPagerAdapter(getSupportFragmentManager(), items, this));
        if (checked) {
            checkedId = resourceId;
            markChecked();
        }
    }

    private void markChecked() {
        // Every item whose id equals checkedId is checked, and all others are cleared.
        for (MenuItem item : menuBuilder.getItems()) {
            item.setChecked(item.getItemId() == checkedId);
        }
    }

    private void buildMenu(Menu menu) {
        menuBuilder = new MainMenuBuilder(menu, this);
        // Each entry's args become its fragment's arguments. For the list screens this is an asset
        // path; for ActionLauncherFragment it is a target and then an action type, as in the
        // feedback entry, which passes its title as target and feedback as type.
        add(menuBuilder, R.string.home, true, entry(R.string.home, HomeFragment.class));
        add(menuBuilder, R.string.quotes, true,
                entry(R.string.allQuotes, QuotesFragment.class, "quotes/quotes.json"),
                entry(R.string.bestAuthors, AuthorsFragment.class, "quotes/_by_author.json"),
                entry(R.string.byCategory, CategoryListFragment.class, "quotes/_by_category.json"));
        add(menuBuilder, R.string.interesting, true, entry(R.string.interesting, InterestingFragment.class, "interesting/interesting.json"));
        add(menuBuilder, R.string.funny, true, entry(R.string.funny, FunnyFragment.class, "interesting/funny.json"));
        add(menuBuilder, R.string.happened_today, true, entry(R.string.happened_today, HappenedFragment.class, ""));
        add(menuBuilder, R.string.favorites, true, entry(R.string.favorites, FavoritesFragment.class));
        // Game items sit in a Games submenu and pass false, so choosing one keeps the current
        // check.
        SubMenuBuilder games = new SubMenuBuilder(menuBuilder, getString(R.string.games));
        games.addItem(getString(R.string.wordfind), 0, Arrays.asList(entry(R.string.wordfind, ActionLauncherFragment.class, "", "wordfindfree")), false);
        games.addItem(getString(R.string.fillinnum), 0, Arrays.asList(entry(R.string.fillinnum, ActionLauncherFragment.class, "", "fillinnum")), false);
        games.addItem(getString(R.string.reset_games), 0, Arrays.asList(entry(R.string.reset_games, ActionLauncherFragment.class, "", "resetGames")), false);
        add(menuBuilder, R.string.rate, false, entry(R.string.rate, ActionLauncherFragment.class, "", "rate"));
        add(menuBuilder, R.string.feedback, false, entry(R.string.feedback, ActionLauncherFragment.class, getString(R.string.feedback), "feedback"));
        // Reapplies the saved check to the items just built.
        markChecked();
    }

    private void add(MainMenuBuilder builder, int title, boolean checked, MenuEntry... entries) {
        builder.addItem(getString(title), 0, Arrays.asList(entries), checked);
    }

    /**
     * With no args given, the entry gets an empty array.
     */
    private MenuEntry entry(int title, Class<? extends Fragment> fragmentClass, String... args) {
        return new MenuEntry(getString(title), fragmentClass, args);
    }
}
