/*
 * Turns identifying strings into masked hashes and sends event reports. hashPrivateInfo fixes the
 * input at 16 characters and has sha256Hex digest it. bytesToHex turns the digest into 64
 * lowercase hex characters, and maskPrivacyInfo then hides their middle. reportBiEvent attaches
 * app info from BaseUtil's shared context, so setContext must run first.
 */
package com.hihonor.smartiot.common.bi;

import android.text.TextUtils;

import com.hihonor.android.app.HiView;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class ReportUtil {

    /**
     * 将日志中的指定区间内容改写为*
     *
     * @param privateInfo string to be masked, only a 64 character string is masked
     * @return masked string, or empty string otherwise
     */
    public static String maskPrivacyInfo(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            LogUtil.warn("ReportUtil", "hidePrivacyInfo, the privateInfo is null,so return");
            return "";
        }
        // Only a 64-character value, the length of a SHA-256 hex string, is masked; any other
        // length returns "".
        if (privateInfo.length() == 64) {
            StringBuilder stringBuilder = new StringBuilder(privateInfo);
            // The 32 characters at indices 15 to 46 are replaced by one asterisk, so 64 characters
            // become 15 + 1 + 16 = 32.
            return stringBuilder.replace(15, 47, "*").toString();
        }
        return "";
    }


    /**
     * 将字节转换为十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (isEmptyBytes(bytes)) {
            return "";
        }
        StringBuffer md5str = new StringBuffer(bytes.length);
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i] & 0xFF;
            // A byte below 0x10 gives one hex digit and gets a leading zero, e.g. 0x0A becomes
            // "0a", so each byte takes exactly two characters.
            if (Integer.toHexString(digital).length() == 1) {
                md5str.append("0").append(Integer.toHexString(digital));
            } else {
                md5str.append(Integer.toHexString(digital));
            }
        }
        return md5str.toString();
    }

    /**
     * wipeBytes
     *
     * @param bytes bytes
     */
    public static void wipeBytes(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        Arrays.fill(bytes, (byte) 0);
    }

    /**
     * isEmptyBytes
     *
     * @param bytes bytes
     * @return boolean
     */
    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }


    /**
     * hashPrivateInfo
     *
     * @param privateInfo source string
     * @return hex string
     */
    public static String hashPrivateInfo(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            LogUtil.warn("ReportUtil", "the privateInfo is null,so return");
            return "";
        }
        int length = privateInfo.length();
        // Longer input keeps its last 16 characters, and shorter input is left-padded with zeros.
        // For example, "abc" becomes thirteen zeros followed by "abc".
        if (length >= 16) {
            privateInfo = privateInfo.substring(length - 16, length);
        } else {
            StringBuilder builder = new StringBuilder(16);
            for (int i = 0; i < 16 - length; i++) {
                builder.append("0");
            }
            privateInfo = builder.append(privateInfo).toString();
        }
        String sha256Hex = sha256Hex(privateInfo);
        // sha256Hex returns null when hashing fails, and isEmpty treats null as empty.
        if (!TextUtils.isEmpty(sha256Hex)) {
            return maskPrivacyInfo(sha256Hex);
        }
        return "";
    }

    public static void reportBiEvent(int eventId, String biTag) {
        HiView.report(HiView.byJson(eventId, biTag).putAppInfo(BaseUtil.getContext()));
    }

    /**
     * sha256Hex
     *
     * @param privateInfo source string
     * @return hex string
     */
    public static String sha256Hex(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            return "";
        }
        byte[] inputBytes = null;
        String sha256Hex = null;
        try {
            // The input bytes are zeroed in the finally block whether or not hashing succeeds.
            inputBytes = privateInfo.getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(inputBytes);
            sha256Hex = bytesToHex(sha.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtil.error("ReportUtil", e.toString());
        } finally {
            ReportUtil.wipeBytes(inputBytes);
        }
        return sha256Hex;
    }

}
