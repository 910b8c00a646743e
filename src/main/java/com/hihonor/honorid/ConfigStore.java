package com.hihonor.honorid;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton ConfigStore for workflow.
 *
 */
public final class ConfigStore {

    /**
     * Created lazily on the first getInstance call.
     */
    public static ConfigStore instance;

    public Map extras = new HashMap();

    Map stringValues = new HashMap();

    public Map longValues = new HashMap();

    public Map booleanValues = new HashMap();

    public Map intValues = new HashMap();

    /**
     * Held weakly so the store does not keep a Context alive.
     */
    public WeakReference contextRef = null;

    public ConfigStore() {
    }

    /**
     * get instance.
     *
     * @return ConfigStore instance
     */
    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /**
     * get context
     *
     * @return context
     */
    public Context getContext() {
        // Returns null when no context was set or it has been collected.
        if (contextRef == null || contextRef.get() == null) {
            return null;
        }
        return (Context) contextRef.get();
    }

    /**
     * set context.
     *
     * @param context context.
     */
    public void setContext(Context context) {
        this.contextRef = new WeakReference(context);
    }

    /**
     * put int value to intValues.
     *
     * @param key key
     * @param value value
     */
    public void putInt(String key, int value) {
        intValues.put(key, value);
    }

    /**
     * put long value to longValues.
     *
     * @param key key
     * @param value value
     */
    public void putLong(String key, long value) {
        longValues.put(key, value);
    }

    /**
     * put boolean value to booleanValues.
     *
     * @param key key
     * @param value value
     */
    public void putBoolean(String key, boolean value) {
        booleanValues.put(key, value);
    }

    /**
     * set packageNames value to extras.
     *
     * @param packageNames packageNames
     */
    public void setPackageNamesNotUseApk(List packageNames) {
        extras.put("packageNamesNotUseApk", packageNames);
    }

    /**
     * getBoolean.
     *
     * @param key key
     * @return value
     */
    public boolean getBoolean(String key) {
        // A key never put reads as true, unlike getInt and getLong, which default to 0.
        if (booleanValues.containsKey(key)) {
            return (Boolean) booleanValues.get(key);
        }
        return true;
    }

    /**
     * getInt.
     *
     * @param key key
     * @return value
     */
    public int getInt(String key) {
        if (intValues.containsKey(key)) {
            return (Integer) intValues.get(key);
        }
        return 0;
    }

    /**
     * getPackageNamesNotUseApk.
     *
     * @return value
     */
    public List getPackageNamesNotUseApk() {
        // Null until setPackageNamesNotUseApk has been called.
        return (List) extras.get("packageNamesNotUseApk");
    }

    /**
     * getLong.
     *
     * @param key key
     * @return value
     */
    public long getLong(String key) {
        if (longValues.containsKey(key)) {
            return (Long) longValues.get(key);
        }
        return 0L;
    }
}
