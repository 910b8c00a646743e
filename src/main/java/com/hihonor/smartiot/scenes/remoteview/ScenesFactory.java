/*
 * Builds RemoteViews for notification, progress-capsule and error cards, and wires each clickable
 * region to a broadcast PendingIntent whose payload is a map of named JSON events such as "jump",
 * "dismissCard", "sceneSubscribe" and "reportEvent". createNotificationRemoteView picks a layout
 * from the card id, type and subType, handing most styles to sibling factories. The bind helpers
 * assemble event maps, and the low-level region binders add a "reportEvent" entry with a
 * click-location code before calling createBroadcastPendingIntent: "1" header, "2" body, "4"
 * footer. Jump URLs are deep-link strings whose scene, content, home and device ids are read from
 * repositories fetched through the Hilt entry point on every call.
 */
package com.hihonor.smartiot.scenes.remoteview;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.Jump;
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.domain.scenes.action.business.DismissCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.DisplaySceneCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.ReportAction;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.resource.R;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 卡片的功能场景工厂类，生产不同风格公模的View
 *
 */
public class ScenesFactory extends RemoteViewFactory {

    private static final String TAG = "ScenesFactory";

    /**
     * Intent action written into every Jump object that buildJumpObject builds, so each jump event
     * carries a VIEW action plus a deep-link URI.
     */
    private static final String DEFAULT_ACTION = "android.intent.action.VIEW";

    /**
     * Key used both for the jump entry in an event map and for the nested jump object inside that
     * entry's JSON.
     */
    private static final String JUMP = "jump";

    /**
     * The four subType codes below are the only ones routed by the "function" branch of
     * createNotificationRemoteView and the only ones getSubTypeName can name.
     */
    private static final String COOL_AT_HOME = "coolAtHome";

    private static final String WARM_AT_HOME = "warmAtHome";

    private static final String WARM_SLEEP = "warmSleep";

    private static final String COOL_SLEEP = "coolSleep";

    /**
     * Returns null when the content or its id is null, and also for any unrecognised type or
     * "function" subType, so callers must handle a null view.
     */
    public static RemoteViews createNotificationRemoteView(CardContent cardContent) {
        if (cardContent == null || cardContent.getId() == null) {
            LogUtil.error(TAG, "createNotificationRemoteView, cardContent is null");
            return null;
        }
        // 通过ID区分不同的卡片场景
        if (TextUtils.equals("executeError", cardContent.getId())) {
            // The "executeError" id is checked before the type switch, so this error layout wins
            // whatever type and subType the card carries.
            return createExecuteErrorView(cardContent);
        }
        // 通过type区分卡片样式，在通过subType区分不同的卡片场景
        switch (cardContent.getType()) {
            case "iotPromotion":
            case "iotNotification":
                // Within the two notification types, only the "appTraffic" and "scenePromotion"
                // subTypes use the traffic layout; every other subType, including null, falls
                // through to the generic notification layout.
                if (TextUtils.equals("appTraffic", cardContent.getSubType())
                        || TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                    return TrafficFactory.buildTrafficRemoteView(cardContent);
                }
                return NotificationFactory.buildNotificationView(cardContent);
            case "function":
                switch (cardContent.getSubType()) {
                    // Home comfort and sleep comfort codes share a factory per pair, so a new
                    // "function" subType needs its own case here or the method returns null.
                    case COOL_AT_HOME:
                    case WARM_AT_HOME:
                        return ComfortableHomeFactory.createScenesRemoteView(cardContent);
                    case WARM_SLEEP:
                    case COOL_SLEEP:
                        return SleepComfortablyFactory.createNotificationRemoteView2(cardContent);
                    default:
                        LogUtil.error(TAG, "Unknown card subType, createErrorRemoteView");
                        break;
                }
                break;
            default:
                LogUtil.error(TAG, "Unknown card type, createErrorRemoteView");
                break;
        }
        // Reached only for unknown type or "function" subType combinations, after an error log.
        return null;
    }

