// Stand-in for AndroidX RecyclerView: a framework GridView showing every item of its adapter through a BaseAdapter bridge.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A GridView whose column count is the layout manager's span. AndroidX RecyclerView is a ViewGroup
 * that its LayoutManager lays out, recycling holders by view type.
 */
public class RecyclerView extends GridView {
    public static final int NO_POSITION = -1;

    public RecyclerView(Context c, AttributeSet a) { super(c, a); }

    public void setLayoutManager(StaggeredGridLayoutManager m) {
        m.view = this;
        setNumColumns(m.span);
    }

    public void setAdapter(Adapter a) {
        a.bridge = new BaseAdapter() {
            @Override public int getCount() { return a.itemCount(); }
            @Override public Object getItem(int p) { return null; }
            @Override public long getItemId(int p) { return p; }
            @Override public int getItemViewType(int p) { return a.itemType(p); }

            @Override public View getView(int p, View old, ViewGroup parent) {
                ViewHolder h = old == null ? a.create(parent, a.itemType(p)) : (ViewHolder) old.getTag();
                h.itemView.setTag(h);
                h.position = p;
                a.bind(h, p);
                return h.itemView;
            }
        };
        super.setAdapter(a.bridge);
    }

    /** A divider is drawn as spacing between columns (HORIZONTAL) or rows (VERTICAL). */
    public void addItemDecoration(ItemDecoration d) { space(d, (int) Math.max(1, getResources().getDisplayMetrics().density)); }

    public void removeItemDecoration(ItemDecoration d) { space(d, 0); }

    private void space(ItemDecoration d, int px) {
        if (((DividerItemDecoration) d).orientation == DividerItemDecoration.HORIZONTAL) setHorizontalSpacing(px);
        else setVerticalSpacing(px);
    }

    public abstract static class ItemDecoration { }

    public abstract static class Adapter {
        BaseAdapter bridge;

        public abstract int itemCount();
        public abstract int itemType(int position);
        public abstract ViewHolder create(ViewGroup parent, int type);
        public abstract void bind(ViewHolder holder, int position);

        public void notifyDataSetChanged() { if (bridge != null) bridge.notifyDataSetChanged(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        /**
         * This is set on every bind and never cleared. AndroidX instead reports NO_POSITION after
         * a data change until the next layout.
         */
        int position = NO_POSITION;

        public ViewHolder(View itemView) { this.itemView = itemView; }

        /** The adapter position it was last bound at. */
        public final int getAdapterPosition() { return position; }
    }
}
