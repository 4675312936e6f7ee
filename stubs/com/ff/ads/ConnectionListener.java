// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses.
package com.ff.ads;

public interface ConnectionListener {
    void onSetupFinished(BillingResponse result);

    void onBillingServiceDisconnected();
}
