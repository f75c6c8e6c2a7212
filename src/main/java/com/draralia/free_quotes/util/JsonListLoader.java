package com.draralia.free_quotes.util;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a JSON array from the app's assets, or from the network when the path is an http(s) URL,
 * and hands one item per element to deliver on the main thread: an empty list and true on failure.
 */
public abstract class JsonListLoader<T> extends AsyncTask<Void, Void, ArrayList<T>> {
    private final String path;
    private final Context context;

    protected JsonListLoader(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    protected abstract T item(JSONArray array, int index) throws JSONException;

    protected abstract void deliver(ArrayList<T> list, boolean error);

    @Override
    protected ArrayList<T> doInBackground(Void... unused) {
        try {
            JSONArray array = new JSONArray(read());
            ArrayList<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(item(array, i));
            }
            return list;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<T> list) {
        deliver(list == null ? new ArrayList<T>() : list, list == null);
    }

    private String read() throws IOException {
        boolean remote = path.startsWith("http://") || path.startsWith("https://");
        try (InputStream in = remote ? new URL(path).openStream() : context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
