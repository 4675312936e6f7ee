// Stand-in for the Facebook mediation adapter of Google Mobile Ads (not served): only its class is named.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
