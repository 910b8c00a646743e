/*
 * Subscribes or unsubscribes scenes named in an action's JSON parameter. Scenes are gathered
 * through the scene repository from an id list and from a sub business code, and nulls are
 * dropped. Each remaining scene goes to SceneManager, with the subscribe flag deciding which call
 * is made. The action returns true whenever the parameter parses, even when no scene is found.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.SceneManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SceneSubscribeAction implements IAction {
    private static final String TAG = "SceneSubscribeAction";

    @Override
    public boolean execute(ActionParam actionParam) {
        Param param = GsonUtil.gsonToBean(actionParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "execute, param is null");
            return false;
        }
        LogUtil.info(TAG, "execute, sceneIdList=" + Param.getSceneIdList(param)
                + " subBusinessCode=" + Param.getSubBusinessCode(param));
        List<SceneBo> sceneList = new ArrayList<>();
        // A null or empty id list skips the repository lookup by ids.
        if (Param.getSceneIdList(param) != null && !Param.getSceneIdList(param).isEmpty()) {
            sceneList.addAll(getScenesByIds(Param.getSceneIdList(param)));
        }
        if (!TextUtils.isEmpty(Param.getSubBusinessCode(param))) {
            // The scene found by sub business code may be null and is filtered out below. Nothing
            // removes duplicates, so a scene matched by both id and code is handled twice.
            sceneList.add(getSceneById(Param.getSubBusinessCode(param)));
        }
        sceneList.stream().filter(Objects::nonNull)
                .forEach(item -> subscribeScene(param, item));
        return true;
    }

    public final List<SceneBo> getScenesByIds(List<String> ids) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.scenesRepository().getScenesByIds(ids);
    }

    /**
     * execute calls this only with a non-empty code. The empty check turns a null code into an
     * empty string before the repository lookup.
     */
    public final SceneBo getSceneById(String subCode) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        if (TextUtils.isEmpty(subCode)) {
            subCode = "";
        }
        return appEntryPoint.scenesRepository().getSceneBySubBusinessCode(subCode);
    }

    public static void subscribeScene(Param param, SceneBo sceneBo) {
        if (Param.isSubscribe(param)) {
            SceneManager.getInstance().subscribe(sceneBo);
        } else {
            SceneManager.getInstance().unsubscribe(sceneBo);
        }
    }

    public static class Param {
        @SerializedName("sceneIdList")
        private List<String> sceneIdList;

        /**
         * Defaults to true, so a parameter that omits subscribe subscribes, since Gson fills this
         * class through its no-argument constructor.
         */
        @SerializedName("subscribe")
        private boolean subscribe = true;

        @SerializedName("subBusinessCode")
        private String subBusinessCode;

        public void setSceneIdList(List<String> sceneIdList) {
            this.sceneIdList = sceneIdList;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        public static boolean isSubscribe(Param param) {
            return param.subscribe;
        }

        public static List<String> getSceneIdList(Param param) {
            return param.sceneIdList;
        }

        public static String getSubBusinessCode(Param param) {
            return param.subBusinessCode;
        }
    }
}
