package account.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.IntentResultHandler;
import com.hihonor.cloudservice.honorid.api.a;
import com.hihonor.cloudservice.honorid.api.b;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import accountkit.client.internal.AidlCallback;
import accountkit.client.internal.AidlService;
import accountkit.client.internal.util.log.Logger2;

/**
 * 通过远程服务获取Intent。
 */
public class GetIntentTask extends b {
    /**
     * Results and errors reach resultHandler on the UI thread when taskContext is an Activity, and
     * directly on the calling thread otherwise.
     */
    private static final String TAG = "GetIntentTask";

    /**
     * IntentResultHandler
     */
    public IntentResultHandler resultHandler;

    /**
     * Page name
     */
    public String intentName;

    /**
     * caller's name
     */
    public String callerName;

    /**
     * clientId
     */
    public String clientId;

    /**
     * extras
     */
    public Bundle extras;

    /**
     * Construct a GetIntentTask
     */
    protected GetIntentTask() {
        // Protected, so only this package or subclasses create tasks. intentName, callerName and
        // clientId are read in execute(), and extras only when code 3 arrives.
        super(null, null);
    }

    /**
     * 调用远程服务获取Intent。
     */
    @Override
    public void execute() {
        a aidlClientManager = a.getInstance(taskContext);
        if (aidlClientManager == null) {
            return;
        }
        // HonorID接口调用判断是否连接上
        if (!aidlClientManager.isConnected()) {
            return;
        }
        try {
            AidlService aidlService = aidlClientManager.getService();
            aidlService.getIntent(intentName, callerName, clientId, createCallback());
        } catch (RemoteException e) {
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
        // runOnUiThread runs at once when already on the UI thread and posts otherwise. Other
        // contexts get the error on the caller's thread, usually the binder thread running the
        // AIDL callback.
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
            // A null status becomes code 39, then goes through onError like any other error,
            // including its null-handler check.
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
            public void getQrContentResult(int retCode, String qrContent) {
                // not used
            }

            @Override
            public void getRealNameInfoResult(int retCode, Bundle responseBundle) {
                // not used
            }

            @Override
            public void bundleResult(int retCode, Bundle resultBundle) {
                // not used
            }

            @Override
            public void retCodeResult(int retCode, Bundle resultBundle) {
                // not used
            }

            @Override
            public void getIntentResult(int retCode, Intent intent) {
                // Once timedOut is true the result is dropped, and neither finish() nor the handler is
                // called.
                if (GetIntentTask.this.timedOut.get()) {
                    Logger2.info(TAG, "has cancelled by timeout, return directly", true);
                    return;
                }
                // finish() runs before the result is handled, so it has run even if handling throws.
                GetIntentTask.this.finish();
                handleResult(retCode, intent);
            }
        };
    }

    /**
     * handleResult
     *
     * @param retCode int
     * @param intent Intent
     */
    public void handleResult(int retCode, Intent intent) {
        // Only code 3 counts as success, and the intent is passed on even when null.
        if (retCode == 3) {
            if (intent != null && extras != null && "ForgotPwdIntent".equals(intentName)) {
                // Bundle getters return 0, false or null for a missing key, so these extras are
                // always put even if the caller never supplied them.
                intent.putExtra("loginChannel", extras.getInt("loginChannel"));
                intent.putExtra("reqClientType", extras.getInt("reqClientType"));
                intent.putExtra("isOOBE", extras.getBoolean("isOOBE"));
            }
            if (intent != null && extras != null && "RealNameVerifyIntent".equals(intentName)) {
                intent.putExtra("requestTokenType", extras.
                        getString("requestTokenType"));
                intent.putExtra("verifyType",
                        extras.getInt("verifyType"));
            }
            notifyIntentResult(intent);
        } else {
            // Code 5 and any unknown code both map to error 12. Only the message differs.
            if (retCode == 0) {
                onError(new ErrorStatus(31, "Account hasnot login"));
                return;
            }
            if (retCode == 1) {
                onError(new ErrorStatus(29, "Signature invalid"));
                return;
            }
            if (retCode == 5) {
                onError(new ErrorStatus(12, "userId invalid"));
                return;
            }
            onError(new ErrorStatus(12, "params error"));
        }
    }

    /**
     * notifyIntentResult
     *
     * @param intent Intent
     */
    public void notifyIntentResult(Intent intent) {
        if (resultHandler == null) {
            Logger2.info(TAG, "onFinish : handler is null!", true);
            return;
        }
        // The intent may be null here when the service reported code 3 without one.
        if (taskContext instanceof Activity) {
            ((Activity) taskContext).runOnUiThread(() -> deliverIntent(intent));
        } else {
            resultHandler.onFinish(intent);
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
     * deliverIntent
     *
     * @param intent Intent
     */
    private void deliverIntent(Intent intent) {
        resultHandler.onFinish(intent);
    }
}
