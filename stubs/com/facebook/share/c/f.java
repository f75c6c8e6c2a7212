// Stand-in for the social SDK's link content (short name f, builder b_2); its text is the quote and the link.
package com.facebook.share.c;

import android.net.Uri;

public class f {
    private final Uri link;
    private final String quote;

    private f(Uri link, String quote) { this.link = link; this.quote = quote; }

    /** The text handed to the share sheet. */
    @Override public String toString() { return quote + "\n" + link; }

    public static class b_2 {
        private Uri link;
        private String quote;

        public b_2 h(Uri u) { link = u; return this; }
        public b_2 r(String q) { quote = q; return this; }
        public f q() { return new f(link, quote); }
    }
}
