package com.hihonor.hwddmp.utils;

/**
 * SyncInfoUtils
 *
 */
public class SyncInfoUtils {

    /**
     * 是否需要强制验证标志
     *
     */
    public static final int IS_FORCE_VERIFY_FLAG = 0x18;

    /**
     * 是否在控制中心
     *
     */
    public static final int IS_IN_CONTROL_CENTER = 0x02;

    /**
     * isFirstSendAllZeroAdv
     *
     */
    public static final int IS_FIRST_SEND_ALL_ZERO_ADV = 0x04;
}
