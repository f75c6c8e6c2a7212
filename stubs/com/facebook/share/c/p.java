// Stand-in for the social SDK's open-graph content (short name p, builder b_2): carries nothing.
package com.facebook.share.c;

public class p {
    public static class b_2 {
        public b_2 q(String previewProperty) { return this; }
        public b_2 p(o action) { return this; }
        public p o() { return new p(); }
    }
}
