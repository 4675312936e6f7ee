// Stand-in for SafeDK's start-up hook (not served): called before the Application's onCreate.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}
