/*
 * Robolectric tests of the menu's action entries and of ActionLauncherFragment.handleAction called
 * directly. Each action type must start the expected intent, and any failure must show the
 * intent_failed toast and start nothing. Started intents are read back from the activity's shadow
 * one at a time.
 */
package com.draralia.free_quotes;

import static com.draralia.free_quotes.MainMenuTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.TextView;

import com.draralia.free_quotes.favorites.FavoritesFragment;
import com.draralia.free_quotes.navigation.ActionLauncherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActionLauncherTest extends TestSupport {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent next() {
        // Pops the next recorded intent, or null once none remain.
        return shadowOf(main).getNextStartedActivity();
    }

    private void act(String target, String type) {
        // The array holds the target and then the type, in the same order as the menu entries'
        // args.
        ActionLauncherFragment.handleAction(main, new String[]{target, type});
    }

    @Test
    public void menuOpensGamesListsAndStorePage() {
        // Each game entry must start its list activity in the games package, and that activity
        // must be declared so that it resolves.
        for (String[] game : new String[][]{{"Word find", "wordfindfree.WordfindTabListActivity"}, {"Fill-in numbers", "fillinnum.FillinnumTabListActivity"}}) {
            click(main, game[0]);
            Intent intent = next();
            assertEquals("com.draralia.free_quotes.games." + game[1], intent.getComponent().getClassName());
            assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        }
        click(main, "Rate");
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.draralia.free_quotes", rate.getDataString());
        // The rate intent is limited to the store app's package.
        assertEquals("com.android.vending", rate.getPackage());
        // An action entry leaves the menu's check alone, so Home stays checked.
        assertTrue(MainMenuTest.item(MainMenuTest.menu(main), "Home").isChecked());
    }

    @Test
    public void feedbackNeedsFiveCharactersThenMailsThemAfterTheVersions() {
        click(main, "Feedback");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Feedback", ((TextView) dialog.findViewById(R.id.textWrn)).getText().toString());
        TextView text = dialog.findViewById(R.id.editText);
        // Two characters are rejected: a toast starting with the validComment text appears, the
        // dialog stays open and no mail is started.
        text.setText("ok");
        dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.validComment)));
        assertTrue(dialog.isShowing());
        assertNull(next());

        text.setText("Nice quotes");
        dialog.findViewById(R.id.dialogButtonOKWrn).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body starts with the dialog title, then the Android SDK level and the app version,
        // and ends with the typed text.
        assertTrue(body, body.startsWith("Feedback\nAND. VER:" + Build.VERSION.SDK_INT + ",App. Version:1.0\n"));
        assertTrue(body, body.endsWith("Nice quotes"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void directCallsOpenUrlAppActivityAndFragment() {
        act("https://example.org/a", "url");
        assertEquals("https://example.org/a", next().getDataString());

        // Registers an extra app with a launcher activity, so the app type can find a launch
        // intent for that package.
        ComponentName other = new ComponentName("org.example.other", "org.example.other.Start");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(other, filter);
        act("org.example.other", "app");
        assertEquals(other, next().getComponent());

        act(MainActivity.class.getName(), "activity");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        act(FavoritesFragment.class.getName(), "fragment");
        // The fragment type goes through HolderActivity; building it from the recorded intent must
        // show the named fragment.
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, next()).setup().get();
        assertTrue(holder.getFragmentManager().findFragmentById(android.R.id.content) instanceof FavoritesFragment);
        // None of the four successful actions may show a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failuresShowTheIntentFailedToast() {
        // Makes starting an activity that nothing resolves fail, so even the URL case fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[][] failing = {{"https://example.org/a", "url"}, {"org.example.missing", "app"},
                {"com.draralia.free_quotes.Missing", "activity"}, {"com.draralia.free_quotes.Missing", "fragment"}, {"x", "unknown"}};
        for (int i = 0; i < failing.length; i++) {
            act(failing[i][0], failing[i][1]);
            // Each case adds one toast; the type serves as the assertion message.
            assertEquals(failing[i][1], i + 1, ShadowToast.shownToastCount());
            assertEquals(main.getString(R.string.intent_failed), ShadowToast.getTextOfLatestToast());
        }
        assertNull(next());
    }
}
