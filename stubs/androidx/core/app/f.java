// Stand-in for AndroidX core's ActivityCompat (short name f).
package androidx.core.app;

import android.app.Activity;

public class f {
    public static void e(Activity a) { a.finishAfterTransition(); }
}
