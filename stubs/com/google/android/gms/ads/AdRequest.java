// Stand-in for the ads SDK's AdRequest (the same as e) and its Builder.
package com.google.android.gms.ads;

public class AdRequest extends e {
    public static class Builder extends e.a_2 {
        public Builder i(boolean b) { return this; }

        @Override public AdRequest d() { return new AdRequest(); }

        public AdRequest build() { return d(); }
    }
}
