// Stand-in for AndroidX core's ContextCompat.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context c, int id) { return c.getDrawable(id); }
}
