// Stand-in for the social SDK's open-graph object (short name q, builder b_2): carries nothing.
package com.facebook.share.c;

public class q {
    public static class b_2 {
        public b_2 e(String key, String value) { return this; }
        public b_2 d(String key, s photo) { return this; }
        public q g() { return new q(); }
    }
}
