// Stand-in for SafeDK's network bridge (not served): hands the page on to the WebView.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public class ButterKnifeNetworkBridge {

    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
