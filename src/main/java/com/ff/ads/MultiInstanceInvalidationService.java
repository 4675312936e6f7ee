/*
 * Defines a Binder interface for sharing table invalidations between clients. A client registers a
 * callback with a name and gets back an integer id, can later unregister that callback with the
 * id, and broadcasts which tables changed. Stub is the receiving side: onTransact decodes incoming
 * transactions and calls the abstract methods. Proxy is the calling side: it packs arguments into
 * a Parcel and transacts them over the remote binder. Both sides must agree on the transaction
 * codes, the descriptor string and the argument order.
 */
package com.ff.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationService extends IInterface {
    void broadcastInvalidation(int clientId, String[] tableNames) throws RemoteException;

    void unregister(InvalidationCallback callback, int clientId) throws RemoteException;

    int register(InvalidationCallback callback, String name) throws RemoteException;

    public static abstract class Stub extends Binder implements MultiInstanceInvalidationService {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it directly.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder, and the object itself when the service lives in the same
         * process. Otherwise it returns a Proxy that marshals every call.
         */
        public static MultiInstanceInvalidationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
            if (localInterface == null || !(localInterface instanceof MultiInstanceInvalidationService)) {
                return new Proxy(obj);
            }
            return (MultiInstanceInvalidationService) localInterface;
        }

        public static class Proxy implements MultiInstanceInvalidationService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int register(InvalidationCallback callback, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    // Code 1 is register; the call blocks until the reply parcel is filled.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service side reported, before the result int is
                    // read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    // Both parcels return to the pool on every path, including when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void broadcastInvalidation(int clientId, String[] tableNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    _data.writeInt(clientId);
                    _data.writeStringArray(tableNames);
                    // The case for code 3 in onTransact writes no reply to match FLAG_ONEWAY.
                    this.remote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void unregister(InvalidationCallback callback, int clientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(clientId);
                    // Code 2, synchronous; the reply carries only the exception status.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Dispatches on the transaction code, reading arguments in exactly the order Proxy wrote
         * them. Code 1 reads the binder, then the name, and writes an int result. Code 2 reads the
         * binder, then the id. Code 3 reads the id, then the table names, and sends no reply.
         * INTERFACE_TRANSACTION answers with the descriptor, and any other code falls through to
         * Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code == 2) {
                    // enforceInterface rejects the parcel if its leading token is not this
                    // descriptor.
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                    unregister(InvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                } else if (code == 3) {
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                    broadcastInvalidation(data.readInt(), data.createStringArray());
                    return true;
                } else if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                    return true;
                }
            } else {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int _result = register(InvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }
    }
}
