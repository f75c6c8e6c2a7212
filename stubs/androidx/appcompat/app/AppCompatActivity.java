// Stand-in for AppCompat's AppCompatActivity: an android.app.Activity whose support action bar and fragment manager are the framework ones.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar t) { setActionBar(t); }

    public ActionBar getSupportActionBar() { return new ActionBar(getActionBar()); }

    public FragmentManager getSupportFragmentManager() { return new FragmentManager(getFragmentManager()); }
}
