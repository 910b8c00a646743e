/*
 * Carries a response made of a generic data payload, a detail string, and an error code and
 * description stored as strings, with JSON keys fixed by Gson's SerializedName. @Keep stops code
 * shrinking from removing or renaming the class. The ErrorCodeAndMsg constructor and setCodeAndMsg
 * fill only errorCode and errorDesc.
 */
package com.hihonor.smartiot.fusiondesktop.enums;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 分别为数据、请求结果描述、请求结果状码、请求内容实体
 *
 * @param <T> 数据类型
 */
@Keep
public class ResponseEntity<T> {
    /**
     * This is compared with errorCode as text; String.valueOf turns SUCCESS's code 0 into "0", so
     * an entity built from ErrorCodeAndMsg.SUCCESS counts as successful.
     */
    private static final String SUCCESS = "0";

    @SerializedName("data")
    private T data;

    @SerializedName("detail")
    private String detail;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorDesc")
    private String errorDesc;

    public ResponseEntity() {
        super();
    }

    public ResponseEntity(ErrorCodeAndMsg errorCodeAndMsg) {
        this.errorCode = String.valueOf(errorCodeAndMsg.getCode());
        this.errorDesc = errorCodeAndMsg.getMessage();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * 是否请求成功
     *
     * @return 是否请求成功
     */
    public boolean isSuccess() {
        // Null-safe: if errorCode was never set, as after the no-argument constructor, the result
        // is false.
        return SUCCESS.equals(errorCode);
    }

    public void setCodeAndMsg(ErrorCodeAndMsg errorCodeAndMsg) {
        this.errorCode = String.valueOf(errorCodeAndMsg.getCode());
        this.errorDesc = errorCodeAndMsg.getMessage();
    }
}
