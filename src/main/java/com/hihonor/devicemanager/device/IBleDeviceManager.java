/*
 * Binder plumbing for a remote service with two calls, watchDevice and unwatchDevice. A client
 * gets an IBleDeviceManager from asInterface: the service object itself when the binder is local,
 * otherwise a Proxy that packs each request into a parcel and transacts it. The service side
 * extends Stub, whose onTransact unpacks the request and calls the matching method. Both sides
 * must agree on the descriptor and on the codes FIRST_CALL_TRANSACTION + 0 for watch and + 1 for
 * unwatch.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the BLE device manager service as the watcher uses it.
 */
public interface IBleDeviceManager extends IInterface {
    void watchDevice(DeviceWatchRequest request) throws RemoteException;

    void unwatchDevice(DeviceUnwatchRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IBleDeviceManager {
        private static final String DESCRIPTOR = "com.hihonor.devicemanager.device.IBleDeviceManager";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it and
            // asInterface returns it directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IBleDeviceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBleDeviceManager ? (IBleDeviceManager) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the interface query with the descriptor, which lets a caller check what the
            // binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the two call codes go to Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel's interface token, written by Proxy through
            // writeInterfaceToken, does not match the descriptor.
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    watchDevice(data.readTypedObject(DeviceWatchRequest.CREATOR));
                    // The no-exception marker lets Proxy's readException return normally. An
                    // exception thrown by watchDevice skips this line and is left to Binder.
                    reply.writeNoException();
                    return true;
                case 1:
                    unwatchDevice(data.readTypedObject(DeviceUnwatchRequest.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBleDeviceManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void watchDevice(DeviceWatchRequest request) throws RemoteException {
                // Parcels come from a pool, and the finally block recycles both even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes a marker int before the object, 0 for null, which
                    // matches readTypedObject in onTransact. A null request therefore arrives as
                    // null.
                    data.writeTypedObject(request, 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    // Rethrows in this process an exception that the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unwatchDevice(DeviceUnwatchRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(request, 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
