/*
 * Supplies a view pager with one fragment per menu entry, creating each fragment by reflection
 * from the entry's class and passing the entry's arguments in a bundle. In right-to-left layouts
 * titles and pages are both read from the mirrored index, and the page the pager makes primary is
 * kept as the current fragment.
 */
package com.draralia.free_quotes.menu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.LayoutDirection;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.util.ErrorLogger;

import java.util.List;

public class MenuPagerAdapter extends FragmentPagerAdapter {
    private List<MenuEntry> items;
    private Fragment currentFragment;
    private boolean rightToLeft;
    private Context context;

    public MenuPagerAdapter(FragmentManager fm, List<MenuEntry> items, Context context) {
        super(fm);
        this.items = items;
        this.context = context;
        rightToLeft = false;
        // Layout direction exists only from API 17, so older devices keep left-to-right order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rightToLeft = context.getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL;
        }
    }

    /**
     * The fragment class needs an accessible no-argument constructor; otherwise the error is
     * logged and null is returned to the pager.
     */
    private static Fragment createFragment(MenuEntry entry) {
        try {
            Fragment f = entry.getFragmentClass().newInstance();

            Bundle args = new Bundle();
            args.putStringArray(MainActivity.ARGS_KEY, entry.getArgs());

            f.setArguments(args);
            return f;
        } catch (InstantiationException | IllegalAccessException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Mirrored index: with 4 entries, position 0 reads entry 3 and position 3 reads entry 0.
        return items.get(rightToLeft ? items.size()-1-position : position).getTitle(context);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only a change of primary page replaces the stored fragment.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the entry at that position, mirrored as the titles
        // are, so a page shows the entry its title names.
        return createFragment(items.get(rightToLeft ? items.size()-1-position : position));
    }

    public List<MenuEntry> getItems() {
        return items;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
