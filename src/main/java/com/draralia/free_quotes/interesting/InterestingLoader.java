/*
 * Makes one TitledItem per array element, using the element as its title and null as its second
 * value, and hands the list to the callback.
 */
package com.draralia.free_quotes.interesting;

import android.content.Context;

import com.draralia.free_quotes.menu.TitledItem;
import com.draralia.free_quotes.util.JsonListLoader;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** Loads a JSON array of strings as titled items. */
public class InterestingLoader extends JsonListLoader<TitledItem> {
    public interface InterestingCallback {
        void onLoaded(ArrayList<TitledItem> items, boolean error);
    }

    private final InterestingCallback callback;

    public InterestingLoader(String path, Context context, InterestingCallback callback) {
        super(path, context);
        this.callback = callback;
    }

    @Override
    protected TitledItem item(JSONArray array, int index) throws JSONException {
        return new TitledItem(array.getString(index), null);
    }

    @Override
    protected void deliver(ArrayList<TitledItem> list, boolean error) {
        // The list arrives here empty, with error true, when the file could not be read or parsed.
        callback.onLoaded(list, error);
    }
}
