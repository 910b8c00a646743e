package com.hihonor.hianalytics;

import android.content.Context;
import android.os.Build;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class DeviceInfoUtils {
    /** The platform answers "unknown" when the serial may not be read. */
    public static String getSerialNumber(Context context) {
        String serial = Build.SERIAL;
        return (serial == null || Build.UNKNOWN.equals(serial)) ? "" : serial;
    }

    /** Device flag from the system property the vendor ROM sets; "" elsewhere. */
    public static String getDeviceFlag() {
        return systemProperty("ro.build.hn_deviceflag");
    }

    /** UDID from the vendor ROM; "" where there is none. */
    public static String getUdid() {
        return systemProperty("ro.hn.udid");
    }

    /** IMEI needs a privileged permission an ordinary app lacks: "" here. */
    public static String getImei(Context context) {
        return "";
    }

    private static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
