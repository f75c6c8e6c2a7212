/*
 * Loads every file in an asset directory into QuoteEntry objects, handing the parsing of each file
 * to the subclass's loadEntry and collecting the results in listing order.
 */
package com.draralia.free_quotes.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public abstract class AssetLoader implements Serializable {
	protected Context context;

	public AssetLoader(Context context) {
		this.context = context;
	}

	// Builds one entry from the asset at the given path
	public abstract QuoteEntry loadEntry(String path);

	/**
	 * A file that fails to load is skipped after its error is printed, so the result can be
	 * shorter than the listing. A missing directory or a listing error gives an empty array.
	 */
	public QuoteEntry[] loadDirectory(String path) {
		Vector<QuoteEntry> entries = new Vector<>();
		String[] files = null;
	    AssetManager mgr = context.getResources().getAssets();
	    try {
		    files = mgr.list(path);
		    if (files==null) {
			    Log.d("FileM", "Not Found");
				return entries.toArray(new QuoteEntry[]{});
		    }
			int s = files.length;
			for (String f : files) {
			    try {
					entries.add(loadEntry(path + "/" + f));
			    } catch (Exception ex) {
				ex.printStackTrace();
			    }
			}
		} catch (IOException ex) {
		    ex.printStackTrace();
		}
		return entries.toArray(new QuoteEntry[]{});
	}

}
