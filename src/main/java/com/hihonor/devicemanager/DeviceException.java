package com.hihonor.devicemanager;

/**
 * Thrown by the device manager SDK for a refused call; carries an ErrorCode value.
 */
public class DeviceException extends Exception {
    private static final long serialVersionUID = 4102845920178330537L;

    private final int errorCode;

    public DeviceException(int errorCode) {
        this(errorCode, "error code " + errorCode);
    }

    public DeviceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
