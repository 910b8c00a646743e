/*
 * Turns a CardContent into notification cards for two promotions: binding an app account, and
 * upgrading to a smart air conditioner. It builds each card as a text layout, a 4x2 layout or a
 * 2x2 layout, and for the bind-account case also as a capsule object. The three view entry points
 * switch on the card id and return null for ids they do not handle. Each layout builder fills the
 * header, content and footer views, then applies the shared backgrounds and colors through
 * applyCardStyle. Last, it attaches click payloads through bindAccountClicks or bindCardClicks.
 * Bind-account text and links come from the appName and partnerId entries of the card's extra
 * parameters, which the two getters turn into empty strings when they are absent.
 */
package com.hihonor.smartiot.scenes.remoteview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.Jump;
import com.hihonor.smartiot.resource.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static builders; the unqualified helpers it calls (click binding, jump objects,
 * dismiss parameters, login URL, text layout) come from the ScenesFactory hierarchy.
 */
public class TrafficFactory extends ScenesFactory {

    /**
     * 按卡片 id 构建文字卡，id 为空或不支持时返回 null
     */
    public static RemoteViews buildTrafficRemoteView(CardContent card) {
        // A switch on a null String throws NullPointerException, so a missing id returns null
        // first; the card itself must be non-null because getId is called without a guard.
        if (card.getId() == null) {
            return null;
        }

        // Only the bind-account and warm air-conditioner ids have a text layout;
        // coolAtHomeAcSmart, which the 4x2 and 2x2 builders accept, falls to default and yields
        // null here.
        switch (card.getId()) {
            case "appTrafficBindAccount":
                return buildBindAccountTextView(getAppName(card.getExtraParams()),
                        getPartnerId(card.getExtraParams()),
                        card.getId());
            case "warmAtHomeAcSmart":
                return buildUpgradeTextView(card);
            default:
                return null;
        }
    }

    /**
     * Builds the bind-account capsule whatever the card id is: the content embeds the app name,
     * and the button jump opens the third-party login URL for the card's partnerId with
     * ACTION_VIEW. Only a null card returns null; a missing appName or partnerId becomes an empty
     * string through the getters.
     */
    public static Capsule buildTrafficCapsule(CardContent card) {
        if (card == null) {
            return null;
        }

        Capsule capsule = new Capsule();
        Context context = BaseUtil.getContext();
        // 设置胶囊标题。
        capsule.setTitleText(context.getString(R.string.honor_smart_home));
        // 设置胶囊内容。
        capsule.setContextText(context.getString(R.string.account_bind_title, getAppName(card.getExtraParams())));
        // 设置胶囊标签内容。
        capsule.setTipsText(context.getString(R.string.account_bind_desc));
        // 设置胶囊按钮跳转。
        Jump jump = new Jump();
        jump.setAction(Intent.ACTION_VIEW);
        jump.setUri(buildThirdPartyLoginUrl(getPartnerId(card.getExtraParams())));
        jump.setName(context.getString(R.string.account_bind));
        capsule.setButtonJump(jump);
        capsule.setLevel("promotion");

        return capsule;
    }

    /**
     * Same null-id guard and dispatch as the text builder, except that both the warm and the cool
     * air-conditioner ids map to the 4x2 air-conditioner card; any other id returns null.
     */
    public static RemoteViews createLargeRemoteView(CardContent card) {
        if (card.getId() == null) {
            return null;
        }

        switch (card.getId()) {
            case "appTrafficBindAccount":
                return buildBindAccount4x2View(getAppName(card.getExtraParams()),
                        getPartnerId(card.getExtraParams()),
                        card.getId());
            case "warmAtHomeAcSmart":
            case "coolAtHomeAcSmart":
                return buildAirCondition4x2View(card);
            default:
                return null;
        }
    }

    /**
     * 2x2 counterpart of createLargeRemoteView, accepting exactly the same three ids.
     */
    public static RemoteViews createSmallRemoteView(CardContent card) {
        if (card.getId() == null) {
            return null;
        }

        switch (card.getId()) {
            case "appTrafficBindAccount":
                return buildBindAccount2x2View(getAppName(card.getExtraParams()),
                        getPartnerId(card.getExtraParams()),
                        card.getId());
            case "warmAtHomeAcSmart":
            case "coolAtHomeAcSmart":
                return buildAirCondition2x2View(card);
            default:
                return null;
        }
    }

    /**
     * 如果能获取到app Name 就返回，为空则返回空字符串
     */
    public static String getAppName(JsonObject extraParam) {
        // The key read is "appName"; TextUtils.isEmpty treats null and "" alike. For example,
        // appName "Demo" is returned as is, while a missing key gives "", and the title template
        // is then formatted with nothing in its place.
        String appName = GsonUtil.getString(extraParam, "appName");
        if (TextUtils.isEmpty(appName)) {
            return "";
        }
        return appName;
    }

