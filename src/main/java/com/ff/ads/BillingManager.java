/*
 * Runs Play billing for the products supplied by Analytics. It connects a PlayBillingClient, loads
 * product details, replays existing purchases, handles new ones and reports each outcome to
 * BillingListener objects. Once the connection succeeds, details are queried and both subscription
 * and in-app purchases are fetched. Each purchase is matched to a BillingProduct by product id and
 * then acknowledged or consumed. Outcomes return through asynchronous callbacks into
 * notifyListeners, and acknowledged purchases are kept in the purchases map.
 */
package com.ff.ads;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingManager {

    /**
     * Shared instance, set only by getInstance; calling the constructor directly does not store it
     * here.
     */
    public static BillingManager instance;

    public PlayBillingClient billingClient;

    /**
     * Holds the last successful details result; a failed query leaves it unchanged, so it can hold
     * an earlier list.
     */
    public List<ProductDetail> productDetails;

    /**
     * Only the constructor adds a listener, and notifyListeners drops any listener whose
     * onPurchaseResult returns true.
     */
    public List<BillingListener> listeners;

    /**
     * Acknowledged purchases keyed by BillingProduct id; a later purchase of the same product
     * replaces the earlier entry, and consumed purchases are never stored here.
     */
    public Map<Integer, Purchase> purchases = new HashMap();

    public List<BillingProduct> products = new ArrayList();

    public BillingManager(Context context, BillingListener listener) {
        this.listeners = new ArrayList();
        this.listeners.add(listener);
        // The product list may be null; onPurchasesUpdated then reports a plain failure, and setup
        // skips queryPurchases.
        this.products = Analytics.getInstance().getProducts();
        PurchaseUpdateListener purchaseUpdateListener = (result, list) -> onPurchasesUpdated(result, list);
        PlayBillingClient.Builder builder = PlayBillingClient.newBuilder(context);
        builder.setListener(purchaseUpdateListener);
        builder.enablePendingPurchases();
        this.billingClient = builder.build();
        // Connection starts last because the setup callback reads the listeners and products
        // assigned above.
        startConnection();
    }

    /**
     * Later calls return the existing instance and ignore their arguments, so a listener passed
     * after the first call is never registered.
     */
    public static BillingManager getInstance(Context context, BillingListener listener) {
        if (instance == null) {
            instance = new BillingManager(context, listener);
        }
        return instance;
    }

    /**
     * Static accessors let the anonymous ConnectionListener in startConnection reach the manager's
     * state.
     */
    public static List getListeners(BillingManager billingManager) {
        return billingManager.listeners;
    }

    public static void loadProductDetails(BillingManager billingManager, ProductsCallback callback) {
        billingManager.queryProductDetails(callback);
    }

    public static List getProducts(BillingManager billingManager) {
        return billingManager.products;
    }

    /**
     * On code 0 nothing is reported here; results come later from the acknowledge or consume
     * callbacks. Code 1 reports failure with the canceled flag set. Any other code, or code 0 with
     * a null list, reports a plain failure with id -1.
     */
    private void onPurchasesUpdated(BillingResponse result, List list) {
        if (this.products == null) {
            notifyListeners(false, -1, false, (String) null, (String) null, (String) null);
            return;
        }
        if (result.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Iterator<BillingProduct> it2 = this.products.iterator();
                while (it2.hasNext()) {
                    BillingProduct next = it2.next();
                    // A purchase is checked against every product whose id appears in its oOoO0ooO
                    // list, so it can be handled once per matching product.
                    if (purchase.oOoO0ooO().contains(next.getProductId())) {
                        // Type 2 products are consumed, all others are acknowledged.
                        if (next.getType() == 2) {
                            consumePurchase(purchase, next);
                        } else {
                            acknowledgePurchase(purchase, next);
                        }
                    }
                }
            }
            return;
        }
        if (result.getResponseCode() == 1) {
            notifyListeners(false, -1, true, (String) null, (String) null, (String) null);
        } else {
            notifyListeners(false, -1, false, (String) null, (String) null, (String) null);
        }
    }

    /**
     * Only the first id in each purchase's oOoO0ooO list is looked up, and purchases without a
     * matching product are skipped. A non-zero code is ignored and no listener is told.
     */
    private void onSubscriptionsQueried(BillingResponse result, List list) {
        if (result.getResponseCode() == 0) {
            if (list.size() == 0) {
                return;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                BillingProduct product = findProduct((String) purchase.oOoO0ooO().get(0));
                if (product != null) {
                    acknowledgePurchase(purchase, product);
                }
            }
        }
    }

    private void onProductDetailsResponse(ProductsCallback callback, BillingResponse result, List list) {
        if (result.getResponseCode() == 0) {
            this.productDetails = list;
        }
        // The callback gets true when the stored details are non-empty, which after a failed query
        // can reflect an earlier successful list.
        if (callback != null) {
            List<ProductDetail> list2 = this.productDetails;
            callback.onResult(list2 != null && list2.size() > 0);
        }
    }

    private void onAcknowledgeResponse(BillingProduct product, Purchase purchase, BillingResponse result) {
        if (result.getResponseCode() == 0) {
            // The purchase is recorded before listeners are told, so a listener can already find
            // it in purchases.
            this.purchases.put(Integer.valueOf(product.getId()), purchase);
            notifyListeners(true, product.getId(), false, purchase.oOoO0oo(), purchase.oOoO(), purchase.oOoOO000());
        } else {
            notifyListeners(false, product.getId(), false, (String) null, (String) null, (String) null);
        }
    }

    public final void startConnection() {
        this.billingClient.startConnection(new ConnectionListener() {
            @Override
            public void onSetupFinished(BillingResponse result) {
                // Any non-zero setup code does nothing and schedules no retry.
                if (result.getResponseCode() == 0) {
                    // Details are loaded with a null callback, so no one is told whether this load
                    // worked.
                    BillingManager.loadProductDetails(BillingManager.this, null);
                    Iterator it = BillingManager.getListeners(BillingManager.this).iterator();
                    while (it.hasNext()) {
                        ((BillingListener) it.next()).onBillingReady();
                    }
                    if (BillingManager.getProducts(BillingManager.this) != null) {
                        BillingManager.this.queryPurchases();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The token is unused, and unlike an acknowledgement the purchase is not stored in purchases.
     */
    private void onConsumeResponse(BillingProduct product, Purchase purchase, BillingResponse result, String token) {
        if (result.getResponseCode() == 0) {
            notifyListeners(true, product.getId(), false, purchase.oOoO0oo(), purchase.oOoO(), purchase.oOoOO000());
        } else {
            notifyListeners(false, product.getId(), false, (String) null, (String) null, (String) null);
        }
    }

    /**
     * Returns the first product whose id equals productId; TextUtils.equals treats two nulls as
     * equal. For products "a" and "b", "b" returns the second. Returns null for an empty or null
     * list, or when the client is not ready, which also restarts the connection, so purchases
     * looked up then are skipped for that pass.
     */
    public final BillingProduct findProduct(String productId) {
        BillingProduct product = null;
        if (this.products == null || this.products.size() == 0) {
            return null;
        }
        if (!this.billingClient.isReady()) {
            startConnection();
            return null;
        }
        Iterator<BillingProduct> it = this.products.iterator();
        while (true) {
            if (it.hasNext()) {
                BillingProduct next = it.next();
                if (TextUtils.equals(next.getProductId(), productId)) {
                    product = next;
                    break;
                }
            } else {
                break;
            }
        }
        return product;
    }

    public final void acknowledgePurchase(Purchase purchase, final BillingProduct product) {
        // Any purchase state other than 1 is reported as a failure for this product without
        // contacting the client.
        if (purchase.oOoO0ooo() != 1) {
            notifyListeners(false, product.getId(), false, (String) null, (String) null, (String) null);
            return;
        }
        // When oOoOO00() is false, an acknowledge request carrying oOoO() as the purchase token is
        // sent and handled in onAcknowledgeResponse; when true, the purchase is recorded and
        // reported at once.
        if (!purchase.oOoOO00()) {
            AcknowledgeRequest.Builder builder = AcknowledgeRequest.newBuilder();
            builder.setPurchaseToken(purchase.oOoO());
            AcknowledgeRequest request = builder.build();
            this.billingClient.acknowledgePurchase(request, result -> onAcknowledgeResponse(product, purchase, result));
            return;
        }
        this.purchases.put(Integer.valueOf(product.getId()), purchase);
        notifyListeners(true, product.getId(), false, purchase.oOoO0oo(), purchase.oOoO(), purchase.oOoOO000());
    }

    /**
     * One query entry is built per product. For products of types 0 and 2, one "subs" and one
     * "inapp" entry are sent. The callback may be null, as when called from startConnection.
     */
    public final void queryProductDetails(final ProductsCallback callback) {
        List<ProductDetailsQuery.Product> arrayList = new ArrayList<>();
        for (BillingProduct product : this.products) {
            ProductDetailsQuery.Product.Builder builder = ProductDetailsQuery.Product.newBuilder();
            builder.setProductId(product.getProductId());
            // Type 0 products are subscriptions.
            builder.setProductType(product.getType() != 0 ? "inapp" : "subs");
            arrayList.add(builder.build());
        }
        ProductDetailsQuery.Builder queryBuilder = ProductDetailsQuery.newBuilder();
        queryBuilder.setProductList(arrayList);
        this.billingClient.queryProductDetailsAsync(queryBuilder.build(), (result, list) -> onProductDetailsResponse(callback, result, list));
        arrayList.clear();
    }

    public final void consumePurchase(final Purchase purchase, final BillingProduct product) {
        // Same state check as acknowledgePurchase, and consumption is requested without checking
        // any earlier acknowledgement.
        if (purchase.oOoO0ooo() != 1) {
            notifyListeners(false, product.getId(), false, (String) null, (String) null, (String) null);
            return;
        }
        ConsumeRequest.Builder builder = ConsumeRequest.newBuilder();
        builder.setPurchaseToken(purchase.oOoO());
        ConsumeRequest request = builder.build();
        ConsumeListener consumeListener = (result, token) -> onConsumeResponse(product, purchase, result, token);
        this.billingClient.consumeAsync(request, consumeListener);
    }

    /**
     * Parameters are the success flag, the BillingProduct id or -1, the canceled flag and three
     * purchase strings. Removal goes through the iterator so listeners can unregister during the
     * loop without a ConcurrentModificationException.
     */
    public final void notifyListeners(boolean success, int productId, boolean canceled, String str, String str2, String str3) {
        Iterator<BillingListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            if (it.next().onPurchaseResult(success, productId, canceled, str, str2, str3)) {
                it.remove();
            }
        }
    }

    /**
     * Two independent asynchronous queries, each handled by its own callback: subscriptions in
     * onSubscriptionsQueried and in-app purchases in onInAppPurchasesQueried.
     */
    public void queryPurchases() {
        PurchasesQuery.Builder subsBuilder = PurchasesQuery.newBuilder();
        subsBuilder.setProductType("subs");
        this.billingClient.queryPurchasesAsync(subsBuilder.build(), (result, list) -> onSubscriptionsQueried(result, list));
        PurchasesQuery.Builder inAppBuilder = PurchasesQuery.newBuilder();
        inAppBuilder.setProductType("inapp");
        this.billingClient.queryPurchasesAsync(inAppBuilder.build(), (result, list) -> onInAppPurchasesQueried(result, list));
    }

    /**
     * Unlike onPurchasesUpdated, which consumes only type 2, here type 1 is acknowledged and every
     * other type, including 0, is consumed.
     */
    private void onInAppPurchasesQueried(BillingResponse result, List list) {
        if (result.getResponseCode() == 0) {
            if (list.size() == 0) {
                return;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                BillingProduct product = findProduct((String) purchase.oOoO0ooO().get(0));
                if (product != null) {
                    if (product.getType() == 1) {
                        acknowledgePurchase(purchase, product);
                    } else {
                        consumePurchase(purchase, product);
                    }
                }
            }
        }
    }
}
