/*
 * Unlike an AIDL-generated Stub, this nested Stub has no onTransact, so binder calls never reach
 * these methods.
 */
package accountkit.client.internal;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/* Stand-in for the account service's AIDL callback interface (the account APK is not here). */
public interface AidlCallback extends IInterface {
    void getRealNameStatusResult(int retCode, String result) throws RemoteException;

    void logoutResult(int retCode) throws RemoteException;

    void loginUserNameResult(int retCode, String loginUserName) throws RemoteException;

    void getQrContentResult(int retCode, String qrContent) throws RemoteException;

    void getRealNameInfoResult(int retCode, Bundle responseBundle) throws RemoteException;

    void bundleResult(int retCode, Bundle resultBundle) throws RemoteException;

    void retCodeResult(int retCode, Bundle resultBundle) throws RemoteException;

    void getIntentResult(int retCode, Intent intent) throws RemoteException;

    /** Local-side base of a callback. */
    abstract class Stub extends Binder implements AidlCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