    public static RemoteViews buildBindAccount4x2View(String appName, String partnerId, String cardId) {
        Context context = BaseUtil.getContext();
        // Despite its name, this variable holds the 4x2 layout and uses the medium default image.
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.card_notification_4x2);

        smallRemoteView.setImageViewResource(R.id.iv_main_image, R.mipmap.default_prot_m_icon);

        // Header
        smallRemoteView.setImageViewResource(R.id.iv_header_icon, R.mipmap.ic_magichome);
        // The header name is the smart-home label and the recommend label joined by
        // RemoteViewFactory.joinContextAndStatus; the header arrow and the more text are hidden so
        // only icon and name show.
        smallRemoteView.setTextViewText(R.id.tv_header_name, RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home),
                context.getString(R.string.recommend)));
        smallRemoteView.setViewVisibility(R.id.iv_header_next, View.GONE);
        smallRemoteView.setViewVisibility(R.id.tv_header_more, View.GONE);

        // Content
        smallRemoteView.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_content_title,
                context.getString(R.string.account_bind_title, appName));
        smallRemoteView.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_content_sub_title,
                context.getString(R.string.account_bind_desc));

        // Footer
        smallRemoteView.setViewVisibility(R.id.layout_card_footer_normal_stub, View.VISIBLE);
        // With the left button hidden, the right button carries the only action. The footer
        // summary, formatted with appName, is shown only in this 4x2 bind-account variant.
        smallRemoteView.setViewVisibility(R.id.bt_footer_left, View.GONE);
        smallRemoteView.setViewVisibility(R.id.tv_footer_summary, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_footer_summary,
                context.getString(R.string.account_bind_summary, appName));
        smallRemoteView.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.bt_footer_right,
                context.getString(R.string.account_bind));

        // Styling and click binding come after all text and visibility actions. RemoteViews
        // replays its recorded actions in order, so every builder keeps this sequence.
        applyCardStyle(smallRemoteView);
        bindAccountClicks(smallRemoteView, cardId, partnerId);

        return smallRemoteView;
    }

    public static RemoteViews buildBindAccount2x2View(String appName, String partnerId, String cardId) {
        Context context = BaseUtil.getContext();
        // 2x2 variant of the bind card: same header, content texts and click payloads as the 4x2,
        // but with the small default image. It never touches the footer summary, and it makes the
        // footer container visible before any other view.
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.card_notification_2x2);

        // Footer
        smallRemoteView.setViewVisibility(R.id.layout_card_footer_normal_stub, View.VISIBLE);

        smallRemoteView.setImageViewResource(R.id.iv_main_image, R.mipmap.default_prot_s_icon);

        // Header
        smallRemoteView.setImageViewResource(R.id.iv_header_icon, R.mipmap.ic_magichome);
        smallRemoteView.setTextViewText(R.id.tv_header_name, RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home),
                context.getString(R.string.recommend)));
        smallRemoteView.setViewVisibility(R.id.iv_header_next, View.GONE);
        smallRemoteView.setViewVisibility(R.id.tv_header_more, View.GONE);

        // Content
        smallRemoteView.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_content_title,
                context.getString(R.string.account_bind_title, appName));
        smallRemoteView.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_content_sub_title, context.getString(R.string.account_bind_desc));

        // Footer
        smallRemoteView.setViewVisibility(R.id.bt_footer_left, View.GONE);
        smallRemoteView.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.bt_footer_right,
                context.getString(R.string.account_bind));

        applyCardStyle(smallRemoteView);
        bindAccountClicks(smallRemoteView, cardId, partnerId);

        return smallRemoteView;
    }

    /**
     * Text-layout form of the bind card: title, description and button label go to
     * createNotificationLayoutView, then the same body and footer login payloads as the 4x2 and
     * 2x2 cards are attached.
     */
    public static RemoteViews buildBindAccountTextView(String appName, String partnerId, String cardId) {
        Context context = BaseUtil.getContext();
        String title = context.getString(R.string.account_bind_title, appName);
        String description = context.getString(R.string.account_bind_desc);
        String summary = context.getString(R.string.account_bind);
        RemoteViews textRemoteView = ScenesFactory.createNotificationLayoutView(title, description, summary);
        bindAccountClicks(textRemoteView, cardId, partnerId);
        return textRemoteView;
    }

    /**
     * Air-conditioner text card. Unlike the bind cards, its clicks lead to the target resolved
     * from the card id through bindCardClicks, not to a login URL.
     */
    public static RemoteViews buildUpgradeTextView(CardContent card) {
        Context context = BaseUtil.getContext();

        String title = context.getString(R.string.upgrade_smart_air_condition);
        String description = context.getString(R.string.control_air_condition_anywhere);
        String buttonText = context.getString(R.string.go_to_see);

        RemoteViews textRemoteView = ScenesFactory.createNotificationLayoutView(title, description, buttonText);
        bindCardClicks(textRemoteView, card);
        return textRemoteView;
    }

    public static String getPartnerId(JsonObject extraParam) {
        // Same empty-to-"" rule as getAppName for the "partnerId" key. An empty result still flows
        // into buildThirdPartyLoginUrl from the capsule and bind-account click builders.
        String partnerId = GsonUtil.getString(extraParam, "partnerId");
        if (TextUtils.isEmpty(partnerId)) {
            return "";
        }

        return partnerId;
    }

    /**
     * Same skeleton as the 4x2 bind card, but with the medium air-conditioner image, fixed upgrade
     * texts, and the footer summary set to GONE, leaving only the go-to-see button.
     */
    public static RemoteViews buildAirCondition4x2View(CardContent card) {
        Context context = BaseUtil.getContext();
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.card_notification_4x2);

        bigRemoteViews.setImageViewResource(R.id.iv_main_image, R.mipmap.img_promotion_smart_air_m);

        // Header
        bigRemoteViews.setImageViewResource(R.id.iv_header_icon, R.mipmap.ic_magichome);
        bigRemoteViews.setTextViewText(R.id.tv_header_name, RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home),
                context.getString(R.string.recommend)));
        bigRemoteViews.setViewVisibility(R.id.iv_header_next, View.GONE);
        bigRemoteViews.setViewVisibility(R.id.tv_header_more, View.GONE);

        // Content
        bigRemoteViews.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
        bigRemoteViews.setTextViewText(R.id.tv_content_title,context.getString(R.string.upgrade_smart_air_condition));
        bigRemoteViews.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
        bigRemoteViews.setTextViewText(R.id.tv_content_sub_title,context.getString(R.string.control_air_condition_anywhere));

        // Footer
        bigRemoteViews.setViewVisibility(R.id.layout_card_footer_normal_stub, View.VISIBLE);
        bigRemoteViews.setViewVisibility(R.id.bt_footer_left, View.GONE);
        bigRemoteViews.setViewVisibility(R.id.tv_footer_summary, View.GONE);
        bigRemoteViews.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        bigRemoteViews.setTextViewText(R.id.bt_footer_right,
                context.getString(R.string.go_to_see));

        applyCardStyle(bigRemoteViews);
        bindCardClicks(bigRemoteViews, card);

        return bigRemoteViews;
    }

    /**
     * 2x2 air-conditioner card: small image, the same texts and button as the 4x2, footer
     * container made visible first, and the summary left untouched.
     */
    public static RemoteViews buildAirCondition2x2View(CardContent card) {
        Context context = BaseUtil.getContext();
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.card_notification_2x2);

        // Footer
        smallRemoteView.setViewVisibility(R.id.layout_card_footer_normal_stub, View.VISIBLE);

        smallRemoteView.setImageViewResource(R.id.iv_main_image, R.mipmap.img_promotion_smart_air_s);

        // Header
        smallRemoteView.setImageViewResource(R.id.iv_header_icon, R.mipmap.ic_magichome);
        smallRemoteView.setTextViewText(R.id.tv_header_name, RemoteViewFactory.joinContextAndStatus(context.getString(R.string.smart_home),
                context.getString(R.string.recommend)));
        smallRemoteView.setViewVisibility(R.id.iv_header_next, View.GONE);
        smallRemoteView.setViewVisibility(R.id.tv_header_more, View.GONE);

        // Content
        smallRemoteView.setViewVisibility(R.id.tv_content_title, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_content_title,context.getString(R.string.upgrade_smart_air_condition));
        smallRemoteView.setViewVisibility(R.id.tv_content_sub_title, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.tv_content_sub_title,context.getString(R.string.control_air_condition_anywhere));

        // Footer
        smallRemoteView.setViewVisibility(R.id.bt_footer_left, View.GONE);
        smallRemoteView.setViewVisibility(R.id.bt_footer_right, View.VISIBLE);
        smallRemoteView.setTextViewText(R.id.bt_footer_right,
                context.getString(R.string.go_to_see));

        applyCardStyle(smallRemoteView);
        bindCardClicks(smallRemoteView, card);

        return smallRemoteView;
    }

    /**
     * Builds one payload for the body and one for the footer, each of the form {"jump": payload},
     * and hands them to bindBodyClick and bindFooterClick under the card id. Each payload carries
     * subBusinessCode (the card's subType), cardId, clickLocation and the dismiss parameters.
     */
    public static void bindCardClicks(RemoteViews remoteViews, CardContent card) {
        Map<String, JsonObject> bodyClickParam = new HashMap<>();
        Map<String, JsonObject> footerClickParam = new HashMap<>();

        // The dismiss parameters are built once from the card id and added to both payloads.
        JsonObject dismissParam = buildDismissCardParam(card.getId());

        // buildJumpObject runs once per payload so body and footer each keep their own
        // clickLocation: "2" for the body and "4" for the footer. Adding both to one object would
        // leave only the last value.
        JsonObject bodyClickParamJumpValue = buildJumpObject(resolveContentId(card.getId()));
        bodyClickParamJumpValue.addProperty("subBusinessCode", card.getSubType());
        bodyClickParamJumpValue.addProperty("cardId", card.getId());
        bodyClickParamJumpValue.addProperty("clickLocation", "2");
        bodyClickParamJumpValue.add("dismissCard", dismissParam);

        JsonObject footerClickParamJumpValue = buildJumpObject(resolveContentId(card.getId()));
        footerClickParamJumpValue.addProperty("subBusinessCode", card.getSubType());
        footerClickParamJumpValue.addProperty("cardId", card.getId());
        footerClickParamJumpValue.addProperty("clickLocation", "4");
        footerClickParamJumpValue.add("dismissCard", dismissParam);

        bodyClickParam.put("jump", bodyClickParamJumpValue);
        footerClickParam.put("jump", footerClickParamJumpValue);

        bindBodyClick(remoteViews, card.getId(), bodyClickParam);
        bindFooterClick(remoteViews, card.getId(), footerClickParam);
    }

    /**
     * Same two-payload shape as bindCardClicks, but the jump target is the login URL built from
     * partnerId, which may be "" when the card had none. No subBusinessCode is added, and id is
     * used directly instead of a CardContent.
     */
    public static void bindAccountClicks(RemoteViews remoteViews, String id, String partnerId) {
        Map<String, JsonObject> bodyClickParam = new HashMap<>();
        Map<String, JsonObject> footerClickParam = new HashMap<>();

        // As in bindCardClicks, one dismiss object for this id goes into both the body and the
        // footer payload.
        JsonObject dismissParam = buildDismissCardParam(id);

        JsonObject bodyClickParamJumpValue = buildJumpObject(buildThirdPartyLoginUrl(partnerId));
        bodyClickParamJumpValue.add("dismissCard", dismissParam);
        bodyClickParamJumpValue.addProperty("cardId", id);
        bodyClickParamJumpValue.addProperty("clickLocation", "2");

        JsonObject footerClickParamJumpValue = buildJumpObject(buildThirdPartyLoginUrl(partnerId));
        footerClickParamJumpValue.add("dismissCard", dismissParam);
        footerClickParamJumpValue.addProperty("cardId", id);
        footerClickParamJumpValue.addProperty("clickLocation", "4");

        bodyClickParam.put("jump", bodyClickParamJumpValue);
        footerClickParam.put("jump", footerClickParamJumpValue);

        bindBodyClick(remoteViews, id, bodyClickParam);
        bindFooterClick(remoteViews, id, footerClickParam);
    }

    /**
     * setInt and setColor name view methods that RemoteViews invokes when the views are applied.
     * setColor passes color resource ids, resolved at that point, rather than packed color values.
     */
    public static void applyCardStyle(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.ll_card, "setBackgroundResource",
                R.drawable.shape_card_smarthome_background);
        // The right footer button gets its own background and inverse primary text color; the
        // header, title and subtitle use the primary, 2_800 and secondary colors.
        remoteViews.setInt(R.id.bt_footer_right, "setBackgroundResource",
                R.drawable.shape_card_smarthome_button_background_v2);
        remoteViews.setColor(R.id.bt_footer_right, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_text_primary_inverse);

        remoteViews.setColor(R.id.tv_header_name, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_primary);
        remoteViews.setColor(R.id.tv_content_title, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_color_2_800);
        remoteViews.setColor(R.id.tv_content_sub_title, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_secondary);
        // Every builder calls this method, so the footer summary gets the tertiary color even on
        // cards that hide it or never set its text.
        remoteViews.setColor(R.id.tv_footer_summary, "setTextColor",
                com.hihonor.uikit.hnbubble.R.color.magic_launchercard_public_color_text_tertiary);
    }
}
