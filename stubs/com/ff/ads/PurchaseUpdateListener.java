// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses: told the purchases of an update or a query.
package com.ff.ads;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onResult(BillingResponse result, List<Purchase> purchases);
}
