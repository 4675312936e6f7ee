// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses: one product the store offers.
package com.ff.ads;

public class ProductDetail {

    public final String productId;
    public final String productType;

    public ProductDetail(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }
}
