package com.hihonor.cloudservice.framework.network.download;

/**
 * A download failure with its code: 11xx the download's own codes, other values HTTP codes.
 */
public class DownloadException extends Exception {
    private final int errorCode;

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
