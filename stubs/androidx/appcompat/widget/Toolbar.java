// Stand-in for AppCompat's Toolbar: the framework android.widget.Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context c, AttributeSet a) { super(c, a); }
}
