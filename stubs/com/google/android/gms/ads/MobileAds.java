// Stand-in for the ads SDK's initialiser: does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context c, String appId) { }
}
