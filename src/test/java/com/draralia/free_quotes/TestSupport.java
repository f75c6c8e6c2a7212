package com.draralia.free_quotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.draralia.free_quotes.data.QuoteEntry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Base of the app's tests: loaders run at once, and idle() lets their results reach the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    @Before
    public void runBackgroundWorkAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void idle() {
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The intent of a game's tab; Robolectric's TabActivity.getTabHost() is detached, so the layout's host is read. */
    protected static Intent tab(Class<? extends Activity> tabList, String tag) {
        TabHost host = Robolectric.buildActivity(tabList).setup().get().findViewById(android.R.id.tabhost);
        return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
    }

    /** The asset path of the puzzle a game's intent carries. */
    protected static String puzzle(Intent i) {
        return ((QuoteEntry) i.getSerializableExtra(QuoteEntry.getSharedLabel())).getName();
    }
}
