// Stand-in for the social SDK's open-graph object: carries nothing.
package com.facebook.share.model;

public class ShareOpenGraphObject {
    public static class Builder {
        public Builder putString(String key, String value) { return this; }
        public Builder putPhoto(String key, SharePhoto photo) { return this; }
        public ShareOpenGraphObject build() { return new ShareOpenGraphObject(); }
    }
}
