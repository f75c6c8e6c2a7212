// Stand-in for the social SDK's open-graph action: carries nothing.
package com.facebook.share.model;

public class ShareOpenGraphAction {
    public static class Builder {
        public Builder setActionType(String type) { return this; }
        public Builder putObject(String key, ShareOpenGraphObject object) { return this; }
        public ShareOpenGraphAction build() { return new ShareOpenGraphAction(); }
    }
}
