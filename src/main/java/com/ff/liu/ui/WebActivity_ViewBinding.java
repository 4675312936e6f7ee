/*
 * Binds WebActivity's webview field to the view with id vy, and clears it again on unbind.
 */
package com.ff.liu.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;
        target.webview = Utils.findRequiredViewAsType(source, R.id.vy, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind finds target already null and throws, because the first unbind cleared
        // it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webview = null;
    }
}
