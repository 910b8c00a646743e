/*
 * Binder callback that the client hands to the device manager service inside a watch request, so
 * the service can push DeviceChangeNotification objects back. It has one call, onNotify at
 * FIRST_CALL_TRANSACTION. The client extends Stub to receive it, while the service gets a Proxy
 * from asInterface on the binder in the request. Proxy calls transact with flag 0, so the call is
 * synchronous and the service waits until the client's onNotify returns or throws.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.devicemanager.notification.DeviceChangeNotification;

/**
 * Binder interface a watcher gives the device manager service; the service calls onNotify for every device change.
 */
public interface IDeviceWatcher extends IInterface {
    void onNotify(DeviceChangeNotification notification) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceWatcher {
        private static final String DESCRIPTOR = "com.hihonor.devicemanager.device.IDeviceWatcher";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceWatcher asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceWatcher ? (IDeviceWatcher) local : new Proxy(binder);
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
            // With a single method, the accepted range is just FIRST_CALL_TRANSACTION, and
            // anything else falls to Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 0) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    // A notification written as null by the Proxy arrives here as null, because
                    // readTypedObject returns null on a 0 marker.
                    onNotify(data.readTypedObject(DeviceChangeNotification.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDeviceWatcher {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onNotify(DeviceChangeNotification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(notification, 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    // An exception that the watcher side wrote into the reply is rethrown here to
                    // the code that called onNotify.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
