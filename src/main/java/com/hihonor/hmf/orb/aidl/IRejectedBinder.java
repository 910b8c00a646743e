/*
 * Binder interface with a single call that returns an int reject code. The Stub handles
 * transaction 1 by calling getRejectCode, then writes a no-exception marker followed by the code.
 * The Proxy sends transaction 1 synchronously and reads the marker and the int back in the same
 * order.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRejectedBinder
    extends IInterface
{

    public abstract int getRejectCode();

    public static abstract class Stub extends Binder
        implements IRejectedBinder
    {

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
                parcel1.writeString("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                return true;

            case 1: // '\001'
                parcel.enforceInterface("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                break;
            }
            int rejectCode = getRejectCode();
            // The no-exception marker must come before the code, because the Proxy calls
            // readException before readInt.
            parcel1.writeNoException();
            parcel1.writeInt(rejectCode);
            return true;
        }


        public Stub()
        {
        }

        public static class Proxy
            implements IRejectedBinder
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public int getRejectCode()
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IRejectedBinder");
                    // Synchronous (flag 0), so the reply already holds the code when transact
                    // returns.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt();
                }
                catch(RemoteException e)
                {
                    // the interface method declares no RemoteException, so it is rethrown unchecked
                    throw new IllegalStateException(e);
                }
                finally
                {
                    // Both parcels are recycled in finally, after the int has already been read as
                    // the return value.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public IBinder remote;
        }

    }

}
