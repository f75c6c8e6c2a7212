// Stand-in for the social SDK's open-graph content: carries nothing.
package com.facebook.share.model;

public class ShareOpenGraphContent {
    public static class Builder {
        public Builder setPreviewPropertyName(String previewProperty) { return this; }
        public Builder setAction(ShareOpenGraphAction action) { return this; }
        public ShareOpenGraphContent build() { return new ShareOpenGraphContent(); }
    }
}
