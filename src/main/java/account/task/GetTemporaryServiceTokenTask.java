package account.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.HyperTerminalHandler;
import com.hihonor.cloudservice.honorid.api.a;
import com.hihonor.cloudservice.honorid.api.b;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import accountkit.client.internal.AidlCallback;
import accountkit.client.internal.AidlService;
import accountkit.client.internal.util.log.Logger2;

/**
 * Task that gets a temporary service token.
 */
public class GetTemporaryServiceTokenTask extends b {
    /**
     * Requests a temporary token for serviceId and delivers the whole result Bundle, or an
     * ErrorStatus, through terminalHandler.
     */
    private static final String TAG = "GetTemporaryServiceTokenTask";

    /**
     * Result handler.
     */
    public HyperTerminalHandler terminalHandler;

    /**
     * serviceId.
     */
    public String serviceId;

    /**
     * request type.
     */
    public int requestType;

    /**
     * request params.
     */
    public Bundle params;

    /**
     * Construct a GetTemporaryServiceTokenTask
     */
    protected GetTemporaryServiceTokenTask() {
        super(null, null);
    }

    /**
     * Calls the remote service to get a temporary service token.
     */
    @Override
    public void execute() {
        Logger2.info(TAG, "GetPreCodeTask execute", true);
        a aidlClientManager = a.getInstance(taskContext);
        if (aidlClientManager == null) {
            Logger2.error(TAG, "aidlClientManager is null", true);
            return;
        }
        if (taskContext == null) {
            Logger2.error(TAG, "context is null", true);
            return;
        }

        // getPackageName needs a non-null taskContext. The service's code 8 is reported as a package name
        // mismatch.
        String packageName = taskContext.getPackageName();
        AidlService aidlService = aidlClientManager.getService();
        try {
            // requestType, serviceId and params are sent as they stand, so they must be set before
            // execute() runs.
            aidlService.getTemporaryServiceToken(packageName, requestType, serviceId, params, createCallback());
        } catch (RemoteException e) {
            // This is only logged, and terminalHandler is not told of the failure.
            Logger2.info(TAG, "remote exception", true);
        }
    }

    /**
     * onError
     *
     * @param errStatus errStatus
     */
    @Override
    public void onError(ErrorStatus errStatus) {
        if (terminalHandler == null) {
            Logger2.info(TAG, "onError : handler is null!", true);
            return;
        }
        // Activity contexts get the error on their UI thread. Others get it on the calling thread,
        // usually the binder thread running the callback.
        if (taskContext instanceof Activity) {
            ((Activity) taskContext).runOnUiThread(() -> deliverError(errStatus));
        } else {
            terminalHandler.onError(errStatus);
        }
    }

    /**
     * onTimeout
     *
     * @param errStatus ErrorStatus
     */
    @Override
    public void onTimeout(ErrorStatus errStatus) {
        if (errStatus == null) {
            // A null status becomes timeout code 39 and follows onError's path, so a missing
            // handler only logs.
            errStatus = new ErrorStatus(39, "timeout. retry again");
        }
        Logger2.info(TAG, "timeout. retry again", true);
        onError(errStatus);
    }

    /**
     * getCallback
     *
     * @return AidlCallback
     */
    public final AidlCallback createCallback() {
        return new AidlCallback.Stub() {
            @Override
            public void getRealNameStatusResult(int retCode, String iconUrl) {
                // not used
            }

            @Override
            public void logoutResult(int retCode) {
                // not used
            }

            @Override
            public void loginUserNameResult(int retCode, String loginUserName) {
                // not used
            }

            @Override
            public void getIntentResult(int retCode, Intent intent) {
                // not used
            }

            @Override
            public void getQrContentResult(int retCode, String qrContent) {
                // not used
            }

            @Override
            public void getRealNameInfoResult(int retCode, Bundle responseBundle) {
                // not used
            }

            @Override
            public void retCodeResult(int retCode, Bundle resultBundle) {
                // not used
            }

            @Override
            public void bundleResult(int retCode, Bundle resultBundle) {
                Logger2.info(TAG, "getCallback retCode:" + retCode, true);
                // With timedOut true the result is dropped, and neither finish() nor the handler runs.
                if (GetTemporaryServiceTokenTask.this.timedOut.get()) {
                    Logger2.info(TAG, "has cancelled by timeout, return directly", true);
                    return;
                }
                // finish() runs before dispatch, so it has run even if handling throws.
                GetTemporaryServiceTokenTask.this.finish();
                dispatchResult(GetTemporaryServiceTokenTask.this, retCode, resultBundle);
            }
        };
    }

    /**
     * handleResult
     *
     * @param retCode int
     * @param resultBundle Bundle
     */
    public final void handleResult(int retCode, Bundle resultBundle) {
        // 666 means success. The bundle is delivered unparsed, so the handler reads its keys
        // itself.
        if (666 == retCode) {
            // A success with a null bundle is only logged, and the handler hears nothing.
            if (resultBundle == null) {
                Logger2.info(TAG, "dealGetTemporarySTResult request success but result bundle is null", true);
                return;
            }
            Logger2.info(TAG, "dealGetTemporarySTResult request success", true);
            notifyResult(resultBundle);
        } else if (8 == retCode) {
            Logger2.info(TAG, "dealGetTemporarySTResult call package no match", true);
            onError(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (retCode == 0) {
            Logger2.info(TAG, "dealPreLoginCodeResult Account has not login", true);
            onError(new ErrorStatus(31, "Account has not login"));
        } else if (1 == retCode) {
            Logger2.info(TAG, "dealPreLoginCodeResult signature invalid", true);
            onError(new ErrorStatus(29, "Signature invalid"));
        } else if (2 == retCode) {
            // Code 2 maps to 30. Code 0 maps to 31 here, while GetPreCodeTask turns it into
            // service error 5.
            onError(new ErrorStatus(30, "serviceToken invalid"));
        } else {
            // Any other code, including -1, becomes service error 5.
            onError(new ErrorStatus(5, "service error"));
        }
    }

    /**
     * notifyResult
     *
     * @param bundle result information
     */
    public void notifyResult(Bundle bundle) {
        if (terminalHandler == null) {
            Logger2.info(TAG, "onFinish : handler is null!", true);
            return;
        }
        if (taskContext instanceof Activity) {
            ((Activity) taskContext).runOnUiThread(() -> deliverResult(bundle));
        } else {
            terminalHandler.onFinish(bundle);
        }
    }

    /**
     * deliverError
     *
     * @param errStatus ErrorStatus
     */
    private void deliverError(ErrorStatus errStatus) {
        terminalHandler.onError(errStatus);
    }

    /**
     * deliverResult
     *
     * @param bundle Bundle
     */
    private void deliverResult(Bundle bundle) {
        terminalHandler.onFinish(bundle);
    }

    /**
     * dispatchResult
     *
     * @param task GetTemporaryServiceTokenTask
     * @param retCode int
     * @param resultBundle Bundle
     */
    public static void dispatchResult(final GetTemporaryServiceTokenTask task, int retCode, Bundle resultBundle) {
        // Only forwards to the instance method, and task must be non-null.
        task.handleResult(retCode, resultBundle);
    }
}
