/*
 * Delivers connection-state changes as a plain int across a Binder boundary. The receiving side
 * subclasses Stub and implements onConnectionStateChanged. The sending side calls asInterface on
 * the IBinder it holds and gets back either that same local object or a Proxy. The Proxy parcels
 * the interface token and the state, and Stub.onTransact checks the token, reads the int back in
 * the same order and calls the implementation. DESCRIPTOR and the argument order must stay
 * identical on both sides, or the call is rejected or misread.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told when the cloud connection goes up (1) or down (0).
 */
public interface IConnectionManagementCallback extends IInterface {
    void onConnectionStateChanged(int state) throws RemoteException;

    abstract class Stub extends Binder implements IConnectionManagementCallback {
        /**
         * Written first by the Proxy and checked by enforceInterface before any argument is read,
         * so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.IConnectionManagementCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionManagementCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A caller in the same process gets the Stub itself and skips parceling; a remote
            // binder is wrapped in a new Proxy.
            return local instanceof IConnectionManagementCallback ? (IConnectionManagementCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // The interface has a single method, so FIRST_CALL_TRANSACTION is the one code decoded
            // here; any other code falls through to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 0) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    onConnectionStateChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IConnectionManagementCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onConnectionStateChanged(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    // Flags 0 make this a synchronous call: the thread waits until the receiver's
                    // onTransact returns, and readException then rethrows any exception written
                    // into the reply.
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
