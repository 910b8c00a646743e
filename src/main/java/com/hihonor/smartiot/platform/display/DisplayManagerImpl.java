/*
 * Routes one display request to up to four channels (suggestion card, float ball, dynamic
 * notification through InteractionProxy, and an in-process notification broadcast), or withdraws
 * them. display maps the card type to a switch key with getSwitchKey, stops if the master switch
 * is off or a promotion card arrives in child mode, and then gates each channel on its own
 * sub-switches, read from SwitchStatusDomain under keys built from that one switch key. Both entry
 * points first call BaseUtil.checkNotMainThread, because the dynamic-notification start can block
 * for up to three seconds waiting for its callback.
 */
package com.hihonor.smartiot.platform.display;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.platform.yoyo.YOYOFlatBallProxy;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.List;

/**
 * 卡片显示及胶囊&悬浮球管理
 *
 */
public class DisplayManagerImpl implements DisplayManager {
    private static final String TAG = "DisplayManagerImpl";

    /**
     * Created per instance rather than injected; every instance still shares InteractionProxy's
     * static lock for starting and stopping dynamic notifications.
     */
    public final InteractionProxy interactionProxy;

    public final YOYOFlatBallProxy flatBallProxy;

    public final SuggestionProxy suggestionProxy;

    public final SwitchStatusDomain switchStatusDomain;

    /**
     * Sent as the broadcast's type extra; it is the only extra that differs between the remove and
     * display paths.
     */
    private static final String TYPE_REMOVE = "remove";

    private static final String TYPE_DISPLAY = "display";

    /**
     * constructor
     * @param suggestionProxy suggestionProxy
     * @param switchStatusDomain switchStatusDomain
     */
    public DisplayManagerImpl(SuggestionProxy suggestionProxy, SwitchStatusDomain switchStatusDomain) {
        this.flatBallProxy = new YOYOFlatBallProxy();
        this.interactionProxy = new InteractionProxy();
        this.suggestionProxy = suggestionProxy;
        this.switchStatusDomain = switchStatusDomain;
    }

    @Override
    public void removeDisplay(DisplayParams params) {
        // Must run off the main thread, since stopDisplay contends for the lock held during a
        // blocking start.
        BaseUtil.checkNotMainThread();

        // This path tears down rather than shows two channels. The dynamic notification is stopped
        // by its instance id, and the notification is sent with TYPE_REMOVE. Suggestion and float ball
        // are still shown, and no switch is checked here.
        if (params.getDynamicNotificationParams() != null) {
            interactionProxy.stopDisplay(params.getDynamicNotificationParams().getInstanceId());
        }

        if (params.getSuggestionParams() != null) {
            suggestionProxy.showSuggestion(params.getSuggestionParams());
        }

        if (params.getFlatBallParams() != null) {
            flatBallProxy.showFlatBall(params.getFlatBallParams());
        }

        if (params.getNotificationParams() != null) {
            sendDisplayBroadcast(params.getNotificationParams().getWeightId(), TYPE_REMOVE,
                params.getNotificationParams().getId());
        }
    }

    @Override
    public void display(DisplayParams params) {
        BaseUtil.checkNotMainThread();

        // Computed once and reused for every sub-switch below, e.g. type "function" with card id
        // "abc" gives "abc", so its keys become "abc_float", "abc_hiboard" and so on.
        String switchKey = getSwitchKey(params);
        // 总开关
        if (!isSwitchOn(switchKey)) {
            LogUtil.info(TAG, "display, switch is off, key=" + switchKey);
            return;
        }

        // 儿童模式下不展示推广卡片
        if (isChildMode() && isPromotionCard(params)) {
            LogUtil.info(TAG, "isChildMode and isPromotionCard = true");
            return;
        }

        // 建议卡片准出
        if (params.getSuggestionParams() != null && isSuggestionOn(switchKey)) {
            suggestionProxy.showSuggestion(params.getSuggestionParams());
        }

        // 悬浮球准出
        if (params.getFlatBallParams() != null && isFloatBallOn(switchKey)) {
            flatBallProxy.showFlatBall(params.getFlatBallParams());
        }

        // 动态通知准出
        if ((params.getDynamicNotificationParams() != null && isDynamicNotificationOn(switchKey)
            && !isSuggestCard(params.getDynamicNotificationParams().getIntentionLevel()))) {
            interactionProxy.startDisplay(params.getDynamicNotificationParams(), getSwitchKey(params));
        }

        // 通知准出
        if (params.getNotificationParams() != null && (!params.getNotificationParams().isCheckNotificationSwitch()
            || isDynamicNotificationOn(switchKey))) {
            sendDisplayBroadcast(params.getNotificationParams().getWeightId(), TYPE_DISPLAY,
                params.getNotificationParams().getId());
        }
    }

