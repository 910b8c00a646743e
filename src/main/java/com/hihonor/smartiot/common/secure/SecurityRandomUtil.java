package com.hihonor.smartiot.common.secure;

import com.hihonor.smartiot.common.log.LogUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * securityRandomUtil
 */
public class SecurityRandomUtil {
    private static final String TAG = "SecurityRandomUtil";

    /**
     * Builds a 32-character id from the literal prefix, the current time in lowercase hex, and
     * random decimal digits filling the remainder.
     */
    public static String generateRandomId() {
        StringBuilder builder = new StringBuilder();

        // 使用当前时间补齐
        builder.append("SmartIot").append(Long.toHexString(System.currentTimeMillis()));

        Random secureRandom;

        // SecureRandom为更加安全的随机数生成器
        try {
            // Prefers the platform's strong SecureRandom; if none is configured, a default
            // SecureRandom is used.
            secureRandom = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            // 在缺少strong安全提供者生成随机数的情况下，使用传统方式
            secureRandom = new SecureRandom();
            LogUtil.info(TAG, "NoSuchAlgorithmException: ", e.getMessage());
        }
        // An 11-digit hex time leaves 32 - (8 + 11) = 13 random digits. If the prefix ever reached
        // 32 characters, count would be 0 or negative and no digits would be added.
        int count = 32 - builder.length();
        for (int i = 0; i < count; i++) {
            builder.append(secureRandom.nextInt(10));
        }
        return builder.toString();
    }
}
