// Stand-in for the ads SDK's ad listener: empty callbacks, never called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdLeftApplication() { }
    public void onAdLoaded() { }
    public void onAdOpened() { }
}
