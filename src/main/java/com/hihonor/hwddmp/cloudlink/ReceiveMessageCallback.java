/*
 * Forwards one cloud message, made of a type, a topic and a raw byte payload, across Binder to a
 * registered receiver. A receiver subclasses Stub and implements onReceiveMessage. A sender wraps
 * the receiver's IBinder with asInterface, which returns the local object or a Proxy. The Proxy
 * writes the token, the int, the string and the byte array in that order. onTransact checks the
 * token and reads the same three values back in the same order before dispatching, so changing the
 * order on one side alone corrupts every message.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the cloud messages of the topics a module registered.
 */
public interface ReceiveMessageCallback extends IInterface {
    void onReceiveMessage(int msgType, String topic, byte[] msg) throws RemoteException;

    abstract class Stub extends Binder implements ReceiveMessageCallback {
        /**
         * Must match on both processes, because enforceInterface rejects a parcel carrying any
         * other token.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.ReceiveMessageCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ReceiveMessageCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local receiver is returned directly, so in-process delivery passes the byte array
            // without copying it through a Parcel.
            return local instanceof ReceiveMessageCallback ? (ReceiveMessageCallback) local : new Proxy(binder);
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
            // With one method, any code other than FIRST_CALL_TRANSACTION goes to the superclass,
            // which answers standard Binder transactions.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 0) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    // Reads happen in write order: int, then string, then array. createByteArray
                    // gives null when the Proxy wrote a null payload.
                    onReceiveMessage(data.readInt(), data.readString(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ReceiveMessageCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveMessage(int msgType, String topic, byte[] msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(msgType);
                    data.writeString(topic);
                    data.writeByteArray(msg);
                    // A synchronous transact: the sender waits while the receiver handles the
                    // message, and readException surfaces any failure it reported.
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
