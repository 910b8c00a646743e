/*
 * Works out whether the air conditioner has lately been used for cooling or for heating, and
 * enables or disables scenes whose precondition asks for one of those modes. computePeriod reads
 * AC control records, reduces them to the points where a setting stayed in force, and classifies
 * the last two as a cool pair (period 1), a heat pair (period 2) or neither (0), persisting the
 * result in shared preferences. checkCondition evaluates a scene once and leaves the answer in
 * currentStatus; finishCheck writes it into the param as lastStatus and subscribes the scene to
 * deviceControl events. handleEvent re-evaluates on those events and acts only when the period has
 * changed.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.entity.DeviceControlRecordBo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 空调使用习惯的前提条件
 */
public class AcUsageHabitPreCondition extends AbstractPreCondition {
    private static final String TAG = "AcUsageHabitPreCondition";

    /**
     * Result of the latest evaluation; finishCheck persists it, so checkCondition must run first
     * on the same instance.
     */
    public boolean currentStatus;

    @Override
    public void handleEvent(String caseCode, String triggerCode, JsonObject triggerParams) {
        // Read before computePeriod, because computePeriod overwrites the stored period with the
        // new value.
        int lastPeriod = getLastPeriod();
        int period = computePeriod();
        LogUtil.info(TAG, "handleTrigger, lastPeriod=" + lastPeriod + " currentPeriod=" + period);
        if (period == 0 || period == lastPeriod) {
            // 无有效周期或周期未变化时不处理
            return;
        }
        // Records are fetched by the trigger code, not by the case code.
        List<PreConditionParam> preConditionParams = getPreConditionParams(triggerCode);
        if (preConditionParams.isEmpty()) {
            return;
        }
        for (PreConditionParam preConditionParam : preConditionParams) {
            if (preConditionParam.getParam() == null) {
                LogUtil.error(TAG, "handleTrigger, preConditionParam.getParam is null");
                continue;
            }
            // Param gives the cool/heat mode used to evaluate the new period for this scene.
            Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
            if (param == null) {
                continue;
            }
            // The condition is evaluated for the new period and the scene is enabled or disabled
            // when it differs from the stored flag. The flag written back is the new result.
            boolean lastStatus = GsonUtil.getBoolean(preConditionParam.getParam(), "lastStatus");
            // Cool params want period 1 and heat params period 2; e.g. a heat param with period 1
            // gives false, which disables the scene if lastStatus was true.
            currentStatus = Param.isCool(param) ? period == 1 : period == 2;
            if (currentStatus != lastStatus) {
                if (currentStatus) {
                    enableScenes(Collections.singletonList(preConditionParam.getSceneId()));
                } else {
                    disableScenes(Collections.singletonList(preConditionParam.getSceneId()));
                }
            }
            // 保存变化后的状态
            if (preConditionParam.getParam() != null) {
                preConditionParam.getParam().addProperty("lastStatus", currentStatus);
            }
            // Saved for every usable param, even when the status did not change.
            savePreConditionParam(preConditionParam);
        }
    }

