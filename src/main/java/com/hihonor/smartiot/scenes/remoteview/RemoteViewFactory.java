/*
 * Builds the RemoteViews for scene and notification cards in 4x1, medium and small sizes, and the
 * PendingIntents fired when those cards are clicked. The size entry points switch on card type and
 * subtype and hand off to the sleep, home, notification and traffic factories. For clicks,
 * buildJumpParams turns a Jump into a map of named action parameters. The create…PendingIntent
 * methods serialize that map into string extras aimed at JumpActivity or
 * SmartIotInnerBroadcastReceiver. Capsule views pick their drawables and colors from a level
 * string through the switch helpers at the bottom.
 */
package com.hihonor.smartiot.scenes.remoteview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.JumpActivity;
import com.hihonor.smartiot.SmartIotInnerBroadcastReceiver;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.image.GlideUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.resource.ResourceUtil;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.FlatBall;
import com.hihonor.smartiot.domain.display.entity.Jump;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.business.ReportAction;
import com.hihonor.smartiot.resource.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片视图工厂类
 */
public class RemoteViewFactory {
    private static final String TAG = "RemoteViewFactory";

    /**
     * Chains buildJumpParams and createActivityPendingIntent, so the click opens JumpActivity
     * carrying the jump, report and optional flat-ball actions. sceneId reaches only the report
     * parameters.
     */
    public static PendingIntent buildActivityIntent(Jump jump, String clickLocation, String cardId,
        String sceneId) {
        Map<String, JsonObject> params = buildJumpParams(jump, clickLocation, cardId, sceneId);
        return createActivityPendingIntent(cardId, params);
    }

    public static PendingIntent createActivityPendingIntent(String cardId, Map<String, JsonObject> params) {
        // Each map entry becomes one ActionParam JSON string named by the entry key, with 0 and an
        // empty string as its other fields. Their order follows the HashMap iteration order of the
        // params map.
        List<String> intentExtArrayList = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : params.entrySet()) {
            String jsonStr =
                GsonUtil.beanToJson(new ActionParam(entry.getKey(), 0, entry.getValue(), ""));
            intentExtArrayList.add(jsonStr);
        }
        Context context = BaseUtil.getContext();
        // The action is the hash of the serialized list. PendingIntent matching compares the
        // action but not the extras, and the request code is always 0, so a different action is
        // what keeps different action lists apart. If a matching PendingIntent already exists, the
        // system returns it with its original extras.
        Intent intent = new Intent(String.valueOf(intentExtArrayList.hashCode()));
        intent.setClass(context, JumpActivity.class);
        intent.putExtra("cardId", cardId);
        // The cast holds because the list was created as an ArrayList above.
        intent.putStringArrayListExtra("actionList",
            (ArrayList<String>) intentExtArrayList);
        // FLAG_IMMUTABLE stops whoever fires the intent from filling in or changing its extras.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Broadcast counterpart of buildActivityIntent, with the same parameters built the same way.
     */
    public static PendingIntent buildBroadcastIntent(Jump jump, String clickLocation, String cardId,
        String sceneId) {
        Map<String, JsonObject> params = buildJumpParams(jump, clickLocation, cardId, sceneId);
        return createBroadcastPendingIntent(cardId, params);
    }

    /**
     * Mirrors createActivityPendingIntent except for the target class and getBroadcast. Both
     * targets therefore receive the cardId and actionList extras in the same shape, and the two
     * methods should be changed together.
     */
    public static PendingIntent createBroadcastPendingIntent(String cardId, Map<String, JsonObject> params) {
        List<String> intentExtArrayList = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : params.entrySet()) {
            String jsonStr =
                GsonUtil.beanToJson(new ActionParam(entry.getKey(), 0, entry.getValue(),
                    ""));
            intentExtArrayList.add(jsonStr);
        }
        Context context = BaseUtil.getContext();
        Intent intent = new Intent(String.valueOf(intentExtArrayList.hashCode()));
        intent.setClass(context, SmartIotInnerBroadcastReceiver.class);
        intent.putExtra("cardId", cardId);
        intent.putStringArrayListExtra("actionList",
            (ArrayList<String>) intentExtArrayList);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 创建M卡错误视图
     *
     * @return RemoteViews
     */
    public static RemoteViews createErrorRemoteViewM() {
        // Only inflates the 4x2 scene layout, with no text, images or clicks bound.
        // createRemoteViewM returns it when content, type or subtype is missing or unknown.
        return new RemoteViews(BaseUtil.getContext().getPackageName(), R.layout.card_scenes_4x2);
    }

