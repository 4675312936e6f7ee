// Stand-in for AppLovin MAX's AppLovinSdkSettings (not served).
package com.applovin.sdk;

public class AppLovinSdkSettings {

    public boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
