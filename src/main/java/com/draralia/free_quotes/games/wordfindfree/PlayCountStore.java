/*
 * Reads and writes one long counter under the key "playedSinceOpened" in the private "starts"
 * preferences file. The getter returns 0 when nothing has been stored, and the setter blocks in
 * commit() until the value is written.
 */
package com.draralia.free_quotes.games.wordfindfree;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayCountStore {

    public static long getPlayedSinceOpened(Context context) {
        long playedSinceOpened = 0;
        SharedPreferences prefs = context.getSharedPreferences("starts", Context.MODE_PRIVATE);
        return prefs.getLong("playedSinceOpened", playedSinceOpened);
    }


    public static void setPlayedSinceOpened(Context context, long playedSinceOpened) {
        SharedPreferences prefs = context.getSharedPreferences("starts", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("playedSinceOpened", playedSinceOpened);
        editor.commit();
    }


}