    /**
     * The argument becomes the Jump name. The target class is fixed to
     * SmartIotInnerBroadcastReceiver, with the action com.action.click.
     */
    public static Jump createJump(String className) {
        Jump jump = new Jump();
        jump.setName(className);
        // action为广播的pendingIntent
        jump.setAction("com.action.click");
        jump.setClassName(SmartIotInnerBroadcastReceiver.class.getName());
        return jump;
    }

    public static Map<String, JsonObject> buildJumpParams(Jump jump, String clickLocation, String cardId,
        String sceneId) {
        // Keys are action names. "jump" and "reportEvent" are always present, and
        // "displayFlatBall" is added only when the Jump has a flat ball that serializes to a
        // non-null object. That gives two or three entries.
        Map<String, JsonObject> params = new HashMap<>();
        JsonObject jumpParam = new JsonObject();
        // jump
        JsonObject jsonObject = GsonUtil.toJsonObject(jump);
        jumpParam.add("jump", jsonObject);

        // 上报事件对象
        jumpParam.addProperty("cardId", cardId);
        jumpParam.addProperty("clickLocation", clickLocation);
        // jumpParam is stored before the dismissCard parameter is added to it. This works because
        // the map holds the same JsonObject reference, so the later addition still shows up under
        // "jump".
        params.put("jump", jumpParam);

        // 卡片消失
        jumpParam.add("dismissCard", ScenesFactory.buildDismissCardParam(cardId));

        // 桌面小球
        FlatBall flatBall = jump.getFlatBall();
        if (flatBall != null) {
            JsonObject flatBallParam = GsonUtil.toJsonObject(flatBall);
            if (flatBallParam != null) {
                // The card id travels inside the flat-ball parameter so that action knows which
                // card it belongs to.
                flatBallParam.addProperty("cardId", cardId);
                params.put("displayFlatBall", flatBallParam);
            }
        }

        // 上报事件
        params.put("reportEvent",
            GsonUtil.toJsonObject(new ReportAction.ReportParam(clickLocation, cardId, sceneId)));

        return params;
    }

    public static RemoteViews createCapsuleRemoteView(CardContent cardContent, Capsule capsule) {
        Context context = BaseUtil.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_widget_3lines_layout_4x1);
        // 4X1第一行
        if (!TextUtils.isEmpty(capsule.getTitleText())) {
            remoteViews.setTextViewText(MessageRow.TEXT_ROW_1, capsule.getTitleText());
        }
        // 4X1第二行
        if (!TextUtils.isEmpty(capsule.getContextText()) || !TextUtils.isEmpty(capsule.getStatusText())) {
            // Row two combines context and status text. For example, "26°C" and "On" give "26°C •
            // On", while a single non-empty value is shown alone.
            remoteViews.setTextViewText(MessageRow.TEXT_ROW_2,
                    joinContextAndStatus(capsule.getContextText(), capsule.getStatusText()));
        }
        // 4X1第三行
        if (!TextUtils.isEmpty(capsule.getTipsText())) {
            remoteViews.setTextViewText(MessageRow.TEXT_ROW_3, capsule.getTipsText());
        }

