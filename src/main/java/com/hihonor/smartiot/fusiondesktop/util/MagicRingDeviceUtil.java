/*
 * Reads single string fields ("udid", "prdSubTypeId") from a JSON user-data string. Both getters
 * go through getValueFromJson, which parses the text and returns "" rather than null when the
 * field is absent.
 */
package com.hihonor.smartiot.fusiondesktop.util;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;

public class MagicRingDeviceUtil {
    public static String getUdid(String userData) {
        return getValueFromJson(userData, "udid");
    }

    public static String getPrdSubTypeId(String userData) {
        return getValueFromJson(userData, "prdSubTypeId");
    }

    public static String getValueFromJson(String userData, String key) {
        JsonObject primitive = GsonUtil.jsonToJsonObject(userData);
        String value = GsonUtil.getString(primitive, key);
        if (value == null) {
            LogUtil.error("MagicRingDeviceUtil", "getValueFromJson, value is null, key=" + key);
            // Callers get "" for a missing key, so they must test for empty rather than for null.
            return "";
        }
        return value;
    }
}
