// Stand-in for AppLovin MAX's MaxError (not served).
package com.applovin.mediation;

/**
 * A class here, built from a code and a message; in the AppLovin SDK, MaxError is an interface.
 */
public class MaxError {

    public final int code;
    public final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
