package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.core.gamecore.AdSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lightmp3music.free.music.download.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event log and the front of the ad SDK: the ad groups AdSdk reads (from the settings
 * file res/raw/ad_groups.json), the products BillingManager sells, and the ad listeners.
 */
public class Analytics {

    public static final String TAG = "Analytics";
    public static Analytics instance;

    public List<AdGroupConfig> adConfigs;
    public List<BillingProduct> products = new ArrayList<>();

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Read once from the settings file; an unreadable file leaves no groups, so every ad call does
     * nothing.
     */
    public List<AdGroupConfig> getAdConfigs() {
        if (adConfigs == null) {
            adConfigs = new ArrayList<>();
            Context context = BaseMusicApplication.getInstance();
            if (context != null) {
                try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.ad_groups), "UTF-8")) {
                    List<AdGroupConfig> list = new Gson().fromJson(reader, new TypeToken<List<AdGroupConfig>>() {
                    }.getType());
                    if (list != null) {
                        adConfigs = list;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "ad groups unreadable", e);
                }
            }
        }
        return adConfigs;
    }

    public List<BillingProduct> getProducts() {
        return products;
    }

    public static void logEvent(String name, Object value) {
        Log.i(TAG, name + "=" + value);
    }

    /** The listener hears the events of every ad group; see AdLoadListener. */
    public static void addListener(AdLoadListener listener) {
        if (AdSdk.instance != null) {
            AdSdk.instance.addListener(listener);
        }
    }

    public static void removeListener(AdLoadListener listener) {
        if (AdSdk.instance != null) {
            AdSdk.instance.removeListener(listener);
        }
    }

    public static void onResume(Activity activity) {
        AppLogger.log("analytics=onResume=" + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        AppLogger.log("analytics=onPause=" + activity.getLocalClassName());
    }
}
