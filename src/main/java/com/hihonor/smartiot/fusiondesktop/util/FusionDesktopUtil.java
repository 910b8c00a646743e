/*
 * Decides whether the fusion desktop feature is available and handles a few related chores. The
 * check reads a JSON config from the cloud-config folder under the app's files directory, or from
 * the bundled asset when that file is empty. The device must pass three tests: its model is in the
 * config's product list, the MagicOS SDK level is high enough, and the process runs as the main
 * user. The class also stores preference values under a Base64 key plus a field suffix. When an
 * account event reports a logout, it deletes all stored devices on a background thread.
 */
package com.hihonor.smartiot.fusiondesktop.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.fusiondesktop.framework.database.wrapper.DeviceDaoWrapper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class FusionDesktopUtil {
    public static boolean isSupportFusionDesktop() {
        String configPath = BaseUtil.getContext().getFilesDir().getPath() + "/cloudCota/";
        String fileName = "smartiot_config.json";
        String cotaInfo = FileUtil.readFileToString(configPath + fileName);
        // The downloaded file takes priority, and the bundled asset is used only when the file
        // read gives null or "".
        if (TextUtils.isEmpty(cotaInfo)) {
            LogUtil.info("FusionDesktopUtil", "isSupportFusionDesktop, get config from assets");
            cotaInfo = FileUtil.readAssetFile(fileName);
        }

        JsonObject jsonObj = GsonUtil.jsonToJsonObject(cotaInfo);
        // The && operator stops at the first false result, so a product miss skips the MagicOS and
        // user checks and their log lines.
        return isPrdSupported(jsonObj) && isMagicOsSupported() && isMainUser();
    }

    public static boolean isMagicOsSupported() {
        int magicOsVersion = Build.VERSION.MAGIC_SDK_INT;
        LogUtil.info("FusionDesktopUtil", "isMagicOsSupport, current magicOs=" + magicOsVersion);
        // The test is strictly greater than, so 39 itself fails and 40 passes.
        return magicOsVersion > 39;
    }

    public static boolean isPrdSupported(JsonObject cotaConfig) {
        List<String> supportPrdList = GsonUtil.getStringList(cotaConfig, "feature_fusion_desktop_enable_product_list");
        // A null list makes the whole support check false, however the other two checks would go.
        if (supportPrdList == null) {
            LogUtil.error("FusionDesktopUtil", "isPrdSupport, supportPrdList is null");
            return false;
        }
        String prd = DeviceUtil.getModel();
        LogUtil.info("FusionDesktopUtil", "isPrdSupport, current prd=" + prd);
        // List.contains uses equals, so the model string must match an entry exactly, including
        // case.
        return supportPrdList.contains(prd);
    }

    public static boolean putPreference(String key, String field, String value) {
        // Base64 转码，用于特殊字符的处理
        String encodeKey = Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)) + field;
        SharedPreferenceUtil.putString("fusion-desktop", encodeKey, value);
        // Always returns true, whatever the write did.
        return true;
    }

    public static String getPreference(String key, String field) {
        // Base64 转码，用于特殊字符的处理
        String encodeKey = Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
        // A key and field that were never stored read back as "".
        return SharedPreferenceUtil.getString("fusion-desktop", encodeKey + field, "");
    }

    public static boolean isMainUser() {
        // If myUserId throws, userId stays 0, so the method reports the main user.
        int userId = 0;
        try {
            userId = UserHandleEx.myUserId();
        } catch (Exception e) {
            LogUtil.warn("FusionDesktopUtil", "checkUserStatus myUserId exception");
        }

        // 大于0表示非主用户，主用户id为0
        if (userId == 0) {
            return true;
        } else {
            LogUtil.info("FusionDesktopUtil", "The current user is a sub-user or a private space, ID: " + userId);
            return false;
        }
    }

    public static void handleAccountStatusChange(JsonObject eventState) {
        JsonObject extraAccountInfo = GsonUtil.getJsonObject(eventState, "state");
        JsonObject extras = GsonUtil.getJsonObject(extraAccountInfo, "extras");
        // The login flag is read from the nested path state.extras.mMap.isLogin of the event.
        JsonObject mMap = GsonUtil.getJsonObject(extras, "mMap");
        boolean isLogin = GsonUtil.getBoolean(mMap, "isLogin");
        LogUtil.info("FusionDesktopUtil", "accountStatusChange, isLogin=" + isLogin);
        if (!isLogin) {
            // Deletion is queued on the shared pool, so this method returns before any rows are
            // removed.
            ThreadPoolHelper.getInstance().getExecutor().execute(FusionDesktopUtil::deleteAllDevices);
        }
    }

    public static void deleteAllDevices() {
        // deleteAll returns the number of removed rows, which is only logged here.
        int removeRows = DeviceDaoWrapper.getInstance().deleteAll();
        LogUtil.info("FusionDesktopUtil", "mDeviceDao.deleteAll, result=" + removeRows);
    }
}
