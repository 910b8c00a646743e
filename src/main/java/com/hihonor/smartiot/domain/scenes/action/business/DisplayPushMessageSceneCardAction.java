/*
 * Shows a cached card again in response to a push message and reports its exposure. execute reads
 * widgetId from the action JSON and uses it both to look up the card and as the suggestion's
 * widget id. It attaches dynamic notification params with the message's intentionLevel only when
 * the card has a capsule. The same level, normalized with an L prefix, drives the exposure report.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.dfx.ReporterConstant;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 收到推送消息事件
 *  1、卡片展示;
 *  2、卡片上报;
 */
public class DisplayPushMessageSceneCardAction implements IAction {
    private static final String TAG = "DisplayPushMessageSceneCardAction";

    private static final String KEY_WIDGET_ID = "widgetId";

    @Override
    public boolean execute(ActionParam actionParamm) {
        JsonObject jsonObject = actionParamm.getParam();

        String sessionId = GsonUtil.getString(jsonObject, KEY_WIDGET_ID);
        LogUtil.info(TAG, "execute, widgetId=" + sessionId);
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardCacheManager cardCacheManager = appEntryPoint.cardCacheManager();
        // An unknown widgetId ends the action with false before anything is displayed or reported.
        CardContent cardContent = cardCacheManager.getCardContent(sessionId);
        if (cardContent == null) {
            return false;
        }

        DisplayParams.SuggestionParams build = new DisplayParams.SuggestionParams.Builder()
                .setWidgetId(sessionId).setStatus("00").setValidTime(cardContent.getValidTime())
                .build();
        // The display type comes from the cached card itself, with an empty sub type.
        DisplayParams displayParams = new DisplayParams(cardContent.getType(), "");
        displayParams.setSuggestionParams(build);

        String level = GsonUtil.getString(jsonObject, "intentionLevel");
        // A card without a capsule is shown as a plain suggestion, and the intention level is then
        // used only for reporting.
        if (cardContent.getCapsule() != null) {
            DisplayParams.DynamicNotificationParams dynamicNotificationParams = new DisplayParams
                    .DynamicNotificationParams.Builder().setWidgetId(sessionId).setIntentionLevel(level).build();
            displayParams.setDynamicNotificationParams(dynamicNotificationParams);
        }
        appEntryPoint.displayManager().display(displayParams);
        // 曝光上报
        reportDisplayByType(cardContent, level);
        LogUtil.info(TAG, "execute complete");
        return true;
    }

    public final void reportDisplayByType(CardContent cardContent, String level) {
        // A level without the prefix gets one, so 2 becomes L2. L2 stays as it is, and an empty or
        // null level is passed through.
        if (!TextUtils.isEmpty(level) && !level.startsWith("L")) {
            level = "L" + level;
        }
        String cardType = cardContent.getType();
        // Only notification and promotion types are reported. Other card types are displayed
        // without an exposure event.
        if (ReporterConstant.isNotificationType(cardType)) {
            CardReporter.reportDeviceExpose(cardContent.getId(), cardContent.getSubType(),
                    ReporterConstant.getLevelList(level), cardType);
        } else if (ReporterConstant.isPromotionType(cardType)) {
            CardReporter.reportServiceExpose(cardContent.getId(), cardContent.getSubType(),
                    ReporterConstant.getLevelList(level), cardType);
        }
    }
}
