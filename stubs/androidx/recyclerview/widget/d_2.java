// Stand-in for AndroidX DividerItemDecoration under its short name d_2: keeps its orientation (0 horizontal, 1 vertical).
package androidx.recyclerview.widget;

import android.content.Context;

public class d_2 {
    final int orientation;

    public d_2(Context c, int orientation) { this.orientation = orientation; }
}
