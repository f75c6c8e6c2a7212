/*
 * Turns each author object of a JSON array into a TabInfo whose page is QuotesFragment, fed by
 * that author's quotes file. The list is passed to the callback given at construction.
 */
package com.draralia.free_quotes.authors;

import android.content.Context;

import com.draralia.free_quotes.menu.TabInfo;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.util.JsonListLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Loads a JSON array of authors, each opening its quotes file in QuotesFragment. */
public class AuthorsLoader extends JsonListLoader<TabInfo> {
    public interface Callback {
        void onLoaded(ArrayList<TabInfo> authors, boolean error);
    }

    private final Callback callback;

    public AuthorsLoader(String path, Context context, Callback callback) {
        super(path, context);
        this.callback = callback;
    }

    @Override
    protected TabInfo item(JSONArray array, int index) throws JSONException {
        JSONObject o = array.getJSONObject(index);
        // name and quotes are required, so a missing one throws and fails the whole load; the
        // other fields fall back to empty when absent.
        return new TabInfo(o.getString("name"), o.optString("birth"), o.optString("death"), o.optString("profession"),
                o.optString("nationality"), o.optString("image"), QuotesFragment.class, new String[]{o.getString("quotes")});
    }

    @Override
    protected void deliver(ArrayList<TabInfo> list, boolean error) {
        // The list arrives here empty, with error true, when reading or parsing failed.
        callback.onLoaded(list, error);
    }
}
