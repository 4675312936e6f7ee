package com.ff.ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ff.liu.newp.MyApp;

/**
 * The download service. DownloadManager starts it while files are being fetched, so the process
 * stays alive when the screens close, and stops it when its queue is empty; a bind returns the
 * app's DownloadManager.
 */
public class DownloadService extends Service {

    public DownloadManager getDownloadManager() {
        return ((AppComponent) ((MyApp) getApplication()).getAppComponent()).downloadProvider.get();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getDownloadManager();
    }
}
