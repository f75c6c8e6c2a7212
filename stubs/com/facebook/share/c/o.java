// Stand-in for the social SDK's open-graph action (short name o, builder b_2): carries nothing.
package com.facebook.share.c;

public class o {
    public static class b_2 {
        public b_2 j(String type) { return this; }
        public b_2 c(String key, q object) { return this; }
        public o g() { return new o(); }
    }
}
