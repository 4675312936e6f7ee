// Stand-in for Google Mobile Ads' AdError (not served).
package com.google.android.gms.ads;

/**
 * Has no domain or cause, unlike public AdError.
 */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
