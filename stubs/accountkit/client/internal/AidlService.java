/*
 * Unlike AIDL-generated interfaces, this has no Stub.asInterface to wrap a service binder.
 */
package accountkit.client.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/* Stand-in for the account service's AIDL interface (the account APK is not here). */
public interface AidlService extends IInterface {
    String DESCRIPTOR = "accountkit.client.internal.AidlService";

    void getIntent(String intentName, String callerName, String clientId, AidlCallback callback)
        throws RemoteException;

    void getPreLoginCode(String packageName, int requestType, Bundle params, AidlCallback callback)
        throws RemoteException;

    void getRealNameStatus(String clientId, AidlCallback callback) throws RemoteException;

    void getTemporaryServiceToken(String packageName, int requestType, String serviceId, Bundle params,
        AidlCallback callback) throws RemoteException;
}
