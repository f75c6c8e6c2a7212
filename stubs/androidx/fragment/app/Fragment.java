// Stand-in for AndroidX Fragment: android.app.Fragment under the short names the app calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    public final android.app.Activity n() { return getActivity(); }
    public final Context u() { return getContext(); }
    public final Bundle s() { return getArguments(); }
    public final Resources H() { return getResources(); }
    public final String N(int id) { return getString(id); }
    public final void q1(boolean b) { setHasOptionsMenu(b); }
    public final void A1(Intent i) { startActivity(i); }
    public final void p1(Bundle b) { setArguments(b); }
    public final void h1(View v) { registerForContextMenu(v); }

    @Override public void onActivityCreated(Bundle b) { d0(b); }
    public void d0(Bundle b) { super.onActivityCreated(b); }

    @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return n0(i, c, b); }
    public View n0(LayoutInflater i, ViewGroup c, Bundle b) { return super.onCreateView(i, c, b); }

    @Override public void onResume() { E0(); }
    public void E0() { super.onResume(); }

    @Override public void onPause() { z0(); }
    public void z0() { super.onPause(); }

    @Override public void onDestroy() { o0(); }
    public void o0() { super.onDestroy(); }

    @Override public boolean onContextItemSelected(MenuItem m) { return i0(m); }
    public boolean i0(MenuItem m) { return super.onContextItemSelected(m); }

    @Override public boolean onOptionsItemSelected(MenuItem m) { return x0(m); }
    public boolean x0(MenuItem m) { return super.onOptionsItemSelected(m); }
}
