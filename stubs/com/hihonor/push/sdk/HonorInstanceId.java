// Stand-in for the vendor push SDK's token service: the push token is made once per install,
// kept in the app's private preferences and deleted on request.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.push.sdk.common.data.ApiException;

import java.util.UUID;

public class HonorInstanceId {
    private static final String PREFS = "push_sdk_stand_in";

    private static final String KEY_TOKEN = "pushToken";

    private final SharedPreferences preferences;

    private HonorInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HonorInstanceId getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new HonorInstanceId(context);
    }

    /**
     * Returns this install's token, making one on first use.
     */
    public synchronized String getPushToken() throws ApiException {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            if (!preferences.edit().putString(KEY_TOKEN, token).commit()) {
                throw new ApiException(907122045, "token not stored");
            }
        }
        return token;
    }

    public synchronized void deleteToken() throws ApiException {
        if (!preferences.edit().remove(KEY_TOKEN).commit()) {
            throw new ApiException(907122045, "token not deleted");
        }
    }
}
