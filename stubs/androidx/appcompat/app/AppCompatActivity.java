// Stand-in for AppCompat's AppCompatActivity: an android.app.Activity whose support action bar is the framework one.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar t) { setActionBar(t); }

    public ActionBar getSupportActionBar() { return new ActionBar(getActionBar()); }

    public ActionBar E() { return getSupportActionBar(); }
}
