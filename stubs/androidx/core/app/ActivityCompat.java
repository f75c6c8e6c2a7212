// Stand-in for AndroidX core's ActivityCompat.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void finishAfterTransition(Activity a) { a.finishAfterTransition(); }
}
