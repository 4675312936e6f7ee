// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses: it connects and answers unpaid.
package com.ff.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PlayBillingClient {

    /** What the store reports as bought: nothing, unless a test adds a purchase. */
    public static final List<Purchase> purchases = new ArrayList<>();

    public PurchaseUpdateListener listener;
    public boolean ready;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports OK without reaching a store, unlike the Play BillingClient.
     */
    public void startConnection(ConnectionListener connectionListener) {
        ready = true;
        post(() -> connectionListener.onSetupFinished(new BillingResponse(0)));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every requested product comes back as a detail without a price, whether or not the store
     * offers it.
     */
    public void queryProductDetailsAsync(ProductDetailsQuery query, ProductDetailsListener detailsListener) {
        List<ProductDetail> details = new ArrayList<>();
        for (ProductDetailsQuery.Product product : query.products) {
            details.add(new ProductDetail(product.productId, product.productType));
        }
        post(() -> detailsListener.onResult(new BillingResponse(0), details));
    }

    public void queryPurchasesAsync(PurchasesQuery query, PurchaseUpdateListener purchasesListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(query.productType)) {
                found.add(purchase);
            }
        }
        post(() -> purchasesListener.onResult(new BillingResponse(0), found));
    }

    public void acknowledgePurchase(AcknowledgeRequest request, AcknowledgeListener acknowledgeListener) {
        Purchase purchase = find(request.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        post(() -> acknowledgeListener.onResult(new BillingResponse(purchase != null ? 0 : 8)));
    }

    public void consumeAsync(ConsumeRequest request, ConsumeListener consumeListener) {
        Purchase purchase = find(request.purchaseToken);
        purchases.remove(purchase);
        post(() -> consumeListener.onResult(new BillingResponse(purchase != null ? 0 : 8), request.purchaseToken));
    }

    public static Purchase find(String token) {
        for (Purchase purchase : purchases) {
            if (purchase.oOoO().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        public final PlayBillingClient client = new PlayBillingClient();

        public Builder setListener(PurchaseUpdateListener listener) {
            client.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the Play builder enables pending-purchase support.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public PlayBillingClient build() {
            return client;
        }
    }
}
