package com.ff.ads;

/**
 * Named on/off switches kept in the app's preferences (off unless set).
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(String name) {
        return PrefsUtil.getBoolean(BaseMusicApplication.getInstance(), name, false);
    }
}
