/*
 * Builds the Android RemoteViews for the cool-sleep and warm-sleep air-conditioner scenes, picking
 * a layout from a CardContent's string id. Three dispatchers (notification, 4x2 medium, 2x2 small)
 * map the ten ids onto state builders: pre-execution, executing, cancel, execution complete and
 * recommend. The 4x1 dispatcher maps the two executing ids onto a capsule/AOD builder. Each card
 * builder first calls a shared base-card method that sets the image, header and visibility, then
 * overrides texts and visibility for its state. Notifications all go through one helper that
 * prefixes the title with the scene name. Click wiring, device names and the auto-scene check come
 * from unqualified static calls resolved through ScenesFactory.
 */
package com.hihonor.smartiot.scenes.remoteview;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.image.GlideUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.display.entity.Aod;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.resource.R;

/**
 * All members are static, and each call reads strings and resources through BaseUtil.getContext(),
 * so nothing is kept between calls except the capsule and AOD data written back into the
 * CardContent passed in.
 */
public class SleepComfortablyFactory extends ScenesFactory {

    /**
     * The pre-execution card offers "cancel this time" on the footer button and "setting" in the
     * header. It shows the device name and room in the footer summary, which only the 4x2 layout
     * has.
     */
    public static RemoteViews buildPreExecutionView4x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = createSleepCard4x2(isCoolSleep);

