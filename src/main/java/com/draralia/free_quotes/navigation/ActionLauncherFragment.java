/*
 * Carries out menu actions given as a two-element array of target and type, where action[1]
 * selects the kind of launch and action[0] is its target. handleAction compares the type against
 * the string constants and calls a helper that opens a URL, an installed app, an activity or a
 * fragment screen, or it handles games, store rating and feedback inline. The launch helpers
 * report failure as false, and handleAction turns that, or an unknown type, into a single
 * intent_failed toast. Failures in the game, rating and feedback branches never set that flag.
 */
package com.draralia.free_quotes.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.data.DataUpdater;
import com.draralia.free_quotes.util.ErrorLogger;

/**
 * Launches urls, apps, activities, fragments and games for an action given as
 * {target, type}.
 */
public class ActionLauncherFragment extends Fragment {

    /**
     * These values are matched exactly and case-sensitively against action[1].
     */
    public static String TYPE_APP = "app";
    public static String TYPE_URL = "url";
    public static String TYPE_ACTIVITY = "activity";
    public static String TYPE_FRAGMENT = "fragment";
    public static String TYPE_FEEDBACK = "feedback";
    public static String TYPE_WORDFIND_FREE = "wordfindfree";
    public static String TYPE_FILL_IN_NUM = "fillinnum";
    public static String TYPE_RESET_GAMES = "resetGames";
    public static String TYPE_RATE = "rate";

    /**
     * The name must be a fully qualified class name. Only a missing class is caught and returns
     * false; other launch errors propagate.
     */
    public static boolean launchActivityByName(Activity parent, String name) {
        try {
            final Intent myintent = new Intent(parent, Class.forName(name));
            parent.startActivity(myintent);
            return true;
        } catch (ClassNotFoundException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public static boolean launchPackage(Activity parent, String packageName) {
        // The package manager returns null when the package is not installed or has no launchable
        // entry.
        final Intent intent = parent.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            parent.startActivity(intent);
            return true;
        }
    }

    /**
     * The named class is resolved and passed to HolderActivity.start, and a missing class returns
     * false.
     */
    public static boolean launchHolderActivity(Activity parent, String name) {
        Class clazz;

        try {
            clazz = Class.forName(name);
            HolderActivity.start(parent, clazz);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A URL with no app to view it returns false instead of throwing.
     */
    public static boolean openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) { // no web browser is installed
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * The action needs at least two elements, or reading action[1] throws. Checks run from top to
     * bottom and stop at the first match.
     */
    public static void handleAction(final Activity activity, String[] action) {
        boolean importantError = false;

        if (action[1].equals(TYPE_URL)) {
            importantError = !openUrl(activity, action[0]);
        } else if (action[1].equals(TYPE_RESET_GAMES)) {
            importantError = !DataUpdater.resetAllGames(activity);
        } else {
            if (action[1].equals(TYPE_APP)) {
                importantError = !launchPackage(activity, action[0]);
            } else {
                if (action[1].equals(TYPE_ACTIVITY)) {
                    importantError = !launchActivityByName(activity, action[0]);
                } else {
                    if (action[1].equals(TYPE_FRAGMENT)) {
                        importantError = !launchHolderActivity(activity, action[0]);
                    } else {
                        if (action[1].equals(TYPE_WORDFIND_FREE)) {
                            final String packageName = activity.getPackageName();
                            try {
                                // The game data is refreshed before its list screen opens. If the
                                // screen cannot be found, the error is only printed and no toast
                                // appears.
                                DataUpdater.refreshWordFind(activity);
                                Intent myIntent = new Intent(Intent.ACTION_MAIN);
                                myIntent.setComponent(new ComponentName(
                                        packageName, "com.draralia.free_quotes.games.wordfindfree.WordfindTabListActivity"));
                                activity.startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (action[1].equals(TYPE_FILL_IN_NUM)) {
                                final String packageName = activity.getPackageName();
                                try {
                                    DataUpdater.refreshFillInNumbers(activity);
                                    Intent myIntent = new Intent(Intent.ACTION_MAIN);
                                    myIntent.setComponent(new ComponentName(
                                            packageName, "com.draralia.free_quotes.games.fillinnum.FillinnumTabListActivity"));
                                    activity.startActivity(myIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (action[1].equals(TYPE_RATE)) {
                                    // The store link is tried first with the Play Store app
                                    // package set. If that app is missing, the same link opens in
                                    // any viewer, and any further failure is printed without a
                                    // toast.
                                    try {
                                        final String packageName = activity.getPackageName();
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                            intent.setPackage("com.android.vending");
                                            activity.startActivity(intent);
                                        } catch (ActivityNotFoundException anfe) { //google play is not installed
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (action[1].equals(TYPE_FEEDBACK)) {
                                        // The target becomes the first argument of the feedback
                                        // dialog.
                                        ShareDialogs.createFeedbackDialog(activity, action[0], "tes", "teso").show();
                                    } else {
                                        // unknown action type
                                        importantError = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failure, whatever its cause, shows the same long toast.
        if (importantError) {
            final String errorString = activity.getResources().getString(R.string.intent_failed);
            Toast.makeText(activity, errorString, Toast.LENGTH_LONG).show();
        }
    }
}
