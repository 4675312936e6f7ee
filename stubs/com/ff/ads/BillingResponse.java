// Stand-in for the Play billing client (not served), under the name the app's billing wrapper uses: the result code of a call (0 OK, 1 cancelled by the user).
package com.ff.ads;

public class BillingResponse {

    public final int responseCode;

    public BillingResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
