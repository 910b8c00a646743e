/*
 * Passes a push token string from one process to another over Binder. An implementation subclasses
 * Stub and receives onPushToken. A holder of the IBinder converts it with asInterface, getting the
 * local Stub in-process or a Proxy otherwise. The Proxy writes the interface token and then the
 * string, and onTransact verifies the token before reading the string and dispatching. Both ends
 * depend on the same DESCRIPTOR and the same single transaction code.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the push token the cloud-link service holds.
 */
public interface PushTokenCallback extends IInterface {
    void onPushToken(String token) throws RemoteException;

    abstract class Stub extends Binder implements PushTokenCallback {
        /**
         * Interface token that enforceInterface compares against what the Proxy wrote; a mismatch
         * makes the incoming call fail instead of being dispatched.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.PushTokenCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PushTokenCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // The local-interface check avoids parceling when the callback lives in the caller's
            // own process.
            return local instanceof PushTokenCallback ? (PushTokenCallback) local : new Proxy(binder);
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
            // Codes outside the one method's range are handed to Binder so standard transactions
            // still work.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 0) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    // A null token written by the Proxy is read back as null, so implementations
                    // must accept a null token.
                    onPushToken(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PushTokenCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPushToken(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    // Blocks until the remote side has run onPushToken; an exception reported
                    // there is rethrown here by readException.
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