    @Override
    public boolean checkCondition(PreConditionParam preConditionParam)
        throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
        if (param == null) {
            throw new IllegalParamException();
        }
        // Computing the period also stores it, so the next handleEvent sees this value as the last
        // period.
        int period = computePeriod();
        // 制冷
        if (Param.isCool(param)) {
            currentStatus = period == 1;
        } else {
            // 制热
            currentStatus = period == 2;
        }
        return currentStatus;
    }

    /**
     * Relies on the currentStatus left by checkCondition; the trigger is registered with type
     * deviceControl and the same param JSON.
     */
    @Override
    public void finishCheck(PreConditionParam preConditionParam) {
        // 订阅空调控制事件
        addSceneTrigger(new PreConditionParam("deviceControl", preConditionParam.getSceneId(), preConditionParam.getParam()));
        // 保存当前状态到持久化存储
        if (preConditionParam.getParam() != null) {
            preConditionParam.getParam().addProperty("lastStatus", currentStatus);
        }
        savePreConditionParam(preConditionParam);
    }

    /**
     * Reads bodyTem from the record's control info and falls back to the caller's default when the
     * key is absent; the pair checks choose defaults that make a missing value fail their
     * thresholds.
     */
    public final int getBodyTem(DeviceControlRecordBo deviceControlRecordBo, int defaultValue) {
        if (GsonUtil.hasKey(deviceControlRecordBo.getControlInfo(), "bodyTem")) {
            return GsonUtil.getInt(deviceControlRecordBo.getControlInfo(), "bodyTem");
        } else {
            return defaultValue;
        }
    }

    /**
     * Only shutdown records and cool, heat and auto start records are considered.
     */
    public final List<DeviceControlRecordBo> getAcRecords() {
        AppEntryPoint appEntryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<String> controlTypeList = Arrays.asList(
            "acShutDownMsg",
            "acStartHeatMsg",
            "acStartCoolMsg",
            "acStartAutoMsg");
        List<DeviceControlRecordBo> result =
            appEntryPoint.deviceControlRecordRepository().queryRecordsByControlCodes(controlTypeList);
        // Sorted ascending by control time because computePeriod compares each record with its
        // successor and takes the last two points as the newest.
        result.sort(Comparator.comparingLong(DeviceControlRecordBo::getControlTime));
        return result;
    }

    public final int getLastPeriod() {
        return SharedPreferenceUtil.getInt("acPeriod", 0);
    }

    /**
     * Both records must count as cooling: a cool start, or an auto start whose bodyTem is above
     * 30.
     */
    public final boolean isCoolPair(DeviceControlRecordBo first, DeviceControlRecordBo second) {
        // MIN_VALUE makes an auto start without bodyTem fail the above-30 test.
        int firstBodyTem = getBodyTem(first, Integer.MIN_VALUE);
        int secondBodyTem = getBodyTem(second, Integer.MIN_VALUE);
        boolean firstIsCool =
            (TextUtils.equals(first.getControlCode(), "acStartCoolMsg")
                || (TextUtils.equals(first.getControlCode(), "acStartAutoMsg") && firstBodyTem > 30));
        boolean secondIsCool =
            (TextUtils.equals(second.getControlCode(), "acStartCoolMsg")
                || (TextUtils.equals(second.getControlCode(), "acStartAutoMsg") && secondBodyTem > 30));
        return firstIsCool && secondIsCool;
    }

    /**
     * Both records must count as heating: a heat start, or an auto start whose bodyTem is below
     * 12; MAX_VALUE makes a missing bodyTem fail that test.
     */
    public final boolean isHeatPair(DeviceControlRecordBo first, DeviceControlRecordBo second) {
        int firstBodyTem = getBodyTem(first, Integer.MAX_VALUE);
        int secondBodyTem = getBodyTem(second, Integer.MAX_VALUE);
        boolean firstIsHeat = TextUtils.equals(first.getControlCode(), "acStartHeatMsg")
            || (TextUtils.equals(first.getControlCode(), "acStartAutoMsg") && firstBodyTem < 12);
        boolean secondIsHeat = TextUtils.equals(second.getControlCode(), "acStartHeatMsg")
            || (TextUtils.equals(second.getControlCode(), "acStartAutoMsg") && secondBodyTem < 12);
        return firstIsHeat && secondIsHeat;
    }

    /**
     * Returns 0 (none), 1 (cool) or 2 (heat) and persists the value through savePeriod on every
     * path.
     */
    public final int computePeriod() {
        List<DeviceControlRecordBo> allRecords = getAcRecords();
        List<DeviceControlRecordBo> finalPoints = new ArrayList<>();
        DeviceControlRecordBo last = null;
        // A record becomes a point when the next record comes more than 300000 ms (five minutes)
        // later and it is not a shutdown. Example: cool at 0 s, then cool at 400 s: the 400000 ms
        // gap keeps the first, the tail step keeps the second, giving period 1. Cool at 0 s, then
        // cool at 60 s: the first is dropped, one point remains and the period is 0.
        for (DeviceControlRecordBo current : allRecords) {
            // 超过5min
            if (last != null
                && current.getControlTime() - last.getControlTime() > 300000L
                && !TextUtils.equals(last.getControlCode(), "acShutDownMsg")) {
                finalPoints.add(last);
            }
            last = current;
        }
        // The newest record has no successor, so it counts whenever it is not a shutdown.
        if (last != null && !TextUtils.equals(last.getControlCode(), "acShutDownMsg")) {
            finalPoints.add(last);
        }
        if (finalPoints.size() < 2) {
            // 少于2个有效的非关机记录时不计算使用周期
            savePeriod(0);
            return 0;
        }
        // Points are in time order, so these are the two most recent.
        DeviceControlRecordBo latest = finalPoints.get(finalPoints.size() - 1);
        DeviceControlRecordBo secondLatest = finalPoints.get(finalPoints.size() - 2);
        // The heat test runs second, so a true result there sets 2 whatever the cool test gave.
        int period = isCoolPair(latest, secondLatest) ? 1 : 0;
        // 两者同时符合制冷和制热条件，更新为制热
        period = isHeatPair(latest, secondLatest) ? 2 : period;
        savePeriod(period);
        return period;
    }

    /**
     * Stored under acPeriod; getLastPeriod reads it back with 0 as default.
     */
    public final void savePeriod(int period) {
        SharedPreferenceUtil.putInt("acPeriod", period);
    }

    /**
     * 空调环温状态判断参数
     * {"cool": true}
     */
    public static class Param {
        @SerializedName("cool")
        private boolean cool;

        /**
         * A param JSON without the cool key leaves false, which selects heating.
         */
        public static boolean isCool(Param param) {
            return param.cool;
        }
    }
}
