// Stand-in for the social SDK's photo content (short name t, builder b_2); its text is the photo's caption.
package com.facebook.share.c;

public class t {
    public final s photo;

    private t(s photo) { this.photo = photo; }

    /** The text handed to the share sheet. */
    @Override public String toString() { return photo.caption; }

    public static class b_2 {
        private s photo;

        public b_2 n(s p) { photo = p; return this; }
        public t p() { return new t(photo); }
    }
}
