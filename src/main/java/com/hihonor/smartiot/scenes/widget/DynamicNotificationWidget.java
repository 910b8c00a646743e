/*
 * Renders cached notification cards into 4x1 widgets on a pool thread. For each widget ID it reads
 * an instance ID and a weightId from the host's options bundle, looks up the cached card content,
 * builds the view and pushes it through AppWidgetManager. A card's capsule, if present, is stamped
 * with the instance ID and saved back to the card cache. Capsule extras built from the AOD data
 * may be attached to the view. After each update an exposure event is sent unless a
 * SharedPreferences flag marks the card as already reported.
 */
package com.hihonor.smartiot.scenes.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SizeF;
import android.widget.RemoteViews;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.resource.ResourceUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.dfx.ReporterConstant;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.Aod;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.resource.R;
import com.hihonor.smartiot.scenes.remoteview.RemoteViewFactory;

import dagger.hilt.android.EntryPointAccessors;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态通知卡片 widget
 */
public class DynamicNotificationWidget extends HnAppWidgetProvider {

    private static final String TAG = "DynamicNotificationWidget";

    /**
     * 默认
     */
    public static final int BACKGROUND = 0;

    /**
     * 安全
     */
    public static final int SECURITY = 4;

    /**
     * 提醒
     */
    public static final int REMIND = 11;

    /**
     * 预警
     */
    public static final int ALARM = 8;

    /**
     * Key of the nested bundle in each widget's options that holds the weightId used as the card
     * cache key.
     */
    private static final String WIDGET_CUSTOM_ARRAY = "customBundle";

    /**
     * Key of the instance ID in each widget's options; widgets without it are skipped.
     */
    private static final String WIDGET_CUSTOM_INSTANCE_ID = "instanceId";

    /**
     * Moves all work to the shared thread pool, so cache reads, view building and reporting run
     * off the caller's thread.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
        final int[] appWidgetIds, final Bundle appWidgetOptions) {
        // 数据填充上报
        ThreadPoolHelper.getInstance().getExecutor().execute(
            () -> updateWidgetViews(appWidgetIds, appWidgetOptions, appWidgetManager));
    }

    /**
     * Each widget ID is handled on its own: a missing options bundle, instance ID, custom bundle,
     * weightId, cached card or built view skips only that widget.
     */
    private void updateWidgetViews(int[] appWidgetIds, Bundle appWidgetOptions,
            final AppWidgetManager appWidgetManager) {
        for (int appWidgetId : appWidgetIds) {
            // Per-widget options sit under the decimal string of the ID, e.g. widget 57 is read
            // from key "57".
            Bundle options = appWidgetOptions.getBundle(String.valueOf(appWidgetId));
            if (options == null) {
                continue;
            }
            String instanceId = options.getString(WIDGET_CUSTOM_INSTANCE_ID);
            if (instanceId == null) {
                continue;
            }
            BaseBundle customBundle = options.getBundle(WIDGET_CUSTOM_ARRAY);
            if (customBundle == null) {
                LogUtil.info(TAG, "customBundle, null");
                continue;
            }
            String weightId = customBundle.getString("weightId");
            if (TextUtils.isEmpty(weightId)) {
                LogUtil.info(TAG, "weightId, null");
                continue;
            }

            // 使用缓存中的cardContent
            CardContent cardContent = getCardCacheManager().getCardContent(weightId);
            RemoteViews remoteViews = null;
            if (cardContent != null) {
                remoteViews = RemoteViewFactory.createRemoteView4X1(cardContent);
            }

            // This check also covers a cache miss; past it cardContent is non-null, since
            // remoteViews is only assigned when cardContent exists.
            if (remoteViews == null) {
                LogUtil.info(TAG, "onUpdate createRemoteView4X1, null");
                continue;
            }

            // The saved capsule carries this widget's instance ID; the count saveCapsule returns
            // is only logged.
            if (cardContent.getCapsule() != null) {
                cardContent.getCapsule().setInstanceId(instanceId);
                int updateCount = getCardCacheManager()
                    .saveCapsule(cardContent.getCapsule(), cardContent.getId());
                LogUtil.info(TAG, "onUpdate weightId:" + weightId + "; count:" + updateCount);
            }

            // The view is wrapped in a size-keyed RemoteViews holding just the SIZE_4X1 layout,
            // and extra data is attached to this wrapper, not the inner view.
            Map<SizeF, RemoteViews> map = new HashMap<>();
            map.put(RemoteViewsEx.SIZE_4X1, remoteViews);
            RemoteViews remoteViewsHolder = new RemoteViews(map);

            // 绑定扩展信息
            attachExtraData(remoteViewsHolder, cardContent);

            // Reporting follows the update; reportExposure itself skips cards already flagged.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsHolder);
            reportExposure(cardContent);
        }
    }

