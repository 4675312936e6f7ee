// Stand-in for Facebook Audience Network's AdError (not served).
package com.facebook.ads;

public class AdError {

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
