/*
 * Binder contract for a common manager: register a callback, and subscribe to, unsubscribe from or
 * query scenes by request string, each with a Callback. Each Proxy method writes the interface
 * token, then the request if there is one, then the callback binder. It sends them under a fixed
 * code and blocks until the reply, whose only content is the exception status. Stub.onTransact
 * checks the token, reads the fields in the same order and calls the matching method. Default does
 * nothing and has no binder.
 */
package com.hihonor.smartiot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICommonManager extends IInterface {
    /**
     * Transaction codes: registerCallback 1, subscribeScene 2, unsubscribeScene 3, queryScene 4.
     * These numbers, not the declaration order, pair each proxy method with its stub branch.
     */
    void queryScene(String request, Callback callback) throws RemoteException;

    void registerCallback(Callback callback) throws RemoteException;

    void subscribeScene(String request, Callback callback) throws RemoteException;

    void unsubscribeScene(String request, Callback callback) throws RemoteException;

    abstract class Stub extends Binder implements ICommonManager {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // attachInterface makes queryLocalInterface return this object, so asInterface gives
            // callers in the same process the stub itself and their calls skip parceling.
            attachInterface(this, "com.hihonor.smartiot.api.ICommonManager");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.hihonor.smartiot.api.ICommonManager");
                // The proxy writes a null binder for a null callback. asInterface turns that back
                // into null, so implementations must accept a null callback.
                registerCallback(Callback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.hihonor.smartiot.api.ICommonManager");
                // The request string is read before the binder, matching the proxy's write order.
                // Swapping the two reads would misread the parcel.
                subscribeScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface("com.hihonor.smartiot.api.ICommonManager");
                unsubscribeScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                data.enforceInterface("com.hihonor.smartiot.api.ICommonManager");
                queryScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                // Any code other than 1–4 and 1598968902 goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.hihonor.smartiot.api.ICommonManager");
                return true;
            }
        }

        /**
         * Returns null for a null binder. It returns the attached local object when one implements
         * ICommonManager, and a new Proxy otherwise.
         */
        public static ICommonManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.smartiot.api.ICommonManager");
            if (localInterface == null || !(localInterface instanceof ICommonManager)) {
                return new Proxy(binder);
            }
            return (ICommonManager) localInterface;
        }

        public static class Proxy implements ICommonManager {
            /**
             * Every proxy call is sent through this binder, and asBinder returns it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void registerCallback(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ICommonManager");
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make this a blocking two-way call. readException then rethrows
                    // whatever the remote side reported.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void subscribeScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ICommonManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2 reaches the stub's subscribeScene branch.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unsubscribeScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ICommonManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 3 reaches the stub's unsubscribeScene branch.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void queryScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ICommonManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 4 reaches the stub's queryScene branch.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every method is a no-op and asBinder returns null, so this can stand in where no real
     * manager is available.
     */
    class Default implements ICommonManager {
        public void registerCallback(Callback callback) {
        }

        public void subscribeScene(String request, Callback callback) {
        }

        public void unsubscribeScene(String request, Callback callback) {
        }

        public void queryScene(String request, Callback callback) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
