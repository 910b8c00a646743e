/*
 * Turns an action's JSON parameter into a scene card, caches it and asks the display manager to
 * show it. execute parses the parameter and runs the subclass hook beforeDisplay. It then builds a
 * CardContent and saves it through the card cache manager. The string that call returns becomes
 * the widget id for the display request, after which afterDisplay runs and the display is
 * reported. Subclasses supply only the two hooks, and reportDisplay is final, so the flow and the
 * reporting stay fixed. The intention level decides whether a suggestion entry is added or the
 * level is rewritten for the notification.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.domain.display.entity.WidgetM;
import com.hihonor.smartiot.domain.display.entity.WidgetS;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;

import dagger.hilt.android.EntryPointAccessors;

public abstract class DisplaySceneCardAction implements IAction {
    private static final String TAG = "DisplaySceneCardAction";

    @Override
    public boolean execute(ActionParam actionParam) {
        // A parameter that does not parse yields false before any hook runs, so neither
        // beforeDisplay nor afterDisplay is called.
        Param param = GsonUtil.gsonToBean(actionParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "execute, cardContent is null");
            return false;
        }
        // The hook runs before the builder reads the fields, so a subclass can change what goes
        // into the card through Param's setters here.
        beforeDisplay(param);
        // Each call gets a new random uniId and empty widgets. validTime is 0 when the JSON omits
        // it, because the field is a primitive long.
        CardContent cardContent = new CardContent.Builder()
                .id(Param.getCardId(param))
                .uniId(SecurityRandomUtil.generateRandomId())
                .type(Param.getCardType(param))
                .subType(Param.getSubCardType(param))
                .widgetM(new WidgetM())
                .widgetS(new WidgetS())
                .sceneParams(Param.getSceneParams(param))
                .validTime(Param.getValidTime(param))
                .build();
        // The string that saveCard returns is used as the widget id for both the suggestion
        // parameters and the notification parameters below.
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        String title = appEntryPoint
                .cardCacheManager().saveCard(cardContent, cardContent.getType());
        DisplayParams displayParams = new DisplayParams(Param.getCardType(param), Param.getSubCardType(param));
        String intentionLevel = param.getIntentionLevel();
        LogUtil.debug(TAG, "execute, getIntentionLevel=" + intentionLevel);
        // A level that is empty or does not start with M keeps its value and adds a suggestion
        // with status 00 and the card's valid time. A level starting with M gets no suggestion,
        // and every M in it becomes L, so M2 goes out as L2.
        if (TextUtils.isEmpty(intentionLevel) || !intentionLevel.startsWith("M")) {
            DisplayParams.SuggestionParams suggestionParams = new DisplayParams.SuggestionParams.Builder()
                    .setWidgetId(title).setStatus("00")
                    .setValidTime(cardContent.getValidTime()).build();
            displayParams.setSuggestionParams(suggestionParams);
        } else {
            intentionLevel = intentionLevel.replace("M", "L");
        }
        // The notification parameters are set on every path and carry the level as rewritten
        // above.
        DisplayParams.DynamicNotificationParams dynamicNotificationParams = new DisplayParams.DynamicNotificationParams.Builder()
                .setWidgetId(title).setIntentionLevel(intentionLevel).build();
        displayParams.setDynamicNotificationParams(dynamicNotificationParams);
        appEntryPoint.displayManager().display(displayParams);
        afterDisplay(param);
        LogUtil.info(TAG, "execute, success, cardId=" + cardContent.getId());
        // Reporting reads the level from the param, which was never rewritten, so an M level is
        // reported as M even though the notification got L.
        reportDisplay(cardContent, actionParam, param);
        return true;
    }

    /**
     * Called before the card content is built.
     *
     * @param param param
     */
    public abstract void beforeDisplay(Param param);

    /**
     * Called after the card has been handed to the display manager.
     *
     * @param param param
     */
    public abstract void afterDisplay(Param param);

    /**
     * Reports only two cases: an iotPromotion card with subtype scenePromotion as a promotion
     * click, and a function card as a card action. Other types, and iotPromotion cards of other
     * subtypes, report nothing.
     */
    public final void reportDisplay(CardContent cardContent, ActionParam actionParam, Param param) {
        if (TextUtils.equals("iotPromotion", cardContent.getType())) {
            if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                CardReporter
                        .reportPromotionClick(cardContent.getUniId(), cardContent.getId(),
                                Param.getIntentionLevel(param));
            }
        } else if (TextUtils.equals("function", cardContent.getType())) {
            CardReporter.reportCardAction(cardContent, cardContent.getId(), Param.getIntentionLevel(param));
        }
    }

    /**
     * Gson-mapped parameter of the action. The static getters read the fields of a given instance,
     * and the setters let the hooks change them before the card is built.
     */
    public static class Param {
        @SerializedName("cardId")
        private String cardId;

        @SerializedName("cardType")
        private String cardType;

        @SerializedName("subCardType")
        private String subCardType;

        @SerializedName("sceneParams")
        private SceneParams sceneParams;

        @SerializedName("intentionLevel")
        private String intentionLevel;

        @SerializedName("validTime")
        private long validTime;

        public static long getValidTime(Param param) {
            return param.validTime;
        }

        public static SceneParams getSceneParams(Param param) {
            return param.sceneParams;
        }

        public static String getSubCardType(Param param) {
            return param.subCardType;
        }

        public static String getCardType(Param param) {
            return param.cardType;
        }

        public static String getCardId(Param param) {
            return param.cardId;
        }

        public static String getIntentionLevel(Param param) {
            return param.intentionLevel;
        }

        public String getCardId() {
            return cardId;
        }

        public String getIntentionLevel() {
            return intentionLevel;
        }

        public SceneParams getSceneParams() {
            return sceneParams;
        }

        public String getSubCardType() {
            return subCardType;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setIntentionLevel(String intentionLevel) {
            this.intentionLevel = intentionLevel;
        }

        public void setSceneParams(SceneParams sceneParams) {
            this.sceneParams = sceneParams;
        }

        public void setSubCardType(String subCardType) {
            this.subCardType = subCardType;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }
    }
}
