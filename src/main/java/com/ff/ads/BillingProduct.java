package com.ff.ads;

/** A product BillingManager sells: type 0 a subscription, 1 a one-time purchase, 2 a consumable. */
public class BillingProduct {

    public int id;
    public String productId;
    public int type;

    public BillingProduct(int id, String productId, int type) {
        this.id = id;
        this.productId = productId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }
}
