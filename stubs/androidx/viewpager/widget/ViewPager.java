// Stand-in for AndroidX ViewPager: a row of page-title buttons (when more than one page) above the selected page's fragment.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages change by tapping title buttons, and only the selected fragment exists. AndroidX ViewPager
 * swipes between pages and keeps the neighbouring pages alive.
 */
public class ViewPager extends LinearLayout {
    private final LinearLayout titles;
    private final FrameLayout container;
    private FragmentPagerAdapter adapter;
    private int current = -1;
    private Fragment page;

    public ViewPager(Context c) { this(c, null); }

    public ViewPager(Context c, AttributeSet attrs) {
        super(c, attrs);
        setOrientation(VERTICAL);
        titles = new LinearLayout(c);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(c);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAdapter(FragmentPagerAdapter a) {
        if (page != null) adapter.destroyItem(container, current, page);
        page = null;
        current = -1;
        adapter = a;
        titles.removeAllViews();
        int n = a.getCount();
        titles.setVisibility(n > 1 ? VISIBLE : GONE);
        for (int i = 0; i < n; i++) {
            final int pos = i;
            Button b = new Button(getContext());
            b.setText(a.getPageTitle(i));
            b.setOnClickListener(v -> setCurrentItem(pos));
            titles.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (n > 0) setCurrentItem(0);
    }

    /**
     * The page changes at once, whereas AndroidX smooth-scrolls once the pager has been laid out.
     */
    public void setCurrentItem(int item) {
        if (item == current) return;
        if (page != null) adapter.destroyItem(container, current, page);
        current = item;
        page = adapter.instantiateItem(container, item);
        adapter.setPrimaryItem(container, item, page);
        for (int i = 0; i < titles.getChildCount(); i++) titles.getChildAt(i).setEnabled(i != item);
    }
}
