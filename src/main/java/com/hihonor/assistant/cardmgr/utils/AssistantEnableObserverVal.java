package com.hihonor.assistant.cardmgr.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;

public class AssistantEnableObserverVal {
    public int value;

    public static int getValue(AssistantEnableObserverVal val) {
        return val.value;
    }

    /**
     * Stores value and returns the new value, not the previous one.
     */
    public static int setValue(AssistantEnableObserverVal val, int value) {
        val.value = value;
        return value;
    }

    /**
     * Registers an observer that re-reads the Settings.Global key on every change and stores it in
     * observerVal, using 1 when the key is unset. With a null handler, onChange runs on a binder
     * thread.
     */
    public static ContentObserver observe(Context context, String settingKey, AssistantEnableObserverVal observerVal) {
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                AssistantEnableObserverVal.setValue(observerVal,
                        Settings.Global.getInt(context.getContentResolver(), settingKey, 1));
                LogUtil.logInfo("CSM_AsEnableObserverVal",
                        "assistant enable value changed :" + AssistantEnableObserverVal.getValue(observerVal)
                                + " key=" + settingKey);
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(settingKey), false, observer);
        return observer;
    }
}
