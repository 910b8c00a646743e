package com.hihonor.smartiot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Codes: 1 triggerScene, 2 querySceneState, 3 startScene, 4 bindScene, 5 enableScene, 6 stopScene,
 * 7 removeScene, 8 triggerSceneWithValue, 9 updateSceneParam. These numbers are fixed for callers.
 */
public interface ISceneManager extends IInterface {
    void bindScene(String request, String extra, Callback callback);

    void enableScene(String request, Callback callback);

    void querySceneState(String request, String extra, Callback callback);

    void removeScene(String request, Callback callback) throws RemoteException;

    void startScene(String request, Callback callback);

    void stopScene(String request, Callback callback);

    void triggerScene(String request, Callback callback);

    void triggerSceneWithValue(String request, int value, Callback callback);

    void updateSceneParam(String request, String extra, Callback callback);

    abstract class Stub extends Binder implements ISceneManager {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, "com.hihonor.smartiot.api.ISceneManager");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is checked first. Any other code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        triggerScene(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Two strings, request then extra, come before the callback binder.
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
                        // The int sits between the request string and the binder, and the sender
                        // must write it in exactly that position.
                        triggerSceneWithValue(data.readString(), data.readInt(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.hihonor.smartiot.api.ISceneManager");
                        // Same two-string layout as code 2.
                        updateSceneParam(data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall back to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.smartiot.api.ISceneManager");
                return true;
            }
        }

        public static class Proxy implements ISceneManager {
            public IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }
        }
    }

    class Default implements ISceneManager {
        public IBinder asBinder() {
            return null;
        }
    }
}
