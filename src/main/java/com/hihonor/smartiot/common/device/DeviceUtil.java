/*
 * Reads device facts on demand from system properties, the platform build API, and the keyguard
 * and power services obtained through the shared application context. Each method is independent
 * and keeps no state.
 */
package com.hihonor.smartiot.common.device;

import android.app.KeyguardManager;
import android.os.PowerManager;

import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

public class DeviceUtil {
    public static String getModel() {
        return SystemPropertiesEx.get("ro.product.model");
    }

    public static String getUdid() {
        return Build.getUDID();
    }

    public static boolean isTablet() {
        // Comparing from the literal side turns a missing or null property into false instead of
        // an exception.
        return "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics", ""));
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguardManager = BaseUtil.getContext().getSystemService(KeyguardManager.class);
        // A missing service is logged and reported as unlocked, so callers cannot tell that case
        // apart from a real unlocked screen.
        if (keyguardManager == null) {
            LogUtil.error("DeviceUtil", "isScreenLocked, keyguardManager is null");
            return false;
        }
        return keyguardManager.isKeyguardLocked();
    }

    public static boolean isScreenOn() {
        PowerManager powerManager = BaseUtil.getContext().getSystemService(PowerManager.class);
        if (powerManager == null) {
            LogUtil.error("DeviceUtil", "isScreenOn, powerManager is null");
            return false;
        }
        // isInteractive is true while the device is awake and ready for input, which is not the
        // same as the keyguard state above.
        return powerManager.isInteractive();
    }
}
