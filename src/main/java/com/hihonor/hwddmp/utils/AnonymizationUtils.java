/*
 * Masks identifiers such as MAC addresses, IPs, UUIDs, device names, URIs and ports so they can be
 * shown without revealing the full value. Most methods keep a short prefix or suffix and replace
 * the rest with an asterisk. The hex variant first encodes the UTF-8 bytes with HexUtils.byteToHex
 * and then applies the generic masking in toAnonymizedStr.
 */
package com.hihonor.hwddmp.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class AnonymizationUtils {
    /**
     * Length of six two-digit groups joined by five separators, e.g. "AA:BB:CC:DD:EE:FF".
     */
    private static final int MAC_LEN = 17;

    private static int HALF_DEVISOR = 2;

    private AnonymizationUtils() {
    }

    @NonNull
    public static String toAnonymizedStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "empty";
        }
        // The kept context shrinks with length: "abcdefghijkl" gives "abcd*ijkl", "abcdef" gives
        // "ab*ef", "abc" gives "a*c", and one or two characters are wrapped whole, e.g. "ab" gives
        // "*ab*".
        if (str.length() >= 12) {
            return str.substring(0, 4) + "*" + str.substring(str.length() - 4);
        }
        if (str.length() >= 6) {
            return str.substring(0, 2) + "*" + str.substring(str.length() - 2);
        }
        if (str.length() >= 3) {
            return str.charAt(0) + "*" + str.substring(str.length() - 1);
        }
        return "*" + str + "*";
    }

    @NonNull
    public static String toAnonymizedMACStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "empty";
        }
        if (str.length() != MAC_LEN) {
            return "invalid mac";
        }
        // Fixed offsets keep the first two groups and the last one, so "AA:BB:CC:DD:EE:FF" gives
        // "AA:BB*FF"; only the length is checked, not the separators.
        return str.substring(0, 2) + ":" + str.substring(3, 5) + "*" + str.substring(str.length() - 2);
    }

    @NonNull
    public static String toAnonymizedMACStr(List<String> listStr) {
        if (listStr == null) {
            return "null";
        }
        StringBuilder stringBuilder = new StringBuilder("[");
        // Each element is masked on its own, so a bad entry shows as "invalid mac" or "empty"
        // inside the list.
        for (String str : listStr) {
            stringBuilder.append(toAnonymizedMACStr(str));
            stringBuilder.append(", ");
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    public static String toAnonymizedShortUuidStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "empty";
        }
        if (str.length() < 8) {
            return str;
        }
        // Keeps characters 4 to 7, e.g. "0123456789" gives "*4567*".
        return "*" + str.substring(4, 8) + "*";
    }

    @NonNull
    public static String toAnonymizedDevName(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Keeps the second half, which is the longer half for odd lengths: "Phone" starts at index
        // 2 and gives "*one".
        return "*" + str.substring(str.length() / 2);
    }

    @NonNull
    public static String toAnonymizedIpStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "*";
        }
        int lastIndex = str.lastIndexOf(".");
        if (lastIndex < 0) {
            return "*";
        }
        return "*" + str.substring(lastIndex);
    }

    @NonNull
    public static String toAnonymizedHexStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "empty";
        }
        // For "ab" the bytes 0x61 0x62 become "6162", which is four characters long and so is
        // masked to "6*2".
        return toAnonymizedStr(HexUtils.byteToHex(str.getBytes(StandardCharsets.UTF_8)));
    }

    @NonNull
    public static String toAnonymizedUri(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return uriStr;
        }
        // Keeps the first half rounded down, e.g. "abcdef" gives "abc***".
        return uriStr.substring(0, uriStr.length() / HALF_DEVISOR) + "***";
    }

    @NonNull
    public static String toAnonymizedPortStr(int port) {
        if (port == 0) {
            return "";
        }
        String portStr = Integer.toString(port);
        // Keeps just over half the digits: 8080 gives "808*", 80 gives "80*" and 5 gives "5*".
        return portStr.substring(0, portStr.length() / HALF_DEVISOR + 1) + "*";
    }
}
