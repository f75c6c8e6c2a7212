// Stand-in for AndroidX's fragment manager (short name m): wraps the activity's android.app.FragmentManager.
package androidx.fragment.app;

import android.app.FragmentManager;

public class m {
    final FragmentManager fm;

    public m(FragmentManager fm) { this.fm = fm; }
}
