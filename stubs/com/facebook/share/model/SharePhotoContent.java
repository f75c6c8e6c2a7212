// Stand-in for the social SDK's photo content; its text is the photo's caption.
package com.facebook.share.model;

public class SharePhotoContent {
    public final SharePhoto photo;

    private SharePhotoContent(SharePhoto photo) { this.photo = photo; }

    /** The text handed to the share sheet. */
    @Override public String toString() { return photo.caption; }

    public static class Builder {
        private SharePhoto photo;

        public Builder addPhoto(SharePhoto p) { photo = p; return this; }
        public SharePhotoContent build() { return new SharePhotoContent(photo); }
    }
}
