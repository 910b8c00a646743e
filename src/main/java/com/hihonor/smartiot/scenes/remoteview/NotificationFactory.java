/*
 * Builds RemoteViews for notification cards, status capsules and 2x2 and 4x2 launcher widgets from
 * a CardContent. Each build method inflates a layout under the application's package name and then
 * fills it by passing the same RemoteViews through the static setters in a fixed order: footer
 * stub, text colors, background, header, titles, footer and main image. Images come from GlideUtil
 * as Bitmaps, and in night mode they first pass through UiModeUtils.applyNightMode. Click targets
 * get pending intents from RemoteViewFactory, each with a position tag ("1" for header more, "2"
 * for the whole card, "3" for the left button, "4" for the right button) and the card id passed
 * twice. The capsule path can change the CardContent it is given.
 */
package com.hihonor.smartiot.scenes.remoteview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.image.GlideUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.Jump;
import com.hihonor.smartiot.domain.display.entity.WidgetM;
import com.hihonor.smartiot.domain.display.entity.WidgetS;
import com.hihonor.smartiot.libbase.remoteview.UiModeUtils;
import com.hihonor.smartiot.resource.R;

/**
 * 消息工厂，构建通知布局
 *
 */
public class NotificationFactory extends RemoteViewFactory {
    /**
     * Log tag used by setMainImage, setContentTitles and setWidgetSHeader.
     */
    private static final String TAG = "NotificationFactory";

    /**
     * 构建通知视图
     *
     * @param cardContent 卡片内容
     * @return 远程视图
     */
    public static RemoteViews buildNotificationView(CardContent cardContent) {
        // Layout ids resolve against this package's resources, because a RemoteViews is inflated
        // by its host using the package name it carries.
        Context context = BaseUtil.getContext();
        String packageName = context.getPackageName();
        RemoteViews rv = new RemoteViews(packageName, R.layout.card_notification_layout);
        // Both setters call getWidgetM() without a null check, so a card passed here must carry a
        // WidgetM.
        setNotificationTitle(rv, cardContent);
        setNotificationFooter(rv, cardContent);
        return rv;
    }


    /**
     * 构建胶囊视图
     *
     * @param cardContent 卡片内容
     * @return 远程视图
     */
    public static RemoteViews buildCapsuleView(CardContent cardContent) {
        /* 流量绑定账号卡片根据cardContent生成胶囊的展示数据 */
        if ("appTrafficBindAccount".equals(cardContent.getId())) {
            // For the traffic bind-account card the capsule is rebuilt from the card data on every
            // call, and it is stored back into the caller's CardContent, replacing any capsule it
            // already had.
            Capsule capsule = TrafficFactory.buildTrafficCapsule(cardContent);
            cardContent.setCapsule(capsule);
        }

        Capsule capsule = cardContent.getCapsule();
        // A card with no capsule yields null rather than an empty view, so callers must handle a
        // null result.
        if (capsule == null) {
            return null;
        }
        // The capsule takes the card's level only when its own level is null or empty, and a
        // non-empty level is kept. This changes the capsule object in place, so later reads see
        // the inherited level.
        if (TextUtils.isEmpty(capsule.getLevel())) {
            capsule.setLevel(cardContent.getLevel());
        }

        return RemoteViewFactory.createCapsuleRemoteView(cardContent, capsule);
    }

