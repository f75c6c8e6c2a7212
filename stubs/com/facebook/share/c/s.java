// Stand-in for the social SDK's photo (short name s, builder b_2); keeps its caption, the bitmap is dropped.
package com.facebook.share.c;

import android.graphics.Bitmap;

public class s {
    final String caption;

    private s(String caption) { this.caption = caption; }

    public static class b_2 {
        private String caption;

        public b_2 o(Bitmap b) { return this; }
        public b_2 r(boolean userGenerated) { return this; }
        public b_2 p(String c) { caption = c; return this; }
        public s i() { return new s(caption); }
    }
}
