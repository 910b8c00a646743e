/*
 * Opens the system super-device settings page and reads whether that feature has been agreed to.
 * The jump goes through the shared FusionDesktopJumpHandler, so its completion is reported
 * together with the device data last set on that handler.
 */
package com.hihonor.smartiot.fusiondesktop.util;

import android.content.Context;
import android.provider.Settings;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.libbase.remoteview.JumpParam;

public class SmartConnectionUtil {
    public static boolean jumpToSettings() {
        // A fresh random report id is made for each jump.
        String reportUid = SecurityRandomUtil.generateRandomId();
        JumpParam jumpParam = new JumpParam.Builder(reportUid)
                .subBusinessCode("fusionDesktop")
                .jumpTarget("000004")
                .packageName("com.android.settings")
                .action("android.settings.SUPER_DEVICE_SETTINGS")
                .build();
        // On failure the handler reports the jump target "000004"; on success it replaces it with
        // "000001".
        return FusionDesktopJumpHandler.getInstance().jumpActivity(jumpParam);
    }

    /**
     * 判断是否开启超级终端功能
     * @return true开启；false关闭
     */
    public static boolean isSmartConnectionEnable() {
        Context context = BaseUtil.getContext();
        int state;
        try {
            // An unset key falls back to 0, so a device without the setting reads as disabled.
            state = Settings.System.getInt(context.getContentResolver(),
                "super_device_agree_state", 0);
        } catch (Exception e) {
            // A failed read is also treated as 0, which means off.
            state = 0;
            LogUtil.warn("FusionDesktopUtil", "isSmartConnectionEnable exception:" + e.getMessage());
        }

        LogUtil.info("FusionDesktopUtil", "isSmartConnectionEnable, agreeState=" + state);

        // 0: 当前为关闭状态
        return switch (state) {
            case 0 -> false;
            // Any value other than 0 counts as enabled, including negative values.
            default -> true;
        };
    }
}
