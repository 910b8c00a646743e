/*
 * Wraps one shared Gson instance and a family of JsonObject readers that never throw: every
 * conversion catches Throwable, logs it, and returns null, an empty string or a caller-supplied
 * default. The converters all go through getGson, which creates the instance on first use, and
 * toJsonObject reuses beanToJson and then reparses the text. The field readers share one guard
 * order: a null object or empty key gives the default, a missing key logs a warning and gives the
 * default, and a value of the wrong shape is caught and gives the default.
 */
package com.hihonor.smartiot.common.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.log.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson工具类
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";
    /**
     * Created lazily by getGson; because it is public and non-final, code elsewhere may replace
     * it, and every converter here uses whatever instance it holds.
     */
    public static Gson gson;

    // Json -> Object
    public static <T> T jsonToBean(String value, Class<T> classOfT) {
        T object = null;
        try {
            // On failure the raw input goes through FileUtil.zipToBase64 into the error log
            // instead of being logged as plain text.
            object = getGson().fromJson(value, classOfT);
        } catch (Throwable t) {
            LogUtil.error(TAG, "gsonToBean throwable = " + t.getMessage(), FileUtil.zipToBase64(value));
        }
        return object;
    }

    // Json -> Object
    public static <T> T gsonToBean(JsonElement json, Class<T> classOfT) {
        T object = null;
        try {
            object = getGson().fromJson(json, classOfT);
        } catch (Throwable t) {
            LogUtil.error(TAG, "gsonToBean: throwable = " + t);
        }
        return object;
    }

    /**
     * Takes a Type instead of a Class so generic targets such as a list of beans can be read; the
     * result is returned as T unchecked, so a mismatched T fails only where the caller uses it.
     */
    public static <T> T gsonToType(JsonElement json, Type typeOfT) {
        T object = null;
        try {
            object = getGson().fromJson(json, typeOfT);
        } catch (Throwable t) {
            LogUtil.error(TAG, "gsonToBean: throwable = " + t);
        }
        return object;
    }

    public static <T> T jsonToType(String value, Type typeOfT) {
        T object = null;
        try {
            object = getGson().fromJson(value, typeOfT);
        } catch (Throwable t) {
            LogUtil.error(TAG, "gsonToBean throwable = " + t.getMessage(), FileUtil.zipToBase64(value));
        }
        return object;
    }

    // Json -> Json
    public static JsonObject jsonToJsonObject(String json) {
        JsonObject jsonObject = null;
        if (json == null) {
            return jsonObject;
        }
        try {
            // Text that parses but is not an object, such as "[1]" or "5", makes getAsJsonObject
            // throw, which is caught and gives null; malformed text ends the same way.
            jsonObject = JsonParser.parseString(json).getAsJsonObject();
        } catch (Throwable t) {
            LogUtil.error(TAG, "jsonToJsonObject: throw throwable: " + t);
        }
        return jsonObject;
    }

    // Object -> Json
    public static String beanToJson(Object obj) {
        // Starts as "" so a serialization failure yields an empty string, never null.
        String json = "";
        try {
            json = getGson().toJson(obj);
        } catch (Throwable t) {
            LogUtil.error(TAG, "beanToJson throwable = " + t.getMessage());
        }
        return json;
    }

    // Object -> Json
    public static JsonObject toJsonObject(Object obj) {
        JsonObject jsonObject = null;
        if (obj == null) {
            return jsonObject;
        }
        try {
            // Round-trips through text: if obj serializes to a non-object (a String becomes a JSON
            // string, a List a JSON array) or beanToJson fell back to "", getAsJsonObject throws
            // and the catch returns null.
            jsonObject = JsonParser.parseString(beanToJson(obj)).getAsJsonObject();
        } catch (Throwable t) {
            LogUtil.error(TAG, "toJsonObject: throwable = " + t);
        }
        return jsonObject;
    }

    //json---------------------------------------------------------------------------

    public static boolean getBoolean(JsonObject jsonObject, String key) {
        return getBooleanWithDefault(jsonObject, key, false);
    }

    public static boolean getBooleanWithDefault(JsonObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getString: not has this key");
            return defaultValue;
        }

        try {
            // JsonPrimitive converts non-boolean text with Boolean.parseBoolean, so "yes" or the
            // number 1 yields false, not the default; an object, array or JSON null throws and
            // yields the default.
            return jsonObject.get(key).getAsBoolean();
        } catch (Throwable t) {
            LogUtil.error(TAG, "getBoolean: throw throwable: " + t);
        }
        return defaultValue;
    }

    public static int getInt(JsonObject jsonObject, String key) {
        return getIntWithDefault(jsonObject, key, 0);
    }

    public static int getIntWithDefault(JsonObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getString: not has this key");
            return defaultValue;
        }

        try {
            // A numeric value is truncated, so 12.7 gives 12; a string value is parsed, so "5"
            // gives 5, while "x" throws NumberFormatException and gives the default.
            return jsonObject.get(key).getAsInt();
        } catch (Throwable t) {
            LogUtil.error(TAG, "getInt: throw throwable: " + t);
        }
        return defaultValue;
    }

    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getString: not has this key");
            return null;
        }

        try {
            return jsonObject.get(key).getAsJsonObject();
        } catch (Throwable t) {
            LogUtil.error(TAG, "getJsonObject: throw throwable: " + t);
        }
        return null;
    }

    public static JsonObject getJsonObjectAt(JsonObject jsonObject, String key, int position) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getJsonObjectWithPosition: not has this key");
            return null;
        }
        try {
            JsonArray jsonArray = jsonObject.get(key).getAsJsonArray();
            // A position at or past the end gives null, e.g. size 3 with position 3; a negative
            // position makes JsonArray.get throw, which is caught and also gives null.
            if (jsonArray != null && jsonArray.size() > position) {
                JsonElement jsonElement = jsonArray.get(position);
                if (jsonElement != null) {
                    return jsonElement.getAsJsonObject();
                }
            }
        } catch (Throwable t) {
            LogUtil.error(TAG, "getJsonObjectWithPosition: throw throwable: " + t);
        }

        return null;
    }

    public static long getLong(JsonObject jsonObject, String key) {
        return getLongWithDefault(jsonObject, key, 0);
    }

    public static long getLongWithDefault(JsonObject jsonObject, String key, long defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getString: not has this key");
            return defaultValue;
        }

        try {
            // Same conversion rules as getIntWithDefault but through long, so values beyond the
            // int range survive.
            return jsonObject.get(key).getAsLong();
        } catch (Throwable t) {
            LogUtil.error(TAG, "getLong: throw throwable: " + t);
        }
        return defaultValue;
    }

    public static String getString(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getString: not has this key");
            return null;
        }

        try {
            // A number or boolean comes back as its text form; an object, array or JSON null
            // throws and gives null.
            return jsonObject.get(key).getAsString();
        } catch (Throwable t) {
            LogUtil.error(TAG, "getString: throw throwable: " + t);
        }
        return null;
    }

    public static List<String> getStringList(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        if (!hasKey(jsonObject, key)) {
            LogUtil.warn(TAG, "getString: not has this key");
            return null;
        }

        List<String> list = null;
        try {
            // If the value is not an array, getAsJsonArray throws before list is created, so the
            // result is null; an empty array gives an empty list.
            JsonArray jsonArray = jsonObject.getAsJsonArray(key);
            if (jsonArray != null) {
                list = new ArrayList<>();
                for (JsonElement each : jsonArray) {
                    list.add(each.getAsString());
                }
            }
        } catch (Throwable t) {
            LogUtil.error(TAG, "getStringList: throw throwable: " + t);
        }
        return list;
    }

    /**
     * Synchronized so concurrent first calls cannot each build their own Gson; later calls just
     * return the cached instance.
     */
    public static synchronized Gson getGson() {
        if (GsonUtil.gson == null) {
            GsonUtil.gson = new Gson();
        }
        return GsonUtil.gson;
    }

    /**
     * Guards every field reader; a key mapped to JSON null still counts as present, so the reader
     * then throws on conversion and falls back.
     */
    public static boolean hasKey(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return false;
        }

        try {
            return jsonObject.has(key);
        } catch (Throwable t) {
            LogUtil.error(TAG, "has: throw throwable: " + t);
        }
        return false;
    }
}
