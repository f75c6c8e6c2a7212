// Stand-in for AppCompat's SearchView: the framework android.widget.SearchView with the app's listener names.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context c, AttributeSet a) { super(c, a); }

    /** Query listener: a = submit, b = text change. */
    public interface l {
        boolean a(String query);
        boolean b(String text);
    }

    public interface OnQueryTextListener extends l { }

    public void setOnQueryTextListener(l x) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String q) { return x.a(q); }
            @Override public boolean onQueryTextChange(String t) { return x.b(t); }
        });
    }
}