        // A non-zero resource id sets the image and makes it visible. The checks below can then
        // replace it.
        if (capsule.getMainImageResId() != 0) {
            // 资源ID图片
            remoteViews.setImageViewResource(R.id.image_area, capsule.getMainImageResId());
            remoteViews.setViewVisibility(R.id.image_area, View.VISIBLE);
        }
        // 应用外，apk内图片
        if (ResourceUtil.getResourceId(capsule.getMainImageName()) != 0) {
            remoteViews.setImageViewResource(R.id.image_area,
                ResourceUtil.getResourceId(capsule.getMainImageName()));
        } else if (!TextUtils.isEmpty(capsule.getMainImageUrl())) { // 局域网或网络图片
            Bitmap bitmap = GlideUtil.loadBitmap(capsule.getMainImageUrl());
            remoteViews.setImageViewBitmap(R.id.image_area, bitmap);
            remoteViews.setViewVisibility(R.id.image_area, View.VISIBLE);
        }
        // 背景颜色, 按钮背景色，文字颜色
        if (!TextUtils.isEmpty(capsule.getLevel())) {
            remoteViews.setInt(
                R.id.hncard_layout_template_root,
                "setBackgroundResource",
                getCardBackgroundRes(capsule.getLevel()));
            remoteViews.setColor(
                R.id.operation_button,
                "setTextColor",
                getButtonTextColor(capsule.getLevel()));
            remoteViews.setInt(
                    R.id.operation_button,
                    "setBackgroundResource",
                    getButtonBackgroundRes(capsule.getLevel())
            );
            // Row text colors are overridden only for the "default" level. Since "default" is not
            // a case in the getMessageTextColor helpers, each returns its inverse launcher color.
            // Every other level keeps the layout's text colors.
            if ("default".equals(capsule.getLevel())) {
                remoteViews.setColor(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_1, "setTextColor", getMessageTextColor1(capsule.getLevel()));
                remoteViews.setColor(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_2, "setTextColor", getMessageTextColor2(capsule.getLevel()));
                remoteViews.setColor(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_3, "setTextColor", getMessageTextColor3(capsule.getLevel()));
            }
        }
        // 卡片底图按钮跳转
        Jump jump = capsule.getCardJump();
        // The card-body click is bound only when the capsule has a card Jump.
        if (jump != null) {
            PendingIntent pendingIntent = buildActivityIntent(jump,
                "5", cardContent.getId(), cardContent.getId());
            if (pendingIntent != null) {
                remoteViews.setOnClickPendingIntent(R.id.hncard_layout_template_root, pendingIntent);
            }
        }
        // 按钮文字
        Jump buttonJump = capsule.getButtonJump();
        // The button gets text, a click and visibility only when its Jump has a non-empty name.
        // Otherwise it keeps the layout's visibility.
        if ((buttonJump != null) && (!TextUtils.isEmpty(buttonJump.getName()))) {
            remoteViews.setTextViewText(R.id.operation_button, buttonJump.getName());
            PendingIntent pendingIntent = buildActivityIntent(buttonJump,
                "6", cardContent.getId(), cardContent.getId());
            if (pendingIntent != null) {
                remoteViews.setOnClickPendingIntent(R.id.operation_button, pendingIntent);
            }
            remoteViews.setViewVisibility(R.id.operation_button, View.VISIBLE);
        }
        return remoteViews;
    }
    /**
     * A switch on a String throws NullPointerException for null, and the capsule code calls this
     * only after an emptiness check. "normal" and "promotion" share one background, and any other
     * value gets the scene background.
     */
    public static int getCardBackgroundRes(String level) {
        switch (level) {
            case "remind":
                return R.drawable.shape_card_notification_remind_background;
            case "alarm":
                return R.drawable.shape_card_notification_alarm_background;
            case "security":
                return R.drawable.shape_card_notification_security_background;
            case "normal":
            case "promotion":
                return R.drawable.shape_card_notification_normal_background;
            default:
                return R.drawable.shape_card_scene_background;
        }
    }

    /**
     * Differs from getCardBackgroundRes only for "normal", which maps to the cyan background.
     */
    public static int getCardBackgroundResV2(String level) {
        switch (level) {
            case "remind":
                return R.drawable.shape_card_notification_remind_background;
            case "alarm":
                return R.drawable.shape_card_notification_alarm_background;
            case "security":
                return R.drawable.shape_card_notification_security_background;
            case "normal":
                return R.drawable.shape_card_notification_normal_background_v2_cyan;
            case "promotion":
                return R.drawable.shape_card_notification_normal_background;
            default:
                return R.drawable.shape_card_scene_background;
        }
    }

    /**
     * All five notification levels get the inverse primary text color. Anything else, "default"
     * included, gets notify_button_text.
     */
    public static int getButtonTextColor(String level) {
        switch (level) {
            case "remind":
            case "alarm":
            case "security":
            case "normal":
            case "promotion":
                return com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse;
            default:
                return R.color.notify_button_text;
        }
    }

    /**
     * "promotion" uses the smart-home button background rather than a notification style, and
     * unknown levels get the scene button style.
     */
    public static int getButtonBackgroundRes(String level) {
        switch (level) {
            case "remind":
                return R.drawable.card_btn_style_notification_remind;
            case "alarm":
                return R.drawable.card_btn_style_notification_alarm;
            case "security":
                return R.drawable.card_btn_style_notification_security;
            case "normal":
                return R.drawable.card_btn_style_notification_normal;
            case "promotion":
                return R.drawable.shape_card_smarthome_button_background_v2;
            default:
                return R.drawable.card_btn_style_scene;
        }
    }

    /**
     * Differs from getButtonBackgroundRes only for "normal", which maps to the cyan button style.
     */
    public static int getButtonBackgroundResCyan(String level) {
        switch (level) {
            case "remind":
                return R.drawable.card_btn_style_notification_remind;
            case "alarm":
                return R.drawable.card_btn_style_notification_alarm;
            case "security":
                return R.drawable.card_btn_style_notification_security;
            case "normal":
                return R.drawable.card_btn_style_notification_normal_cyan;
            case "promotion":
                return R.drawable.shape_card_smarthome_button_background_v2;
            default:
                return R.drawable.card_btn_style_scene;
        }
    }

    /**
     * The five notification levels map to the secondary text color and anything else to the
     * inverse primary color. The capsule builder calls this only with "default", so there it
     * returns the inverse color.
     */
    public static int getMessageTextColor1(String level) {
        switch (level) {
            case "alarm":
            case "security":
            case "promotion":
            case "remind":
            case "normal":
                return com.hihonor.uikit.hnbubble.R.color.magic_color_text_secondary;
            default:
                return com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse;
        }
    }

    /**
     * Same level grouping as getMessageTextColor1, but with primary and inverse-secondary colors.
     * getMessageTextColor3 repeats this mapping for row three.
     */
    public static int getMessageTextColor2(String level) {
        switch (level) {
            case "alarm":
            case "security":
            case "remind":
            case "promotion":
            case "normal":
                return com.hihonor.uikit.hnbubble.R.color.magic_color_text_primary;
            default:
                return com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_secondary_inverse;
        }
    }

    public static int getMessageTextColor3(String level) {
        switch (level) {
            case "alarm":
            case "security":
            case "remind":
            case "promotion":
            case "normal":
                return com.hihonor.uikit.hnbubble.R.color.magic_color_text_primary;
            default:
                return com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_secondary_inverse;
        }
    }

    /**
     * Aliases the three message-row view ids. The capsule color code uses the same ids directly,
     * so both places must change together.
     */
    private static interface MessageRow {
        /**
         * 4x1行
         */
        int TEXT_ROW_1 = com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_1;
        int TEXT_ROW_2 = com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_2;
        int TEXT_ROW_3 = com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_3;
    }

    /**
     * When the status is empty the context text comes back unchanged, even if it is null or empty.
     * When only the context is empty the status comes back. Otherwise the two are joined with a
     * spaced bullet, for example "Mode" and "Auto" give "Mode • Auto".
     */
    public static String joinContextAndStatus(String contextText, String statusText) {
        if (TextUtils.isEmpty(statusText)) {
            return contextText;
        }
        if (TextUtils.isEmpty(contextText)) {
            return statusText;
        }
        return contextText + " \u2022 " + statusText;
    }

    /**
     * 构建卡片组件
     * @param cardContent CardContent
     * @return RemoteViews
     */
    public static RemoteViews createRemoteView4X1(CardContent cardContent) {
        // Unlike the medium and small builders, this has no null check, so cardContent and its
        // type must be non-null or the String switch throws. Unknown types or function subtypes
        // are logged and return null, which callers must handle.
        switch (cardContent.getType()) {
            case "function":
                switch (cardContent.getSubType()) {
                    case "warmSleep":
                    case "coolSleep":
                        return SleepComfortablyFactory.createRemoteView4x1(cardContent);
                    case "warmAtHome":
                    case "coolAtHome":
                        return ComfortableHomeFactory.createScenesRemoteView4X1(cardContent);
                    default:
                        LogUtil.info(TAG, "createRemoteView4X1, default");
                        break;
                }
                // An unrecognized function subtype breaks out here to the null return below.
                break;
            case "iotPromotion":
            case "iotNotification":
                return NotificationFactory.buildCapsuleView(cardContent);
            default:
                LogUtil.info(TAG, "createRemoteView4X1, default");
                break;
        }
        return null;
    }

    /**
     * 构建卡片组件
     *
     * @param cardContent CardContent
     * @return RemoteViews
     */
    public static RemoteViews createRemoteViewM(CardContent cardContent) {
        // Missing content or a missing medium widget gives the error layout rather than null. For
        // unknown cases this size falls back to a visible view, while the small size returns null.
        if (cardContent == null || cardContent.getWidgetM() == null) {
            LogUtil.error(TAG, "createRemoteViewM, cardContent is null, createErrorRemoteViewM");
            return createErrorRemoteViewM();
        }
        switch (cardContent.getType()) {
            case "function":
                switch (cardContent.getSubType()) {
                    case "warmSleep":
                    case "coolSleep":
                        return SleepComfortablyFactory.createMediumRemoteView(cardContent);
                    case "warmAtHome":
                    case "coolAtHome":
                        return ComfortableHomeFactory.createScenesRemoteViewM(cardContent);
                    default:
                        LogUtil.error(TAG, "Unknown card subType, createErrorRemoteViewM");
                        return createErrorRemoteViewM();
                }
            // Within the promotion and notification types, the appTraffic and scenePromotion
            // subtypes use the traffic large view, and every other subtype uses the 4x2
            // notification view.
            case "iotPromotion":
            case "iotNotification":
                    //特殊处理
                if("appTraffic".equals(cardContent.getSubType())||"scenePromotion".equals(cardContent.getSubType())){
                    return TrafficFactory.createLargeRemoteView(cardContent);
                }
                return NotificationFactory.buildNotification4x2(cardContent);
            default:
                LogUtil.error(TAG, "Unknown card type, createErrorRemoteViewM");
                return createErrorRemoteViewM();
        }
    }

    /**
     * 构建卡片组件
     *
     * @param cardContent CardContent
     * @return RemoteViews
     */
    public static RemoteViews createRemoteViewS(CardContent cardContent) {
        // Missing content, a missing small widget, an unknown type or an unknown function subtype
        // all return null here instead of an error view.
        if (cardContent == null || cardContent.getWidgetS() == null) {
            LogUtil.error(TAG, "createRemoteViewS, cardContent is null, createErrorRemoteViewS");
            return null;
        }
        switch (cardContent.getType()) {
            case "function":
                switch (cardContent.getSubType()) {
                    case "warmSleep":
                    case "coolSleep":
                        return SleepComfortablyFactory.createSmallRemoteView(cardContent);
                    case "warmAtHome":
                    case "coolAtHome":
                        return ComfortableHomeFactory.createScenesRemoteViewS(cardContent);
                    default:
                        LogUtil.error(TAG, "Unknown card subType, createErrorRemoteViewS");
                        return null;
                }
            case "iotPromotion":
            case "iotNotification":
            case "deviceRecall":
            case "networkManager":
                // The traffic check covers all four types, including deviceRecall and
                // networkManager, which the medium builder treats as unknown and answers with the
                // error layout.
                if("appTraffic".equals(cardContent.getSubType())||"scenePromotion".equals(cardContent.getSubType())){
                    return TrafficFactory.createSmallRemoteView(cardContent);
                }
                return NotificationFactory.buildNotification2x2(cardContent);
            default:
                LogUtil.error(TAG, "unknown card type, createErrorRemoteViewS");
                return null;
        }
    }
}
