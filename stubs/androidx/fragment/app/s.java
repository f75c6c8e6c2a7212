// Stand-in for AndroidX FragmentPagerAdapter (short name s): adds a page's fragment to the pager's container and removes it.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class s {
    private final m fm;

    public s(m fm) { this.fm = fm; }

    /** getItem: the fragment of a page. */
    public abstract Fragment q(int position);

    /** getCount. */
    public abstract int c();

    /** getPageTitle. */
    public CharSequence e(int position) { return null; }

    /** setPrimaryItem. */
    public void m(ViewGroup container, int position, Object object) { }

    /** destroyItem. */
    public void a(ViewGroup container, int position, Object object) {
        fm.fm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    /** instantiateItem (called by the stand-in ViewPager). */
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment f = q(position);
        fm.fm.beginTransaction().add(container.getId(), f).commitNowAllowingStateLoss();
        return f;
    }
}
