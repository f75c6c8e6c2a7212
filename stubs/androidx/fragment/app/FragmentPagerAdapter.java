// Stand-in for AndroidX FragmentPagerAdapter: adds a page's fragment to the pager's container and removes it.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fm;

    public FragmentPagerAdapter(FragmentManager fm) { this.fm = fm; }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) { return null; }

    public void setPrimaryItem(ViewGroup container, int position, Object object) { }

    public void destroyItem(ViewGroup container, int position, Object object) {
        fm.fm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    /** Called by the stand-in ViewPager. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment f = getItem(position);
        fm.fm.beginTransaction().add(container.getId(), f).commitNowAllowingStateLoss();
        return f;
    }
}
