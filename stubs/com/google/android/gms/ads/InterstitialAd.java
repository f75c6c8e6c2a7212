// Stand-in for the ads SDK's interstitial ad: loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context c) { }

    public void setAdUnitId(String adUnitId) { }
    public void loadAd(AdRequest request) { }
    public void setAdListener(AdListener listener) { }
    public void show() { }
}
