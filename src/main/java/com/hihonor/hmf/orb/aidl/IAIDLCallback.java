/*
 * Binder interface for delivering a DataBuffer back to a caller, in the standard AIDL shape. The
 * Stub is the receiving side: it decodes transaction 1 and calls onBufferReceived. The Proxy
 * writes the same layout and sends it. Both sides depend on the same descriptor string and on the
 * same parcel layout, an int presence flag followed by the buffer, so the two halves must change
 * together.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;

public interface IAIDLCallback
    extends IInterface
{

    public abstract void onBufferReceived(DataBuffer buffer)
        throws RemoteException;

    public static abstract class Stub extends Binder
        implements IAIDLCallback
    {

        /**
         * Returns the local object directly when the binder lives in this process, which avoids
         * parceling; otherwise it wraps the binder in a Proxy. A null binder yields null.
         */
        public static IAIDLCallback asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.hihonor.hmf.orb.aidl.IAIDLCallback");
            if(iinterface != null && (iinterface instanceof IAIDLCallback))
                return (IAIDLCallback)iinterface;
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

            // Answers the platform's interface-descriptor query by writing the descriptor, which
            // lets the other side check which interface it reached.
            case 1598968902: 
                parcel1.writeString("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                return true;

            case 1: // '\001'
                parcel.enforceInterface("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                break;
            }
            DataBuffer buffer;
            // A zero flag means the sender passed null, so the handler receives null rather than
            // an empty buffer.
            if(parcel.readInt() != 0)
                buffer = DataBuffer.CREATOR.createFromParcel(parcel);
            else
                buffer = null;
            onBufferReceived(buffer);
            return true;
        }

        public Stub()
        {
            attachInterface(this, "com.hihonor.hmf.orb.aidl.IAIDLCallback");
        }

        public static class Proxy
            implements IAIDLCallback
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void onBufferReceived(DataBuffer databuffer)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IAIDLCallback");
                    if(databuffer != null)
                    {
                        parcel.writeInt(1);
                        databuffer.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Sent one-way (flag 1) with no reply parcel, so the call returns without
                    // waiting for the receiver to handle the buffer.
                    remote.transact(1, parcel, null, 1);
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

    }

}
