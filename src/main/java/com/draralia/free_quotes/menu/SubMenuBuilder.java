/*
 * Creates a titled submenu on a main builder's menu at construction and adds its items through
 * that builder, so they share its id counter, group list and listener.
 */
package com.draralia.free_quotes.menu;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.List;

public class SubMenuBuilder{
    private MainMenuBuilder parent;
    private SubMenu subMenu;
    private String title;

    public SubMenuBuilder(MainMenuBuilder parent, String title) {
        this.parent = parent;
        this.title = title;
        subMenu = parent.getMenu().addSubMenu(title);
    }

    public MenuItem addItem(String title, int icon, final List<MenuEntry> entries, final boolean checked) {
        return parent.addMenuItem(subMenu, title, icon, entries, checked);
    }

    public String getTitle() {
        return title;
    }
}
