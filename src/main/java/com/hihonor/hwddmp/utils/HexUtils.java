/*
 * Converts between integers, byte arrays, strings and hex text, and between HHMM integers and
 * "H:M" strings. Multi-byte values are emitted high byte first, with each byte as a two-digit
 * group. byteToHex and stringToHex produce uppercase digits, while intToHex and int8ToHex produce
 * lowercase digits through Integer.toHexString. All methods are static and share no state. Several
 * of them return null for null input.
 */
package com.hihonor.hwddmp.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * utils
 */
@SuppressLint("DefaultLocale")
public class HexUtils {


    public static String intToUint32Hex(long data) {
        // Each byte is masked to 0..255 before intToHex, which gives exactly two digits in that
        // range, so 0x12345678 gives "12345678".
        String hex0 = intToHex((int) ((data >> 24) & 0xFF));
        String hex1 = intToHex((int) ((data >> 16) & 0xFF));
        String hex2 = intToHex((int) ((data >> 8) & 0xFF));
        String hex3 = intToHex((int) (data & 0xFF));

        return hex0 + hex1 + hex2 + hex3;
    }

    public static String intToUint16Hex(int data) {
        // Only the low 16 bits are used, so 0x1234 gives "1234".
        String hex1 = intToHex((data >> 8) & 0xFF);
        String hex2 = intToHex(data & 0xFF);
        return hex1 + hex2;
    }

    /*
     * 高位在前，第一个包中的第一个字节 1 0 0 0 0 0 0 0
     */
    public static String getTotalLengthHex(int iLen) {
        // Values above 127 are split into two bytes: the high part carries bit 0x80, and the low
        // byte carries the lower seven bits. For 200, the high byte is 1+128=129 ("81") and the
        // low byte is 72 ("48"), giving "8148".
        if (iLen > 127) {
            return intToHex((iLen >> 7) + (int) 128) + intToHex((iLen & 0x7f));
        } else {
            return intToHex(iLen);
        }
    }

    public static String int16ToHex(int n) {
        // Each byte is masked before int8ToHex, so 0x0A05 gives "0a05".
        String high = int8ToHex((n & 0xFF00) >> 8);
        String low = int8ToHex(n & 0x00FF);

        return high + low;
    }


    public static String int8ToHex(int n) {
        StringBuilder sb = new StringBuilder();
        int n1 = n & 0xFF;

        // Single hex digits get a leading zero, so 10 gives "0a".
        sb.append((n > 15 ? "" : "0")).append(Integer.toHexString(n1));

        return sb.toString();
    }

    public static String intToHex(int n) {
        StringBuilder sb = new StringBuilder();
        String a = "0";
        String s;

        if (n >= 0) {
            // Longer hex is padded to an even length, so 256 gives "0100", and values below 16 get
            // one leading zero.
            if (16 <= n) {
                sb.append(Integer.toHexString(n));
                s = sb.toString();

                if (s.length() % 2 != 0) {
                    s = a + s;
                }
            } else {
                sb.append(a).append(Integer.toHexString(n));
                s = sb.toString();
            }
        } else {
            sb.append(Integer.toHexString(n));
            s = sb.toString();
            // Negative values keep only their last two hex digits, so -1 ("ffffffff") gives "ff".
            s = s.substring(s.length() - 2, s.length());
        }

        return s;
    }


    /**
     * 字节 转换为 int
     *
     * @param b 字节
     * @return int 值
     */
    public static int byteToInt(byte b) {
        int r = b;
        // Negative bytes are read as unsigned, so (byte) 0x80 gives 128 instead of -128.
        if ((b & 0x80) > 0) {
            r = b & 0xFF;
        }
        return r;
    }

