/*
 * Defines a result callback with one success signal and one failure signal, plus the Binder
 * plumbing that lets the callback cross process boundaries. A sender holding a Proxy calls
 * onActionSuccess or onActionFailure. Each call is written into a Parcel with the interface token
 * and a transaction code, sent synchronously, and unpacked by Stub.onTransact, which invokes the
 * matching method on the local implementation. Implementers extend Stub; receivers turn a raw
 * IBinder back into an ActionCallback through asInterface.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ActionCallback extends IInterface {

    /**
     * ActionCallback onActionSuccess
     */
    void onActionSuccess() throws RemoteException;

    /**
     * ActionCallback onActionFailure
     *
     * @param topic topic
     * @param operation operation
     */
    void onActionFailure(String topic, int operation) throws RemoteException;

    public abstract static class Stub extends Binder implements ActionCallback {
        private static final java.lang.String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.ActionCallback";
        public static final int TRANSACTION_onActionSuccess = 1;
        public static final int TRANSACTION_onActionFailure = 2;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on the same
            // binder returns it, which lets asInterface skip the proxy for in-process callers.
            this.attachInterface(this, "com.hihonor.hwddmp.cloudlink.ActionCallback");
        }

        public static ActionCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.hihonor.hwddmp.cloudlink.ActionCallback");
                // A same-process binder yields the local object, so calls stay plain method calls;
                // a remote binder, or a local object of another type, is wrapped in a Proxy that
                // marshals each call.
                return (localInterface != null && localInterface instanceof ActionCallback) ? (ActionCallback) localInterface : new Proxy(binder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws if the parcel's interface token doesn't match the descriptor that
                    // Proxy writes, so a parcel meant for another interface is never dispatched
                    // here.
                    data.enforceInterface("com.hihonor.hwddmp.cloudlink.ActionCallback");
                    this.onActionSuccess();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.hihonor.hwddmp.cloudlink.ActionCallback");
                    // Reads the string and then the int, the same order Proxy.onActionFailure
                    // writes them; changing the order on one side alone would mis-decode the
                    // arguments.
                    this.onActionFailure(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                // This code is answered by writing the descriptor string, with no token check on
                // the incoming data.
                case 1598968902:
                    reply.writeString("com.hihonor.hwddmp.cloudlink.ActionCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ActionCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.hwddmp.cloudlink.ActionCallback";
            }

            public void onActionSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.hwddmp.cloudlink.ActionCallback");
                    // Flags 0 make this a blocking call that waits for the reply; readException
                    // then rethrows any exception the remote Stub recorded.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onActionFailure(String topic, int operation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.hwddmp.cloudlink.ActionCallback");
                    data.writeString(topic);
                    data.writeInt(operation);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
