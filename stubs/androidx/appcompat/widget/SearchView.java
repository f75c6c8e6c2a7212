// Stand-in for AppCompat's SearchView: the framework android.widget.SearchView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context c, AttributeSet a) { super(c, a); }
}
