package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.library.musicplay.greendao.MusicEntity;

/**
 * Binder interface of the download service, as the screens call it. The service lives in the
 * app's own process, so asInterface hands back the local object.
 */
public interface IDownloadService extends IInterface {

    void startDownload(MusicEntity entity) throws RemoteException;

    void toggleDownload(MusicEntity entity) throws RemoteException;

    void cancelDownload(MusicEntity entity) throws RemoteException;

    void registerCallback(DownloadCallback callback) throws RemoteException;

    void unregisterCallback(DownloadCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadService {
        public static final String DESCRIPTOR = "com.ff.ads.IDownloadService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
