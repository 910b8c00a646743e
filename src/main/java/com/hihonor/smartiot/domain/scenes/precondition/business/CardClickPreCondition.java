/*
 * Enables or disables a scene by comparing the number of click records the card cache holds for a
 * set of card ids with a threshold. checkClickCount counts those records and applies the higher or
 * lower comparison, storing the result in currentStatus. finishCheck persists it as lastStatus and
 * subscribes the scene to cardClickRecord events; handleEvent recounts on each event and toggles
 * the scene only when the result differs from lastStatus.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.List;

/**
 * 卡片点击统计前提条件
 */
public class CardClickPreCondition extends AbstractPreCondition {
    private static final String TAG = "CardClickPreCondition";

    /**
     * Latest checkClickCount result, read by finishCheck and written back by handleEvent.
     */
    public boolean currentStatus;

    @Override
    public void handleEvent(String caseCode, String triggerCode, JsonObject triggerParams) {
        List<PreConditionParam> preConditionParams = getPreConditionParams(triggerCode);
        if (preConditionParams.isEmpty()) {
            return;
        }
        for (PreConditionParam preConditionParam : preConditionParams) {
            if (preConditionParam.getParam() == null) {
                LogUtil.error(TAG, "handleTrigger, preConditionParam.getParam is null");
                continue;
            }
            Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
            if (param == null || Param.getCardIdList(param) == null) {
                LogUtil.error(TAG, "handleTrigger, param is null");
                continue;
            }
            boolean lastStatus = GsonUtil.getBoolean(preConditionParam.getParam(), "lastStatus");
            // Takes count, action and card ids from the param; status and currentStatus are equal
            // after this call.
            boolean status = checkClickCount(Param.getCount(param), Param.getAction(param),Param.getCardIdList(param));
            if (status == lastStatus) {
                LogUtil.info(TAG, "handleTrigger, same status");
                continue;
            }
            // 条件满足
            if (status) {
                enableScenes(Collections.singletonList(preConditionParam.getSceneId()));
            } else {
                disableScenes(Collections.singletonList(preConditionParam.getSceneId()));
            }
            // 保存变化后的状态
            if (preConditionParam.getParam() != null) {
                preConditionParam.getParam().addProperty("lastStatus", currentStatus);
            }
            savePreConditionParam(preConditionParam);
        }
    }

    @Override
    public boolean checkCondition(PreConditionParam preConditionParam)
        throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
        if (param == null || Param.getCardIdList(param) == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        return checkClickCount(Param.getCount(param), Param.getAction(param), Param.getCardIdList(param));
    }

    /**
     * Must follow checkCondition on this instance, since the saved lastStatus comes from
     * currentStatus.
     */
    @Override
    public void finishCheck(PreConditionParam preConditionParam) {
        // 订阅卡片点击事件
        addSceneTrigger(new PreConditionParam("cardClickRecord", preConditionParam.getSceneId(), preConditionParam.getParam()));
        // 保存当前状态到持久化存储
        if (preConditionParam.getParam() != null) {
            preConditionParam.getParam().addProperty("lastStatus", currentStatus);
        }
        savePreConditionParam(preConditionParam);
    }

    /**
     * 点击数量统计
     *
     * @param count  int
     * @param action String
     * @param cardIdList List<String>
     * @return boolean
     */
    public boolean checkClickCount(int count, String action, List<String> cardIdList) {
        AppEntryPoint appEntryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<?> cardRecordBos = appEntryPoint.cardCacheManager().queryCardRecordsByIds(cardIdList, "click");
        // Only the exact string higher selects the greater-than test; any other action, null
        // included, uses less-than. Both are strict: with count 3, four clicks pass higher, two
        // pass lower, and exactly three passes neither.
        if (TextUtils.equals(action,"higher")) {
            currentStatus = cardRecordBos.size() > count;
        } else {
            currentStatus = cardRecordBos.size() < count;
        }
        return currentStatus;
    }

    /**
     * 条件参数封装 {"action": higher/lower,"count": 3,"cardIdList": ["mycardscenemagicshare", "iotscenerecards_key"]}
     */
    public static class Param {
        @SerializedName("action")
        private String action;

        /**
         * A JSON without count leaves 0, so the lower comparison can never hold.
         */
        @SerializedName("count")
        private int count;

        @SerializedName("cardIdList")
        private List<String> cardIdList;

        public static List<String> getCardIdList(Param param) {
            return param.cardIdList;
        }

        public static int getCount(Param param) {
            return param.count;
        }
        public static String getAction(Param param) {
            return param.action;
        }
    }
}
