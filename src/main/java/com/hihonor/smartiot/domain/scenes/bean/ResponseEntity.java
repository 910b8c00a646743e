/*
 * Generic wrapper for a server reply: a payload of type T plus detail, errorCode and errorDesc
 * strings mapped from JSON, with isSuccess as the result check.
 */
package com.hihonor.smartiot.domain.scenes.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * ResponseEntity
 */
@Keep
public class ResponseEntity<T> {
    /**
     * 成功
     */
    public static final String SUCCESS = "0";

    /**
     * 参数错误
     */
    public static final String PARAMETER_ERROR = "20009";

    /**
     * 抛出错误码
     */
    public static final String THROW_ERROR = "20009";

    /**
     * 等待结果
     */
    public static final String WAIT_RESULT = "500108";

    @SerializedName("data")
    private T data;

    @SerializedName("detail")
    private String detail;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorDesc")
    private String errorDesc;

    public T getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Success means the error code is exactly the string "0". Because the comparison is made on
     * the constant, a null or absent errorCode reads as failure rather than throwing.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(errorCode);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
