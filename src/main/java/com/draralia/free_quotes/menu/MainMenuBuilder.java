/*
 * Concrete builder that adds items straight to the menu it was given; clicks on those items are
 * reported to the listener passed to the constructor.
 */
package com.draralia.free_quotes.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

public class MainMenuBuilder extends AbstractMenuBuilder{

    /**
     * Create a builder that adds items to the given menu.
     */
    public MainMenuBuilder(Menu menu, SelectionListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    public MenuItem addItem(String title, int icon, final List<MenuEntry> entries, final boolean checked) {
        return addMenuItem(menu, title, icon, entries, checked);
    }
}
