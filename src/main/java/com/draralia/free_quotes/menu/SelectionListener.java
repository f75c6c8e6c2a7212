/*
 * Receives a clicked item's entry list, id and checked value.
 */
package com.draralia.free_quotes.menu;

import java.util.List;

public interface SelectionListener {
    void onSelected(List<MenuEntry> items, int itemId, boolean checked);
}
