/*
 * Obtains the push token from the Honor push SDK and reports it to the device cloud service and
 * the scene cloud service. The combined outcome is stored as a shared preference flag. When the
 * flag is set and reportImmediately is true, the call returns at once; false forces a new report.
 * Reporting requires the privacy agreement, and a token error is sent to ErrorReporter.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 上报推送token
 */
public class ReportPushTokenUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "ReportPushTokenUseCase";

    @Override
    public Boolean execute(Boolean reportImmediately) {
        if (reportImmediately == null) {
            return false;
        }
        // A previous success skips the report only when reportImmediately is true; passing false
        // always reports again.
        if (isReportedSuccessfully() && reportImmediately) {
            return true;
        }

        if (!PrivacyAgreementUtil.isAgreed()) {
            LogUtil.warn(TAG, "report token, not agree internet");
            return false;
        }

        String uniqueId;
        try {
            uniqueId = HonorInstanceId.getInstance(BaseUtil.getContext()).getPushToken();
        } catch (ApiException e) {
            LogUtil.error(TAG, "get push token error, e=" + e);
            // The stored flag is left unchanged when the token cannot be read.
            ErrorReporter.reportApiError(906013010, "10005", "010001",
                "ApiException", e.getMessage());
            return false;
        }

        // Because of the short-circuit, the scene cloud upload runs only if the device cloud
        // upload succeeded. The result is stored either way, so a failure clears an earlier
        // success flag.
        boolean result = uploadPushToken(uniqueId) && uploadPushTokenToServer(uniqueId);
        LogUtil.info(TAG, "report push token, result=" + result);
        SharedPreferenceUtil.putBoolean("isReportPushTokenSuccessNew", result);
        return result;
    }

    private boolean isReportedSuccessfully() {
        return SharedPreferenceUtil.getBoolean("isReportPushTokenSuccessNew", false);
    }

    private boolean uploadPushToken(String token) {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .deviceCloudService().reportPushToken(token);
    }

    private boolean uploadPushTokenToServer(String uniqueId) {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .sceneCloudService().reportPushToken(uniqueId);
    }
}
