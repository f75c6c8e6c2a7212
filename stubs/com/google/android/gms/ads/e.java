// Stand-in for the ads SDK's ad request (short name e) and its builder a_2: carries nothing.
package com.google.android.gms.ads;

public class e {
    public static class a_2 {
        /** addTestDevice. */
        public a_2 c(String device) { return this; }

        /** build. */
        public e d() { return new e(); }
    }
}
