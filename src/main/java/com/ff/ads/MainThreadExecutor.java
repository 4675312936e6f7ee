/*
 * Posts each runnable through a Handler bound to the looper of the thread that created this
 * object.
 */
package com.ff.ads;

import android.os.Handler;

public class MainThreadExecutor implements Poster {
    public final Handler handler = new Handler();

    public MainThreadExecutor() {
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
