package com.ff.ads;

import android.content.Context;

public class AppInitializer {
    public boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs once per instance; the flag is set before the init calls, so a call that throws is not
     * retried on a later initialize.
     */
    public void initialize(Context context) {
        // Checked before the flag, so a null context throws without marking this initialized.
        checkContext(context);
        if (!isInitialized()) {
            setInitialized(true);
            ServiceStarter.getInstance().init(context);
            ConfigLoader.getInstance().init(context);
            ComponentRegistrar2.init(context);
            EventTracker.getInstance().init(context);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void checkContext(Context context) {
        Preconditions2.checkNotNull(context, "Application Context cannot be null");
    }
}
