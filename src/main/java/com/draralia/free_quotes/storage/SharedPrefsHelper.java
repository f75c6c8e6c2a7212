/*
 * Static read and write helpers over app-private SharedPreferences files. The birth date lives in
 * the "int_pref" file. The daily values (date, events, funny, int, quote) live in "stats_quotes".
 * Per-stat values live in a file named "stats_" plus statName, so a statName of "quotes" opens the
 * same file as the daily values. Getters fall back to "", false or 0 when a key was never written.
 * Setters use apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a getter called right after a setter in the same process sees the new value.
 */
package com.draralia.free_quotes.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
	public static String getBirthDate(Context context) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("int_pref", flags);
		return prefs.getString("birth_date", "");
	}

	/**
	 * The daily getters and setters below all use this one file and differ only in their key.
	 */
	public static String getTodayDate(Context context) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_quotes", flags);
		return prefs.getString("today_date", "");
	}

	public static String getTodayEvents(Context context) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_quotes", flags);
		return prefs.getString("today_events", "");
	}

	public static String getTodayFunny(Context context) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_quotes", flags);
		return prefs.getString("today_funny", "");
	}

	public static String getTodayInt(Context context) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_quotes", flags);
		return prefs.getString("today_int", "");
	}

	public static String getTodayQuote(Context context) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_quotes", flags);
		return prefs.getString("today_quote", "");
	}

	/**
	 * Returns false both when the stat was never marked and when it was stored as false.
	 */
	public static boolean isCompleted(Context context, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_" + statName, flags);
		return prefs.getBoolean("completed", false);
	}

	public static String getStatValue(Context context, String statKey, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_" + statName, flags);
		// statKey is the key itself. The "" default means nothing was stored under it.
		return prefs.getString(statKey, "");
	}

	public static String getStatName(Context context, String statKey, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_" + statName, flags);
		// The name key is statKey + "_name", so "best" is paired with "best_name". A statKey
		// of "x_name" shares its key with the name stored for "x".
		return prefs.getString(statKey + "_name", "");
	}

	/**
	 * Returns 0 both when nothing was stored and when 0 was stored; the two cases cannot be told
	 * apart.
	 */
	public static long getPlayedSinceOpened(Context context, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_" + statName, flags);
		return prefs.getLong("playedSinceOpened", 0);

	}

	/**
	 * Uses the same zero default as getPlayedSinceOpened, so an unset record reads as 0.
	 */
	public static long getRecord(Context context, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences prefs = context.getSharedPreferences("stats_" + statName, flags);
		return prefs.getLong("record", 0);

	}

	/**
	 * Overwrites any earlier birth date. getBirthDate reads it back from the same file and key.
	 */
	public static void setBirthDate(Context context, String birth_date) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("int_pref", flags).edit();
		editor.putString("birth_date", birth_date);
		editor.apply();
	}

	/**
	 * setTodayDate and the other daily setters each write one key of "stats_quotes" and leave the
	 * other keys untouched.
	 */
	public static void setTodayDate(Context context, String today_date) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_quotes", flags).edit();
		editor.putString("today_date", today_date);
		editor.apply();
	}

	public static void setTodayEvents(Context context, String today_events) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_quotes", flags).edit();
		editor.putString("today_events", today_events);
		editor.apply();
	}

	public static void setTodayFunny(Context context, String today_funny) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_quotes", flags).edit();
		editor.putString("today_funny", today_funny);
		editor.apply();
	}

	public static void setTodayInt(Context context, String today_int) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_quotes", flags).edit();
		editor.putString("today_int", today_int);
		editor.apply();
	}

	public static void setTodayQuote(Context context, String today_quote) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_quotes", flags).edit();
		editor.putString("today_quote", today_quote);
		editor.apply();
	}

	/**
	 * The value is unboxed for putBoolean, so it must not be null.
	 */
	public static void setCompleted(Context context, Boolean value, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_" + statName, flags).edit();
		editor.putBoolean("completed", value);
		editor.apply();
	}

	/**
	 * Both puts share one editor and one apply(), so a value is never stored without its paired
	 * name key.
	 */
	public static void setStatEntry(Context context, String statKey, String value, String name, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_" + statName, flags).edit();
		editor.putString(statKey, value);
		editor.putString(statKey + "_name", name);
		editor.apply();
	}

	/**
	 * Stores the given count as it is; nothing here adds it to the previous value.
	 */
	public static void setPlayedSinceOpened(Context context, long playedSinceOpened, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_" + statName, flags).edit();
		editor.putLong("playedSinceOpened", playedSinceOpened);
		editor.apply();
	}

	/**
	 * Stores the record as given, with no comparison against the stored one, so a lower value
	 * replaces a higher one.
	 */
	public static void setRecord(Context context, long record, String statName) {
		int flags = Context.MODE_PRIVATE;
		SharedPreferences.Editor editor = context.getSharedPreferences("stats_" + statName, flags).edit();
		editor.putLong("record", record);
		editor.apply();
	}
}
