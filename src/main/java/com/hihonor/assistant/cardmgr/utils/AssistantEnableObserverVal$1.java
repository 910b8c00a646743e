package com.hihonor.assistant.cardmgr.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;

/**
 * Re-reads the Settings.Global key on every change and stores it in observerVal, using 1 when the
 * key is unset.
 */
class AssistantEnableObserverVal$1 extends ContentObserver {
    public Context context;
    public String settingKey;
    public AssistantEnableObserverVal observerVal;

    @Override
    public void onChange(boolean selfChange) {
        AssistantEnableObserverVal.setValue(observerVal,
                Settings.Global.getInt(context.getContentResolver(), this.settingKey, 1));
        LogUtil.logInfo("CSM_AsEnableObserverVal",
                "assistant enable value changed :" + AssistantEnableObserverVal.getValue(observerVal)
                        + " key=" + this.settingKey);
    }

    /**
     * With a null handler, onChange runs on a binder thread. Set context, settingKey and
     * observerVal before registering.
     */
    protected AssistantEnableObserverVal$1() {
        super(null);
    }
}
