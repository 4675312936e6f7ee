package com.ff.ads;

/** Told by BillingManager when billing is ready and how a purchase ended. */
public interface BillingListener {
    void onBillingReady();

    /** Returning true removes this listener. */
    boolean onPurchaseResult(boolean success, int productId, boolean canceled, String orderId, String purchaseToken, String productType);
}
