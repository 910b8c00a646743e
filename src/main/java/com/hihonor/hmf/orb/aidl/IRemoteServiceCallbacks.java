/*
 * Binder interface the broker uses to report a connected service back to the client, passing an
 * int code and the service's IBinder. The Proxy writes the code and then the binder under
 * transaction 1 and waits for the reply. The Stub reads them in that order and calls
 * onServiceConnected.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallbacks
    extends IInterface
{

    public abstract void onServiceConnected(int i, IBinder ibinder)
        throws RemoteException;

    public static abstract class Stub extends Binder
        implements IRemoteServiceCallbacks
    {

        /**
         * A local implementation is returned as is, a remote binder is wrapped in a Proxy, and a
         * null binder gives null.
         */
        public static IRemoteServiceCallbacks asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
            if(iinterface != null && (iinterface instanceof IRemoteServiceCallbacks))
                return (IRemoteServiceCallbacks)iinterface;
            else
                return new Proxy(ibinder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            switch(i)
            {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            case 1598968902: 
                parcel1.writeString("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                return true;

            case 1: // '\001'
                parcel.enforceInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                break;
            }
            // The code is read before the binder because the Proxy writes them in that order. The
            // binder is null if the sender passed null.
            int code = parcel.readInt();
            IBinder binder = parcel.readStrongBinder();
            onServiceConnected(code, binder);
            // Written after onServiceConnected returns, so the Proxy's readException succeeds only
            // once the handler has finished.
            parcel1.writeNoException();
            return true;
        }

        public Stub()
        {
            attachInterface(this, "com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
        }

        public static class Proxy
            implements IRemoteServiceCallbacks
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void onServiceConnected(int i, IBinder ibinder)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                    parcel.writeInt(i);
                    // The binder is sent as a strong reference, so the receiver gets a usable
                    // handle to the service object.
                    parcel.writeStrongBinder(ibinder);
                    // Synchronous transaction: the caller blocks until the client side has handled
                    // the notification.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public IBinder remote;

            public Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }
        }

    }

}
