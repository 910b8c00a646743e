/*
 * Binder entry point that hands out other service binders by a type name. The Proxy sends the name
 * under code 1. The Stub calls getServiceBinder, writes the exception status and then the returned
 * binder, and the Proxy reads both in that order. asInterface picks the local object or a Proxy,
 * as in the other contracts. Default returns null for every name and has no binder.
 */
package com.hihonor.smartiot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISmartIotService extends IInterface {
    /**
     * May return null. SmartIotManager asks for "SceneManager" and "CommonManager" and treats null
     * as not available.
     */
    IBinder getServiceBinder(String type) throws RemoteException;

    abstract class Stub extends Binder implements ISmartIotService {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, "com.hihonor.smartiot.api.ISmartIotService");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.hihonor.smartiot.api.ISmartIotService");
                IBinder serviceBinder = getServiceBinder(data.readString());
                // The exception status must come before the binder, because Proxy calls
                // readException before readStrongBinder.
                reply.writeNoException();
                // A null result is written as a null binder and read back as null by the Proxy.
                reply.writeStrongBinder(serviceBinder);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.hihonor.smartiot.api.ISmartIotService");
                return true;
            }
        }

        public static ISmartIotService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.smartiot.api.ISmartIotService");
            if (localInterface == null || !(localInterface instanceof ISmartIotService)) {
                return new Proxy(binder);
            }
            return (ISmartIotService) localInterface;
        }

        public static class Proxy implements ISmartIotService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public IBinder getServiceBinder(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISmartIotService");
                    data.writeString(type);
                    // Flags 0 block until the service has chosen the binder.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Read only after readException has passed, so a remote exception is thrown
                    // before any binder is read.
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class Default implements ISmartIotService {
        /**
         * Returns null for any type, so callers see every service as missing.
         */
        public IBinder getServiceBinder(String type) {
            return null;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
