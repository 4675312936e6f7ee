// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses.
package com.ff.ads;

import java.util.List;

public interface ProductDetailsListener {
    void onResult(BillingResponse result, List<ProductDetail> details);
}
