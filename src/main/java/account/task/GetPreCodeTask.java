package account.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.StringResultHandler;
import com.hihonor.cloudservice.honorid.api.a;
import com.hihonor.cloudservice.honorid.api.b;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import accountkit.client.internal.AidlCallback;
import accountkit.client.internal.AidlService;
import accountkit.client.internal.util.log.Logger2;

/**
 * GetPreCodeTask get pre code
 */
public class GetPreCodeTask extends b {
    /**
     * Sends this app's package name to the service and passes back a pre-login code string, or an
     * ErrorStatus, through resultHandler.
     */
    private static final String TAG = "GetPreCodeTask";

    /**
     * Result handler.
     */
    public StringResultHandler resultHandler;

    /**
     * request type.
     */
    public int requestType;

    /**
     * request params.
     */
    public Bundle params;

    /**
     * Construct a GetPreCodeTask
     */
    protected GetPreCodeTask() {
        super(null, null);
    }

    /**
     * 调用远程服务获取preLogin码。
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
            aidlService.getPreLoginCode(packageName, requestType, params, createCallback());
        } catch (RemoteException e) {
            // A failed remote call is only logged, and resultHandler is not told.
            Logger2.info(TAG, "remote exception", true);
        }
    }

    /**
     * onError
     *
     * @param errStatus ErrorStatus
     */
    @Override
    public void onError(ErrorStatus errStatus) {
        if (resultHandler == null) {
            Logger2.info(TAG, "onError : handler is null!", true);
            return;
        }
        // Activity contexts get the error on their UI thread. Others get it on the calling thread,
        // usually the binder thread that delivered the callback.
        if (taskContext instanceof Activity) {
            ((Activity) taskContext).runOnUiThread(() -> deliverError(errStatus));
        } else {
            resultHandler.onError(errStatus);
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
            // A null status becomes timeout code 39 and is sent through onError like any other
            // error.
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
                // When timedOut is true the result is dropped without calling finish() or the handler.
                if (GetPreCodeTask.this.timedOut.get()) {
                    Logger2.info(TAG, "has cancelled by timeout, return directly", true);
                    return;
                }
                // finish() runs before dispatch, so it has run even if handling throws.
                GetPreCodeTask.this.finish();
                dispatchResult(GetPreCodeTask.this, retCode, resultBundle);
            }
        };
    }

    /**
     * dealPreLoginCodeResult
     *
     * @param retCode int
     * @param resultBundle Bundle
     */
    public final void handleResult(int retCode, Bundle resultBundle) {
        // 666 is the only success code. Code 0 has no branch here and ends up as service error 5.
        if (666 == retCode) {
            // A success with no bundle is logged and reported to the handler as a service error.
            if (resultBundle == null) {
                Logger2.info(TAG, "dealPreLoginCodeResult request success but result bundle is null", true);
                onError(new ErrorStatus(5, "service error"));
                return;
            }
            Logger2.info(TAG, "dealPreLoginCodeResult request success", true);
            // 解析preLogin码
            String preLoginCodeStr = resultBundle.getString("preLoginCode");
            // getString returns null for an absent key, so the handler can receive a null code.
            notifyPreLoginCode(preLoginCodeStr);
        } else if (8 == retCode) {
            Logger2.info(TAG, "dealPreLoginCodeResult: call package no match", true);
            onError(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (-1 == retCode) {
            Logger2.info(TAG, "dealPreLoginCodeResult honor id has logged in", true);
            onError(new ErrorStatus(70, "HonorAccount has login"));
        } else if (1 == retCode) {
            Logger2.info(TAG, "dealPreLoginCodeResult signature invalid", true);
            onError(new ErrorStatus(29, "Signature invalid"));
        } else {
            onError(new ErrorStatus(5, "service error"));
        }
    }

    /**
     * notifyPreLoginCode
     *
     * @param preLoginCodeStr String
     */
    public void notifyPreLoginCode(String preLoginCodeStr) {
        if (resultHandler == null) {
            Logger2.info(TAG, "onFinish : handler is null!", true);
            return;
        }
        if (taskContext instanceof Activity) {
            ((Activity) taskContext).runOnUiThread(() -> deliverPreLoginCode(preLoginCodeStr));
        } else {
            resultHandler.onFinish(preLoginCodeStr);
        }
    }

    /**
     * deliverError
     *
     * @param errStatus ErrorStatus
     */
    private void deliverError(ErrorStatus errStatus) {
        resultHandler.onError(errStatus);
    }

    /**
     * deliverPreLoginCode
     *
     * @param preLoginCodeStr String
     */
    private void deliverPreLoginCode(String preLoginCodeStr) {
        resultHandler.onFinish(preLoginCodeStr);
    }

    /**
     * dispatchResult
     *
     * @param task GetPreCodeTask
     * @param retCode int
     * @param resultBundle Bundle
     */
    public static void dispatchResult(final GetPreCodeTask task, int retCode, Bundle resultBundle) {
        // Only forwards to the instance method, and task must be non-null.
        task.handleResult(retCode, resultBundle);
    }
}
