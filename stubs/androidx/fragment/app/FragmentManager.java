// Stand-in for AndroidX's FragmentManager: wraps the activity's android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) { this.fm = fm; }
}
