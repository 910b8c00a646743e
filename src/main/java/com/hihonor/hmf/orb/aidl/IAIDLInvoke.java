/*
 * Binder interface for sending DataBuffer requests to a remote service in two modes. dispatch is a
 * blocking two-way call whose reply can carry an exception. invokeWithCallback is a one-way call
 * that carries an IAIDLCallback binder on which the answer comes back. The Proxy encodes the calls
 * as transaction 1 and transaction 2, and the Stub's onTransact decodes the same codes and layout
 * into the abstract methods. The Proxy is obtained through asInterface, which skips it for
 * in-process binders.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;

public interface IAIDLInvoke
    extends IInterface
{

    public abstract void dispatch(DataBuffer databuffer);

    public abstract void invokeWithCallback(DataBuffer databuffer, IAIDLCallback iaidlcallback)
        throws RemoteException;

    public static abstract class Stub extends Binder
        implements IAIDLInvoke
    {

        public static class Proxy
            implements IAIDLInvoke
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void dispatch(DataBuffer databuffer)
            {
                Parcel parcel = Parcel.obtain();
                // dispatch needs a reply parcel so that readException can surface a failure
                // reported by the service side.
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IAIDLInvoke");
                    if(databuffer != null)
                    {
                        parcel.writeInt(1);
                        databuffer.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Flag 0 makes this a synchronous transaction: the thread waits until the Stub
                    // has run dispatch and written its reply.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                catch(RemoteException e)
                {
                    // the interface method declares no RemoteException, so it is rethrown unchecked
                    throw new IllegalStateException(e);
                }
                finally
                {
                    // Both parcels are recycled in finally, including when the RemoteException is
                    // rethrown.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void invokeWithCallback(DataBuffer databuffer, IAIDLCallback iaidlcallback)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IAIDLInvoke");
                    if(databuffer != null)
                    {
                        parcel.writeInt(1);
                        databuffer.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    IBinder ibinder;
                    if(iaidlcallback != null)
                        ibinder = iaidlcallback.asBinder();
                    else
                        ibinder = null;
                    // The callback travels as a strong binder reference. The receiving Stub
                    // rebuilds it with IAIDLCallback.Stub.asInterface, so a null callback arrives
                    // as null.
                    parcel.writeStrongBinder(ibinder);
                    // One-way with no reply, so a failure inside the remote handler is not
                    // reported back here, and any answer comes only through the callback.
                    remote.transact(2, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public IBinder remote;

            public Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }
        }


        public static IAIDLInvoke asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.hihonor.hmf.orb.aidl.IAIDLInvoke");
            if(iinterface != null && (iinterface instanceof IAIDLInvoke))
                return (IAIDLInvoke)iinterface;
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
            // Starts as null so that a zero presence flag, in either case, hands the method a null
            // buffer.
            DataBuffer buffer = null;
            switch(i)
            {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            case 1598968902: 
                parcel1.writeString("com.hihonor.hmf.orb.aidl.IAIDLInvoke");
                return true;

            // Code 2 writes no reply because the Proxy sends it one-way and passes no reply
            // parcel.
            case 2: // '\002'
                parcel.enforceInterface("com.hihonor.hmf.orb.aidl.IAIDLInvoke");
                if(parcel.readInt() != 0)
                    buffer = DataBuffer.CREATOR.createFromParcel(parcel);
                invokeWithCallback(buffer, com.hihonor.hmf.orb.aidl.IAIDLCallback.Stub.asInterface(parcel.readStrongBinder()));
                return true;

            case 1: // '\001'
                parcel.enforceInterface("com.hihonor.hmf.orb.aidl.IAIDLInvoke");
                if(parcel.readInt() != 0)
                    buffer = DataBuffer.CREATOR.createFromParcel(parcel);
                dispatch(buffer);
                // Marks success in the reply so that the Proxy's readException returns normally.
                parcel1.writeNoException();
                break;
            }
            return true;
        }

        public Stub()
        {
            attachInterface(this, "com.hihonor.hmf.orb.aidl.IAIDLInvoke");
        }
    }

}
