/*
 * Exposes one process-wide static object that code can synchronize on.
 */
package com.hihonor.smartiot.data.device.cipher;

/**
 * 密钥管理
 */
public class CipherManager {
    public static final Object LOCK = new Object();
}
