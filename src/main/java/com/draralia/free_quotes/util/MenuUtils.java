/*
 * Sets each top-level item to show as an action when there is room; items inside submenus are left
 * untouched.
 */
package com.draralia.free_quotes.util;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtils {
    public static void prepareMenu(Menu menu, Activity activity) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }
}
