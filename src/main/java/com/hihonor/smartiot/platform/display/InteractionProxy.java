/*
 * Starts and stops system interaction displays (dynamic notifications) for cards and records the
 * result against the cached card. startDisplay builds an InteractionMessage, hands it to
 * InteractionDisplayManager, and waits up to three seconds for the callback. The callback's
 * updateCapsule stores the returned instance id in the card's capsule and schedules a timed
 * removal trigger. stopDisplay withdraws a display by instance id without waiting. Both calls
 * serialize on one static lock, and non-zero result codes from either path are reported through
 * ErrorReporter.
 */
package com.hihonor.smartiot.platform.display;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.scenes.trigger.business.AbstractAwarenessFenceTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeDelayRemoveNotifyCardTrigger;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import dagger.hilt.android.EntryPointAccessors;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 卡片显示及消除proxy
 *
 */
public class InteractionProxy {
    private static final String TAG = "InteractionManager";

    /**
     * Static, so start and stop calls from every instance, including ones created by separate
     * DisplayManagerImpl objects, run one at a time.
     */
    public static final Object LOCK = new Object();

    /**
     * Updates the capsule before releasing the latch, so a start that returns in time has already
     * saved the instance id.
     */
    private void handleDisplayResult(DisplayParams.DynamicNotificationParams params, CountDownLatch countDownLatch,
                                     InteractionResult interactionResult) {
        updateCapsule(interactionResult, params);
        countDownLatch.countDown();
    }

    /**
     * Stop results only feed logging and error reporting; the cached capsule is left unchanged.
     */
    private void onStopResult(InteractionResult interactionResult) {
        LogUtil.info(TAG, "stopDisplay interactionResult:" + interactionResult.getResultCode());
        reportError("008002", interactionResult);
    }

    /**
     * The caller's service id becomes the message's service name, while the message's service id
     * is always "SmartIot"; weightId travels in the extra bundle.
     */
    public final InteractionMessage createInteractionMessage(String weightId, String serviceId, String degreeLevel) {
        InteractionMessage interactionMessage = new InteractionMessage();

        Bundle extra = new Bundle();
        extra.putString("weightId", weightId);
        interactionMessage.setExtra(extra);
        interactionMessage.setServiceName(serviceId);
        interactionMessage.setServiceId("SmartIot");

        // 重要度映射
        if (!TextUtils.isEmpty(degreeLevel) && !"null".equals(degreeLevel)) {
            if (degreeLevel.startsWith("L")) {
                interactionMessage.setDegreeLevel(degreeLevel);
            } else {
                interactionMessage.setDegreeLevel("L" + degreeLevel);
            }
        } else {
            interactionMessage.setDegreeLevel("L21");
        }

        LogUtil.info(TAG, "createInteractionMessage getDegreeLevel:" + interactionMessage.getDegreeLevel());

        // 设定展示开关
        ServiceSwitchInfo serviceSwitchInfo
                = new ServiceSwitchInfo("businessId");
        AppEntryPoint appEntryPoint
                = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SwitchStatusDomain switchStatusDomain = appEntryPoint.switchStatusDomain();
        if (switchStatusDomain.isSwitchOn(serviceId + "_notification")) {
            serviceSwitchInfo.addOpenedSwitch(ServiceSwitch.NOTIFICATION);
        } else {
            serviceSwitchInfo.addClosedSwitch(ServiceSwitch.NOTIFICATION);
        }

        if (switchStatusDomain.isSwitchOn(serviceId + "_aod")) {
            serviceSwitchInfo.addOpenedSwitch(ServiceSwitch.AOD);
        } else {
            serviceSwitchInfo.addClosedSwitch(ServiceSwitch.AOD);
        }

        if (switchStatusDomain.isSwitchOn(serviceId + "_headset")) {
            serviceSwitchInfo.addOpenedSwitch(ServiceSwitch.MULTIPLE_DEVICE);
        } else {
            serviceSwitchInfo.addClosedSwitch(ServiceSwitch.MULTIPLE_DEVICE);
        }

        interactionMessage.setServiceSwitchInfo(serviceSwitchInfo);

        // APP Clip Information
        interactionMessage.setAppClipInfo(AppClipManager.queryAppClipInfo("00000000-0000-0000-0000-000000000000"));
        return interactionMessage;
    }

