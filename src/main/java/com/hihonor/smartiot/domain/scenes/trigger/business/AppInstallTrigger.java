/*
 * Watches for installation of the listed packages. It registers one "ApkInstallOrUninstallFence"
 * with the PACKAGE_ADDED action and the package names from the JSON's pkgList. When the fence
 * fires, publishTrigger dispatches an "appInstall" event that carries the JSON payload.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.util.Collections;
import java.util.List;

/**
 * APK安装触发器
 */
public class AppInstallTrigger extends AbstractAwarenessFenceTrigger {
    public static final String TAG = "AppInstallTrigger";

    @Override
    public void publishTrigger(String key, JsonObject jsonObject, IEventDispatcher dispatcher) {
        // With a null dispatcher the event is silently dropped.
        if (dispatcher != null) {
            EventData eventData = new EventData(key, "appInstall");
            eventData.setJsonObject(jsonObject);
            dispatcher.dispatchEvent(eventData);
        }
    }

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam triggerParam) throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(triggerParam.getParam(), Param.class);
        // A missing pkgList is rejected like an unparsable parameter. An empty list is accepted
        // and becomes an empty name array.
        if (param == null || Param.getPkgList(param) == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "android.intent.action.PACKAGE_ADDED");
        // The bundle gets a String[] copy of the list for putStringArray.
        bundle.putStringArray("pkgNames", Param.getPkgList(param).toArray(new String[0]));
        return Collections.singletonList(AwarenessFence.build(getTriggerKey(triggerParam), "ApkInstallOrUninstallFence", bundle, null, null));
    }

    public static class Param {
        @SerializedName("pkgList")
        private List<String> mPkgList;

        public List<String> getPkgList() {
            return mPkgList;
        }

        /**
         * The static form mirrors the instance getter and is the one getFenceParams uses.
         */
        public static List<String> getPkgList(Param param) {
            return param.mPkgList;
        }
    }
}