    public final boolean isSwitchOn(String serviceId) {
        return switchStatusDomain.isSwitchOn(serviceId);
    }

    /**
     * True when any of the three suffixed keys is on, e.g. "iotNotification" queries
     * "iotNotification_notification", "iotNotification_aod" and "iotNotification_headset"; an
     * empty status list yields false. InteractionProxy reads the same three keys to fill the
     * message's switch info.
     */
    public final boolean isDynamicNotificationOn(String serviceId) {
        // 动态通知 三个开关中有一个开
        List<String> dynamicNotificationSwitchKey
                = Arrays.asList(serviceId + "_notification", serviceId + "_aod",
                        serviceId + "_headset");
        List<Boolean> switchList = switchStatusDomain.querySwitchStatuses(dynamicNotificationSwitchKey);
        boolean isDynamicNotificationOpen = switchList.contains(true);
        if (!isDynamicNotificationOpen) {
            LogUtil.info(TAG, "checkDynamicNotificationSwitch, switch is off, key=" + serviceId);
        }
        return isDynamicNotificationOpen;
    }

    public final boolean isFloatBallOn(String serviceId) {
        // Only one sub-switch governs the float ball, unlike the suggestion and
        // dynamic-notification checks.
        String floatBallKey = serviceId + "_float";
        boolean isFloatOpen = switchStatusDomain.isSwitchOn(floatBallKey);
        if (!isFloatOpen) {
            LogUtil.info(TAG, "checkFloatBallSwitch, switch is off, key=" + serviceId);
        }
        return isFloatOpen;
    }

    public final boolean isSuggestionOn(String serviceId) {
        // 两个开关中有一个开
        List<String> suggestionSwitchKeyList
                = Arrays.asList(serviceId + "_hiboard", serviceId + "_launcher");
        List<Boolean> switchList = switchStatusDomain.querySwitchStatuses(suggestionSwitchKeyList);
        boolean isSuggestionOpen = switchList.contains(true);
        if (!isSuggestionOpen) {
            LogUtil.info(TAG, "checkSuggestionSwitch, switch is off, key=" + serviceId);
        }
        return isSuggestionOpen;
    }

    // 上报时的type与开关服务id并不一致，这里需要转换
    public final String getSwitchKey(DisplayParams params) {
        String type = params.getCardType();
        String id = params.getCardId();

        if (TextUtils.equals("function", type)) {
            return id;
        } else if (TextUtils.equals("iotPromotion", type)) {
            return "iotNotification";
        }
        return type;
    }

    public final boolean isChildMode() {
        try {
            // A missing setting yields the default -1, so only a stored value of exactly 1 counts
            // as child mode.
            int result = Settings.Secure.getInt(BaseUtil.getContext().getContentResolver(),
                "childmode_status", -1);
            return result == 1;
        } catch (Exception e) {
            // Any failure is treated as not child mode, so display goes on rather than being
            // blocked.
            LogUtil.warn(TAG, "isChildMode exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * A card is promotional if its type is "iotPromotion", or if it carries suggestion params
     * whose widget's cached card id ends with "Recommend", e.g. "weatherRecommend" is, "weather"
     * is not; a missing cached card or empty id is not.
     */
    public final boolean isPromotionCard(DisplayParams params) {
        if (params == null) {
            return false;
        }

        // 推广类型
        if (TextUtils.equals("iotPromotion", params.getCardType())) {
            return true;
        }

        // 建议
        DisplayParams.SuggestionParams suggestionParams = params.getSuggestionParams();
        if (suggestionParams == null) {
            return false;
        }
        // Resolved through the Hilt entry point on every call instead of being held as a field.
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardCacheManager cardCacheManager = entryPoint.cardCacheManager();
        CardContent cardContent = cardCacheManager.getCardContent(suggestionParams.getWidgetId());
        return (cardContent != null && !TextUtils.isEmpty(cardContent.getId())) ?
                cardContent.getId().endsWith("Recommend") : false;
    }

    /**
     * Matches title as a substring of the literal "L14,L21,L22", so "L21" matches and null or
     * empty returns false.
     */
    public final boolean isSuggestCard(String title) {
        LogUtil.info(TAG, "isSuggestCard---", title);
        // 屏蔽三个建议卡片
        return (!TextUtils.isEmpty(title) &&
                "L14,L21,L22".contains(title));
    }

    public final void sendDisplayBroadcast(String weightId, String type, String id) {
        // Delivered only within this process via LocalBroadcastManager, carrying weightId, type
        // ("display" or "remove") and id as string extras.
        Intent intent = new Intent("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION");
        intent.setClassName(BaseUtil.getContext().getPackageName(),
                "com.hihonor.smartiot.SmartIotInnerBroadcastReceiver");
        intent.putExtra("weightId", weightId);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        LocalBroadcastManager.getInstance(BaseUtil.getContext()).sendBroadcast(intent);
    }
}
