/*
 * Removes cached cards when a scene action fires. The action's JSON is parsed into Param, and up
 * to three independent removal criteria go to the card cache: by card type, by sub card type, and
 * by each listed card id. The criteria do not exclude one another, so one action can clear a whole
 * type and specific ids together.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * 根据场景动作删除卡片
 */
public class DismissCardAction implements IAction {

    private static final String TAG = "DismissCardAction";

    @Override
    public boolean execute(ActionParam actionParam) {
        // Returns false only when the JSON does not parse into a Param. After that the action
        // reports success, even if no criterion was set and nothing was removed.
        Param param = GsonUtil.gsonToBean(actionParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "execute, Param is null");
            return false;
        }

        LogUtil.info(TAG, "execute, mCardIdList=" + Param.getCardIdList(param)
                + " cardType=" + Param.getCardType(param) + " subCardType=" + Param.getSubCardType(param));
        // An empty or null type or sub type is skipped, so a Param with only cardIdList removes
        // nothing by type.
        if (!TextUtils.isEmpty(Param.getCardType(param))) {
            getCardCacheManager().dismissCardsByType(Param.getCardType(param));
        }
        if (!TextUtils.isEmpty(Param.getSubCardType(param))) {
            getCardCacheManager().dismissCardsBySubType(Param.getSubCardType(param));
        }
        if (Param.getCardIdList(param) != null) {
            // The raw List from the static getter is cast to List<String>. Each id from the JSON
            // array goes to dismissCard in list order.
            for (String cardId : (List<String>) Param.getCardIdList(param)) {
                getCardCacheManager().dismissCard(cardId);
            }
        }
        LogUtil.info(TAG, "execute, success");
        return true;
    }

    /**
     * Looks up the Hilt entry point from the application context on every call, so each dismiss
     * call above fetches the manager again.
     */
    public final CardCacheManager getCardCacheManager() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.cardCacheManager();
    }

    public static class Param {
        @SerializedName("cardIdList")
        private List<String> mCardIdList;
        @SerializedName("cardType")
        private String cardType;
        @SerializedName("subCardType")
        private String subCardType;

        public void setSubCardType(String subCardType) {
            this.subCardType = subCardType;
        }

        public void setCardIdList(List cardIdList) {
            this.mCardIdList = cardIdList;
        }

        /**
         * These static accessors take the instance as an argument, so a null param passed here
         * would throw.
         */
        public static List getCardIdList(Param param) {
            return param.mCardIdList;
        }

        public static String getCardType(Param param) {
            return param.cardType;
        }

        public static String getSubCardType(Param param) {
            return param.subCardType;
        }
    }
}
