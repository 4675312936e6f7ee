// Stand-in for the Play billing client's Purchase (not served), with the accessor names the app calls; only a test makes one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public final String productId;
    public final String productType;
    public final String orderId;
    public final String purchaseToken;
    public final int purchaseState;
    public boolean acknowledged;

    public Purchase(String productId, String productType, String orderId, String purchaseToken, int purchaseState) {
        this.productId = productId;
        this.productType = productType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    /** The products bought. */
    public List<String> oOoO0ooO() {
        return Collections.singletonList(productId);
    }

    /** The order id. */
    public String oOoO0oo() {
        return orderId;
    }

    /** The purchase token. */
    public String oOoO() {
        return purchaseToken;
    }

    /** The product type. */
    public String oOoOO000() {
        return productType;
    }

    /** 1 = purchased. */
    public int oOoO0ooo() {
        return purchaseState;
    }

    public boolean oOoOO00() {
        return acknowledged;
    }
}
