/*
 * Binder contract for scene control: trigger (optionally with an int value), start, stop, enable,
 * bind, remove and update a scene, and query its state. Each call is named by a request string,
 * with an extra string for bind, query and update, and each takes a Callback. Each Proxy method
 * writes the interface token, its arguments in order and the callback binder, and sends them under
 * a code from 1 to 9. It blocks until the reply, whose only content is the exception status.
 * Stub.onTransact checks the token and reads the fields in the same order. Default does nothing.
 */
package com.hihonor.smartiot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISceneManager extends IInterface {
    /**
     * Codes: triggerScene 1, querySceneState 2, startScene 3, bindScene 4, enableScene 5,
     * stopScene 6, removeScene 7, triggerSceneWithValue 8, updateSceneParam 9. These numbers, not
     * the declaration order, pair each proxy method with its stub branch.
     */
    void bindScene(String request, String extra, Callback callback) throws RemoteException;

    void enableScene(String request, Callback callback) throws RemoteException;

    void querySceneState(String request, String extra, Callback callback) throws RemoteException;

    void removeScene(String request, Callback callback) throws RemoteException;

    void startScene(String request, Callback callback) throws RemoteException;

    void stopScene(String request, Callback callback) throws RemoteException;

    void triggerScene(String request, Callback callback) throws RemoteException;

    /**
     * The only call with an int. It is written with writeInt between the request and the callback,
     * and read with readInt at the same position.
     */
    void triggerSceneWithValue(String request, int value, Callback callback) throws RemoteException;

    void updateSceneParam(String request, String extra, Callback callback) throws RemoteException;

    abstract class Stub extends Binder implements ISceneManager {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // After attachInterface, asInterface hands callers in the same process this stub
            // instead of a Proxy.
            attachInterface(this, "com.hihonor.smartiot.api.ISceneManager");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query, code 1598968902, is answered in the else branch. Every other
            // code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Request string, then the callback binder. A null binder becomes a null
                        // Callback.
                        triggerScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Reads request then extra, in the order the proxy writes them.
                        querySceneState(data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        startScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Bind uses the same two-string layout as query and update.
                        bindScene(data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        enableScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        stopScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        removeScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Reads the string, then the int, then the binder. Reading the int in any
                        // other position would misread the parcel.
                        triggerSceneWithValue(data.readString(), data.readInt(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Code 9 has the same layout as codes 2 and 4 but calls updateSceneParam.
                        updateSceneParam(data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1–9 go to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.smartiot.api.ISceneManager");
                return true;
            }
        }

        /**
         * Returns null for a null binder. It returns the attached local object when one implements
         * ISceneManager, and a new Proxy otherwise.
         */
        public static ISceneManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.smartiot.api.ISceneManager");
            if (localInterface == null || !(localInterface instanceof ISceneManager)) {
                return new Proxy(binder);
            }
            return (ISceneManager) localInterface;
        }

        public static class Proxy implements ISceneManager {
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

            public void triggerScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    // A null callback is written as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 block the caller until the service has handled the trigger.
                    // readException then rethrows any exception it reported.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Runs on success and on failure, so the pooled parcels are always returned.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void querySceneState(String request, String extra, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeString(extra);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2, which the stub reads as request then extra.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void startScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 3: start.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void bindScene(String request, String extra, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeString(extra);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 4: bind, with request and extra.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void enableScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 5: enable.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void stopScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 6: stop.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removeScene(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 7: remove.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void triggerSceneWithValue(String request, int value, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    // The value sits between the request and the binder, matching the stub's
                    // readInt position.
                    data.writeInt(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 8: trigger with value.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void updateSceneParam(String request, String extra, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.ISceneManager");
                    data.writeString(request);
                    data.writeString(extra);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 9: parameter update, with request and extra.
                    this.remote.transact(9, data, reply, 0);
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
    class Default implements ISceneManager {
        public void triggerScene(String request, Callback callback) {
        }

        public void querySceneState(String request, String extra, Callback callback) {
        }

        public void startScene(String request, Callback callback) {
        }

        public void bindScene(String request, String extra, Callback callback) {
        }

        public void enableScene(String request, Callback callback) {
        }

        public void stopScene(String request, Callback callback) {
        }

        public void removeScene(String request, Callback callback) {
        }

        public void triggerSceneWithValue(String request, int value, Callback callback) {
        }

        public void updateSceneParam(String request, String extra, Callback callback) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
