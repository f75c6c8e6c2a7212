// Stand-in for the social SDK's link content; its text is the quote and the link.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri link;
    private final String quote;

    private ShareLinkContent(Uri link, String quote) { this.link = link; this.quote = quote; }

    /** The text handed to the share sheet. */
    @Override public String toString() { return quote + "\n" + link; }

    public static class Builder {
        private Uri link;
        private String quote;

        public Builder setContentUrl(Uri u) { link = u; return this; }
        public Builder setQuote(String q) { quote = q; return this; }
        public ShareLinkContent build() { return new ShareLinkContent(link, quote); }
    }
}
