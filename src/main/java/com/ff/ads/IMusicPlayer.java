/*
 * Music service contract the screens call: reads of the current song, queue, position and mode,
 * playback controls, queue edits and listener registration. The Stub ties itself to its descriptor
 * so a lookup in the same process finds it.
 */
package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The music service's binder interface, written in the AIDL shape but local only: the service and
 * the activities share one process, so asInterface hands back the service's own Stub.
 */
public interface IMusicPlayer extends IInterface {

    MusicEntity getCurrentEntity() throws RemoteException;

    /** The play queue. */
    List<MusicEntity> getMusicList() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    long getBufferedPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    /** 0 order, 1 single, 2 shuffle. */
    int getPlayMode() throws RemoteException;

    void switchPlayMode() throws RemoteException;

    void playOrPause() throws RemoteException;

    void playNext() throws RemoteException;

    void playPrevious() throws RemoteException;

    void seekTo(long position) throws RemoteException;

    void updateMusic(MusicEntity entity, boolean video) throws RemoteException;

    void selectFromList(List<MusicEntity> list, int index) throws RemoteException;

    void removeMusic(MusicEntity entity) throws RemoteException;

    void registerCallback(MusicListener listener) throws RemoteException;

    void unregisterCallback(MusicListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IMusicPlayer {
        public static final String DESCRIPTOR = "com.ff.ads.IMusicPlayer";

        public Stub() {
            // attachInterface binds this Binder to DESCRIPTOR, which is what lets
            // queryLocalInterface in asInterface return this same object.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMusicPlayer asInterface(IBinder obj) {
            // Null in gives null out, so callers must check the result.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns null for a binder from another process or one not
            // attached under DESCRIPTOR, so callers get null rather than a proxy.
            return (IMusicPlayer) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
