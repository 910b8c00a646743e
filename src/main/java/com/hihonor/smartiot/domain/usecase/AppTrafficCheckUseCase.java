/*
 * Handles a batch of subscribed scenes by picking the app-traffic bind-account scene and reading
 * the package list from its first trigger. It records in shared preferences which of those
 * packages have not been seen before. It then fires the scene's first action once for each newly
 * seen package that is installed. execute chains findAppTrafficScene, getTriggerPackages,
 * storeNewPackages and sendTriggerActions in that order, and each step returns null or returns
 * early on missing input, so a missing scene ends with no action. The stored list persists across
 * calls, so a package already stored is not acted on again.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.trigger.business.AppInstallTrigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * 接收情景订阅消息
 */
public class AppTrafficCheckUseCase implements UseCase<List<SceneBo>, Boolean> {
    private static final String TAG = "AppTrafficCheckUseCase";

    /**
     * Shared-preference key holding the JSON array of package names already added by
     * storeNewPackages.
     */
    private static final String SHARED_APP_TRAFFIC_CHECK_KEY = "appTrafficCheck";

    private static final String BIND_ACCOUNT_APP_TRAFFIC = "appTrafficBindAccount_subSceneId";

    /**
     * Compares with TextUtils.equals, so a scene whose id is null never matches.
     */
    public static boolean isAppTrafficBindScene(SceneBo bo) {
        return TextUtils.equals(bo.getSceneId(), BIND_ACCOUNT_APP_TRAFFIC);
    }

    /**
     * Always returns true; whether any action actually ran is not reported back.
     */
    @Override
    public Boolean execute(List<SceneBo> subscribedSceneBos) {
        LogUtil.info(TAG, "execute");

        SceneBo sceneBo = findAppTrafficScene(subscribedSceneBos);
        List<String> packageNames = getTriggerPackages(sceneBo);

        List<String> newPackages = storeNewPackages(packageNames);
        sendTriggerActions(newPackages, sceneBo);
        return true;
    }

    /**
     * Returns the first non-null scene whose id equals BIND_ACCOUNT_APP_TRAFFIC, or null when the
     * list is null, empty or has no match. Null entries are dropped before the id check, so
     * isAppTrafficBindScene never receives a null scene.
     */
    public final SceneBo findAppTrafficScene(List<SceneBo> subscribedSceneBos) {
        if (subscribedSceneBos == null) {
            return null;
        }

        Stream<SceneBo> sceneBoStream = subscribedSceneBos.stream().filter(Objects::nonNull);

        return sceneBoStream.filter(AppTrafficCheckUseCase::isAppTrafficBindScene).findFirst()
            .orElse(null);
    }

    /**
     * Returns the packages not yet in the stored list and appends them to it. Example: stored [a,
     * b] and input [b, c] returns [c] and stores [a, b, c]. Null or empty input returns null
     * without touching storage, and when nothing parses from storage every input package counts as
     * new. Duplicates inside one input are each kept, since only the stored list is checked.
     */
    public final List<String> storeNewPackages(List<String> packageNames) {
        if (packageNames == null || packageNames.isEmpty()) {
            return null;
        }

        List<String> storedPackages = GsonUtil.jsonToType(SharedPreferenceUtil
            .getString(SHARED_APP_TRAFFIC_CHECK_KEY, ""), new TypeToken<List<String>>() {}.getType());

        List<String> newPackages = new ArrayList<>();
        if (storedPackages == null) {
            storedPackages = new ArrayList<>();
            newPackages.addAll(packageNames);
        } else {
            for (String pkgName : packageNames) {
                if (!storedPackages.contains(pkgName)) {
                    newPackages.add(pkgName);
                }
            }
        }

        // The list is written back even when nothing is new, so every call with a non-empty input
        // rewrites the preference.
        storedPackages.addAll(newPackages);
        SharedPreferenceUtil.putString(SHARED_APP_TRAFFIC_CHECK_KEY, GsonUtil.beanToJson(storedPackages));
        return newPackages;
    }

    /**
     * Does nothing for a null package list, a null scene, a scene without actions or a null first
     * action. Otherwise only the scene's first action runs, once per installed package, with that
     * package wrapped by buildTriggerInfo.
     */
    public final void sendTriggerActions(List<String> packageNames, SceneBo sceneBo) {
        if (packageNames == null || sceneBo == null || sceneBo.getActionBoList().isEmpty()) {
            return;
        }
        ActionBo actionBo = sceneBo.getActionBoList().get(0);
        if (actionBo == null) {
            return;
        }
        for (String pkgName : packageNames) {
            if (PackageUtil.isPackageInstalled(pkgName)) {
                JsonObject triggerInfo = buildTriggerInfo(pkgName);
                // Uses the action's own parameter object when present, otherwise a new one; the
                // triggerInfo key is set again for each package before the ActionParam is built.
                JsonObject params = actionBo.getParam() == null ? new JsonObject() : actionBo.getParam();
                params.add("triggerInfo", triggerInfo);
                ActionParam actionParam = new ActionParam(actionBo.getType(), actionBo.getVersion(), params, sceneBo.getSceneId());
                ActionManager.getInstance().execute(actionParam);
            }
        }
    }

    /**
     * Nests the package name four levels deep: for com.x the result is
     * {"state":{"extras":{"mMap":{"pkgName":"com.x"}}}}. This is the path
     * AppTrafficSpecialHandleUseCase.getPkgNameFromTrigger walks back down.
     */
    public final JsonObject buildTriggerInfo(String pkgName) {
        JsonObject pkgNameObj = new JsonObject();
        pkgNameObj.addProperty("pkgName", pkgName);
        JsonObject mMapObj = new JsonObject();
        mMapObj.add("mMap", pkgNameObj);
        JsonObject extrasObj = new JsonObject();
        extrasObj.add("extras", mMapObj);
        JsonObject stateObj = new JsonObject();
        stateObj.add("state", extrasObj);
        return stateObj;
    }

    /**
     * Parses the first trigger's params as AppInstallTrigger.Param and returns its package list.
     * Returns null when the scene is null, has no triggers, its first trigger is null, or the
     * params parse to null.
     */
    public final List<String> getTriggerPackages(SceneBo targetSceneBo) {
        if (targetSceneBo == null) {
            return null;
        }

        List<TriggerBo> triggerBoList = targetSceneBo.getTriggerBoList();
        if (triggerBoList.isEmpty() || triggerBoList.get(0) == null) {
            return null;
        }

        TriggerBo triggerBo = triggerBoList.get(0);

        AppInstallTrigger.Param param = GsonUtil.gsonToBean(
            triggerBo.getParams(),
            AppInstallTrigger.Param.class);
        if (param == null) {
            return null;
        }

        return param.getPkgList();
    }
}
