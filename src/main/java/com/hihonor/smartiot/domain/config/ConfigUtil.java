/*
 * Static helpers that decide when a config resource needs syncing and that schedule its next sync.
 * Each helper gets ConfigRespository through the Hilt entry point. needsSync checks the stored
 * record and its next sync time. refreshNextSyncTime writes a randomized next time built from the
 * sync period. subscribeNextSyncFence subscribes a one-shot time trigger only while the resource
 * is unregistered, and marks it registered once the subscribe succeeds.
 */
package com.hihonor.smartiot.domain.config;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeOneShotTrigger;

import dagger.hilt.android.EntryPointAccessors;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class ConfigUtil {

    // True when the config resource was already synced within the last day.
    public static boolean isNeedSycRes(String resourceId, ConfigResourceBo configResourceBo) {
        long lastSyncTime = configResourceBo.getLastSyncTime();
        LogUtil.info("ConfigUtil", resourceId + " isNeedSycRes lastSyncTime:" + lastSyncTime);

        // Only the "config_resource_sync" resource can be intercepted; any other id returns false.
        // A lastSyncTime of 0 means it was never synced and also returns false; 86400000 ms is 24
        // hours.
        if ("config_resource_sync".equals(resourceId)) {
            return lastSyncTime != 0 && System.currentTimeMillis() - lastSyncTime < 86400000L;
        }

        return false;
    }

    // Random moment between 09:00 and 21:00 today, shifted by the sync period.
    public static  long getNextSycTime(long syncPeriodTime) {
        // Midnight of the current local date, converted to epoch milliseconds by
        // TimeUtil.toEpochMillisUtc8.
        long dateMillis = TimeUtil.toEpochMillisUtc8(LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0)));

        // nextInt(43200001) gives 0 to 43200000 ms inclusive; adding 32400000 (9 h) gives 9 h to
        // 21 h after midnight. Example: a period of 604800000 gives a moment between 09:00 and
        // 21:00 seven days from today.
        long time = new SecureRandom().nextInt(43200001) + 32400000;
        long nextSyncTime = dateMillis + time + syncPeriodTime;

        return nextSyncTime;
    }

    public static long getSyncPeriodTime(String resourceId) {
        long syncPeriodTime = ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class))
                .configRepository()
                .getSyncPeriod(resourceId);
        // A stored period of 0 counts as unset and is replaced by 604800000 ms, which is seven
        // days.
        if (syncPeriodTime == 0) {
            syncPeriodTime = 604800000L;
        }

        return syncPeriodTime;
    }

    public static boolean needsSync(boolean isFence, String resourceId) {
        ConfigResourceBo configResourceBo =
                ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class))
                        .configRepository()
                        .getConfigResource(resourceId);
        // A resource with no stored record always needs a sync.
        if (null == configResourceBo) {
            LogUtil.warn("ConfigUtil", "isNeedSycRes configResourceBo is null");
            return true;
        }

        // A recent sync of config_resource_sync returns false before the timing check is reached,
        // even for callers that are not fences.
        if (ConfigUtil.isNeedSycRes(resourceId, configResourceBo)) {
            LogUtil.info("ConfigUtil", "special condition interception");
            return false;
        }

        long time = System.currentTimeMillis();
        long nextSyncTime = configResourceBo.getNextSyncTime();

        // Callers that are not fences always sync; fence callers sync when no next time is stored
        // (0) or when it has passed. Example: with next=1000, now=1001 gives true and now=1000
        // gives false.
        return !isFence || nextSyncTime == 0 || time > nextSyncTime;
    }

    public static void subscribeNextSyncFence(String resourceId, String conditionId,
                                        TimeOneShotTrigger triggerInterface) {

        ConfigRespository configRespository = ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class)).configRepository();

        ConfigResourceBo configResourceBo = configRespository.getConfigResource(resourceId);

        if (null == configResourceBo) {
            LogUtil.warn("ConfigUtil", "subscribeNextSyncFence configResourceBo is null " + resourceId);
            return;
        }

        int registerStatus = configResourceBo.getRegisterStatus();
        // Status 0 means not registered; any other value skips subscribing, so the trigger is
        // subscribed at most once until the status is set back to 0.
        if (registerStatus != 0) {
            LogUtil.warn("ConfigUtil", resourceId + " has registered");
            return;
        }

        // The trigger params hold the resource id and actionTime "onTime", wrapped with the
        // condition id.
        JsonObject params = new JsonObject();
        params.addProperty("id", resourceId);
        params.addProperty("actionTime", "onTime");

        TriggerParam data = new TriggerParam(conditionId, params);
        boolean isSuccess = false;
        try {
            isSuccess = triggerInterface.subscribe(data);
        } catch (IllegalParamException e) {
            // A rejected param leaves isSuccess false, so the status stays 0 and a later call
            // tries again.
            LogUtil.error("ConfigUtil", "openScheduledUpdate e=" + e);
        }

        if (isSuccess) {
            // Marks the resource registered only after the subscribe has succeeded.
            configRespository.updateRegisterStatus(resourceId, 1);
        }

    }

    public static void refreshNextSyncTime(String resourceId) {

        ConfigRespository configRespository = ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class)).configRepository();

        ConfigResourceBo configResourceBo = configRespository.getConfigResource(resourceId);

        if (null == configResourceBo) {
            LogUtil.warn("ConfigUtil", "refreshNextSyncTime configResourceBo is null " + resourceId);
            return;
        }

        // Uses the stored period, or the seven-day default, to build a randomized next due time;
        // the count of updated rows is only logged.
        long syncPeriodTime = ConfigUtil.getSyncPeriodTime(resourceId);
        long nextSyncTime = ConfigUtil.getNextSycTime(syncPeriodTime);
        LogUtil.info("ConfigUtil", "nextSyncTime:" + nextSyncTime + "; syncPeriodTime:" + syncPeriodTime);

        int count = configRespository.updateNextSyncTime(resourceId, nextSyncTime);
        LogUtil.info("ConfigUtil", "count:" + count);

    }
}