    /**
     * 字符 转换为 asc码
     *
     * @param str 字符串
     * @return asc码
     */
    @Nullable
    public static int[] getAscOfStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        char[] ch = str.toCharArray();
        int[] ia = new int[ch.length];
        for (int i = 0; i < ch.length; i++) {
            // Stores UTF-16 char codes, not bytes, so non-ASCII characters keep their full code.
            ia[i] = ch[i];
        }
        return ia;
    }

    /**
     * asc 转换为 字符串
     *
     * @param iAsc asc码
     * @return 字符
     */
    public static String getStringByAsc(int[] iAsc) {
        if (iAsc == null || iAsc.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < iAsc.length; i++) {
            // Each int is cast to char, which keeps only its low 16 bits.
            sb.append((char) iAsc[i]);
        }
        return sb.toString();
    }

    @Nullable
    public static String byteToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int value;
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < data.length; i++) {
            value = data[i] & 0xFF;
            String hv = Integer.toHexString(value);
            if (hv.length() == 1) {
                // Single-digit bytes are zero-padded, so {0x0A, (byte) 0xFF} gives "0AFF" after
                // upper-casing.
                sb.append("0" + hv);
            } else {
                sb.append(hv);
            }
        }
        return sb.toString().toUpperCase(Locale.US).trim();
    }


    @Nullable
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        hexString = hexString.replace(" ", "");
        // Spaces are removed first, and an odd trailing digit is dropped by the halving. For
        // example, "0A 1B" gives {0x0A, 0x1B}, and a non-hex pair throws NumberFormatException.
        byte[] ret = new byte[hexString.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 1)
                    + hexString.substring(i * 2 + 1, i * 2 + 2), 16);
        }
        return ret;
    }


    @Nullable
    public static String stringToHex(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = new byte[0];
        try {
            bs = s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            // bs stays empty
        }
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // The high nibble is written before the low one, so byte 0xE4 gives "E4".
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    @Nullable
    public static String hexToString(String bytes) {
        if (bytes == null) {
            return null;
        }
        String hexString = "0123456789ABCDEF";
        char[] hexChars = bytes.toCharArray();
        byte[] d = new byte[bytes.length() / 2];
        for (int i = 0; i < d.length; i++) {
            int pos = i * 2;
            // Each pair is looked up in the uppercase digit table, so "4A" gives 4*16+10 = 74.
            d[i] = (byte) ((hexString.indexOf(hexChars[pos]) * 16 + hexString.indexOf(hexChars[pos + 1])) & 0xFF);
        }
        String str = null;
        try {
            str = new String(d, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            // str stays null
        }
        return str;
    }

    /**
     * 字符转unicode码
     *
     * @param string 字符串
     * @return unicode码
     */
    @Nullable
    public static String stringToUnicode(String string) {
        if (string == null) {
            return null;
        }
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            String hexString = Integer.toHexString(c);
            // Codes above 0xFFF already have four hex digits and need no padding.
            if (c > 0xFFF) {
                unicode.append(hexString);
            } else {
                // Shorter codes are zero-padded to four digits, e.g. 'A' gives "0041".
                unicode.append("0000".substring(hexString.length()) + hexString);
            }
        }
        return unicode.toString();
    }

    /**
     * unicode转字符
     *
     * @param Unicode unicode码
     * @return 字符串
     */
    @Nullable
    public static String unicodeToString(String Unicode) {
        if (Unicode == null) {
            return null;
        }
        StringBuilder msg = new StringBuilder();
        Integer result;
        for (int i = 0; i < Unicode.length() / 4; i++) {
            String unit = Unicode.substring(i * 4, (i + 1) * 4);
            String lowBit = unit.substring(2);
            String highBit = unit.substring(0, 2);
            // The high two digits are shifted by appending "00" and the low two are added, so
            // "0041" gives 0x0000+0x41 = 65, which is 'A'. Any trailing group shorter than four
            // digits is ignored.
            result = Integer.valueOf(highBit + "00", 16);
            result += Integer.valueOf(lowBit, 16);
            msg.append(new String(Character.toChars(result)));
        }

        return msg.toString();
    }

    public static int timeTransfer_intToStr(int iTime) {
        // 一个字节
        int iHours = 0;
        int iMinute = 0;
        // Values below 100 are minutes only, and larger values are read as HHMM.
        if (iTime < 100) {
            iHours = 0;
            iMinute = iTime;
        } else {
            iHours = iTime / 100;
            iMinute = iTime % 100;
        }
        // Hours and minutes become one hex byte each, and the pair is read back as a number. For
        // example, 1230 gives "0c" + "1e" = "0c1e", which is 3102 = 12*256+30.
        return Integer.parseInt(HexUtils.intToHex(iHours) + HexUtils.intToHex(iMinute), 16);
    }

    public static String time_intToStr(int iTime) {
        int iHours = 0;
        int iMinute = 0;
        if (iTime < 100) {
            iHours = 0;
            iMinute = iTime;
        } else {
            iHours = iTime / 100;
            iMinute = iTime % 100;
        }
        // No padding is added, so 905 gives "9:5".
        return iHours + ":" + iMinute;
    }

    public static int time_StrToint(String strTime) {
        int iHours = 0;
        int iMinute = 0;
        // A string without a colon makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String strHours = strTime.substring(0, strTime.indexOf(":"));
        String strMinute = strTime.substring(strTime.indexOf(":") + 1, strTime.length());
        iHours = Integer.parseInt(strHours, 10) * 100;
        iMinute = Integer.parseInt(strMinute, 10);
        // "9:05" gives 900+5 = 905, the same HHMM form read by time_intToStr.
        return iHours + iMinute;
    }

}
