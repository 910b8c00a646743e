/*
 * Builds a pair of "GeoFence" awareness fences that share one centre: the requested action under
 * the trigger key, and the opposite action under the key plus "_opposite". The centre comes from
 * the JSON parameter but is replaced by getCurrentLocation whenever a subclass returns a location.
 * Before each registration, onFenceRegistered sets status 1 on the stored records for that fence
 * key. isRepeatTrigger then ignores status-1 records, so only firings after the latest
 * registration count when it decides whether a firing repeats an earlier one.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 位置围栏范范化定义
 */
public abstract class AbstractGeoLocationTrigger extends AbstractAwarenessFenceTrigger {
    private static final String TAG = "GeoLocationTrigger";

    /**
     * This suffix marks the opposite-action fence. isRepeatTrigger uses contains on it to tell
     * records of the two fences apart.
     */
    private static final String TRIGGER_KEY_OP = "_opposite";

    /**
     * 注册围栏前更新该围栏的触发记录状态
     *
     * @param fence 待注册的围栏
     */
    @Override
    public void onFenceRegistered(AwarenessFence fence){
        super.onFenceRegistered(fence);
        if (fence == null) {
            return;
        }
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // Records set to status 1 here are excluded later by matchesTriggerKey.
        entryPoint.triggerRecordRepository().updateStatusByTriggerKey(fence.getKey(), 1);
    }

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam triggerParam) throws IllegalParamException {
        // An unparsable or absent JSON parameter makes gsonToBean return null, which is rejected
        // below.
        Param param = GsonUtil.gsonToBean(triggerParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }

        // 两个围栏(进出) 中心点相同，半径相同，精度相同
        double latitude = Param.getLatitude(param);
        double longitude = Param.getLongitude(param);
        // A non-null current location takes precedence over the coordinates in the parameter.
        Location location = getCurrentLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        LogUtil.info(TAG, "getFenceParam, parameters=" + param);
        // For example, trigger id "s1" with action "enter" yields fence "s1" (enter) and fence
        // "s1_opposite" (exit), with the same centre, radius and accuracy.
        return Arrays.asList(
            buildFence(getTriggerKey(triggerParam), Param.getAction(param), latitude, longitude, Param.getRadius(param),
                Param.getAccuracy(param)),
            buildFence(getTriggerKey(triggerParam) + TRIGGER_KEY_OP, getOppositeAction(Param.getAction(param)), latitude, longitude,
                Param.getRadius(param), Param.getAccuracy(param)));
    }

    public final AwarenessFence buildFence(String triggerKey, String action, double latitude, double longitude, int radius,
                                      int accuracy) {
        Bundle param = new Bundle();
        param.putString("action", action);
        param.putDouble("latitude", latitude);
        param.putDouble("longitude", longitude);
        param.putInt("radius", radius);
        // Out-of-range accuracy is replaced before it reaches the bundle; radius is passed through
        // unchecked.
        param.putInt("accuracy", getValidAccuracy(accuracy));
        return AwarenessFence.build(triggerKey, "GeoFence", param, null, null);
    }

    /**
     * 定位精度取值范围为 1 到 3，超出范围时取 2
     *
     * @param accuracy 定位精度
     * @return 有效的定位精度
     */
    public final int getValidAccuracy(int accuracy) {
        if (accuracy >= 1 && accuracy <= 3) {
            return accuracy;
        }
        // For example, 0 or 5 become 2, while 3 stays 3.
        return 2;
    }

    public final String getOppositeAction(String action) {
        // Only the exact string "enter" maps to "exit"; anything else, including "exit" and null,
        // maps to "enter".
        return TextUtils.equals("enter", action) ? "exit" : "enter";
    }

    /**
     * 获取当前位置
     *
     * @return 当前地点的位置实体信息
     */
    public abstract Location getCurrentLocation();

    /**
     * 地点围栏参数
     */
    public static class Param {
        /**
         * Fields are filled by Gson from the trigger JSON. The action and radius are read from
         * "actionLocation" and "offsetLocation".
         */
        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        /**
         * 围栏行为
         */
        @SerializedName("actionLocation")
        private String action;

        /**
         * 围栏半径
         */
        @SerializedName("offsetLocation")
        private int radius;

        /**
         * 定位精度
         */
        @SerializedName("accuracy")
        private int accuracy;

        public static double getLatitude(Param param) {
            return param.latitude;
        }

        public static double getLongitude(Param param) {
            return param.longitude;
        }

        public static String getAction(Param param) {
            return param.action;
        }

        public static int getRadius(Param param) {
            return param.radius;
        }

        public static int getAccuracy(Param param) {
            return param.accuracy;
        }

        @Override
        public String toString() {
            // Coordinates are left out, so the parameter log in getFenceParams prints no latitude
            // or longitude.
            return "Param{"
                    + "action='"
                    + action
                    + ", radius="
                    + radius
                    + ", accuracy="
                    + accuracy
                    + '}';
        }
    }

    /**
     * 判断是否为重复触发：上一次触发为进入，或离开后未超过半小时，均视为重复触发
     *
     * @param triggerKey 触发器键值
     * @param triggerParam 查询触发记录使用的键值
     * @return 是否为重复触发
     */
    public boolean isRepeatTrigger(String triggerKey, String triggerParam) {
        // Keeps the records whose key contains triggerKey and whose status is not 1, sorted oldest
        // to newest, so the newest record is last.
        List<TriggerRecordBo> sortTriggerRecordBoList = getTriggerRecords(triggerParam).stream()
                .filter(Objects::nonNull)
                .filter(triggerRecord -> matchesTriggerKey(triggerKey, triggerRecord))
                .sorted(Comparator.comparingLong(TriggerRecordBo::getTimestamp))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "isRepeatTrigger, sortTriggerRecordBoList size :" + sortTriggerRecordBoList.size());

        // The checks below read the second-newest record, so at least two records are needed.
        if (sortTriggerRecordBoList.size() <= 1) {
            return false;
        }

        // 注册后首次触发时不视为重复触发
        String lastReigstedTriggerKey = sortTriggerRecordBoList.get(0).getTriggerKey();
        // With exactly two records, where the first came from the opposite fence, the case is
        // treated as the first firing after registration.
        if (sortTriggerRecordBoList.size() == 2 && !TextUtils.isEmpty(lastReigstedTriggerKey) && lastReigstedTriggerKey.contains(TRIGGER_KEY_OP)) {
            LogUtil.info(TAG, "lastTriggerRecordBo is triggered after registration");
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // This is the second-newest record, the firing just before the latest one.
        TriggerRecordBo lastTriggerRecordBo = sortTriggerRecordBoList.get(sortTriggerRecordBoList.size() - 2);

        // 上一次为进入，或离开后半小时内，视为重复触发
        if (!lastTriggerRecordBo.getTriggerKey().contains(TRIGGER_KEY_OP)) {
            LogUtil.info(TAG, "isRepeatTrigger lastTriggerRecordBo is enter");
            return true;
        } else if ((currentTimeMillis - lastTriggerRecordBo.getTimestamp()) < 30 * 60 * 1000L) {
            LogUtil.info(TAG, "isRepeatTrigger lastTriggerRecordBo is out, time interval is too small");
            return true;
        } else {
            return false;
        }
    }

    public static boolean matchesTriggerKey(String triggerKey, TriggerRecordBo triggerRecordBo) {
        // Matching uses containment, so key "s1" matches both "s1" and "s1_opposite" records. A
        // null or empty record key never matches.
        return !TextUtils.isEmpty(triggerRecordBo.getTriggerKey())
                && triggerRecordBo.getTriggerKey().contains(triggerKey) && triggerRecordBo.getStatus() != 1;
    }

}
