/*
 * Turns each category object of a JSON array into a TabMenuInfo that opens QuotesFragment on that
 * category's quotes file. The list is handed to the listener given at construction.
 */
package com.draralia.free_quotes.category.adapter;

import android.content.Context;

import com.draralia.free_quotes.menu.TabMenuInfo;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.util.JsonListLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Loads a JSON array of categories, each opening its quotes file in QuotesFragment. */
public class CategoryLoader extends JsonListLoader<TabMenuInfo> {
    public interface OnCategoriesLoadedListener {
        void onCategoriesLoaded(ArrayList<TabMenuInfo> categories, boolean error);
    }

    private final OnCategoriesLoadedListener listener;

    public CategoryLoader(String path, Context context, OnCategoriesLoadedListener listener) {
        super(path, context);
        this.listener = listener;
    }

    @Override
    protected TabMenuInfo item(JSONArray array, int index) throws JSONException {
        JSONObject o = array.getJSONObject(index);
        // title and quotes are required, so a missing one throws and fails the whole load; image
        // falls back to empty.
        return new TabMenuInfo(o.getString("title"), o.optString("image"), QuotesFragment.class, new String[]{o.getString("quotes")});
    }

    @Override
    protected void deliver(ArrayList<TabMenuInfo> list, boolean error) {
        // The list arrives here empty, with error true, when reading or parsing failed.
        listener.onCategoriesLoaded(list, error);
    }
}
