/*
 * Installs MultiDex as soon as the base context is attached, so classes in secondary dex files can
 * load.
 */
package com.ff.ads;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MusicApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
