/*
 * Logs an exception at error level with its text and its stack trace.
 */
package com.draralia.free_quotes.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(Exception e) {
        Log.e("ErrorLogger", String.valueOf(e), e);
    }
}
