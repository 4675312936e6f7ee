package com.ff.ads;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/** The lifecycle of the whole app process. */
public class AppProcess {

    public static LifecycleOwner getInstance() {
        return ProcessLifecycleOwner.get();
    }
}
