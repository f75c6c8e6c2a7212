/*
 * Hosts a single platform fragment on the whole screen. start packs the fragment class and an
 * optional string array into the intent, and onCreate builds the fragment by reflection with those
 * strings as its arguments. Back presses go to the fragment first when it implements BackHandler.
 */
package com.draralia.free_quotes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draralia.free_quotes.callbacks.BackHandler;
import com.draralia.free_quotes.util.ErrorLogger;

/**
 * Shows one fragment, given by its class and string arguments, alone on the screen.
 */
public class HolderActivity extends Activity {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    public static void start(Context context, Class<?> fragmentClass) {
        start(context, fragmentClass, null);
    }

    /**
     * The class travels as a Serializable extra, and a null args array is stored as it is.
     */
    public static void start(Context context, Class<?> fragmentClass, String[] args) {
        Intent intent = new Intent(context, HolderActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass);
        intent.putExtra(EXTRA_ARGS, args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already in
        // android.R.id.content, so adding another here would stack a duplicate.
        if (savedInstanceState != null) return;
        try {
            // The fragment class needs a public no-argument constructor; otherwise the reflective
            // call fails and the activity logs the error and closes.
            Fragment fragment = (Fragment) ((Class<?>) getIntent().getSerializableExtra(EXTRA_FRAGMENT)).getConstructor().newInstance();
            Bundle args = new Bundle();
            args.putStringArray(MainActivity.ARGS_KEY, getIntent().getStringArrayExtra(EXTRA_ARGS));
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } catch (ReflectiveOperationException e) {
            ErrorLogger.log(e);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        // navigateBack returning true consumes the press; any other case closes the activity.
        if (!(fragment instanceof BackHandler && ((BackHandler) fragment).navigateBack())) {
            finish();
        }
    }
}
