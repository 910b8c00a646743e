/*
 * Reports a click on a cached card, choosing the reporter from the card's subtype and type. The
 * card is looked up by the card id in the action's JSON parameter. The result is false only when
 * the parameter does not parse or no card is cached under that id.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;

import dagger.hilt.android.EntryPointAccessors;

public class ReportAction implements IAction {
    private static final String TAG = "ReportAction";

    @Override
    public boolean execute(ActionParam actionParam) {
        ReportParam param = GsonUtil.gsonToBean(actionParam.getParam(), ReportParam.class);
        if (param == null) {
            LogUtil.warn(TAG, "can't report Click Event because param is null");
            return false;
        }
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardContent cardContent = appEntryPoint.cardCacheManager().getCardContentById(ReportParam.getCardId(param));
        if (cardContent == null) {
            LogUtil.error(TAG, "can't report Click Event because cardContent is null");
            return false;
        }
        // The appTraffic subtype is checked before the type switch, so such a card is reported
        // only as a partner click, whatever its type. Missing extra params end the action with
        // true, not false.
        if (TextUtils.equals("appTraffic", cardContent.getSubType())) {
            JsonObject extraParams = cardContent.getExtraParams();
            if (extraParams == null) {
                LogUtil.error(TAG, "reportEvent, return because extraParams is null");
                return true;
            }
            String partnerId = GsonUtil.getString(extraParams, "partnerId");
            CardReporter
                    .reportPartnerClick(partnerId, cardContent.getUniId(), ReportParam.getClickLocation(param));
        } else {
            String cardType = cardContent.getType();
            // Promotion and recall cards split by subtype: scenePromotion reports by uniId and
            // card id, and other subtypes report as service clicks with the type. Network and
            // notification cards report as device clicks, and function cards also send the scene
            // id. Other types report nothing but still return true.
            switch (cardType) {
                case "iotPromotion":
                case "deviceRecall":
                    if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                        CardReporter.reportPromotionClickLocation(cardContent.getUniId(), cardContent.getId(),
                                ReportParam.getClickLocation(param));
                    } else {
                        CardReporter.reportServiceClick(cardContent.getId(), cardContent.getSubType(),
                                ReportParam.getClickLocation(param), cardType);
                    }
                    break;
                case "networkManager":
                case "iotNotification":
                    CardReporter.reportDeviceClick(cardContent.getId(), cardContent.getSubType(),
                            ReportParam.getClickLocation(param), cardType);
                    break;
                case "function":
                    CardReporter.reportCardClick(cardContent, ReportParam.getSceneId(param),
                            ReportParam.getClickLocation(param));
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Parameter mapped by Gson from the action JSON. The constructor also allows building one
     * directly, and the static getters read a given instance's fields.
     */
    public static class ReportParam {
        @SerializedName("clickLocation")
        private String clickLocation;

        @SerializedName("cardId")
        private String cardId;

        @SerializedName("sceneId")
        private String sceneId;

        public ReportParam(String clickLocation, String cardId, String sceneId) {
            this.clickLocation = clickLocation;
            this.cardId = cardId;
            this.sceneId = sceneId;
        }

        public static String getCardId(ReportParam param) {
            return param.cardId;
        }

        public static String getClickLocation(ReportParam param) {
            return param.clickLocation;
        }

        public static String getSceneId(ReportParam param) {
            return param.sceneId;
        }
    }
}
