/*
 * Defines a one-method Binder callback that carries a result back as three strings: result type,
 * error code and result. Proxy writes the interface token and the three strings and sends them as
 * transaction 1. Stub.onTransact checks the token, reads the strings in the same order and calls
 * onResult. asInterface returns the local object when the binder yields one that implements
 * Callback, and a Proxy otherwise. When a remote transact returns false and a process-wide default
 * implementation is set, Proxy sends the call to that default instead. Default ignores every call.
 */
package com.hihonor.smartiot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Callback extends IInterface {

    /**
     * Both sides must keep the argument order: resultType, then errorCode, then result.
     */
    void onResult(String resultType, String errorCode, String result) throws RemoteException;

    abstract class Stub extends Binder implements Callback {
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.hihonor.smartiot.api.Callback");
                // Reads in the order Proxy writes: resultType, errorCode, result.
                onResult(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.hihonor.smartiot.api.Callback");
                return true;
            }
        }

        public static Callback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * A null binder gives a null Callback. The service stubs then pass that null on to their
         * methods.
         */
        public static Callback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.smartiot.api.Callback");
            if (localInterface == null || !(localInterface instanceof Callback)) {
                return new Proxy(binder);
            }
            return (Callback) localInterface;
        }

        public static class Proxy implements Callback {
            /**
             * Shared by every Proxy. It is consulted only when transact returns false.
             */
            public static Callback sDefaultImpl;
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onResult(String resultType, String errorCode, String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.Callback");
                    data.writeString(resultType);
                    data.writeString(errorCode);
                    data.writeString(result);
                    // If the remote handled the code, or no default is set, readException rethrows
                    // any exception the remote wrote. Otherwise the call is repeated on the
                    // default, and the reply is not read.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onResult(resultType, errorCode, result);
                } finally {
                    // Both parcels go back to the pool even when an exception is thrown, so
                    // neither may be used after this point.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class Default implements Callback {
        public void onResult(String resultType, String errorCode, String result) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
