// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses.
package com.ff.ads;

public class ConsumeRequest {

    public final String purchaseToken;

    ConsumeRequest(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeRequest build() {
            return new ConsumeRequest(purchaseToken);
        }
    }
}