    /**
     * Runs on the display callback's thread; a null result is ignored entirely, not even reported.
     */
    public final void updateCapsule(InteractionResult interactionResult, DisplayParams.DynamicNotificationParams params) {
        if (interactionResult == null) {
            return;
        }
        LogUtil.info(TAG, "display interactionResult:" + interactionResult.getResultCode());

        reportError("008001", interactionResult);

        String instanceId = interactionResult.getInstanceId();
        int resultCode = interactionResult.getResultCode();
        // 启动失败直接返回
        if (resultCode != 0) {
            return;
        }

        AppEntryPoint appEntryPoint = EntryPointAccessors
                .fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardCacheManager cardCacheManager = appEntryPoint.cardCacheManager();

        // Keyed by widget id, so the card must be cached before display starts or no capsule is
        // saved.
        CardContent cardContent = cardCacheManager.getCardContent(params.getWidgetId());
        if (cardContent == null) {
            LogUtil.error(TAG, "cardContent null:" + params.getWidgetId());
            return;
        }

        // Creates the capsule on demand, so a card cached without one still gets the instance id
        // recorded.
        if (cardContent.getCapsule() == null) {
            LogUtil.warn(TAG, "create Capsule:" + params.getWidgetId());
            cardContent.setCapsule(new Capsule());
        }

        cardContent.getCapsule().setInstanceId(instanceId);
        int count = cardCacheManager.saveCapsule(cardContent.getCapsule(), cardContent.getId());
        // Capsule validity takes priority unless it is 0, e.g. capsule 0 and card 60000 gives
        // 60000, which scheduleRemoveCard turns into 60 seconds.
        long delayTime = cardContent.getCapsule().getValidTime() == 0 ? cardContent.getValidTime() : cardContent.getCapsule().getValidTime();
        LogUtil.info(TAG, "updateCapsule count:" + count + ", delayTime:" + delayTime);

        // 设置定时删除
        scheduleRemoveCard(instanceId, delayTime);
    }

    /**
     * Converts a millisecond delay to whole seconds for the trigger, e.g. 60000 becomes 60 and 500
     * becomes 0; a delay of exactly 0 uses 15 seconds instead.
     */
    public final void scheduleRemoveCard(String instanceId, long delayTime) {
        AbstractAwarenessFenceTrigger trigger = new TimeDelayRemoveNotifyCardTrigger();
        JsonObject eventDetail = new JsonObject();
        // 延迟的时间秒为单位
        eventDetail.addProperty("offsetTime", delayTime == 0 ? 15 : (delayTime / 1000));
        eventDetail.addProperty("instanceId", instanceId);
        TriggerParam triggerParam = new TriggerParam("timeDelayRemoveNotifyCardMsg", eventDetail);
        try {
            // A rejected subscription is only logged, so the display then has no scheduled
            // removal.
            trigger.subscribe(triggerParam);
        } catch (IllegalParamException e) {
            LogUtil.error(TAG, "openScheduledUpdate e=" + e);
        }
    }

    /**
     * Does nothing for result code 0; otherwise the code is sent twice as text, with messageCode
     * telling a start ("008001") from a stop ("008002").
     */
    public final void reportError(String messageCode, InteractionResult interactionResult) {
        int resultCode = interactionResult.getResultCode();
        if (resultCode != 0) {
            String result = String.valueOf(resultCode);
            ErrorReporter.reportApiError(906013008,
                    "10002", messageCode, result, result);
        }
    }

    /**
     * startDisplay
     * @param params params
     * @param serviceId serviceId
     */
    public void startDisplay(DisplayParams.DynamicNotificationParams params, String serviceId) {
        if (params == null) {
            LogUtil.info(TAG, "params null");
            return;
        }
        // The lock is held for the whole wait, so a second start or any stop blocks for up to
        // three seconds behind a pending callback.
        synchronized (LOCK) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The widget id is passed in as weightId, and the callback closes over params so
            // updateCapsule can find the cached card.
            InteractionDisplayManager.startDisplay(createInteractionMessage(params.getWidgetId(),
                    serviceId, params.getIntentionLevel()), interactionResult -> {
                handleDisplayResult(params, countDownLatch, interactionResult);
            });

            try {
                // On timeout the wait ends but nothing is cancelled; a late callback still runs
                // updateCapsule, by then outside the lock.
                if (!countDownLatch.await(3000L, TimeUnit.MILLISECONDS)) {
                    LogUtil.error(TAG, "startDisplay, Timeout");
                }
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "startDisplay, InterruptedException");
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * stopDisplay
     * @param serviceName serviceName
     */
    public void stopDisplay(String serviceName) {
        // Despite the parameter name, DisplayManagerImpl passes the instance id that updateCapsule
        // saved; an empty value is rejected inside the lock.
        synchronized (LOCK) {
            if (TextUtils.isEmpty(serviceName)) {
                LogUtil.info(TAG, "stopDisplay error");
                return;
            }
            // Returns as soon as the request is issued; the result only reaches onStopResult
            // asynchronously.
            InteractionDisplayManager.stopDisplay(serviceName, interactionResult -> onStopResult(interactionResult));
        }
    }
}
