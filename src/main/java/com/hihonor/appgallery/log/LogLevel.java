/*
 * Maps an android.util.Log priority to a one-letter name, from 2 as V up to 7 as A. Any other
 * value comes back as its decimal text, for example 9 gives "9".
 */
package com.hihonor.appgallery.log;

/**
 * 日志级别，取值同 android.util.Log
 */
public final class LogLevel {

    public static String getName(int level) {
        switch (level) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 4:
                return "I";
            case 5:
                return "W";
            case 6:
                return "E";
            case 7:
                return "A";
            default:
                return String.valueOf(level);
        }
    }
}
