/*
 * Converts a JSON object into a Bundle one key at a time, recursing into nested objects.
 */
package com.hihonor.hmf.orb.tbis.type;

import android.os.Bundle;

import com.hihonor.hmf.orb.tbis.TBNativeType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 客户端Bundle类型。
 */
public class BundleRef implements TBNativeType.Unboxable<Bundle> {
    /**
     * The Bundle of a JSON object: strings, ints, longs, doubles and booleans as such, objects as
     * nested Bundles, anything else as its text.
     */
    public static Bundle unbox(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, unbox((JSONObject) value));
            } else if (value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

}