        rv.setTextViewText(R.id.tv_content_title, context.getString(R.string.air_conditioner_will_control_automatically));
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.dynamically_keep_comfortable_while_sleep_1));
        rv.setTextViewText(R.id.tv_header_more, context.getString(R.string.setting));
        rv.setTextViewText(R.id.bt_footer_right, context.getString(R.string.cancel_this_time));
        rv.setTextViewText(R.id.tv_footer_summary, getDeviceNameAndRoom(cardContent));
        bindCancelableClicks(rv, cardContent);

        return rv;
    }

    /**
     * The small pre-execution card uses the _2 subtitle variant and sets no header-more or footer
     * summary text, because createSleepCard2x2 never makes those views visible.
     */
    public static RemoteViews buildPreExecutionView2x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = createSleepCard2x2(isCoolSleep);

        rv.setTextViewText(R.id.tv_content_title, context.getString(R.string.air_conditioner_will_control_automatically));
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.dynamically_keep_comfortable_while_sleep_2));
        rv.setTextViewText(R.id.bt_footer_right, context.getString(R.string.cancel_this_time));
        bindCancelableClicks(rv, cardContent);

        return rv;
    }

    /**
     * The recommend card shows "details" instead of "setting" in the header and "start now" on the
     * footer button, with recommend-specific click bindings.
     */
    public static RemoteViews buildRecommendView4x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = createSleepCard4x2(isCoolSleep);

        rv.setTextViewText(R.id.tv_content_title, context.getString(R.string.comfortable_sleep_with_air_conditioner_all_night));
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.dynamically_keep_comfortable_while_sleep_1));
        rv.setTextViewText(R.id.tv_footer_summary, getDeviceNameAndRoom(cardContent));
        rv.setTextViewText(R.id.bt_footer_right, context.getString(R.string.start_now));
        rv.setTextViewText(R.id.tv_header_more, context.getString(R.string.details));
        bindRecommendClicks(rv, cardContent);

        return rv;
    }

    /**
     * Same texts as the 4x2 recommend card, minus the header-more and footer summary fields that
     * the small layout leaves hidden.
     */
    public static RemoteViews buildRecommendView2x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = createSleepCard2x2(isCoolSleep);

        rv.setTextViewText(R.id.tv_content_title, context.getString(R.string.comfortable_sleep_with_air_conditioner_all_night));
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.dynamically_keep_comfortable_while_sleep_2));
        rv.setTextViewText(R.id.bt_footer_right, context.getString(R.string.start_now));
        bindRecommendClicks(rv, cardContent);

        return rv;
    }

    /**
     * Base for every 4x2 sleep card: the boolean only selects the medium image and the scene name.
     * The header becomes joinContextAndStatus(smart_home, scene name), so a warm card reads
     * smart_home joined with warm_sleep.
     */
    public static RemoteViews createSleepCard4x2(boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        String sceneName, headName;
        int resId;
        if (isCoolSleep) {
            resId = R.mipmap.img_smart_sleep_cool_m;
            sceneName = context.getString(R.string.cool_sleep);
            headName = RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home), sceneName);
        } else {
            resId = R.mipmap.img_smart_sleep_warm_m;
            sceneName = context.getString(R.string.warm_sleep);
            headName = RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home), sceneName);
        }

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.card_scenes_4x2);
        rv.setImageViewResource(R.id.iv_main_image, resId);
        rv.setTextViewText(R.id.tv_header_name, headName);
        rv.setImageViewBitmap(R.id.iv_header_icon, GlideUtil.loadRoundBitmapById(R.mipmap.ic_magichome));

        // All six optional views are forced visible here. Callers that need one hidden, such as
        // the cancel card's footer button, must set GONE after this call, because later
        // RemoteViews actions on the same view override earlier ones.
        rv.setViewVisibility(R.id.tv_header_more, View.VISIBLE);
        rv.setViewVisibility(R.id.iv_header_next, View.VISIBLE);
        rv.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
        rv.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
        rv.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        rv.setViewVisibility(R.id.tv_footer_summary, View.VISIBLE);
        return rv;
    }

    /**
     * Base for every 2x2 sleep card: it uses the small image variants, and the header is only the
     * scene name, without the smart_home prefix that the 4x2 card adds.
     */
    public static RemoteViews createSleepCard2x2(boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        String headName;
        int resId;
        if (isCoolSleep) {
            resId = R.mipmap.img_smart_sleep_cool_s;
            headName = context.getString(R.string.cool_sleep);
        } else {
            resId = R.mipmap.img_smart_sleep_warm_s;
            headName = context.getString(R.string.warm_sleep);
        }

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.card_scenes_2x2);

        rv.setImageViewResource(R.id.iv_main_image, resId);
        rv.setTextViewText(R.id.tv_header_name, headName);
        rv.setImageViewBitmap(R.id.iv_header_icon, GlideUtil.loadRoundBitmapById(R.mipmap.ic_magichome));

        // Only title, subtitle and footer button are made visible. Header-more, header-next and
        // footer summary keep whatever visibility card_scenes_2x2 gives them.
        rv.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
        rv.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
        rv.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        return rv;
    }

    /**
     * Handles all ten scene ids, which makes it the only dispatcher that covers every state. The
     * "cool" prefix passes true and the "warm" prefix passes false. content.getId() must not be
     * null, since a switch on a null String throws NullPointerException.
     */
    public static RemoteViews createNotificationRemoteView2(CardContent content) {
        switch (content.getId()) {
            case "coolSleepPreExecution":
                return createPreExecutionNotification(content, true);
            case "coolSleepExecuting":
                return createExecutingNotification(content, true);
            case "coolSleepCancel":
                return createCancelNotification(content, true);
            case "coolSleepExecutionComplete":
                return createExecutionCompleteNotification(content, true);
            case "coolSleepRecommend":
                return createRecommendNotification(content, true);
            case "warmSleepPreExecution":
                return createPreExecutionNotification(content, false);
            case "warmSleepExecuting":
                return createExecutingNotification(content, false);
            case "warmSleepCancel":
                return createCancelNotification(content, false);
            case "warmSleepExecutionComplete":
                return createExecutionCompleteNotification(content, false);
            case "warmSleepRecommend":
                return createRecommendNotification(content, false);
            default:
                // Unknown ids return null rather than a view, so callers must handle a null
                // RemoteViews.
                LogUtil.error("ComfortableHomeFactory", "unknown card type, createErrorRemoteView");
                return null;
        }
    }

    // 根据活跃胶囊的具体类型，判断启用哪个layout
    public static RemoteViews createRemoteView4x1(CardContent content) {
        // Unlike the other dispatchers, this one checks for a null id first and returns null
        // instead of reaching the switch.
        if  (content.getId() == null) {
            LogUtil.info("ComfortableHomeFactory", "cardContent or getLevel is null");
            return null;
        }
        // Only the two executing ids get a capsule view. For example, "coolSleepCancel" falls
        // through to the info log below and yields null.
        switch (content.getId()) {
            case "coolSleepExecuting":
                return createCapsuleAodView(content, true);
            case "warmSleepExecuting":
                return createCapsuleAodView(content, false);
        }
        LogUtil.info("ComfortableHomeFactory", "createScenesRemoteView4X1, default: " + content.getId());
        return null;
    }

    /**
     * Covers eight ids: the executing states have no medium card, so "coolSleepExecuting" reaches
     * the default branch, logs an error and returns null. A null id throws here for the same
     * reason as in the notification dispatcher.
     */
    public static RemoteViews createMediumRemoteView(CardContent content) {
        switch (content.getId()) {
            case "coolSleepPreExecution":
                return buildPreExecutionView4x2(content, true);
            case "coolSleepExecutionComplete":
                return createExecutionCompleteCard4x2(content, true);
            case "coolSleepCancel":
                return createCancelCard4x2(content, true);
            case "coolSleepRecommend":
                return buildRecommendView4x2(content, true);
            case "warmSleepPreExecution":
                return buildPreExecutionView4x2(content, false);
            case "warmSleepExecutionComplete":
                return createExecutionCompleteCard4x2(content, false);
            case "warmSleepCancel":
                return createCancelCard4x2(content, false);
            case "warmSleepRecommend":
                return buildRecommendView4x2(content, false);
            default:
                LogUtil.error("ComfortableHomeFactory", "unknown card type, createErrorRemoteViewM");
        }
        return null;
    }

    /**
     * Small-card counterpart of createMediumRemoteView with the same eight ids. Executing ids and
     * unknown ids log an error and return null.
     */
    public static RemoteViews createSmallRemoteView(CardContent content) {
        switch (content.getId()) {
            case "coolSleepPreExecution":
                return buildPreExecutionView2x2(content, true);
            case "coolSleepCancel":
                return createCancelCard2x2(content, true);
            case "coolSleepExecutionComplete":
                return createExecutionCompleteCard2x2(content, true);
            case "coolSleepRecommend":
                return buildRecommendView2x2(content, true);
            case "warmSleepPreExecution":
                return buildPreExecutionView2x2(content, false);
            case "warmSleepCancel":
                return createCancelCard2x2(content, false);
            case "warmSleepExecutionComplete":
                return createExecutionCompleteCard2x2(content, false);
            case "warmSleepRecommend":
                return buildRecommendView2x2(content, false);
            default:
                LogUtil.error("ComfortableHomeFactory", "unknown card type, createErrorRemoteViewS");
        }
        return null;
    }

    /**
     * For example, id "warmSleepCancel" arrives here with false, giving the warm medium image, a
     * "mission has been canceled" title and the device name and room in the footer summary.
     */
    public static RemoteViews createCancelCard4x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();

        RemoteViews rv = createSleepCard4x2(isCoolSleep);

        rv.setTextViewText(R.id.tv_content_title, context.getString(R.string.mission_has_been_canceled));
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.air_conditioner_will_not_control_automatically));
        rv.setTextViewText(R.id.tv_header_more, context.getString(R.string.setting));
        // Must come after createSleepCard4x2, which made bt_footer_right visible. A cancelled card
        // has no footer action, so only header and body clicks are bound.
        rv.setViewVisibility(R.id.bt_footer_right, View.GONE);
        rv.setTextViewText(R.id.tv_footer_summary, getDeviceNameAndRoom(cardContent));
        bindHeaderAndBodyClicks(rv, cardContent);

        return rv;
    }

    /**
     * Same cancel texts as the 4x2 card, without the header-more label and the footer summary,
     * which the small layout does not show.
     */
    public static RemoteViews createCancelCard2x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();

        RemoteViews rv = createSleepCard2x2(isCoolSleep);

        rv.setViewVisibility(R.id.bt_footer_right, View.GONE);
        rv.setTextViewText(R.id.tv_content_title, context.getString(R.string.mission_has_been_canceled));
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.air_conditioner_will_not_control_automatically));
        bindHeaderAndBodyClicks(rv, cardContent);

        return rv;
    }

    /**
     * Unlike the card builders, this one mutates the CardContent passed in. It creates the capsule
     * if it is missing, overwrites its fields, and replaces any existing Aod with a new one before
     * the progress view is built from them.
     */
    public static RemoteViews createCapsuleAodView(CardContent cardContent,  boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        String titleText, capsuleWordText;
        int capsuleBackgroundResId, aodBackgroundResId;
        // Guarantees a non-null Capsule, so the setters below cannot hit a null.
        if (cardContent.getCapsule() == null) {
            cardContent.setCapsule(new Capsule());
        }
        Capsule capsule = cardContent.getCapsule();
        if (isCoolSleep) {
            titleText = context.getString(R.string.cool_sleep);
            capsuleBackgroundResId = R.drawable.capsule_notify_sleep_cool;
            aodBackgroundResId = R.drawable.img_aod_cool;
        } else {
            titleText = context.getString(R.string.warm_sleep);
            capsuleBackgroundResId = R.drawable.capsule_notify_sleep_warn;
            aodBackgroundResId = R.drawable.img_aod_warn;
        }
        capsuleWordText = context.getString(R.string.automatically_control_temp_while_sleep);

        // Every field written here replaces the capsule's earlier values, so the texts and images
        // depend only on isCoolSleep. The context text, status text and "view device" jump button
        // are the same for both scenes.
        capsule.setLevel("default");
        capsule.setTitleText(titleText);
        capsule.setContextText(context.getString(R.string.air_conditioner_opening_dynamic_controlling));
        capsule.setStatusText(capsuleWordText);
        capsule.setMainImageResId(capsuleBackgroundResId);
        capsule.setButtonJump(RemoteViewFactory.createJump(context.getString(R.string.view_device)));
        // Redundant when the capsule already existed, since it is the same object, but harmless.
        cardContent.setCapsule(capsule);

        // The Aod is attached to the content before its fields are filled. Because the content
        // holds the same object, the later setters are still visible through cardContent.
        Aod aod = new Aod();
        cardContent.setAod(aod);
        aod.setCapsuleColor(0x0);
        // The AOD stores full resource names from getResourceName (package:type/entry) rather than
        // integer ids. Only the main image changes between the cool and warm scenes.
        aod.setBackgroundImageName(context.getResources().getResourceName(R.drawable.aod_background_normal));
        aod.setMainImageName(context.getResources().getResourceName(aodBackgroundResId));
        aod.setIconImageName(context.getResources().getResourceName(R.drawable.icsvg_hnlife_air_conditioner));
        aod.setMainContent(context.getString(R.string.have_turned_on));
        aod.setSubContent(context.getString(R.string.temperature_controlling));
        aod.setTitle(context.getString(R.string.device_home));

        // The returned view is built from the capsule just filled in, so the texts and image set
        // above decide what the 4x1 view shows.
        return createCapsuleProgressView(cardContent, capsule);
    }

    public static RemoteViews createExecutionCompleteCard4x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = createSleepCard4x2(isCoolSleep);

        // isAutoScene picks both the button and the footer text. Auto scenes offer "view device"
        // with the device name and room. Other scenes offer "automatically later" with a hint to
        // switch from manual to automatic use.
        boolean isAutoScene = isAutoScene(cardContent);
        String titleName = isCoolSleep ? context.getString(R.string.cool_night_welcome_dawn) : context.getString(R.string.warm_night_welcome_dawn);
        String buttonName = isAutoScene ? context.getString(R.string.view_device) : context.getString(R.string.automatically_later);
        String footerName = isAutoScene ? getDeviceNameAndRoom(cardContent) : context.getString(R.string.scene_use_auto_instead_of_manual);

        rv.setTextViewText(R.id.tv_content_title, titleName);
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.finish_control_temp_in_sleep_1));
        rv.setTextViewText(R.id.tv_header_more, context.getString(R.string.setting));
        rv.setTextViewText(R.id.tv_footer_summary, footerName);
        rv.setTextViewText(R.id.bt_footer_right, buttonName);
        bindExecutionClicks(rv, cardContent);

        return rv;
    }

    /**
     * Same title and button logic as the 4x2 version. There is no footer summary, so the
     * auto-scene branch only changes the button text.
     */
    public static RemoteViews createExecutionCompleteCard2x2(CardContent cardContent, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = createSleepCard2x2(isCoolSleep);

        boolean isAutoScene = isAutoScene(cardContent);
        String titleName = isCoolSleep ? context.getString(R.string.cool_night_welcome_dawn) : context.getString(R.string.warm_night_welcome_dawn);
        String buttonName = isAutoScene ? context.getString(R.string.view_device) : context.getString(R.string.automatically_later);

        rv.setTextViewText(R.id.tv_content_title, titleName);
        rv.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.finish_control_temp_in_sleep_2));
        rv.setTextViewText(R.id.bt_footer_right, buttonName);
        bindExecutionClicks(rv, cardContent);

        return rv;
    }

    /**
     * The "cancelled" action text is passed in, but the footer stub is then hidden, so the cancel
     * notification shows no footer action.
     */
    public static RemoteViews createCancelNotification(CardContent content, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = buildNotificationView(isCoolSleep, context.getString(R.string.mission_has_been_canceled), context.getString(R.string.air_conditioner_will_not_control_automatically), context.getString(R.string.cancelled));
        // Must follow buildNotificationView, which produces the layout containing this stub.
        rv.setViewVisibility(R.id.notification_footer_stub, View.GONE);
        bindHeaderAndBodyClicks(rv, content);
        return rv;
    }

    /**
     * The executing notification binds the full action set, because this state offers "view
     * device" as its action.
     */
    public static RemoteViews createExecutingNotification(CardContent content, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        // smart_adjusting_aricondition is a format string, and the room from
        // getDeviceRoom2(content) fills its argument.
        RemoteViews rv = buildNotificationView(isCoolSleep, context.getString(R.string.executing), context.getString(R.string.smart_adjusting_aricondition,getDeviceRoom2(content)), context.getString(R.string.view_device));
        bindFullActionClicks(rv, content);
        return rv;
    }

    /**
     * Mirrors createExecutionCompleteCard4x2, except that the auto-scene choice fills the
     * notification subtitle rather than a footer summary.
     */
    public static RemoteViews createExecutionCompleteNotification(CardContent content, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        String title = isCoolSleep ? context.getString(R.string.cool_night_welcome_dawn) : context.getString(R.string.warm_night_welcome_dawn);
        String button;
        String subTitle;
        if (isAutoScene(content)) {
            button = context.getString(R.string.view_device);
            subTitle = getDeviceNameAndRoom(content);
        } else {
            button = context.getString(R.string.automatically_later);
            subTitle = context.getString(R.string.scene_use_auto_instead_of_manual);
        }
        RemoteViews rv = buildNotificationView(isCoolSleep, title, subTitle, button);
        bindExecutionClicks(rv, content);
        return rv;
    }

    /**
     * Notification form of the pre-execution card, with the same title, _1 subtitle and "cancel
     * this time" action, plus the same cancelable click binding.
     */
    public static RemoteViews createPreExecutionNotification(CardContent content, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = buildNotificationView(isCoolSleep, context.getString(R.string.air_conditioner_will_control_automatically), context.getString(R.string.dynamically_keep_comfortable_while_sleep_1), context.getString(R.string.cancel_this_time));
        bindCancelableClicks(rv, content);
        return rv;
    }

    /**
     * Notification form of the recommend card, with the "start now" action and recommend click
     * bindings.
     */
    public static RemoteViews createRecommendNotification(CardContent content, boolean isCoolSleep) {
        Context context = BaseUtil.getContext();
        RemoteViews rv = buildNotificationView(isCoolSleep, context.getString(R.string.comfortable_sleep_with_air_conditioner_all_night), context.getString(R.string.dynamically_keep_comfortable_while_sleep_1), context.getString(R.string.start_now));
        bindRecommendClicks(rv, content);
        return rv;
    }

    /**
     * Every notification title is joinContextAndStatus(sceneName, title), so it starts with cool_sleep or
     * warm_sleep and then the state text.
     */
    public static RemoteViews buildNotificationView(boolean isCoolSleep, String title, String subTitle, String actionText) {
        // Here the scene name is the first argument, whereas the 4x2 card header joins smart_home
        // with the scene name. For example, a warm executing notification is titled
        // joinContextAndStatus(warm_sleep, executing).
        Context context = BaseUtil.getContext();
        String sceneName = isCoolSleep ? context.getString(R.string.cool_sleep) : context.getString(R.string.warm_sleep);
        return ScenesFactory.createNotificationLayoutView(RemoteViewFactory.joinContextAndStatus(sceneName, title), subTitle, actionText);
    }
}
