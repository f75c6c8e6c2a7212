// Stand-in for the social SDK's photo; keeps its bitmap and caption.
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Keeps only the bitmap and caption, and setUserGenerated is ignored, unlike the SDK.
 */
public class SharePhoto {
    public final Bitmap bitmap;
    final String caption;

    private SharePhoto(Bitmap bitmap, String caption) { this.bitmap = bitmap; this.caption = caption; }

    public static class Builder {
        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(Bitmap b) { bitmap = b; return this; }
        public Builder setUserGenerated(boolean userGenerated) { return this; }
        public Builder setCaption(String c) { caption = c; return this; }
        public SharePhoto build() { return new SharePhoto(bitmap, caption); }
    }
}
