package com.hihonor.devicemanager.utils;

/**
 * Argument checks of the device manager SDK.
 */
public final class DataValidUtils {
    private static final int MAX_DEV_ID_LEN = 256;

    private DataValidUtils() {
    }

    /**
     * A device id (node id or cloud id) is valid when it is non-blank and at most 256 characters.
     */
    public static boolean isDevIdValid(String devId) {
        return devId != null && !devId.trim().isEmpty() && devId.length() <= MAX_DEV_ID_LEN;
    }
}
