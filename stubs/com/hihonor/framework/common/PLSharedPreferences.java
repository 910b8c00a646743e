/*
 * Wraps one private SharedPreferences file; putString and remove apply asynchronously, reporting
 * no failure.
 */
package com.hihonor.framework.common;

import android.content.Context;
import android.content.SharedPreferences;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public class PLSharedPreferences {
    private final SharedPreferences preferences;

    public PLSharedPreferences(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
