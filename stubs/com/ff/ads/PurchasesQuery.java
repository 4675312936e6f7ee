// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses.
package com.ff.ads;

public class PurchasesQuery {

    public final String productType;

    PurchasesQuery(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public PurchasesQuery build() {
            return new PurchasesQuery(productType);
        }
    }
}
