package com.ff.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store (also called StoreUtils), or its web page when no store app is
 * there.
 */
public class MarketUtils {

    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Navigator.openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
