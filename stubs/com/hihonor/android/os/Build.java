// Stand-in for the vendor com.hihonor.android.os.Build: values from system properties.
package com.hihonor.android.os;

import android.os.SystemProperties;

public final class Build {
    private Build() {
    }

    /**
     * The device's unique id: the serial number the system holds.
     */
    public static String getUDID() {
        return SystemProperties.get("ro.serialno", "");
    }

    public static final class VERSION {
        /**
         * The vendor OS API level; 0 where the property is not set.
         */
        public static final int MAGIC_SDK_INT = SystemProperties.getInt("ro.build.magic_api_level", 0);

        private VERSION() {
        }
    }
}
