// Stand-in for the ads SDK's interstitial ad (short name k): loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    public k(Context c) { }

    public void f(String adUnitId) { }
    public void c(e request) { }
    public void d(c_2 listener) { }
    public void i() { }
}
