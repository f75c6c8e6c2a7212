// Stand-in for the ads SDK's initialiser (short name n): does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class n {
    public static void a(Context c, String appId) { }
}
