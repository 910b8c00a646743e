/*
 * Binder plumbing with the same watch and unwatch calls, plus getSimpleData at
 * FIRST_CALL_TRANSACTION + 2, which carries a Bundle both ways. The Proxy sends the caller's
 * bundle. The service's onTransact reads it into a new Bundle, lets getSimpleData fill it, and
 * writes it back after the no-exception marker. The Proxy then loads that reply into the caller's
 * own bundle object. Within one process asInterface returns the service itself, so the bundle is
 * changed in place.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device manager service as the watcher uses it. getSimpleData answers into the bundle it is given (in and out).
 */
public interface IDeviceManager extends IInterface {
    void watchDevice(DeviceWatchRequest request) throws RemoteException;

    void unwatchDevice(DeviceUnwatchRequest request) throws RemoteException;

    void getSimpleData(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceManager {
        private static final String DESCRIPTOR = "com.hihonor.devicemanager.device.IDeviceManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceManager ? (IDeviceManager) local : new Proxy(binder);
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
            // Only the three call codes are handled here; for example, FIRST_CALL_TRANSACTION + 3
            // goes to Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    watchDevice(data.readTypedObject(DeviceWatchRequest.CREATOR));
                    reply.writeNoException();
                    return true;
                case 1:
                    unwatchDevice(data.readTypedObject(DeviceUnwatchRequest.CREATOR));
                    reply.writeNoException();
                    return true;
                case 2:
                    // This bundle is a new object built from the parcel, not the caller's, so
                    // changes reach the caller only because it is written back below.
                    Bundle bundle = data.readTypedObject(Bundle.CREATOR);
                    getSimpleData(bundle);
                    reply.writeNoException();
                    // The reply order is fixed: the exception marker first, then the typed bundle
                    // (a marker int plus its contents). The Proxy reads them in that same order.
                    reply.writeTypedObject(bundle, 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDeviceManager {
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(request, 0);
                    // Code + 0 must match case 0 in onTransact; the service tells watch and
                    // unwatch apart only by these offsets.
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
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

            @Override
            public void getSimpleData(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(bundle, 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                    // The int is the null marker from writeTypedObject. When it is 0, nothing came
                    // back and the caller's bundle is left as it was. A null bundle passed in has
                    // nothing to fill, so the rest of the reply is ignored.
                    if (reply.readInt() != 0 && bundle != null) {
                        bundle.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
