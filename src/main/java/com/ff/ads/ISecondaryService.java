package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The sleep timer's binder interface (AIDL shape, local only), served by the music service
 * (BaseMusicService) for {@link BaseMusicService#ACTION_TIMER}.
 */
public interface ISecondaryService extends IInterface {

    /** Seconds until playback is paused; zero or less cancels the timer. */
    void setSleepTime(long seconds) throws RemoteException;

    abstract class Stub extends Binder implements ISecondaryService {
        public static final String DESCRIPTOR = "com.ff.ads.ISecondaryService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecondaryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (ISecondaryService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
