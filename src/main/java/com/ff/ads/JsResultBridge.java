/*
 * Exposes returnResultToJava to JavaScript in a WebView and forwards each string result to the
 * supplied callback.
 */
package com.ff.ads;

import android.webkit.JavascriptInterface;

public class JsResultBridge {
    public final JsResultCallback callback;

    public JsResultBridge(JsResultCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void returnResultToJava(String result) {
        callback.onResult(result);
    }
}
