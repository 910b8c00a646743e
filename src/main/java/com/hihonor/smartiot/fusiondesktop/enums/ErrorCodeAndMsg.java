/*
 * Lists result codes for device setup and registration steps, each pairing an integer code with an
 * English message. SUCCESS is 0, and each failure has a distinct negative code from -1 to -15.
 * ResponseEntity copies a constant's code, as text, and its message into its own errorCode and
 * errorDesc fields.
 */
package com.hihonor.smartiot.fusiondesktop.enums;

/**
 * 成功与失败的错误码与其描述
 */
public enum ErrorCodeAndMsg {
    /**
     * 成功
     */
    SUCCESS(0, "success"),
    /**
     * 未知错误
     */
    ERROR(-1, "unknown error"),
    /**
     * 初始化MagicLink失败
     */
    INIT_MAGIC_LINK_FAIL(-2, "init MagicLink fail"),
    /**
     * 初始化MagicLink超时
     */
    INIT_MAGIC_LINK_TIMEOUT(-3, "init MagicLink timeout"),
    /**
     * 初始化设备管理器失败
     */
    INIT_DEVICE_MANAGER_FAIL(-4, "init DeviceManager fail"),
    /**
     * 设备校验超时
     */
    VERIFY_TIMEOUT(-5, "verify device timeout"),
    /**
     * 设备校验失败
     */
    VERIFY_FAIL(-6, "verify device fail"),
    /**
     * 设备注册超时
     */
    REGISTER_TIMEOUT(-7, "proxy register device timeout"),
    /**
     * 设备注册失败
     */
    REGISTER_FAIL(-8, "proxy register fail"),
    /**
     * 设备校验后未在线
     */
    DEVICE_NOT_ONLINE(-9, "device verified not online"),
    /**
     * 取消注册超时
     */
    UNREGISTER_TIMEOUT(-10, "proxy unregister device timeout"),
    /**
     * 取消注册失败
     */
    UNREGISTER_FAIL(-11, "proxy unregister fail"),
    /**
     * 无效设备
     */
    INVALID_DEVICE(-12, "invalid device"),
    /**
     * 注册设备管理观察者失败
     */
    REGISTER_DEVICE_MANAGER_OBSERVER_FAIL(-13, "register deviceManager observer fail"),
    /**
     * 当前处于其他设备连接状态
     */
    OTHER_DEVICE_ALREADY_CONNECT(-14, "other device already connect"),
    /**
     * illegal argument
     */
    ILLEGAL_ARGUMENT(-15, "illegal argument");
    /**
     * Codes are unique across the constants, so a given code maps back to at most one constant.
     */
    private final int code;
    private final String message;

    ErrorCodeAndMsg(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Builds a new array on each call, with the constants in declaration order, so a caller may
     * change it without affecting later calls; a constant added to the enum appears here only if
     * it is also listed in this array.
     */
    public static ErrorCodeAndMsg[] allValues() {
        return new ErrorCodeAndMsg[] {
            SUCCESS,
            ERROR,
            INIT_MAGIC_LINK_FAIL,
            INIT_MAGIC_LINK_TIMEOUT,
            INIT_DEVICE_MANAGER_FAIL,
            VERIFY_TIMEOUT,
            VERIFY_FAIL,
            REGISTER_TIMEOUT,
            REGISTER_FAIL,
            DEVICE_NOT_ONLINE,
            UNREGISTER_TIMEOUT,
            UNREGISTER_FAIL,
            INVALID_DEVICE,
            REGISTER_DEVICE_MANAGER_OBSERVER_FAIL,
            OTHER_DEVICE_ALREADY_CONNECT,
            ILLEGAL_ARGUMENT
        };
    }

    public int getCode() {
        return code;
    }

    /**
     * True for every constant except SUCCESS, since only SUCCESS has code 0.
     */
    public boolean isNotSuccess() {
        return code != SUCCESS.code;
    }

    public String getMessage() {
        return message;
    }
}
