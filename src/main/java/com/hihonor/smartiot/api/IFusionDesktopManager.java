/*
 * Binder contract for desktop and card events. Desktop enter, exit and listener registration carry
 * only a callback. Card calls carry a request string; onCardAction adds an extra string, and
 * onCardUpdate and updateCardData add an extra and a data string. Each Proxy method writes the
 * interface token, its strings in parameter order and then the callback binder, and sends them
 * under a fixed code from 1 to 12. It blocks until the reply, whose only content is the exception
 * status. Stub.onTransact checks the token, reads the same fields in the same order and calls the
 * matching method. Default accepts every call and does nothing.
 */
package com.hihonor.smartiot.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFusionDesktopManager extends IInterface {
    /**
     * Codes: onDesktopEnter 1, registerDesktopListener 2, onDesktopExit 3, queryCardState 4,
     * onCardUpdate 5, onCardClick 6, onCardRemoved 7, onCardAction 8, updateCardData 9, onCardHide
     * 10, onCardShow 11, onCardAdded 12. These numbers, not the declaration order, pair each proxy
     * method with its stub branch.
     */
    void onCardAction(String request, String extra, Callback callback) throws RemoteException;

    void onCardAdded(String request, Callback callback) throws RemoteException;

    void onCardClick(String request, Callback callback) throws RemoteException;

    void onCardHide(String request, Callback callback) throws RemoteException;

    void onCardRemoved(String request, Callback callback) throws RemoteException;

    void onCardShow(String request, Callback callback) throws RemoteException;

    /**
     * Has the same parameter layout as updateCardData but uses code 5 instead of 9. A code
     * mismatch between the two sides would send updates to the other method with no error.
     */
    void onCardUpdate(String request, String extra, String data, Callback callback) throws RemoteException;

    void onDesktopEnter(Callback callback) throws RemoteException;

    void onDesktopExit(Callback callback) throws RemoteException;

    void queryCardState(String request, Callback callback) throws RemoteException;

    void registerDesktopListener(Callback callback) throws RemoteException;

    void updateCardData(String request, String extra, String data, Callback callback) throws RemoteException;

    abstract class Stub extends Binder implements IFusionDesktopManager {
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // After attachInterface, queryLocalInterface returns this object, so callers in the
            // same process get the stub directly from asInterface.
            attachInterface(this, "com.hihonor.smartiot.api.IFusionDesktopManager");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query, code 1598968902, is answered in the else branch. Every other
            // code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // The desktop calls (codes 1–3) read only the callback binder, with no
                        // string before it.
                        onDesktopEnter(Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // The listener callback may be null if the client sent none.
                        registerDesktopListener(Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        onDesktopExit(Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // One request string, then the binder.
                        queryCardState(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // Reads three strings as request, extra and data, in the order the proxy
                        // writes request, extra and cardData.
                        onCardUpdate(data.readString(), data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // The card event codes 6, 7, 10, 11 and 12 all share this layout: one
                        // string, then the binder.
                        onCardClick(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        onCardRemoved(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // Two strings, request and extra, then the binder.
                        onCardAction(data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // Same layout as code 5, but routed to updateCardData.
                        updateCardData(data.readString(), data.readString(), data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // Hide is code 10, and show (11) follows the same pattern.
                        onCardHide(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        onCardShow(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
                        // Card added is code 12, the highest code this stub accepts.
                        onCardAdded(data.readString(), Callback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.smartiot.api.IFusionDesktopManager");
                return true;
            }
        }

        /**
         * Returns null for a null binder. It returns the attached local object when one implements
         * this interface, and a new Proxy otherwise.
         */
        public static IFusionDesktopManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.smartiot.api.IFusionDesktopManager");
            if (localInterface == null || !(localInterface instanceof IFusionDesktopManager)) {
                return new Proxy(binder);
            }
            return (IFusionDesktopManager) localInterface;
        }

        public static class Proxy implements IFusionDesktopManager {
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

            public void onDesktopEnter(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    // A null callback is written as a null binder, and the stub reads it back as a
                    // null Callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make the call blocking, so the caller waits until the service has
                    // run onDesktopEnter.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the stub reported. A normal return leaves nothing
                    // else in the reply.
                    reply.readException();
                } finally {
                    // Runs on success and on failure, so the pooled parcels always go back.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerDesktopListener(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2: listener registration.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDesktopExit(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 3: desktop exit.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void queryCardState(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    // The request must be written before the binder, because the stub reads it
                    // first.
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 4: card state query.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardUpdate(String request, String extra, String cardData, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeString(extra);
                    // The third string goes last before the binder, so the stub's third readString
                    // receives it as data.
                    data.writeString(cardData);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 5, which the stub routes to onCardUpdate.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardClick(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 6: card click.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardRemoved(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 7: card removed.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardAction(String request, String extra, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    // Extra follows request, matching the two reads in the stub's code 8 branch.
                    data.writeString(extra);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 8: card action.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void updateCardData(String request, String extra, String cardData, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeString(extra);
                    data.writeString(cardData);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 9, which the stub routes to updateCardData even though the parcel has
                    // the same layout as code 5.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardHide(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 10: card hide.
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardShow(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 11: card show.
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onCardAdded(String request, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.smartiot.api.IFusionDesktopManager");
                    data.writeString(request);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 12: card added.
                    this.remote.transact(12, data, reply, 0);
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
    class Default implements IFusionDesktopManager {
        public void onDesktopEnter(Callback callback) {
        }

        public void registerDesktopListener(Callback callback) {
        }

        public void onDesktopExit(Callback callback) {
        }

        public void queryCardState(String request, Callback callback) {
        }

        public void onCardUpdate(String request, String extra, String data, Callback callback) {
        }

        public void onCardClick(String request, Callback callback) {
        }

        public void onCardRemoved(String request, Callback callback) {
        }

        public void onCardAction(String request, String extra, Callback callback) {
        }

        public void updateCardData(String request, String extra, String data, Callback callback) {
        }

        public void onCardHide(String request, Callback callback) {
        }

        public void onCardShow(String request, Callback callback) {
        }

        public void onCardAdded(String request, Callback callback) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
