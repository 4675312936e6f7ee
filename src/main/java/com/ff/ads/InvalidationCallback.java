/*
 * Defines a one-method Binder interface that carries an array of invalidated table names between
 * processes. A local Stub receives the call and a Proxy sends it. The sender writes the descriptor
 * and the string array into a parcel and transacts code 1. The receiving Stub checks the
 * descriptor, rebuilds the array and calls its own notifyTablesInvalidated.
 */
package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    void notifyTablesInvalidated(String[] tables) throws RemoteException;

    public abstract class Stub extends Binder implements InvalidationCallback {
        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in
            // asInterface finds it inside the same process and no Proxy is needed.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements InvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyTablesInvalidated(String[] tables) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    _data.writeStringArray(tables);
                    // FLAG_ONEWAY, so the call returns without waiting. No reply parcel is used,
                    // hence null.
                    remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code,  Parcel data,  Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch(code) {
                case 1:
                    // Parcel.enforceInterface throws SecurityException when the token written by
                    // the sender differs from this descriptor, so mismatched callers never reach
                    // the method.
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    this.notifyTablesInvalidated(data.createStringArray());
                    result = true;
                    break;
                // It answers with the descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
                    result = true;
                    break;
                default:
                    // Any other code goes to Binder.onTransact, which handles the system
                    // transaction codes.
                    result = super.onTransact(code, data, reply, flags);
            }

            return result;
        }

        public static InvalidationCallback asInterface( IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                // A binder from this process yields the Stub itself, so calls are direct. A remote
                // binder is wrapped in a Proxy, and a null binder gives null.
                return (iface != null && iface instanceof InvalidationCallback) ? (InvalidationCallback)iface : new Proxy(binder);
            }
        }
    }
}
