/*
 * Builds the RemoteViews for the warm-at-home and cool-at-home scenes: large notifications, M
 * (4x2) and S (2x2) cards, and a capsule/always-on-display view. Four entry points switch on the
 * card id in CardContent and send each state (pre-execution, executing, cancelled, execution
 * complete, recommend) to a builder, with a boolean that picks the cool or warm strings and
 * images. Card builders start from buildBaseView4x2 or buildBaseView2x2 and then set texts and
 * visibilities; notification builders go through buildNotificationView. Every builder except the
 * capsule one ends by passing the view and content to one of the inherited click binders. The
 * capsule builder also writes Capsule and Aod objects back into the CardContent before it builds
 * its view.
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
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.resource.R;

/**
 * 舒适回家的remote view生成工厂类
 */
public class ComfortableHomeFactory extends ScenesFactory {

    /**
     * M card for the state before the air conditioner turns on automatically. The warm subtitle
     * uses the _1 string here, while the 2x2 variant uses _2. Clicks go through
     * bindCancelableClicks, which is also the binder used by the pre-execution notification.
     */
    public static RemoteViews buildPreExecutionView4x2(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        String contentSubTitle;

        if (isCoolHome) {
            contentSubTitle = context.getString(R.string.go_home_have_cool_feel);
        } else {
            contentSubTitle = context.getString(R.string.go_home_preheat_at_home_warm_1);
        }

        String footerBtnRight = context.getString(R.string.cancel_this_time);
        // The base view has to exist before any text is set: it creates the layout and makes the
        // header, content and footer views visible, and the calls below fill those views.
        RemoteViews remoteViews = buildBaseView4x2(isCoolHome);
        remoteViews.setTextViewText(R.id.tv_content_title, context.getString(R.string.air_conditioner_will_turn_on_automatically));
        remoteViews.setTextViewText(R.id.tv_content_sub_title, contentSubTitle);
        remoteViews.setTextViewText(R.id.bt_footer_right, footerBtnRight);
        remoteViews.setTextViewText(R.id.tv_header_more, context.getString(R.string.setting));
        remoteViews.setTextViewText(R.id.tv_footer_summary, getDeviceNameAndRoom(content));

        bindCancelableClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * S card for the same state. The 2x2 base view only makes the title, subtitle and footer
     * button visible, so only those three get text here; no header-more text or footer summary is
     * set.
     */
    public static RemoteViews buildPreExecutionView2x2(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        String contentSubTitle;
        if (isCoolHome) {
            contentSubTitle = context.getString(R.string.go_home_have_cool_feel);
        } else {
            contentSubTitle = context.getString(R.string.go_home_preheat_at_home_warm_2);
        }
        String footerBtnRight = context.getString(R.string.cancel_this_time);

        RemoteViews remoteViews = buildBaseView2x2(isCoolHome);
        remoteViews.setTextViewText(R.id.tv_content_title, context.getString(R.string.air_conditioner_will_turn_on_automatically));
        remoteViews.setTextViewText(R.id.tv_content_sub_title, contentSubTitle);
        remoteViews.setTextViewText(R.id.bt_footer_right, footerBtnRight);

        bindCancelableClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Recommendation M card that asks whether to turn the air conditioner on in advance. Unlike
     * the pre-execution card, the footer button reads cancel_for_now, the header-more link reads
     * details, and clicks go through bindRecommendClicks.
     */
    public static RemoteViews buildRecommendView4x2(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        String contentSubTitle;
        if (isCoolHome) {
            contentSubTitle = context.getString(R.string.go_home_have_cool_feel);
        } else {
            contentSubTitle = context.getString(R.string.go_home_preheat_at_home_warm_1);
        }

        RemoteViews remoteViews = buildBaseView4x2(isCoolHome);
        remoteViews.setTextViewText(
            R.id.tv_content_title, context.getString(R.string.need_turn_on_air_conditioner_advance_1));
        remoteViews.setTextViewText(R.id.tv_content_sub_title, contentSubTitle);
        remoteViews.setTextViewText(R.id.tv_footer_summary, getDeviceNameAndRoom(content));

        remoteViews.setTextViewText(R.id.bt_footer_right, context.getString(R.string.cancel_for_now));
        remoteViews.setTextViewText(R.id.tv_header_more, context.getString(R.string.details));

        bindRecommendClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * The S recommendation uses the advance_2 title and, for warm, the _2 subtitle. Both differ
     * from the 4x2 version.
     */
    public static RemoteViews buildRecommendView2x2(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        String contentSubTitle;
        if (isCoolHome) {
            contentSubTitle = context.getString(R.string.go_home_have_cool_feel);
        } else {
            contentSubTitle = context.getString(R.string.go_home_preheat_at_home_warm_2);
        }

        RemoteViews remoteViews = buildBaseView2x2(isCoolHome);
        remoteViews.setTextViewText(
            R.id.tv_content_title, context.getString(R.string.need_turn_on_air_conditioner_advance_2));
        remoteViews.setTextViewText(R.id.tv_content_sub_title, contentSubTitle);
        remoteViews.setTextViewText(R.id.bt_footer_right, context.getString(R.string.cancel_for_now));

        bindRecommendClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * 创建卡片大窗视图
     *
     * @param content CardContent
     * @return remote view
     */
    public static RemoteViews createScenesRemoteView(CardContent content) {
        // A null id returns null before the switch, because a switch on a null String throws
        // NullPointerException.
        String cardId = content.getId();
        if (cardId == null) {
            return null;
        }
        // When there are no scene params, isAuto stays false, so the completion notification takes
        // the manual branch, and roomAndDevice keeps its initial value for the executing text.
        boolean isAuto = false;
        String roomAndDevice = "";
        SceneParams sceneParams = content.getSceneParams();
        if (sceneParams != null) {
            isAuto = sceneParams.isAuto();
            roomAndDevice = sceneParams.getDeviceRoom();
        }

        // Each state id exists with a warm and a cool prefix, and the prefix only sets the
        // isCoolHome flag. For example, coolAtHomeExecutionComplete with isAuto true gives a
        // notification with the cool welcome title, a view_device button and the text from
        // getDeviceNameAndRoom.
        switch (cardId) {
            case "warmAtHomePreExecution":
                return buildPreExecutionNotificationView(content, false);
            case "warmAtHomeExecuting":
                return buildExecutingNotificationView(content, false, roomAndDevice);
            case "warmAtHomeCancel":
                return buildCancelledNotificationView(content, false);
            case "warmAtHomeExecutionComplete":
                return buildExecutionCompleteNotificationView(content, false, isAuto);
            case "warmAtHomeRecommend":
                return buildRecommendNotificationView(content, false);

            case "coolAtHomePreExecution":
                return buildPreExecutionNotificationView(content, true);
            case "coolAtHomeExecuting":
                return buildExecutingNotificationView(content, true, roomAndDevice);
            case "coolAtHomeCancel":
                return buildCancelledNotificationView(content, true);
            case "coolAtHomeExecutionComplete":
                return buildExecutionCompleteNotificationView(content, true, isAuto);
            case "coolAtHomeRecommend":
                return buildRecommendNotificationView(content, true);
            default:
                // Unknown ids are logged and fall through to the null return below, so callers
                // receive null rather than a view.
                LogUtil.error("ComfortableHomeFactory", "unknown cardId, createErrorRemoteView, cardId=" + content.getId());
                break;
        }
        return null;
    }

    /**
     * 创建状态栏胶囊和息屏视图
     *
     * @param content CardContent
     * @return remote view
     */
    public static RemoteViews createScenesRemoteView4X1(CardContent content) {
        // Only the two executing ids produce a capsule/AOD view. A null id and every other id
        // return null.
        if (content.getId() == null) {
            LogUtil.info("ComfortableHomeFactory","getLevel: null");
            return null;
        }
        // For example, warmAtHomeExecuting builds the warm capsule and AOD, while warmAtHomeCancel
        // is logged as unknown and returns null.
        switch (content.getId()) {
            case "warmAtHomeExecuting":
                return buildCapsuleAndAodView(content, false);
            case "coolAtHomeExecuting":
                return buildCapsuleAndAodView(content, true);
            default:
                LogUtil.error("ComfortableHomeFactory","unknown cardId, createScenesRemoteView4X1, cardId=" + content.getId());
                break;
        }
        return null;
    }

    /**
     * 创建卡片M小窗视图
     *
     * @param content CardContent
     * @return remote view
     */
    public static RemoteViews createScenesRemoteViewM(CardContent content) {
        // Scene params are read before the id check. A missing SceneParams leaves isAuto false, so
        // the welcome card shows the manual-mode footer.
        boolean isAuto = false;
        SceneParams sceneParams = content.getSceneParams();
        if (sceneParams != null) {
            isAuto = sceneParams.isAuto();
        }

        // A null id gets the M error view from RemoteViewFactory instead of null.
        if (content.getId() == null) {
            return RemoteViewFactory.createErrorRemoteViewM();
        }

        // The executing ids have no case here, so an executing card id logs an error and returns
        // null for the M size. The executing state is handled only by the notification and capsule
        // entry points.
        switch (content.getId()) {
            case "warmAtHomePreExecution":
                return buildPreExecutionView4x2(content, false);
            case "warmAtHomeExecutionComplete":
                return buildWelcomeView4x2(content, false, isAuto);
            case "warmAtHomeCancel":
                return buildCancelledView4x2(content, false);
            case "warmAtHomeRecommend":
                return buildRecommendView4x2(content, false);

            case "coolAtHomePreExecution":
                return buildPreExecutionView4x2(content, true);
            case "coolAtHomeExecutionComplete":
                return buildWelcomeView4x2(content, true, isAuto);
            case "coolAtHomeCancel":
                return buildCancelledView4x2(content, true);
            case "coolAtHomeRecommend":
                return buildRecommendView4x2(content, true);

            default:
                LogUtil.error("ComfortableHomeFactory", "unknown cardId, createErrorRemoteViewM, cardId=" + content.getId());
                return null;
        }
    }

    /**
     * 创建卡片S小窗视图
     *
     * @param content CardContent
     * @return remote view
     */
    public static RemoteViews createScenesRemoteViewS(CardContent content) {
        // Mirrors createScenesRemoteViewM using the 2x2 builders. A null id also returns
        // createErrorRemoteViewM, which is the same error view as the M size.
        boolean isAuto = false;
        SceneParams sceneParams = content.getSceneParams();
        if (sceneParams != null) {
            isAuto = sceneParams.isAuto();
        }

        if (content.getId() == null) {
            return RemoteViewFactory.createErrorRemoteViewM();
        }

        // For example, coolAtHomeRecommend maps to buildRecommendView2x2(content, true), whose
        // title is the advance_2 string. The executing ids again fall to the null default.
        switch (content.getId()) {
            case "warmAtHomePreExecution":
                return buildPreExecutionView2x2(content, false);
            case "warmAtHomeExecutionComplete":
                return buildWelcomeView2x2(content, false, isAuto);
            case "warmAtHomeCancel":
                return buildCancelledView2x2(content, false);
            case "warmAtHomeRecommend":
                return buildRecommendView2x2(content, false);

            case "coolAtHomePreExecution":
                return buildPreExecutionView2x2(content, true);
            case "coolAtHomeExecutionComplete":
                return buildWelcomeView2x2(content, true, isAuto);
            case "coolAtHomeCancel":
                return buildCancelledView2x2(content, true);
            case "coolAtHomeRecommend":
                return buildRecommendView2x2(content, true);

            default:
                LogUtil.error("ComfortableHomeFactory", "unknown cardId, createScenesRemoteViewS, cardId=" + content.getId());
                return null;
        }
    }

    /**
     * Cancelled M card. The footer button is hidden after buildBaseView4x2 has made it visible, so
     * this call has to stay after the base view is built; the header-more link and the footer
     * summary remain visible.
     */
    public static RemoteViews buildCancelledView4x2(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        RemoteViews remoteViews = buildBaseView4x2(isCoolHome);
        remoteViews.setTextViewText(R.id.tv_content_title, context.getString(R.string.mission_has_been_canceled));
        remoteViews.setTextViewText(
            R.id.tv_content_sub_title, context.getString(R.string.air_conditioner_will_not_turn_on_automatically));
        remoteViews.setViewVisibility(R.id.bt_footer_right, View.GONE);
        remoteViews.setTextViewText(R.id.tv_header_more, context.getString(R.string.setting));
        remoteViews.setTextViewText(R.id.tv_footer_summary, getDeviceNameAndRoom(content));

        bindHeaderAndBodyClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Cancelled S card. The same order applies: hiding the footer button only works after
     * buildBaseView2x2 has set it visible.
     */
    public static RemoteViews buildCancelledView2x2(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        RemoteViews remoteViews = buildBaseView2x2(isCoolHome);
        remoteViews.setTextViewText(R.id.tv_content_title, context.getString(R.string.mission_has_been_canceled));
        remoteViews.setTextViewText(
            R.id.tv_content_sub_title, context.getString(R.string.air_conditioner_will_not_turn_on_automatically));
        remoteViews.setViewVisibility(R.id.bt_footer_right, View.GONE);

        bindHeaderAndBodyClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Creates the card_scenes_4x2 layout with the header name, header icon and scene image chosen
     * by isCoolHome, then sets six header, content and footer views to VISIBLE. Each 4x2 builder
     * starts here and then fills those views or hides some of them.
     */
    public static RemoteViews buildBaseView4x2(boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        String headerName;
        int mainImg;

        if (isCoolHome) {
            // The 4x2 header joins the smart_home label with the cool or warm label through
            // joinContextAndStatus, whereas the 2x2 header shows the scene label alone.
            headerName = RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home), context.getString(R.string.cool_at_home));
            mainImg = R.mipmap.img_comfortable_home_cool_m;
        } else {
            headerName = RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home), context.getString(R.string.warmth_at_home));
            mainImg = R.mipmap.img_comfortable_home_warm_m;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.card_scenes_4x2);
        remoteViews.setTextViewText(R.id.tv_header_name, headerName);
        // The header icon is sent as a bitmap from GlideUtil.loadRoundBitmapById, while the main
        // image is sent only as a resource id.
        remoteViews.setImageViewBitmap(R.id.iv_header_icon, GlideUtil.loadRoundBitmapById(R.mipmap.ic_magichome));
        remoteViews.setImageViewResource(R.id.iv_main_image, mainImg);

        remoteViews.setViewVisibility(R.id.tv_header_more, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.iv_header_next, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.tv_content_title, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.tv_footer_summary, View.VISIBLE);
        return remoteViews;
    }

    /**
     * Creates the card_scenes_2x2 layout with the _s scene images and makes only the title,
     * subtitle and footer button visible.
     */
    public static RemoteViews buildBaseView2x2(boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        String headerName;
        int mainImg;
        if (isCoolHome) {
            headerName = context.getString(R.string.cool_at_home);
            mainImg = R.mipmap.img_comfortable_home_cool_s;
        } else {
            headerName = context.getString(R.string.warmth_at_home);
            mainImg = R.mipmap.img_comfortable_home_warm_s;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.card_scenes_2x2);
        remoteViews.setTextViewText(R.id.tv_header_name, headerName);
        remoteViews.setImageViewBitmap(R.id.iv_header_icon, GlideUtil.loadRoundBitmapById(R.mipmap.ic_magichome));
        remoteViews.setImageViewResource(R.id.iv_main_image, mainImg);

        remoteViews.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.tv_content_title, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        return remoteViews;
    }

    /**
     * Fills capsule and AOD data in the CardContent, then builds the view with
     * createCapsuleProgressView. A missing Capsule is created and stored back into content; an
     * existing one is reused and its fields are overwritten.
     */
    public static RemoteViews buildCapsuleAndAodView(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();
        Capsule capsuleContent;
        if (content.getCapsule() == null) {
            capsuleContent = new Capsule();
            content.setCapsule(capsuleContent);
        } else {
            capsuleContent = content.getCapsule();
        }
        String titleText;
        int mainImgId;
        String contextText;
        String statusText;
        int mainImgName;

        // isCoolHome selects five values: the capsule title, capsule image and capsule context
        // text, the AOD status text and the AOD main image. mainImgName holds a drawable id that
        // is turned into a resource name further down.
        if (isCoolHome) {
            titleText = context.getString(R.string.cool_at_home);
            mainImgId = R.drawable.capsule_notify_cool;
            contextText = context.getString(R.string.air_conditioner_has_turned_on_home_cooling_down);
            statusText = context.getString(R.string.cooling_down);
            mainImgName = R.drawable.img_aod_cool;
        } else {
            titleText = context.getString(R.string.warmth_at_home);
            mainImgId = R.drawable.capsule_notify_warm;
            contextText = context.getString(R.string.air_conditioner_has_turned_on_home_heating_up);
            statusText = context.getString(R.string.heating_up);
            mainImgName = R.drawable.img_aod_warn;
        }

        capsuleContent.setLevel("default");
        capsuleContent.setTitleText(titleText);
        capsuleContent.setMainImageResId(mainImgId);
        capsuleContent.setContextText(contextText);
        // The capsule status is the shared click-to-adjust string, not statusText; statusText is
        // used only for the AOD sub-content.
        capsuleContent.setStatusText(context.getString(R.string.can_click_check_and_adjust_air_conditioner));
        capsuleContent.setButtonJump(RemoteViewFactory.createJump(context.getString(R.string.view_device)));

        // Unlike the capsule, a new Aod always replaces whatever content already held.
        Aod aod = new Aod();
        content.setAod(aod);
        aod.setCapsuleColor(0);
        // The AOD stores resource names rather than ids. Resources.getResourceName returns the
        // fully qualified package:type/entry form.
        aod.setBackgroundImageName(context.getResources().getResourceName(R.drawable.aod_background_normal));
        aod.setIconImageName(context.getResources().getResourceName(R.drawable.icsvg_hnlife_air_conditioner));
        aod.setMainContent(context.getString(R.string.have_turned_on));
        aod.setSubContent(statusText);
        aod.setMainImageName(context.getResources().getResourceName(mainImgName));
        aod.setTitle(context.getString(R.string.notification_title));
        // Both the capsule and the AOD are stored on content before this call, which receives
        // content together with the capsule.
        return createCapsuleProgressView(content, capsuleContent);
    }

    /**
     * Execution-complete M card, where isAuto picks the footer. In automatic mode the button reads
     * view_device and the summary names the device and room. Otherwise the button offers
     * automatically_later and the summary suggests switching to automatic. For example, cool with
     * isAuto false gives the cool welcome title, the room-temp-dropped subtitle and the manual
     * footer.
     */
    public static RemoteViews buildWelcomeView4x2(CardContent content, boolean isCoolHome, boolean isAuto) {
        Context context = BaseUtil.getContext();
        String contentTitle;
        String contentSubTitle;
        if (isCoolHome) {
            contentTitle = context.getString(R.string.cool_home_ready_welcome);
            contentSubTitle = context.getString(R.string.room_temp_has_dropped);
        } else {
            contentTitle = context.getString(R.string.warm_home_ready_welcome);
            contentSubTitle = context.getString(R.string.room_temp_has_raised);
        }

        String footerBtnRight;
        String footerSummary;
        if (isAuto) {
            footerBtnRight = context.getString(R.string.view_device);
            footerSummary = getDeviceNameAndRoom(content);

        } else {
            footerBtnRight = context.getString(R.string.automatically_later);
            footerSummary = context.getString(R.string.scene_use_auto_instead_of_manual);
        }

        RemoteViews remoteViews = buildBaseView4x2(isCoolHome);
        remoteViews.setTextViewText(R.id.tv_content_title, contentTitle);
        remoteViews.setTextViewText(R.id.tv_content_sub_title, contentSubTitle);
        remoteViews.setTextViewText(R.id.tv_header_more, context.getString(R.string.setting));
        remoteViews.setTextViewText(R.id.bt_footer_right, footerBtnRight);
        remoteViews.setTextViewText(R.id.tv_footer_summary, footerSummary);

        bindExecutionClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * The S welcome title is always welcome_home for both cool and warm; only the subtitle and the
     * button text vary, and no summary is set.
     */
    public static RemoteViews buildWelcomeView2x2(CardContent content, boolean isCoolHome, boolean isAuto) {
        Context context = BaseUtil.getContext();
        String contentSubTitle;
        if (isCoolHome) {
            contentSubTitle = context.getString(R.string.room_temp_has_dropped);
        } else {
            contentSubTitle = context.getString(R.string.room_temp_has_raised);
        }

        String footerBtnRight;
        if (isAuto) {
            footerBtnRight = context.getString(R.string.view_device);
        } else {
            footerBtnRight = context.getString(R.string.automatically_later);
        }

        RemoteViews remoteViews = buildBaseView2x2(isCoolHome);
        remoteViews.setTextViewText(R.id.tv_content_title, context.getString(R.string.welcome_home));
        remoteViews.setTextViewText(R.id.tv_content_sub_title, contentSubTitle);
        remoteViews.setTextViewText(R.id.bt_footer_right, footerBtnRight);

        bindExecutionClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Hides notification_footer_stub after the layout is created. The cancelled button text is
     * still passed to the layout builder.
     */
    public static RemoteViews buildCancelledNotificationView(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();

        String title = context.getString(R.string.mission_has_been_canceled);
        String text = context.getString(R.string.air_conditioner_will_not_turn_on_automatically);
        String btnText = context.getString(R.string.cancelled);

        RemoteViews remoteViews = buildNotificationView(isCoolHome, title, text, btnText);

        remoteViews.setViewVisibility(R.id.notification_footer_stub, View.GONE);

        bindHeaderAndBodyClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Shared by all five notification builders. It joins the cool or warm scene label with the
     * state title into one header through joinContextAndStatus, then passes that header, the body
     * text and the button text to createNotificationLayoutView. Click binding is left to each
     * caller.
     */
    public static RemoteViews buildNotificationView(boolean isCoolHome, String title, String text, String btnText) {
        Context context = BaseUtil.getContext();
        String headerTitle;
        if (isCoolHome) {
            headerTitle = RemoteViewFactory.joinContextAndStatus(context.getString(R.string.cool_at_home), title);
        } else {
            headerTitle = RemoteViewFactory.joinContextAndStatus(context.getString(R.string.warmth_at_home), title);
        }
        return ScenesFactory.createNotificationLayoutView(headerTitle, text, btnText);
    }

    /**
     * roomAndDevice is passed as a format argument to the air_conditioner_is_open string. This is
     * the only notification that binds clicks through bindFullActionClicks.
     */
    public static RemoteViews buildExecutingNotificationView(
        CardContent content, boolean isCoolHome, String roomAndDevice) {
        Context context = BaseUtil.getContext();

        String title = context.getString(R.string.executing);
        String text = context.getString(R.string.air_conditioner_is_open, roomAndDevice);
        String btnText = context.getString(R.string.view_device);
        RemoteViews remoteViews = buildNotificationView(isCoolHome, title, text, btnText);

        bindFullActionClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Uses the same isAuto branching and the same bindExecutionClicks binder as
     * buildWelcomeView4x2, so the notification and the M card show matching button texts.
     */
    public static RemoteViews buildExecutionCompleteNotificationView(
        CardContent content, boolean isCoolHome, boolean isAuto) {
        Context context = BaseUtil.getContext();
        String title;

        if (isCoolHome) {
            title = context.getString(R.string.cool_home_ready_welcome);
        } else {
            title = context.getString(R.string.warm_home_ready_welcome);
        }

        String btnText;
        String text;

        if (isAuto) {
            btnText = context.getString(R.string.view_device);
            text = getDeviceNameAndRoom(content);
        } else {
            btnText = context.getString(R.string.automatically_later);
            text = context.getString(R.string.scene_use_auto_instead_of_manual);
        }

        RemoteViews remoteViews = buildNotificationView(isCoolHome, title, text, btnText);

        bindExecutionClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * Uses the same title, warm _1 subtitle, cancel_this_time button and bindCancelableClicks
     * binder as the pre-execution M card.
     */
    public static RemoteViews buildPreExecutionNotificationView(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();

        String title = context.getString(R.string.air_conditioner_will_turn_on_automatically);
        String text;

        if (isCoolHome) {
            text = context.getString(R.string.go_home_have_cool_feel);
        } else {
            text = context.getString(R.string.go_home_preheat_at_home_warm_1);
        }

        String btnText = context.getString(R.string.cancel_this_time);
        RemoteViews remoteViews = buildNotificationView(isCoolHome, title, text, btnText);

        bindCancelableClicks(remoteViews, content);
        return remoteViews;
    }

    /**
     * The title is always the advance_1 string, as on the recommendation M card, and the button
     * reads cancel_for_now.
     */
    public static RemoteViews buildRecommendNotificationView(CardContent content, boolean isCoolHome) {
        Context context = BaseUtil.getContext();

        String title = context.getString(R.string.need_turn_on_air_conditioner_advance_1);
        String text;
        if (isCoolHome) {
            text = context.getString(R.string.go_home_have_cool_feel);
        } else {
            text = context.getString(R.string.go_home_preheat_at_home_warm_1);
        }

        String btnText = context.getString(R.string.cancel_for_now);
        RemoteViews remoteViews = buildNotificationView(isCoolHome, title, text, btnText);

        bindRecommendClicks(remoteViews, content);
        return remoteViews;
    }
}
