/*
 * Reports whether the purchase flag is set in the app's default shared preferences, treating a
 * missing flag as not bought.
 */
package com.draralia.free_quotes;

import android.content.Context;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class PurchaseChecker extends PreferenceFragment {
    private static String purchaseFlagKey = "item_1_bought";

    public static boolean isItemBought(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean(purchaseFlagKey, false);
    }

}
