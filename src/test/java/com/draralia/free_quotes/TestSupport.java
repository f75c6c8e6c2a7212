package com.draralia.free_quotes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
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
}