    /**
     * 创建胶囊过程-基础模版
     * @param cardContent 卡片对象
     * @param capsule 胶囊对象
     * @return RemoteViews 远程View
     */
    public static RemoteViews createCapsuleProgressView(CardContent cardContent,
                                                        Capsule capsule) {
        // Every text field below is set only when non-empty, so absent capsule values keep
        // whatever text the progress layout defines.
        Context context = BaseUtil.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_widget_progress_layout_4x1);
        // 胶囊文本
        if (!TextUtils.isEmpty(capsule.getContextText())) {
            remoteViews.setTextViewText(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_2,
                    capsule.getContextText());
        }
        // 标题
        if (!TextUtils.isEmpty(capsule.getTitleText())) {
            remoteViews.setTextViewText(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_1,
                    capsule.getTitleText());
        }
        // 状态文本
        if (!TextUtils.isEmpty(capsule.getStatusText())) {
            remoteViews.setTextViewText(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_3,
                    capsule.getStatusText());
        }
        // 根据等级设置背景
        if (!TextUtils.isEmpty(capsule.getLevel())) {
            // The capsule level is mapped to a drawable by the parent factory and applied to the
            // template root through a reflective setBackgroundResource call.
            int resId = RemoteViewFactory.getCardBackgroundRes(capsule.getLevel());
            remoteViews.setInt(R.id.hncard_layout_template_root,
                    "setBackgroundResource",
                    resId);
        }
        // 有按钮名称时显示操作按钮
        if (!TextUtils.isEmpty(capsule.getButtonJump().getName())) {
            // The operation button is shown and bound only when the button jump has a name;
            // otherwise it keeps the layout's default visibility and gets no click handler.
            remoteViews.setTextViewText(R.id.operation_button,
                    capsule.getButtonJump().getName());
            remoteViews.setViewVisibility(R.id.operation_button, View.VISIBLE);
            bindOperationButton(remoteViews, cardContent);
        }
        // Colours are applied to all three message text views even when their text was not set
        // above.
        applyTextColors(remoteViews);
        // 胶囊点击跳转精品场景详情
        bindCardClick(remoteViews, cardContent);
        // A zero resource id means no image, so image_area stays at its layout default.
        if (capsule.getMainImageResId() != 0) {
            remoteViews.setImageViewResource(R.id.image_area,
                    capsule.getMainImageResId());
            remoteViews.setViewVisibility(R.id.image_area, View.VISIBLE);
        }
        return remoteViews;
    }

    /**
     * 创建带标题、正文和底部按钮的通知卡片View
     * @param title 标题
     * @param content 正文
     * @param buttonText 底部按钮文字
     * @return 远程View
     */
    public static RemoteViews createNotificationLayoutView(String title, String content, String buttonText) {
        // Texts are set unconditionally and the footer stub is made visible so bt_footer_right
        // shows; no click handlers are bound here, so callers must bind them separately.
        RemoteViews remoteViews = new RemoteViews(BaseUtil.getContext().getPackageName(),
                R.layout.card_notification_layout);
        remoteViews.setViewVisibility(R.id.notification_content_title, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.notification_content_text, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.notification_footer_stub, View.VISIBLE);
        remoteViews.setTextViewText(R.id.notification_content_title, title);
        remoteViews.setTextViewText(R.id.notification_content_text, content);
        remoteViews.setTextViewText(R.id.bt_footer_right, buttonText);
        return remoteViews;
    }

    /**
     * 创建错误样式卡片View
     * @param cardContent 卡片对象
     * @return 远程View
     */
    public static RemoteViews createExecuteErrorView(CardContent cardContent) {
        Context context = BaseUtil.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.card_notification_common_text);
        remoteViews.setViewVisibility(R.id.notification_content_title, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.notification_content_text, View.VISIBLE);
        // The error card has no footer button, so the stub is hidden and only the body is made
        // clickable.
        remoteViews.setViewVisibility(R.id.notification_footer_stub, View.GONE);

        // getSubTypeName returns "" for an unknown or null subType, so the title then holds the
        // format string with an empty scene name.
        String sceneName = context.getString(R.string.notification_scene_name,
                getSubTypeName(cardContent.getSubType()));
        remoteViews.setTextViewText(R.id.notification_content_title, sceneName);
        remoteViews.setTextViewText(R.id.notification_content_text,
                context.getString(R.string.notification_scene_excute_fail));

        // 绑定点击跳转事件
        bindCommonTextClicks(remoteViews, cardContent);

        // 上下外边距都置为0dp
        remoteViews.setViewLayoutMargin(R.id.ll_card,
                RemoteViews.MARGIN_TOP, 0f, TypedValue.COMPLEX_UNIT_DIP);
        remoteViews.setViewLayoutMargin(R.id.ll_card,
                RemoteViews.MARGIN_BOTTOM, 0f, TypedValue.COMPLEX_UNIT_DIP);
        return remoteViews;
    }

    /**
     * 绑定推荐卡片的点击事件
     * @param remoteViews 远程View对象
     * @param cardContent 卡片实体对象
     */
    public static void bindRecommendClicks(RemoteViews remoteViews, CardContent cardContent) {
        // Header, body and unexecuted footer all open the same banner-detail URL, e.g. id
        // "coolAtHomeRecommend" gives "&action=0" and any other id "&action=1"; only the
        // clickLocation differs ("1", "2", "4").
        String action = buildBannerDetailUrl(cardContent.getSubType(), resolveActionIndex(cardContent));
        JsonObject jsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "1");
        Map<String, JsonObject> titleEventsMap = new HashMap<>();
        titleEventsMap.put(JUMP, jsonObject);
        bindHeaderClicks(remoteViews, cardContent.getId(), titleEventsMap);

        JsonObject contentJumpJsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "2");
        Map<String, JsonObject> contentEventsMap = new HashMap<>();
        contentEventsMap.put(JUMP, contentJumpJsonObject);
        bindBodyClick(remoteViews, cardContent.getId(), contentEventsMap);

        // The footer depends on sceneParams: an executed "coolAtHomeRecommend" card sends
        // updateScene with action "0" and dismisses itself, while other executed cards run the
        // cloud scene with an empty scene id and no dismiss. Cards without sceneParams count as
        // not executed and take the jump branch.
        if (isSceneExecuted(cardContent)) {
            if (TextUtils.equals("coolAtHomeRecommend", cardContent.getId())) {
                Map<String, JsonObject> footerEventsMap = new HashMap<>();
                footerEventsMap.put("updateScene", buildActionParam("0", cardContent.getSubType()));
                footerEventsMap.put("dismissCard", buildDismissCardParam(cardContent.getId()));
                bindFooterClick(remoteViews, cardContent.getId(), footerEventsMap);
            } else {
                Map<String, JsonObject> footerEventsMap = new HashMap<>();
                // 执行场景
                footerEventsMap.put("executeCloudScene", buildExecuteSceneParam("", cardContent.getSubType()));
                bindFooterClick(remoteViews, cardContent.getId(), footerEventsMap);
            }
        } else {
            JsonObject footerJsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "4");
            Map<String, JsonObject> footerEventsMap = new HashMap<>();
            footerEventsMap.put(JUMP, footerJsonObject);
            bindFooterClick(remoteViews, cardContent.getId(), footerEventsMap);
        }
    }

    /**
     * Every region of this card dismisses the card after acting. The footer also shows a follow-up
     * cancel card and unsubscribes the scene instead of jumping.
     */
    public static void bindCancelableClicks(RemoteViews remoteViews, CardContent cardContent) {
        String action = buildBoutiqueDetailUrl(cardContent.getSubType());
        // One dismissCard JsonObject instance is attached to the body jump, the header jump and
        // the footer map.
        JsonObject dismissCardJsonObject = buildDismissCardParam(cardContent.getId());

        JsonObject contentJumpJsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "2");
        contentJumpJsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> contentEventsMap = new HashMap<>();
        contentEventsMap.put(JUMP, contentJumpJsonObject);
        bindBodyClick(remoteViews, cardContent.getId(), contentEventsMap);

        // 标题区和更多区
        JsonObject jsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "1");
        jsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> titleEventsMap = new HashMap<>();
        titleEventsMap.put(JUMP, jsonObject);
        bindHeaderClicks(remoteViews, cardContent.getId(), titleEventsMap);

        // 绑定查看区
        Map<String, JsonObject> footerEventsMap = new HashMap<>();
        footerEventsMap.put("dismissCard", dismissCardJsonObject);
        // For subType "coolSleep" this requests a card with id "coolSleepCancel", validTime 8000
        // and intention level "L22", reusing this card's type and sceneParams.
        JsonObject displaySceneCardParam = buildDisplaySceneCardParam(cardContent.getSubType() + "Cancel",
                cardContent.getType(), cardContent.getSubType(), 8000, cardContent.getSceneParams(), "L22");
        JsonObject sceneSubscribeObject = new JsonObject();
        JsonArray sceneArray = new JsonArray();
        // The unsubscribe entry lists exactly one scene id, the subType plus "Cancel_subSceneId",
        // e.g. "coolSleepCancel_subSceneId", with subscribe set to false.
        sceneArray.add(cardContent.getSubType() + "Cancel_subSceneId");
        sceneSubscribeObject.addProperty("subBusinessCode", cardContent.getSubType());
        sceneSubscribeObject.add("sceneIdList", sceneArray);
        sceneSubscribeObject.addProperty("subscribe", false);
        footerEventsMap.put("displayAcSceneCard", displaySceneCardParam);
        footerEventsMap.put("sceneSubscribe", sceneSubscribeObject);

        bindFooterClick(remoteViews, cardContent.getId(), footerEventsMap);
    }

    /**
     * Header and body jump to the boutique scene detail. The footer target depends on whether the
     * scene is automatic, and all three regions dismiss the card.
     */
    public static void bindExecutionClicks(RemoteViews remoteViews, CardContent cardContent) {
        String action = buildBoutiqueDetailUrl(cardContent.getSubType());
        JsonObject dismissCardJsonObject = buildDismissCardParam(cardContent.getId());
        JsonObject jsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "1");
        jsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> titleEventsMap = new HashMap<>();
        titleEventsMap.put(JUMP, jsonObject);
        bindHeaderClicks(remoteViews, cardContent.getId(), titleEventsMap);

        JsonObject contentJumpJsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "2");
        contentJumpJsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> contentEventsMap = new HashMap<>();
        contentEventsMap.put(JUMP, contentJumpJsonObject);
        bindBodyClick(remoteViews, cardContent.getId(), contentEventsMap);

        String detailAction = "";
        // isAutoScene is false when sceneParams is missing, so such cards take the manual branch.
        if (isAutoScene(cardContent)) {
            // 自动化场景，底部查看区跳转设备详情
            detailAction = buildDeviceDetailUrl(cardContent.getSubType());
        } else {
            // 手动场景，底部查看区跳转场景详情，openType=2
            detailAction = buildBannerDetailUrl(cardContent.getSubType(), 2);
        }
        JsonObject jsonObject1 = buildJumpWithReport(detailAction, cardContent.getSubType(), cardContent.getId(), "4");
        jsonObject1.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> footerEventsMap = new HashMap<>();
        footerEventsMap.put(JUMP, jsonObject1);
        bindFooterClick(remoteViews, cardContent.getId(), footerEventsMap);
    }

    /**
     * Mutates the caller's map: any existing "reportEvent" entry is replaced with location "1", so
     * callers pass a fresh map per region. One PendingIntent serves both the "more" text and the
     * next-arrow icon.
     */
    public static void bindHeaderClicks(RemoteViews remoteViews, String id, Map<String, JsonObject> events) {
        putReportEvent(events, id, "1");
        PendingIntent pendingIntent = RemoteViewFactory.createBroadcastPendingIntent(id, events);
        remoteViews.setOnClickPendingIntent(R.id.tv_header_more, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_header_next, pendingIntent);
    }

    /**
     * Adds the report event with location "2" and binds the whole card container ll_card, which
     * also receives the body click.
     */
    public static void bindBodyClick(RemoteViews remoteViews, String id, Map<String, JsonObject> events) {
        putReportEvent(events, id, "2");
        PendingIntent pendingIntent = RemoteViewFactory.createBroadcastPendingIntent(id, events);
        remoteViews.setOnClickPendingIntent(R.id.ll_card, pendingIntent);
    }

    /**
     * Adds the report event with location "4"; only bt_footer_right receives the click.
     */
    public static void bindFooterClick(RemoteViews remoteViews, String id, Map<String, JsonObject> events) {
        putReportEvent(events, id, "4");
        PendingIntent pendingIntent = RemoteViewFactory.createBroadcastPendingIntent(id, events);
        remoteViews.setOnClickPendingIntent(R.id.bt_footer_right, pendingIntent);
    }

    public static void bindCommonTextClicks(RemoteViews remoteViews, CardContent cardContent) {
        // The scene-detail URL carries no scene or home parameters, so every card bound here opens
        // the same page before being dismissed.
        String action = buildSceneDetailUrl();
        JsonObject dismissCardJsonObject = buildDismissCardParam(cardContent.getId());
        JsonObject jsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "2");
        jsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> contentEventsMap = new HashMap<>();
        contentEventsMap.put(JUMP, jsonObject);
        bindBodyClick(remoteViews, cardContent.getId(), contentEventsMap);
    }

    /**
     * Same regions as bindExecutionClicks, except that the footer always opens the device detail
     * page whatever the scene's auto flag.
     */
    public static void bindFullActionClicks(RemoteViews remoteViews, CardContent cardContent) {
        String action = buildBoutiqueDetailUrl(cardContent.getSubType());
        JsonObject dismissCardJsonObject = buildDismissCardParam(cardContent.getId());
        JsonObject jsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "2");
        jsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> contentEventsMap = new HashMap<>();
        contentEventsMap.put(JUMP, jsonObject);
        bindBodyClick(remoteViews, cardContent.getId(), contentEventsMap);

        JsonObject jsonObject1 = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "1");
        jsonObject1.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> titleEventsMap = new HashMap<>();
        titleEventsMap.put(JUMP, jsonObject1);
        bindHeaderClicks(remoteViews, cardContent.getId(), titleEventsMap);

        JsonObject footerJsonObject = buildJumpWithReport(buildDeviceDetailUrl(cardContent.getSubType()), cardContent.getSubType(), cardContent.getId(), "4");
        footerJsonObject.add("dismissCard", dismissCardJsonObject);
        Map<String, JsonObject> footerEventsMap = new HashMap<>();
        footerEventsMap.put(JUMP, footerJsonObject);
        bindFooterClick(remoteViews, cardContent.getId(), footerEventsMap);
    }

    /**
     * 绑定操作按钮的点击事件
     * @param remoteViews 远程view
     * @param cardContent 卡片内容对象
     */
    public static void bindOperationButton(RemoteViews remoteViews,
                                           CardContent cardContent) {
        // The event set depends on the card id. For an id not listed below, the map ends up
        // holding only the report event, so tapping the button just reports location "6".
        JsonObject dismissCardObject = buildDismissCardParam(cardContent.getId());
        Map<String, JsonObject> footerEventsMap = new HashMap<>();
        switch (cardContent.getId()) {
            case "coolSleepPreExecution":
            case "coolAtHomePreExecution":
            case "warmSleepPreExecution":
            case "warmAtHomePreExecution":
                // 预执行：取消场景订阅并展示取消卡片
                JsonObject sceneSubscribeObject = new JsonObject();
                sceneSubscribeObject.addProperty("subBusinessCode", cardContent.getSubType());
                sceneSubscribeObject.addProperty("subscribe", false);
                JsonObject displaySceneCardParam = buildDisplaySceneCardParam(cardContent.getSubType() + "Cancel",
                        cardContent.getType(), cardContent.getSubType(), 8000, cardContent.getSceneParams(), "L22");
                footerEventsMap.put("dismissCard", dismissCardObject);
                footerEventsMap.put("displayAcSceneCard", displaySceneCardParam);
                footerEventsMap.put("sceneSubscribe", sceneSubscribeObject);
                break;
            case "warmAtHomeExecuting":
            case "warmSleepExecuting":
            case "coolSleepExecuting":
            case "coolAtHomeExecuting":
                // While executing, the button opens the device detail page, and the jump payload
                // is tagged with click location "6".
                JsonObject detailJsonObject = buildJumpWithReport(buildDeviceDetailUrl(cardContent.getSubType()), cardContent.getSubType(), cardContent.getId(), "6");
                detailJsonObject.add("dismissCard", dismissCardObject);
                footerEventsMap.put(JUMP, detailJsonObject);
                break;
            case "warmSleepExecutionComplete":
            case "warmAtHomeExecutionComplete":
            case "coolAtHomeExecutionComplete":
            case "coolSleepExecutionComplete":
                // The completed button uses buildJumpObject rather than buildJumpWithReport, so
                // its jump payload lacks subBusinessCode, cardId and clickLocation fields; the
                // separate reportEvent still records location "6".
                String detailUrl = isAutoScene(cardContent)
                        ? buildDeviceDetailUrl(cardContent.getSubType())
                        : buildBannerDetailUrl(cardContent.getSubType(), 2);
                JsonObject jsonObject1 = buildJumpObject(detailUrl);
                jsonObject1.add("dismissCard", dismissCardObject);
                footerEventsMap.put(JUMP, jsonObject1);
                break;
            default:
                break;
        }
        // Added after the switch so every id, including unlisted ones, reports location "6".
        putReportEvent(footerEventsMap, cardContent.getId(), "6");
        PendingIntent pendingIntent = RemoteViewFactory.createBroadcastPendingIntent(cardContent.getId(), footerEventsMap);
        remoteViews.setOnClickPendingIntent(
                R.id.operation_button,
                pendingIntent);
    }

    /**
     * 绑定胶囊整体的点击事件
     * @param remoteViews 远程view
     * @param cardContent 卡片内容对象
     */
    public static void bindCardClick(RemoteViews remoteViews,
                                     CardContent cardContent) {
        // Tapping anywhere on the capsule root opens the boutique detail with click location "5"
        // in both the jump payload and the report event, then dismisses the card.
        String action = buildBoutiqueDetailUrl(cardContent.getSubType());
        JsonObject detailsJsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "5");
        JsonObject dismissCardObject = buildDismissCardParam(cardContent.getId());
        detailsJsonObject.add("dismissCard", dismissCardObject);
        Map<String, JsonObject> contentEventsMap = new HashMap<>();
        putReportEvent(contentEventsMap, cardContent.getId(), "5");
        contentEventsMap.put(JUMP, detailsJsonObject);

        PendingIntent pendingIntent = RemoteViewFactory.createBroadcastPendingIntent(cardContent.getId(), contentEventsMap);
        remoteViews.setOnClickPendingIntent(R.id.hncard_layout_template_root, pendingIntent);
    }

    /**
     * 绑定标题区和内容区的点击事件
     * @param remoteViews 远程view
     * @param cardContent 卡片内容对象
     */
    public static void bindHeaderAndBodyClicks(RemoteViews remoteViews,
                                               CardContent cardContent) {
        // 标题区和内容区都跳精品场景详情页
        String action = buildBoutiqueDetailUrl(cardContent.getSubType());
        // One dismissCard object is shared by the header and body jumps; the header payload uses
        // location "1" and the body "2".
        JsonObject headerContentJsonObject = buildJumpWithReport(action, cardContent.getSubType(),
                cardContent.getId(), "1");
        JsonObject dismissCardObject = buildDismissCardParam(cardContent.getId());
        headerContentJsonObject.add("dismissCard", dismissCardObject);
        Map<String, JsonObject> headerContentEventsMap = new HashMap<>();
        headerContentEventsMap.put(JUMP, headerContentJsonObject);
        bindHeaderClicks(remoteViews, cardContent.getId(), headerContentEventsMap);

        JsonObject bodyJsonObject = buildJumpWithReport(action, cardContent.getSubType(), cardContent.getId(), "2");
        bodyJsonObject.add("dismissCard", dismissCardObject);
        Map<String, JsonObject> bodyEventsMap = new HashMap<>();
        bodyEventsMap.put(JUMP, bodyJsonObject);
        bindBodyClick(remoteViews, cardContent.getId(), bodyEventsMap);
    }

    /**
     * 绑定卡片字体的颜色
     *
     * @param remoteViews 远程view
     */
    public static void applyTextColors(RemoteViews remoteViews) {
        // text_1 gets the secondary inverse colour and text_2 and text_3 the primary inverse
        // colour, matching the title, context and status roles set in createCapsuleProgressView.
        Context context = BaseUtil.getContext();
        remoteViews.setTextColor(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_1,
                context.getColor(com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_secondary_inverse));
        remoteViews.setTextColor(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_2,
                context.getColor(com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse));
        remoteViews.setTextColor(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_3,
                context.getColor(com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse));
    }

    public static String buildBoutiqueDetailUrl(String subBusinessCode) {
        // The route path is percent-encoded. When no scene matches the code,
        // getSceneIdBySubBusinessCode returns "" and the URL ends with "&scene_Id=".
        return "hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=%2Fscene%2Fboutique_detail"
                + "&scene_Id=" + getSceneIdBySubBusinessCode(subBusinessCode);
    }

    /**
     * 设备详情页url
     *
     * @param subBusinessCode 子业务码
     * @return String 跳转url
     */
    public static String buildDeviceDetailUrl(String subBusinessCode) {
        // Resolves the device through the scene's first device action. On any miss it falls back
        // to a DeviceInfoBo built with no fields set, so a URL is still returned using that
        // object's devId.
        DeviceInfoBo deviceInfoBo = findDeviceBySceneCode(subBusinessCode);
        if (deviceInfoBo == null) {
            deviceInfoBo = new DeviceInfoBo.Builder().build();
        }
        return "hihonor://com.hihonor.magichome/deep_link?page_type=third_app"
                + "&route_path=%2Fthird_app%2Fplugin_device_detail"
                + "&devId=" + deviceInfoBo.getDevId();
    }

    /**
     * 获取场景的设备信息
     *
     * @param subBusinessCode 子业务码
     * @return DeviceInfoBo 设备信息
     */
    public static DeviceInfoBo findDeviceBySceneCode(String subBusinessCode) {
        // Looks up the scene by sub-business code and returns null if there is none, then takes
        // the first non-null action whose type is "device".
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneBo sceneBo = appEntryPoint.scenesRepository().getSceneBySubBusinessCode(subBusinessCode);
        if (sceneBo == null) {
            return null;
        }

        ActionBo actionBo = sceneBo.getActionBoList().stream()
                .filter(Objects::nonNull)
                .filter(ScenesFactory::isDeviceAction)
                .findFirst().orElse(null);
        if (actionBo == null) {
            return null;
        }
        // 获取 param 中的 devId 字段
        String devId = GsonUtil.getString(actionBo.getParam(), "devId");
        return appEntryPoint.deviceRepository().getDeviceById(devId);
    }

    /**
     * Expects a non-null action; the stream in findDeviceBySceneCode drops nulls before calling
     * it.
     */
    public static boolean isDeviceAction(ActionBo actionBo) {
        return TextUtils.equals("device", actionBo.getType());
    }

    /**
     * 手动场景详情页url
     *
     * @param subBusinessCode 子业务码
     * @param openType 打开方式
     * @return String 跳转url
     */
    public static String buildBannerDetailUrl(String subBusinessCode, int openType) {
        // For subBusinessCode "coolAtHome" and openType 2 the result is the banner-detail route
        // with "&source=iOT&contentId=" plus the boutique value, "&homeId=" plus the current home
        // id, and "&action=2". Values are appended without URL encoding.
        String action = "hihonor://com.hihonor.magichome/deep_link?page_type=native"
                + "&route_path=%2Foperation%2Fbanner_detail" + "&source=iOT";
        String contentId = resolveContentId(subBusinessCode);
        action += "&contentId=" + contentId;
        action = action + "&homeId=" + getHomeId();
        action = action + "&action=" + openType;
        return action;
    }

    /**
     * 场景详情页地址
     *
     * @return String url地址
     */
    public static String buildSceneDetailUrl() {
        return "hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=%2Fmsgcenter%2Fscene_detail";
    }

    /**
     * 第三方账号登录页url
     * @param partnerId 合作方id
     * @return String 跳转URL
     */
    public static String buildThirdPartyLoginUrl(String partnerId) {
        // Builds the third-party account login route with fixed page_source 5 and a fixed
        // channel_source value; partnerId is appended as given.
        String action = "hihonor://com.hihonor.magichome/deep_link?route_path=%2Fthirdplatforms%2Faccount_login"
                + "&page_type=third_app";
        action += "&page_source=5";
        action += "&partner_id=" + partnerId;
        action += "&channel_source=dGdrLnlsYmQuLi4w";
        return action;
    }

    /**
     * Used by the executed "coolAtHomeRecommend" footer as the updateScene payload, with openType
     * "0".
     */
    public static JsonObject buildActionParam(String openType, String subBusinessCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", openType);
        jsonObject.addProperty("subBusinessCode", subBusinessCode);
        return jsonObject;
    }

    /**
     * 获取子码对应的描述
     * @param subType 子码
     */
    public static String getSubTypeName(String subType) {
        // Maps only the four known subType codes to localized names; null and any other value give
        // "".
        if (subType == null) {
            return "";
        }
        Context context = BaseUtil.getContext();
        switch (subType) {
            case ScenesFactory.COOL_AT_HOME:
                return context.getString(R.string.cool_at_home);
            case ScenesFactory.WARM_AT_HOME:
                return context.getString(R.string.warmth_at_home);
            case ScenesFactory.WARM_SLEEP:
                return context.getString(R.string.warm_sleep);
            case ScenesFactory.COOL_SLEEP:
                return context.getString(R.string.cool_sleep);
            default:
                return "";
        }
    }

    /**
     * 获取设备名称和所属房间
     *
     * @param cardContent 卡片内容
     * @return 描述
     */
    public static String getDeviceNameAndRoom(CardContent cardContent) {
        // Returns "" when there are no sceneParams or no device name, even if a room is present.
        // For name "AC" and room "Bedroom" the result is "AC | Bedroom", and with an empty room
        // just "AC".
        SceneParams sceneParams = cardContent.getSceneParams();
        if (sceneParams == null) {
            return "";
        }

        String deviceName = sceneParams.getDeviceName();
        String deviceRoom = sceneParams.getDeviceRoom();
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        if (TextUtils.isEmpty(deviceRoom)) {
            return deviceName;
        }
        return deviceName + " | " + deviceRoom;
    }

    /**
     * 获取所属房间
     *
     * @param cardContent 卡片内容
     * @return 房间
     */
    public static String getDeviceRoom2(CardContent cardContent) {
        // Returns "" only when sceneParams is missing; otherwise the stored room is returned
        // unchanged, without an empty-string fallback.
        if (cardContent.getSceneParams() != null) {
            return cardContent.getSceneParams().getDeviceRoom();
        }
        return "";
    }


    public static String getHomeId() {
        // Obtains the Hilt entry point on each call and returns the device repository's current
        // home id, which is then appended to banner URLs.
        AppEntryPoint localEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return localEntryPoint.deviceRepository().getCurrentHomeId();
    }

    /**
     * 查询子业务的场景Id
     * @param subBusinessCode 子业务Code
     * @return 场景Id
     */
    public static String getSceneIdBySubBusinessCode(String subBusinessCode) {
        // Returns the matched scene's group id, which buildBoutiqueDetailUrl uses as scene_Id. A
        // missing scene is logged at info level and yields "".
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneBo sceneBo = entryPoint.scenesRepository().getSceneBySubBusinessCode(subBusinessCode);
        if (sceneBo == null) {
            LogUtil.info(TAG, "getSceneIdBySubBusinessCode null:" + subBusinessCode);
            return "";
        }

        return sceneBo.getGroupId();
    }

    /**
     * 获取该场景的contentId
     * @param subBusinessCode 子业务码
     * @return 资讯ID
     */
    public static String resolveContentId(String subBusinessCode) {
        // Reads the boutique value stored for the code in the scenes repository and returns it
        // without any fallback; buildBannerDetailUrl places it in contentId.
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.scenesRepository().getBoutiqueValue(subBusinessCode);
    }

    /**
     * 是否是自动化场景
     * @param cardContent 卡片实体
     * @return 是否是自动化场景 true-是 false-否
     */
    public static boolean isAutoScene(CardContent cardContent) {
        // Missing sceneParams counts as a manual scene, which steers footers to the banner detail
        // URL instead of device detail.
        if (cardContent.getSceneParams() != null) {
            return cardContent.getSceneParams().isAuto();
        }

        return false;
    }

    /**
     * 场景是否已执行过
     * @param cardContent 卡片实体
     * @return 是否已执行过 true-是 false-否
     */
    public static boolean isSceneExecuted(CardContent cardContent) {
        // Missing sceneParams counts as not executed, so recommend cards then bind a jump footer
        // instead of execute or update events.
        if (cardContent.getSceneParams() != null) {
            return cardContent.getSceneParams().isHaveBeenExecuted();
        }

        return false;
    }

    /**
     * 加入上报参数
     * @param events 多个事件数组
     * @param cardId 卡片id
     * @param clickLocation 点击的区域
     */
    public static void putReportEvent(Map<String, JsonObject> events, String cardId, String clickLocation) {
        // Uses a fixed "reportEvent" key, so calling it again on the same map overwrites the
        // earlier location.
        events.put("reportEvent", buildReportEvent(cardId, clickLocation));
    }

    public static JsonObject buildReportEvent(String cardId, String clickLocation) {
        // Passes the click location first and the card id in both of the last two ReportParam
        // constructor arguments, then serializes the param with Gson.
        return GsonUtil.toJsonObject(new ReportAction.ReportParam(clickLocation, cardId, cardId));
    }

    public static JsonObject buildJumpWithReport(String jumpUrl, String subBusinessCode, String id,
                                                 String clickLocation) {
        // Produces an object holding the serialized Jump under "jump" plus flat subBusinessCode,
        // cardId and clickLocation properties, e.g. clickLocation "4" for footer jumps.
        JsonObject jsonObject = buildJumpObject(jumpUrl);
        jsonObject.addProperty("subBusinessCode", subBusinessCode);
        jsonObject.addProperty("cardId", id);
        jsonObject.addProperty("clickLocation", clickLocation);
        return jsonObject;
    }

    public static JsonObject buildJumpObject(String jumpUrl) {
        // The Jump is serialized by Gson and nested under the JUMP key, so each jump event is an
        // object wrapping a further "jump" object.
        JsonObject jsonObject = new JsonObject();
        Jump jump = new Jump();
        jump.setAction(DEFAULT_ACTION);
        jump.setUri(jumpUrl);
        jsonObject.add(JUMP, GsonUtil.toJsonObject(jump));
        return jsonObject;
    }

    public static JsonObject buildDisplaySceneCardParam(String cardId, String cardType,
                                                        String subCardType, long validTime,
                                                        SceneParams sceneParams, String intentionLevel) {
        // Serializes a DisplaySceneCardAction parameter; callers here always pass validTime 8000
        // and intention level "L22".
        DisplaySceneCardAction.Param displaySceneCardParam = new DisplaySceneCardAction.Param();
        displaySceneCardParam.setCardId(cardId);
        displaySceneCardParam.setCardType(cardType);
        displaySceneCardParam.setSubCardType(subCardType);
        displaySceneCardParam.setValidTime(validTime);
        displaySceneCardParam.setSceneParams(sceneParams);
        displaySceneCardParam.setIntentionLevel(intentionLevel);
        return GsonUtil.toJsonObject(displaySceneCardParam);
    }

    public static JsonObject buildDismissCardParam(String cardId) {
        // Wraps the single card id in an immutable one-element list, so each dismiss event targets
        // only the card being bound.
        DismissCardAction.Param dismissCardParam = new DismissCardAction.Param();
        dismissCardParam.setCardIdList(Collections.singletonList(cardId));
        return GsonUtil.toJsonObject(dismissCardParam);
    }

    public static JsonObject buildExecuteSceneParam(String sceneId, String subBusinessCode) {
        // Callers in this class pass an empty sceneId, leaving only the sub-business code to
        // identify the scene.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sceneId", sceneId);
        jsonObject.addProperty("subBusinessCode", subBusinessCode);
        return jsonObject;
    }

    /**
     * 推荐卡片跳转详情页的action值
     * @param cardContent 卡片内容
     * @return coolAtHomeRecommend卡片为0，其余为1
     */
    public static int resolveActionIndex(CardContent cardContent) {
        // Only "coolAtHomeRecommend" yields 0; every other id, including null, yields 1, and the
        // result becomes the action parameter of the banner-detail URL.
        return TextUtils.equals("coolAtHomeRecommend", cardContent.getId()) ? 0 : 1;
    }

}
