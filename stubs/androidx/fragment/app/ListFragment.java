// Stand-in for AndroidX ListFragment: a Fragment whose view holds a ListView with id android.R.id.list.
package androidx.fragment.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {
    public ListView getListView() { return (ListView) getView().findViewById(android.R.id.list); }

    public void setListAdapter(ListAdapter a) {
        ListView l = getListView();
        l.setAdapter(a);
        l.setOnItemClickListener((p, v, pos, id) -> onListItemClick(l, v, pos, id));
    }

    public void onListItemClick(ListView l, View v, int position, long id) { }
}
