// Stand-in for AndroidX DividerItemDecoration: keeps its orientation.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Unlike AndroidX, it draws no divider and only keeps the orientation.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    public DividerItemDecoration(Context c, int orientation) { this.orientation = orientation; }
}