    /**
     * 是否已上报，未上报时记为已上报
     *
     * @param cardContent 数据
     * @return 是否已上报
     */
    public final boolean isExposureReported(CardContent cardContent) {
        // The de-duplication ID is chosen with the subtype check first: appTraffic uses uniId,
        // iotNotification uses id, iotPromotion uses uniId for scenePromotion and id otherwise,
        // and every other card uses uniId.
        String uniId;
        if (TextUtils.equals("appTraffic", cardContent.getSubType())) {
            uniId = cardContent.getUniId();
        } else if (TextUtils.equals("iotNotification", cardContent.getType())) {
            uniId = cardContent.getId();
        } else if (TextUtils.equals("iotPromotion", cardContent.getType())) {
            if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                uniId = cardContent.getUniId();
            } else {
                uniId = cardContent.getId();
            }
        } else {
            uniId = cardContent.getUniId();
        }
        // E.g. uniId "abc" gives key "dynamicWidgetReport-abc"; the flag is set on the first call,
        // so only that call returns false.
        String key = "dynamicWidgetReport" + "-" + uniId;
        if (SharedPreferenceUtil.getBoolean(key, false)) {
            return true;
        } else {
            SharedPreferenceUtil.putBoolean(key, true);
            return false;
        }
    }

    /**
     * A non-null capsule color from the AOD data wins; otherwise "security" gives 4, "remind" 11
     * and "alarm" 8, and an empty or unknown level stays 0. E.g. level "remind" with no capsule
     * color returns 11. The aod argument must be non-null.
     */
    public static int resolveBrandColor(Aod aod, String level) {
        int brandColor = BACKGROUND;
        if (aod.getCapsuleColor() != null) {
            brandColor = aod.getCapsuleColor();
        } else if (!TextUtils.isEmpty(level)) {
            switch (level) {
                case "security":
                    brandColor = SECURITY;
                    break;
                case "remind":
                    brandColor = REMIND;
                    break;
                case "alarm":
                    brandColor = ALARM;
                    break;
                default:
                    break;
            }
        }
        return brandColor;
    }

    /**
     * Expects non-null AOD data. The template is "image_text_text" only when both title and main
     * content are non-empty, else "image_text"; main and sub content are set only when non-empty,
     * each as a one-element array.
     */
    public final CapsuleData buildCapsuleData(CardContent cardContent) {
        Aod aod = cardContent.getAod();
        CapsuleData capsuleData = new CapsuleData();
        // 设置胶囊通知模板（图形图像 + 文本）
        if (!TextUtils.isEmpty(aod.getTitle()) && !TextUtils.isEmpty(aod.getMainContent())) {
            capsuleData.setStatusBarTemplate("image_text_text");
        } else {
            capsuleData.setStatusBarTemplate("image_text");
        }

        // 设置胶囊通知数据
        if (!TextUtils.isEmpty(aod.getMainContent())) {
            capsuleData.setMainContent(new String[]{aod.getMainContent()});
        }
        if (!TextUtils.isEmpty(aod.getSubContent())) {
            capsuleData.setSubContent(new String[]{aod.getSubContent()});
        }
        capsuleData.setExtraData(buildExtraData(aod));
        capsuleData.setBrandColor(resolveBrandColor(aod, cardContent.getLevel()));
        // If a drawable lookup throws Resources.NotFoundException, the capsule falls back to the
        // icsvg_hnlife_smartiot_logo icon name.
        try {
            if (BaseUtil.getContext().getDrawable(ResourceUtil.getResourceId(aod.getIconImageName())) != null) {
                capsuleData.setIcon(aod.getIconImageName(), null);
            } else if (BaseUtil.getContext().getDrawable(R.drawable.icsvg_tumi) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_caution) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_electric_curtain) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_intelligent_lock) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_refrigerator) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_sweeper) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_washer) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_water_heater) != null
                || BaseUtil.getContext().getDrawable(R.drawable.icsvg_hnlife_smartiot_logo) != null
                || BaseUtil.getContext().getDrawable(R.drawable.img_aod_magichome) != null) {
                LogUtil.info(TAG, "icsvg_tumi isEmpty.");
            }
        } catch (Resources.NotFoundException e) {
            capsuleData.setIcon("icsvg_hnlife_smartiot_logo", null);
        }
        return capsuleData;
    }

    /**
     * Looked up from the application-level Hilt entry point on every call rather than kept in a
     * field.
     */
    public final CardCacheManager getCardCacheManager() {
        AppEntryPoint cardWidgetEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class);
        return cardWidgetEntryPoint.cardCacheManager();
    }

    /**
     * Status bar data is added only for a non-empty title, carrying it as business name. The
     * illustration falls back to img_aod_magichome when the main image name resolves to resource
     * ID 0; an unresolved background is left unset.
     */
    public final CapsuleData.ExtraData buildExtraData(Aod aod) {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        if (!TextUtils.isEmpty(aod.getTitle())) {
            CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
            statusBarData.setBusinessName(aod.getTitle());
            extraData.setStatusBarData(statusBarData);
        }

        CapsuleData.AodData aodData = new CapsuleData.AodData();
        if (ResourceUtil.getResourceId(aod.getMainImageName()) != 0) {
            aodData.setIllustration(aod.getMainImageName(), null);
        } else {
            aodData.setIllustration("img_aod_magichome", null);
            LogUtil.info(TAG, "getMainImage isEmpty.");
        }
        if (ResourceUtil.getResourceId(aod.getBackgroundImageName()) != 0) {
            aodData.setBackground(aod.getBackgroundImageName(), null);
        } else {
            LogUtil.info(TAG, "getBackgroundImage isEmpty.");
        }
        extraData.setAodData(aodData);
        return extraData;
    }

    /**
     * Returns for null content or content isExposureReported already flagged; that check sets the
     * flag before any report is sent. appTraffic cards need a non-empty partnerId in extraParams
     * for a partner exposure; other cards are dispatched by type with the "M24" level list as
     * source, and unlisted types send nothing.
     */
    public final void reportExposure(CardContent cardContent) {
        if (cardContent == null) {
            return;
        }

        if (isExposureReported(cardContent)) {
            LogUtil.warn(TAG, "reportExposureEvent -> return because cardContent already reported");
            return;
        }

        if (TextUtils.equals("appTraffic", cardContent.getSubType())) {
            String partnerId = GsonUtil.getString(cardContent.getExtraParams(), "partnerId");
            if (TextUtils.isEmpty(partnerId)) {
                LogUtil.error(TAG, "extraParams without partnerId");
                return;
            }
            CardReporter.reportPartnerExpose(partnerId, cardContent.getUniId());
        } else {
            String txFrom = ReporterConstant.getLevelList("M24");
            switch (cardContent.getType()) {
                case "function":
                    CardReporter.reportCardExposure(cardContent, txFrom);
                    break;
                case "iotNotification":
                case "networkManager":
                    CardReporter.reportDeviceShow(
                        cardContent.getId(),
                        cardContent.getSubType(),
                        txFrom,
                        cardContent.getType());
                    break;
                case "iotPromotion":
                case "deviceRecall":
                    // For iotPromotion and deviceRecall, the scenePromotion subtype sends a
                    // promotion display keyed by uniId and id; any other subtype sends a service
                    // display.
                    if (TextUtils.equals("scenePromotion",
                        cardContent.getSubType())) {
                        CardReporter.reportPromotionDisplay(
                            cardContent.getUniId(),
                            cardContent.getId(),
                            txFrom);
                    } else {
                        CardReporter.reportServiceDisplay(
                            cardContent.getId(),
                            cardContent.getSubType(),
                            txFrom,
                            cardContent.getType());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attaches capsule data only when both arguments and the AOD data are non-null and the AOD has
     * a non-empty icon name or sub content; the AOD check keeps buildCapsuleData from receiving
     * null AOD data.
     */
    public final void attachExtraData(RemoteViews remoteViewsHolder, CardContent cardContent) {
        if (remoteViewsHolder == null || cardContent == null) {
            LogUtil.info(TAG, "setHnExtraData return null.");
            return;
        }
        if (cardContent.getAod() == null) {
            LogUtil.info(TAG, "getCapsule null.");
            return;
        }

        if (!TextUtils.isEmpty(cardContent.getAod().getIconImageName())
            || !TextUtils.isEmpty(cardContent.getAod().getSubContent())) {
            AppClipData clipData = new AppClipData();
            clipData.setCapsuleData(buildCapsuleData(cardContent));
            RemoteViewsEx.setHnExtraData(remoteViewsHolder, clipData);
        } else {
            LogUtil.info(TAG, "getIconImageName getStatusText isEmpty.");
        }
    }
}
