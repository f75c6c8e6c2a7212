// Stand-in for AndroidX DividerItemDecoration (the same as d_2).
package androidx.recyclerview.widget;

import android.content.Context;

public class DividerItemDecoration extends d_2 {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public DividerItemDecoration(Context c, int orientation) { super(c, orientation); }
}
