package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener of the download service. DownloadManager calls it on the main thread: onProgress with
 * the row text while a file is fetched (status 0 waiting, 1 running, 2 paused), onStateChanged
 * when a task is queued, paused, resumed or fails, onFinished when its file is saved.
 */
public interface DownloadCallback extends IInterface {

    void onProgress(String id, int status, String progress) throws RemoteException;

    void onFinished(String id) throws RemoteException;

    void onStateChanged(String id) throws RemoteException;

    abstract class Stub extends Binder implements DownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
