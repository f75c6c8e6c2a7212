// Stand-in for the social SDK's photo (short name s, builder b_2); keeps its bitmap and caption.
package com.facebook.share.c;

import android.graphics.Bitmap;

public class s {
    public final Bitmap bitmap;
    final String caption;

    private s(Bitmap bitmap, String caption) { this.bitmap = bitmap; this.caption = caption; }

    public static class b_2 {
        private Bitmap bitmap;
        private String caption;

        public b_2 o(Bitmap b) { bitmap = b; return this; }
        public b_2 r(boolean userGenerated) { return this; }
        public b_2 p(String c) { caption = c; return this; }
        public s i() { return new s(bitmap, caption); }
    }
}
