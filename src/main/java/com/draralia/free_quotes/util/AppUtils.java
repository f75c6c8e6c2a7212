/*
 * Static helpers: a network connectivity check and a lookup of the five card background colours.
 */
package com.draralia.free_quotes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draralia.free_quotes.R;

public class AppUtils {
    private static final int[] CARD_BACKGROUNDS = {R.color.card_1, R.color.card_2, R.color.card_3, R.color.card_4, R.color.card_5};

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The colour resource of card background 1..5. */
    public static int getCardBackground(int index) {
        // Index 1 gives card_1 and 5 gives card_5; anything outside 1..5 throws
        // ArrayIndexOutOfBoundsException.
        return CARD_BACKGROUNDS[index - 1];
    }
}
