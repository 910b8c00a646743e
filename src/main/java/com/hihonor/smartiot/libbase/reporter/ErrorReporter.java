/*
 * Builds a JSON object of error details and sends it as the string payload of a BI event through
 * ReportUtil.reportBiEvent, under the given event ID. reportCapabilityError sends integer codes
 * plus a capability type. reportApiError sends string codes, an API type and a fixed client
 * version field. Both methods use the key names held in ErrorReporterConstant.
 */
package com.hihonor.smartiot.libbase.reporter;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.bi.ReportUtil;

/**
 * 错误信息上报
 */
public class ErrorReporter {
    /**
     * 上报报告错误日志
     *
     * @param eventId 埋点ID
     * @param errorCode 错误码
     * @param typeId 能力类型
     * @param errorDescription 对于错误码或子错误码的描述
     * @param subErrorCode 设置子错误码
     * @param apiErrorCode 设置API返回的错误码
     */
    public static void reportCapabilityError(int eventId, int errorCode, int typeId,
            String errorDescription, int subErrorCode, int apiErrorCode) {
        // Integer arguments become JSON numbers. For example, errorCode 3, typeId 1, description
        // "x", subErrorCode 0 and apiErrorCode 500 serialize as
        // {"ErrorCode":3,"CapabilityType":1,"ErrorDescription":"x","SubErrorCode":0,"ApiErrorCode":500},
        // with the keys in insertion order.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(ErrorReporterConstant.ERROR_CODE, errorCode);
        jsonObject.addProperty(ErrorReporterConstant.CAPABILITY_TYPE, typeId);
        jsonObject.addProperty(ErrorReporterConstant.ERROR_DESCRIPTION, errorDescription);
        jsonObject.addProperty(ErrorReporterConstant.SUB_ERROR_CODE, subErrorCode);
        jsonObject.addProperty(ErrorReporterConstant.API_ERROR_CODE, apiErrorCode);
        ReportUtil.reportBiEvent(eventId, jsonObject.toString());
    }

    /**
     * 报告API错误接口
     *
     * @param eventId 埋点ID
     * @param errorCode 错误码
     * @param apiType API类型
     * @param errorDescription 对于错误码或子错误码的描述
     * @param subErrorCode 设置子错误码
     */
    public static void reportApiError(int eventId, String errorCode, String apiType,
            String errorDescription, String subErrorCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(ErrorReporterConstant.ERROR_CODE, errorCode);
        jsonObject.addProperty(ErrorReporterConstant.API_TYPE, apiType);
        // The version value comes from the CLIENT_VERSION constant, not from a parameter, so every
        // API error report carries the same string.
        jsonObject.addProperty(ErrorReporterConstant.VERSION,
                ErrorReporterConstant.CLIENT_VERSION);
        jsonObject.addProperty(ErrorReporterConstant.ERROR_DESCRIPTION, errorDescription);
        jsonObject.addProperty(ErrorReporterConstant.SUB_ERROR_CODE, subErrorCode);
        ReportUtil.reportBiEvent(eventId, jsonObject.toString());
    }
}
