package com.ff.ads;

/**
 * Receives what a page's script hands JsResultBridge.
 */
public interface JsResultCallback {
    void onResult(String result);
}
