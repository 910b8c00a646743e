/*
 * Reads typed values from a JSON config object, falling back to a caller-supplied default when the
 * key is absent or its value cannot be converted.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.remoteconfig;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.plugin.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager implements BasePlugin {
    public JSONObject config;

    public boolean getBooleanConfig(String key, boolean defaultValue) {
        try {
            // A present key whose value cannot be converted throws JSONException, which is turned
            // into the default rather than passed on.
            if (this.config.has(key))
                return this.config.getBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public int getIntConfig(String key, int defaultValue) {
        try {
            if (this.config.has(key))
                return this.config.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }
}
