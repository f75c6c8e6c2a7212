// Stand-in for AndroidX StaggeredGridLayoutManager: only its span count, used as the stand-in RecyclerView's column count.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public static final int VERTICAL = 1;
    int span;
    RecyclerView view;

    public StaggeredGridLayoutManager(int spanCount, int orientation) { span = spanCount; }

    public void setSpanCount(int spanCount) {
        span = spanCount;
        if (view != null) view.setNumColumns(spanCount);
    }

    public void requestLayout() { if (view != null) view.requestLayout(); }
}
