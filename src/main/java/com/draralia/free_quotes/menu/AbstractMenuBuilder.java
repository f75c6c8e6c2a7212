/*
 * Adds checkable menu items and keeps, for each one, the entry list it stands for, in two lists
 * that share the same index. An item's id is that index, so a click tells the listener which group
 * was chosen, together with the checked value given when the item was added.
 */
package com.draralia.free_quotes.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.draralia.free_quotes.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMenuBuilder {
    protected Menu menu;
    protected SelectionListener listener;
    protected ArrayList<List<MenuEntry>> groups = new ArrayList<>();
    protected ArrayList<MenuItem> items = new ArrayList<>();

    protected MenuItem addMenuItem(Menu targetMenu, String title, int icon, final List<MenuEntry> entries, final boolean checked) {
        // The id is items.size() before the add, so the third item gets id 2 and groups.get(2)
        // holds its entries; this holds across submenus too, since SubMenuBuilder adds through
        // this method.
        MenuItem item = targetMenu.add(R.id.main_group, items.size(), 0, title).setCheckable(true).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        listener.onSelected(entries, item.getItemId(), checked);
                        return true;
                    }
                }
        );

        if (icon!= 0)
            item.setIcon(icon);

        groups.add(entries);
        items.add(item);

        return item;
    }


    /**
     * Null when no item has been added yet.
     */
    public List<MenuEntry> getFirstGroup() {
        if (groups.size()<1)
            return null;
        return groups.get(0);
    }

    protected Menu getMenu() {
        return menu;
    }

    public List<MenuItem> getItems() {
        return items;
    }
}
