/*
 * Binder interface through which a client asks a broker for a service. getService carries a
 * GetServiceRequest and an IRemoteServiceCallbacks binder on which the broker can later report the
 * outcome. The Proxy sends transaction 1 synchronously and waits for the reply. The Stub decodes
 * the request and the callback, calls getService, then writes a no-exception reply. The request is
 * encoded as a presence int followed by the parcelable, and the callback is written last as a
 * strong binder.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.impl.GetServiceRequest;

public interface IRemoteServiceBroker
    extends IInterface
{

    public abstract void getService(GetServiceRequest getservicerequest, IRemoteServiceCallbacks iremoteservicecallbacks)
        throws RemoteException;

    public static abstract class Stub extends Binder
        implements IRemoteServiceBroker
    {

        /**
         * An in-process binder returns the local broker directly, a remote binder gets a Proxy,
         * and null yields null.
         */
        public static IRemoteServiceBroker asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
            if(iinterface != null && (iinterface instanceof IRemoteServiceBroker))
                return (IRemoteServiceBroker)iinterface;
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
                parcel1.writeString("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                return true;

            case 1: // '\001'
                parcel.enforceInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                break;
            }
            GetServiceRequest request;
            // The read order must mirror the Proxy's write order: presence flag, request, then
            // callback binder. Reading out of order would misparse the parcel.
            if(parcel.readInt() != 0)
                request = GetServiceRequest.CREATOR.createFromParcel(parcel);
            else
                request = null;
            // The callback binder is rewrapped with asInterface, so a callback from another
            // process becomes an IRemoteServiceCallbacks.Proxy and a null binder becomes null.
            getService(request, com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks.Stub.asInterface(parcel.readStrongBinder()));
            parcel1.writeNoException();
            return true;
        }

        public Stub()
        {
            attachInterface(this, "com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
        }

        public static class Proxy
            implements IRemoteServiceBroker
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void getService(GetServiceRequest getservicerequest, IRemoteServiceCallbacks iremoteservicecallbacks)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
                    if(getservicerequest != null)
                    {
                        parcel.writeInt(1);
                        getservicerequest.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    IBinder ibinder;
                    if(iremoteservicecallbacks != null)
                        ibinder = iremoteservicecallbacks.asBinder();
                    else
                        ibinder = null;
                    parcel.writeStrongBinder(ibinder);
                    // Flag 0 waits for the Stub to return from getService; readException then
                    // rethrows any exception the reply reports.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    // Both parcels are recycled whether the transaction succeeds or throws a
                    // RemoteException, which still propagates to the caller.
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
