/*
 * Binder service that answers other apps about switch state, device capability and the server
 * environment, replying through the supplied Callback. Switch lookup maps a business code to a
 * switch key through the bundled asset file codeSwitchRelation.json and asks the Hilt-provided
 * SwitchStatusDomain. Capability requests read the capability string stored in shared preferences
 * and fall back to UpdateCapabilityUseCase when it is empty. Changing the environment switches
 * GrsManager and then clears local data.
 */
package com.hihonor.smartiot.externalapi;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.api.ICommonManager;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.external.entity.Capability;
import com.hihonor.smartiot.domain.external.entity.YoYoSwitch;
import com.hihonor.smartiot.domain.usecase.ClearLocalDataUseCase;
import com.hihonor.smartiot.domain.usecase.UpdateCapabilityUseCase;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Map;

/**
 * Each method runs on the calling binder thread, so the asset read, the preference reads and any
 * capability update block the caller until they finish.
 */
public class CommonManagerImpl extends ICommonManager.Stub {
    @Override
    public void subscribeScene(String businessCode, Callback callback) throws RemoteException {
        LogUtil.info("SmartIotExternalService", "getSwitchStatus, businessCode=" + businessCode);
        // The relation file is read and parsed on every call, so edits to the asset take effect
        // without restarting the service.
        Map<String, String> relationMap = GsonUtil.jsonToType(FileUtil.readAssetFile("codeSwitchRelation.json"),
                new TypeToken<Map<String, String>>() {}.getType());
        // Parse failure returns without calling the callback, so the caller receives no reply at
        // all.
        if (relationMap == null) {
            LogUtil.error("SmartIotExternalService", "getSwitchStatus, relationMap is null");
            return;
        }
        SwitchStatusDomain yyds = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .switchStatusDomain();
        // A business code that is missing from the map gives a null key, which is passed to
        // isSwitchOn and echoed back in the result as is.
        String switchKey = relationMap.get(businessCode);
        boolean isSwitchOn = yyds.isSwitchOn(switchKey);
        YoYoSwitch yys = new YoYoSwitch();
        yys.setSwitchKey(switchKey);
        yys.setSwitchValue(isSwitchOn);
        callback.onResult("0", "success", GsonUtil.beanToJson(yys));
    }

    @Override
    public void queryScene(String action, Callback callback) throws RemoteException {
        LogUtil.info("SmartIotExternalService", "getCapabilityWithAction, action=" + action);
        String value;
        // Action "1" returns only the cached value, "2" always runs a fresh update, and any other
        // action uses the cache with the update as fallback; for example, action "1" with an empty
        // cache replies with the serialized default Capability.
        if ("1".equals(action)) {
            value = SharedPreferenceUtil.getString("capability", "");
        } else if ("2".equals(action)) {
            value = new UpdateCapabilityUseCase().execute(true);
        } else {
            value = getCachedCapability();
        }
        // An empty string is never sent back; a default Capability object is serialized in its
        // place.
        if (TextUtils.isEmpty(value)) {
            value = GsonUtil.beanToJson(new Capability());
        }
        if (callback != null) {
            callback.onResult("0", "success", value);
        }
    }

    /**
     * Returns the stored "capability" preference, or the result of
     * UpdateCapabilityUseCase.execute(true) when that preference is missing or empty.
     */
    public final String getCachedCapability() {
        String capability = SharedPreferenceUtil.getString("capability", "");
        return TextUtils.isEmpty(capability)
                ? new UpdateCapabilityUseCase().execute(true)
                : capability;
    }

    @Override
    public void unsubscribeScene(String environment, Callback callback) throws RemoteException {
        LogUtil.info("SmartIotExternalService", "changeEnvironment");
        String currentEnvironment = GrsManager.getInstance().getEnvironment();
        // Asking for the current environment leaves local data untouched and only acknowledges.
        if (TextUtils.equals(currentEnvironment, environment)) {
            if (callback != null) {
                callback.onResult("0", "changeEnvironment success:" + environment, "");
            }
        } else {
            // The switch happens before the reply, and local data is cleared with
            // ClearLocalDataUseCase.execute(2) after it, so the caller is answered before the
            // clearing finishes.
            GrsManager.getInstance().changeEnvironment(environment);
            if (callback != null) {
                callback.onResult("0", "changeEnvironment success:" + environment, "");
            }
            ClearLocalDataUseCase usecase = new ClearLocalDataUseCase();
            usecase.execute(2);
        }
    }

    @Override
    public void registerCallback(Callback callback) throws RemoteException {
        LogUtil.info("SmartIotExternalService", "getCapability");
        // Same reply as queryScene for any action other than "1" or "2".
        String value = getCachedCapability();
        if (TextUtils.isEmpty(value)) {
            value = GsonUtil.beanToJson(new Capability());
        }
        if (callback != null) {
            callback.onResult("0", "success", value);
        }
    }
}