    /**
     * 设置标题
     *
     * @param rv          远程视图
     * @param cardContent 卡片内容
     */
    public static void setNotificationTitle(RemoteViews rv, CardContent cardContent) {
        WidgetM widgetM = cardContent.getWidgetM();
        String title = widgetM.getTitle();
        String content = widgetM.getSubTitle();
        // Title and subtitle are handled separately, and each becomes visible only when non-empty;
        // otherwise the view keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            rv.setViewVisibility(R.id.notification_content_title, View.VISIBLE);
            rv.setTextViewText(R.id.notification_content_title, title);
        }
        if (!TextUtils.isEmpty(content)) {
            rv.setViewVisibility(R.id.notification_content_text, View.VISIBLE);
            rv.setTextViewText(R.id.notification_content_text, content);
        }
    }

    /**
     * 设置底部
     *
     * @param rv          远程视图
     * @param cardContent 卡片内容
     */
    public static void setNotificationFooter(RemoteViews rv, CardContent cardContent) {
        WidgetM widgetM = cardContent.getWidgetM();
        String cardId = cardContent.getId();
        Jump footerLeft = widgetM.getFooterLeftJump();
        Jump footerRight = widgetM.getFooterRightJump();
        // The footer container is shown when at least one of the two jumps exists and hidden only
        // when both are null; the buttons below are then shown or hidden one by one.
        if (footerLeft == null && footerRight == null) {
            rv.setViewVisibility(R.id.notification_footer_stub, View.GONE);
        } else {
            rv.setViewVisibility(R.id.notification_footer_stub, View.VISIBLE);
        }
        // 设置左边按钮
        if (footerLeft != null) {
            rv.setViewVisibility(R.id.bt_footer_left, View.VISIBLE);
            rv.setTextViewText(R.id.bt_footer_left, footerLeft.getName());
            // Both notification buttons pass the same "1" tag and the card id twice; the widget
            // footers use buildActivityIntent with "3" and "4" instead, so keep each path on
            // its own factory method.
            rv.setOnClickPendingIntent(R.id.bt_footer_left, RemoteViewFactory.buildBroadcastIntent(footerLeft, "1",
                    cardId, cardId));
        } else {
            rv.setViewVisibility(R.id.bt_footer_left, View.GONE);
        }
        if (footerRight != null) {
            rv.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
            rv.setTextViewText(R.id.bt_footer_right, footerRight.getName());
            // The same broadcast call is repeated for the right jump, so each button gets its own
            // PendingIntent built from its own Jump.
            rv.setOnClickPendingIntent(R.id.bt_footer_right, RemoteViewFactory.buildBroadcastIntent(footerRight, "1",
                    cardContent.getId(), cardContent.getId()));
        } else {
            rv.setViewVisibility(R.id.bt_footer_right, View.GONE);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param rv 远程视图
     */
    public static void setTextColors(RemoteViews rv) {
        // 头部标题
        rv.setColor(R.id.tv_header_name, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_primary);
        // 头部的更多文案
        rv.setColor(R.id.tv_header_more, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_secondary);
        // 内容标题文案
        rv.setColor(R.id.tv_content_title, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_primary);
        // 内容副标题文案
        rv.setColor(R.id.tv_content_sub_title, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_secondary);
        // 摘要文案
        rv.setColor(R.id.tv_footer_summary, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_tertiary);
        // 按钮的文案
        rv.setColor(R.id.bt_footer_left, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse);
        // 按钮的文案
        rv.setColor(R.id.bt_footer_right, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse);
    }

    /**
     * 构建2x2
     *
     * @param cardData 卡片内容
     * @return 远程视图
     */
    public static RemoteViews buildNotification2x2(CardContent cardData) {
        Context context = BaseUtil.getContext();
        WidgetS widgetS = cardData.getWidgetS();
        String packageName = context.getPackageName();
        // This layout is separate from the 4x2 one, but both share the header, content and footer
        // ids that the setters below target.
        RemoteViews rv = new RemoteViews(packageName, R.layout.card_notification_2x2);
        // 根据摘要选择要显示的底部占位布局
        String summary = widgetS.getSummary();
        // A non-empty summary selects the notification footer stub, and a null or empty summary
        // selects the normal stub. RemoteViews applies its actions in the order they were added,
        // so the stub choice comes before the setters that write into the footer.
        setFooterStubBySummary(rv, summary);
        setTextColors(rv);
        // Subtypes matched by isSpecialSubType get the alert card and cyan button backgrounds, and
        // every other subtype gets the normal ones. Both variants are keyed by the card level.
        if (isSpecialSubType(cardData)) {
            setAlertBackground(cardData.getLevel(), rv);
        } else {
            setNormalBackground(cardData.getLevel(), rv);
        }
        // 设置头部
        setWidgetSHeader(rv, widgetS.getIconPath(), widgetS.getName());
        // 设置标题
        setContentTitles(rv, widgetS.getTitle(), widgetS.getSubTitle(), widgetS.getTitleImagePath(), widgetS.getSubTitleImagePath());
        // 设置底部内容
        setWidgetSFooter(rv, cardData);
        // 设置主图
        setMainImage(rv, widgetS.getMainImage(), widgetS.getMainJump(), cardData.getId());

        // The main image is set last; setMainImage also installs the whole-card click handler when
        // a main jump exists.
        return rv;
    }

    /**
     * 构建4x2视图
     *
     * @param cardData 卡片内容
     * @return 远程视图
     */
    public static RemoteViews buildNotification4x2(CardContent cardData) {
        Context context = BaseUtil.getContext();
        WidgetM widgetM = cardData.getWidgetM();
        String packageName = context.getPackageName();
        RemoteViews rv = new RemoteViews(packageName, R.layout.card_notification_4x2);
        // Unlike the 2x2 build, the 4x2 stub is chosen by whether a left footer jump exists, not
        // by the summary. A card with only a right jump therefore gets the normal stub.
        Jump footerLeft = widgetM.getFooterLeftJump();
        setFooterStubByJump(rv, footerLeft);
        setTextColors(rv);
        if (isSpecialSubType(cardData)) {
            setAlertBackground(cardData.getLevel(), rv);
        } else {
            setNormalBackground(cardData.getLevel(), rv);
        }
        // 设置头部
        setWidgetMHeader(rv, cardData);
        // 设置标题
        setContentTitles(rv, widgetM.getTitle(), widgetM.getSubTitle(), widgetM.getTitleImagePath(), widgetM.getSubTitleImagePath());
        // 设置底部内容
        setWidgetMFooter(rv, cardData);

        // 设置主图
        setMainImage(rv, widgetM.getMainImage(), widgetM.getMainJump(), cardData.getId());
        return rv;
    }

    /**
     * Returns true only for exact, case-sensitive matches of the five listed subtypes; a null or
     * empty subtype returns false at once. For example, "missedCall" matches but "MissedCall" does
     * not.
     */
    public static boolean isSpecialSubType(CardContent cardContent) {
        String subType = cardContent.getSubType();
        if (TextUtils.isEmpty(subType)) {
            return false;
        }
        return TextUtils.equals("missedCall", subType)
                || TextUtils.equals("beyondTheSafeZone4", subType)
                || TextUtils.equals("beyondTheSafeZone7", subType)
                || TextUtils.equals("beyondTheSafeZone1", subType)
                || TextUtils.equals("beyondTheSafeZone9", subType);
    }

    /**
     * 设置主图
     *
     * @param rv        远程视图
     * @param mainImage 图片地址
     */
    public static void setMainImage(RemoteViews rv, String mainImage, Jump jump, String cardId) {
        LogUtil.info(TAG, "setCard icon");
        // An empty path leaves the main image view untouched, but the next icon and the click
        // handler below are still applied.
        if (!TextUtils.isEmpty(mainImage)) {
            if (UiModeUtils.isNightMode()) {
                // In night mode the loaded bitmap is passed through applyNightMode before being
                // set, so the displayed image is the adjusted one.
                Bitmap bitmap = GlideUtil.loadBitmap(mainImage);
                bitmap = UiModeUtils.applyNightMode(bitmap);
                rv.setImageViewBitmap(R.id.iv_main_image, bitmap);
            } else {
                rv.setImageViewBitmap(R.id.iv_main_image, GlideUtil.loadBitmap(mainImage));
            }
        }
        // The arrow resource is set on every call. Setting it does not change visibility, so in
        // the 2x2 build the arrow stays hidden by setWidgetSHeader, which runs earlier.
        rv.setImageViewResource(R.id.iv_header_next, R.drawable.icsvg_card_next12_regular);
        if (jump != null) {
            // The click is attached to the whole card container as an activity intent with tag
            // "2"; with no jump, this method sets no card-level click.
            rv.setOnClickPendingIntent(R.id.ll_card, RemoteViewFactory.buildActivityIntent(jump, "2", cardId, cardId));
        }
    }

    /**
     * 设置4x2底部布局内容
     *
     * @param rv       远程视图
     * @param cardData 卡片内容
     */
    public static void setWidgetMFooter(RemoteViews rv, CardContent cardData) {
        WidgetM widgetM = cardData.getWidgetM();
        String cardId = cardData.getId();

        Jump jumpLeft = widgetM.getFooterLeftJump();
        Jump jumpRight = widgetM.getFooterRightJump();
        String summary = widgetM.getSummary();
        // There is no else branch, so an empty summary leaves the summary view as the inflated
        // footer stub defines it.
        if (!TextUtils.isEmpty(summary)) {
            rv.setViewVisibility(R.id.tv_footer_summary, View.VISIBLE);
            rv.setTextViewText(R.id.tv_footer_summary, summary);
        }
        // 设置左边按钮
        if (jumpLeft != null) {
            rv.setViewVisibility(R.id.bt_footer_left, View.VISIBLE);
            rv.setTextViewText(R.id.bt_footer_left, jumpLeft.getName());
            // The 4x2 footer buttons launch activities rather than sending broadcasts, with tag
            // "3" for the left button and "4" for the right one; each button is hidden when its
            // jump is null.
            rv.setOnClickPendingIntent(R.id.bt_footer_left, RemoteViewFactory.buildActivityIntent(jumpLeft, "3",
                    cardId, cardId));
        } else {
            rv.setViewVisibility(R.id.bt_footer_left, View.GONE);
        }
        // 设置右边按钮
        if (jumpRight != null) {
            rv.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
            rv.setTextViewText(R.id.bt_footer_right, jumpRight.getName());
            rv.setOnClickPendingIntent(R.id.bt_footer_right, RemoteViewFactory.buildActivityIntent(jumpRight,
                    "4", cardId, cardId));
        } else {
            rv.setViewVisibility(R.id.bt_footer_right, View.GONE);
        }
    }

    /**
     * 设置2x2底部布局内容
     *
     * @param rv       远程视图
     * @param cardData 卡片内容
     */
    public static void setWidgetSFooter(RemoteViews rv, CardContent cardData) {
        WidgetS widgetS = cardData.getWidgetS();
        // The 2x2 footer reads only the right jump; the left button gets a background from the
        // background setters but no text, visibility or click here.
        Jump jumpRight = widgetS.getFooterRightJump();
        String summary = widgetS.getSummary();

        // 设置右边按钮
        if (jumpRight != null) {
            rv.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
            rv.setTextViewText(R.id.bt_footer_right, jumpRight.getName());
            rv.setOnClickPendingIntent(R.id.bt_footer_right, RemoteViewFactory.buildActivityIntent(jumpRight,
                    "4", cardData.getId(), cardData.getId()));
        } else {
            rv.setViewVisibility(R.id.bt_footer_right, View.GONE);
        }
        // 设置摘要
        if (!TextUtils.isEmpty(summary)) {
            // Visibility is not set here. The summary is shown only through the stub that
            // setFooterStubBySummary chose from this same summary, so the two must read the same
            // value.
            rv.setTextViewText(R.id.tv_footer_summary, summary);
        }
    }

    /**
     * 设置卡片及按钮的普通背景样式
     *
     * @param cardLevel 卡片级别
     * @param rv        远程视图
     */
    public static void setNormalBackground(String cardLevel, RemoteViews rv) {
        // Backgrounds are applied by the reflective "setBackgroundResource" call, using resource
        // ids that RemoteViewFactory picks from the card level. Both buttons always share one
        // background.
        rv.setInt(R.id.ll_card, "setBackgroundResource", RemoteViewFactory.getCardBackgroundRes(cardLevel));
        rv.setInt(R.id.bt_footer_left, "setBackgroundResource",
                RemoteViewFactory.getButtonBackgroundRes(cardLevel));
        rv.setInt(R.id.bt_footer_right, "setBackgroundResource",
                RemoteViewFactory.getButtonBackgroundRes(cardLevel));
    }

    /**
     * 设置卡片及按钮的提醒背景样式
     *
     * @param cardLevel 卡片级别
     * @param rv        远程视图
     */
    public static void setAlertBackground(String cardLevel, RemoteViews rv) {
        // This is the alert variant of setNormalBackground: the V2 card background and cyan
        // buttons, picked from the same level value.
        rv.setInt(R.id.ll_card, "setBackgroundResource", RemoteViewFactory.getCardBackgroundResV2(cardLevel));
        rv.setInt(R.id.bt_footer_left, "setBackgroundResource", RemoteViewFactory.getButtonBackgroundResCyan(cardLevel));
        rv.setInt(R.id.bt_footer_right, "setBackgroundResource", RemoteViewFactory.getButtonBackgroundResCyan(cardLevel));
    }

    /**
     * 设置标题
     *
     * @param rv           远程视图
     * @param title        标题
     * @param subTitle     副标题
     * @param titleImage   标题图片
     * @param subTitleImage 副标题图片
     */
    public static void setContentTitles(RemoteViews rv, String title, String subTitle, String titleImage, String subTitleImage) {
        // Each of the four inputs is handled on its own, so a card can show any mix of text and
        // images. Null and empty values are skipped without changing visibility.
        LogUtil.info(TAG, "set content icon");
        if (!TextUtils.isEmpty(title)) {
            rv.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
            rv.setTextViewText(R.id.tv_content_title, title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            rv.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
            rv.setTextViewText(R.id.tv_content_sub_title, subTitle);
        }
        if (!TextUtils.isEmpty(titleImage)) {
            rv.setViewVisibility(R.id.iv_content_title_image, View.VISIBLE);
            // Night mode is checked for each image, and the bitmap is adjusted in the same way as
            // in setMainImage.
            if (UiModeUtils.isNightMode()) {
                Bitmap bitmap = GlideUtil.loadBitmap(titleImage);
                bitmap = UiModeUtils.applyNightMode(bitmap);
                rv.setImageViewBitmap(R.id.iv_content_title_image, bitmap);
            } else {
                rv.setImageViewBitmap(R.id.iv_content_title_image, GlideUtil.loadBitmap(titleImage));
            }
        }
        if (!TextUtils.isEmpty(subTitleImage)) {
            rv.setViewVisibility(R.id.iv_content_sub_title_image, View.VISIBLE);
            // The subtitle image follows the same load-then-adjust path as the title image, into
            // its own view.
            if (UiModeUtils.isNightMode()) {
                Bitmap bitmap = GlideUtil.loadBitmap(subTitleImage);
                bitmap = UiModeUtils.applyNightMode(bitmap);
                rv.setImageViewBitmap(R.id.iv_content_sub_title_image, bitmap);
            } else {
                rv.setImageViewBitmap(R.id.iv_content_sub_title_image, GlideUtil.loadBitmap(subTitleImage));
            }
        }
    }

    /**
     * 设置2x2头部
     *
     * @param rv       远程视图
     * @param iconPath 卡片的icon
     * @param name     卡片的名称
     */
    public static void setWidgetSHeader(RemoteViews rv, String iconPath, String name) {
        LogUtil.info(TAG, "set header icon");
        // The icon is loaded as a round bitmap, and the name is set even when null. The arrow is
        // hidden because the 2x2 header has no more jump.
        rv.setImageViewBitmap(R.id.iv_header_icon, GlideUtil.loadRoundBitmap(iconPath));
        rv.setTextViewText(R.id.tv_header_name, name);
        rv.setViewVisibility(R.id.iv_header_next, View.GONE);
    }

    /**
     * 设置4X2头部
     *
     * @param rv       远程视图
     * @param cardData 卡片内容
     */
    public static void setWidgetMHeader(RemoteViews rv, CardContent cardData) {
        WidgetM widgetM = cardData.getWidgetM();
        rv.setImageViewBitmap(R.id.iv_header_icon, GlideUtil.loadRoundBitmap(widgetM.getIconPath()));
        rv.setTextViewText(R.id.tv_header_name, widgetM.getName());
        // 判断是否可以点击
        if (widgetM.getMoreJump() == null) {
            rv.setViewVisibility(R.id.tv_header_more, View.GONE);
            rv.setViewVisibility(R.id.iv_header_next, View.GONE);
        } else {
            rv.setViewVisibility(R.id.tv_header_more, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_header_next, View.VISIBLE);
            rv.setTextViewText(R.id.tv_header_more, widgetM.getMoreJump().getName());
            rv.setOnClickPendingIntent(R.id.tv_header_more, RemoteViewFactory.buildActivityIntent(widgetM.getMoreJump(), "1",
                    cardData.getId(), cardData.getId()));
        }

    }

    /**
     * 设置底部视图
     *
     * @param rv    远程视图
     * @param jump 按钮
     */
    public static void setFooterStubByJump(RemoteViews rv, Jump jump) {
        // Only one of the two stubs is ever made visible here and neither is hidden, so each card
        // build needs a freshly inflated RemoteViews.
        if (jump != null) {
            rv.setViewVisibility(R.id.layout_card_footer_notification_stub, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.layout_card_footer_normal_stub, View.VISIBLE);
        }
    }

    /**
     * 设置底部视图
     *
     * @param rv      远程视图
     * @param summary 摘要
     */
    public static void setFooterStubBySummary(RemoteViews rv, String summary) {
        // The choice is the same as setFooterStubByJump but driven by the summary text: a
        // non-empty summary selects the notification stub, and null or "" selects the normal stub.
        if (!TextUtils.isEmpty(summary)) {
            rv.setViewVisibility(R.id.layout_card_footer_notification_stub, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.layout_card_footer_normal_stub, View.VISIBLE);
        }
    }
}
