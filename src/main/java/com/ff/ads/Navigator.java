/*
 * Opens a URL through a view intent, skipping null or empty strings and only logging when no
 * installed app can handle it.
 */
package com.ff.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a web address in the app that handles it.
 */
public class Navigator {

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
