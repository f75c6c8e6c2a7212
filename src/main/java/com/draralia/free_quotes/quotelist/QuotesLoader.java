/*
 * Supplies the per-element and delivery steps for JsonListLoader, which reads and parses the array
 * off the main thread, calls item once per index in order, then calls deliver on the main thread.
 */
package com.draralia.free_quotes.quotelist;

import android.content.Context;

import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.util.JsonListLoader;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** Loads a JSON array of strings as entries titled by them. */
public class QuotesLoader extends JsonListLoader<MenuEntry> {
    public interface LoadCallback {
        void onLoaded(ArrayList<MenuEntry> entries, boolean error);
    }

    private final LoadCallback callback;

    public QuotesLoader(String path, Context context, LoadCallback callback) {
        super(path, context);
        this.callback = callback;
    }

    @Override
    protected MenuEntry item(JSONArray array, int index) throws JSONException {
        // A JSONException here makes the whole load fail, not just this element.
        return new MenuEntry(array.getString(index), null, null);
    }

    @Override
    protected void deliver(ArrayList<MenuEntry> list, boolean error) {
        // Runs on the main thread; when error is true the list is empty.
        callback.onLoaded(list, error);
    }
}
