/*
 * Holds typed references to the root ConstraintLayout, Topbar and WebView of the ad layout.
 * inflate creates the view and hands it to bind, which looks up both children by id.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ff.liu.ui.custom.Topbar;
import com.lightmp3music.free.music.download.R;

public final class WebPageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Topbar topbar;
    public final WebView webView;

    public WebPageBinding(ConstraintLayout root, Topbar topbar, WebView webView) {
        this.root = root;
        this.topbar = topbar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and added manually, so attachToParent decides attachment; a
        // true flag with a null parent throws.
        View view = inflater.inflate(R.layout.ad, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WebPageBinding bind(View view) {
        int id;

        // The id is set before each lookup, so the exception names the first missing view.
        id = R.id.u1;
        Topbar topbar = (Topbar) view.findViewById(R.id.u1);
        if (topbar != null) {
            id = R.id.vy;
            WebView webView = (WebView) view.findViewById(R.id.vy);
            if (webView != null) {
                // Casting assumes the layout's root view is a ConstraintLayout.
                return new WebPageBinding((ConstraintLayout) view, topbar, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        // No parent, so layout params from a parent are not applied.
        return inflate(inflater, null, false);
    }
}
