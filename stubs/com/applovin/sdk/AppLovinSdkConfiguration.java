// Stand-in for AppLovin MAX's AppLovinSdkConfiguration (not served).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
