/*
 * Asks a remote account service for a real-name status string for clientId and passes it to a
 * StringResultHandler. execute() gets the client manager for context, checks the connection, then
 * calls getRealNameStatus with a callback built by createCallback. getRealNameStatusResult is the
 * only callback method that acts on a result: it drops the result once timedOut is set, otherwise
 * it maps the code through handleResult and then calls finish(). Every handler call runs on the
 * thread that triggers it, and resultHandler is used directly, so it must be set before execute()
 * or any timeout.
 */
package account.task;

import android.content.Context;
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
 * GetRealNameStatusTask gets the real name status.
 */
public class GetRealNameStatusTask extends b {
    private static final String TAG = "GetRealNameStatusTask";

    /**
     * String result handler.
     */
    public StringResultHandler resultHandler;

    /**
     * Params.
     */
    public String clientId;

    /**
     * Context
     */
    public Context context;

    /**
     * Construct a GetRealNameStatusTask
     */
    protected GetRealNameStatusTask() {
        super(null, null);
    }

    /**
     * 调用远程服务获取实名状态。
     */
    @Override
    public void execute() {
        Logger2.info(TAG, "GetRealNameStatusTask execute", true);
        // Uses the public context field, not taskContext, so context must be set before execute() runs.
        a aidlClientManager = a.getInstance(context);
        if (aidlClientManager == null) {
            Logger2.error(TAG, "aidlClientManager is null", true);
            return;
        }
        // 接口调用判断连接上
        if (!aidlClientManager.isConnected()) {
            // Returns without notifying resultHandler when isConnected() is false.
            return;
        }
        try {
            AidlService aidlService = aidlClientManager.getService();
            // clientId is sent as it stands, and the callback is created fresh for each call.
            aidlService.getRealNameStatus(clientId, createCallback());
        } catch (RemoteException e) {
            // A RemoteException is only logged, and resultHandler hears nothing of it.
            Logger2.info(TAG, "GetRealNameStatus remote exception", true);
        }

    }

    /**
     * finish
     *
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * onTimeout
     *
     * @param errStatus ErrorStatus
     */
    @Override
    public void onTimeout(ErrorStatus errStatus) {
        // A null status becomes code 39 with a real-name timeout message. A status that was passed
        // in is forwarded unchanged.
        if (errStatus == null) {
            errStatus = new ErrorStatus(39, "get real name timeout. retry again");
        }
        Logger2.info(TAG, "get real name timeout. retry again", true);
        // The timeout path goes straight to resultHandler, with no Activity or UI-thread dispatch.
        resultHandler.onError(errStatus);
    }

    /**
     * getCallback
     *
     * @return AidlCallback
     */
    public final AidlCallback createCallback() {
        return new AidlCallback.Stub() {
            @Override
            public void getRealNameStatusResult(int resultCode, String resultData) {
                Logger2.info(TAG, "getCallback retCode:" + resultCode, true);
                // Once a timeout has set timedOut, a late reply is dropped and finish() is not
                // called again.
                if (GetRealNameStatusTask.this.timedOut.get()) {
                    Logger2.info(TAG, "has cancelled by timeout, return directly", true);
                    return;
                }
                // Here the result is handled before finish(), so if the handler throws, finish() is not
                // reached.
                handleResult(resultCode, resultData);
                GetRealNameStatusTask.this.finish();
            }

            // Each of the other callback methods only logs or does nothing, because execute() asks
            // only for the real-name status.
            @Override
            public void logoutResult(int i) {
                Logger2.info(TAG, "logoutResult", true);
                // not used
            }

            @Override
            public void loginUserNameResult(int i, String s) {
                // not used
            }

            @Override
            public void getIntentResult(int i, Intent intent) {
                Logger2.info(TAG, "getIntentResult", true);
                // not used
            }

            @Override
            public void getQrContentResult(int i, String s) {
                Logger2.info(TAG, "getQrContentResult", true);
                // not used
            }

            @Override
            public void getRealNameInfoResult(int retCode, Bundle responseBundle) {
                Logger2.info(TAG, "getRealNameInfoResult", true);
                // not used
            }

            @Override
            public void bundleResult(int retCode, Bundle resultBundle) {
                // not used
            }

            @Override
            public void retCodeResult(int i, Bundle bundle) {
                // not used
                Logger2.info(TAG, "retCode", true);
            }
        };
    }

    /**
     * handleResult
     *
     * @param retCode int
     * @param resultStr String
     */
    public void handleResult(int retCode, String resultStr) {
        // Code 19 is the only success, and resultStr goes to onFinish unchanged, including null.
        // For example, retCode 0 gives error 31, 1 gives 29, and any other value, such as 5, gives
        // 12 "params error".
        if (retCode == 19) {
            resultHandler.onFinish(resultStr);
        } else if (retCode == 0) {
            resultHandler.onError(new ErrorStatus(31, "Account hasnot login"));
        } else if (retCode == 1) {
            resultHandler.onError(new ErrorStatus(29, "Signature invalid"));
        } else {
            resultHandler.onError(new ErrorStatus(12, "params error"));
        }
    }
}
