package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.library.musicplay.greendao.MusicEntity;

/**
 * Callbacks from the music service (AIDL shape, local only), called on the main thread.
 */
public interface MusicListener extends IInterface {

    void onPlayingChanged(boolean isPlaying) throws RemoteException;

    void onPlayModeChanged(int mode) throws RemoteException;

    void onProgressUpdate(long position, long bufferedPosition, long duration) throws RemoteException;

    /** Remaining time of the sleep timer in ms, 0 once it is off or has run out. */
    void onCountdownChanged(long remaining) throws RemoteException;

    void onMusicChanged(MusicEntity entity) throws RemoteException;

    abstract class Stub extends Binder implements MusicListener {
        public static final String DESCRIPTOR = "com.ff.ads.MusicListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
