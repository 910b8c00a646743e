/*
 * Builds repeating "TimeFence" fences from the (first trigger time in ms, period) pairs a subclass
 * supplies. Each start time gets the same offset rule as the one-shot trigger and is then passed
 * through the adjustTriggerTime hook. A null list yields null, so subscribe fails. An empty list
 * falls back to a single fence built from firstTriggerTime and period in the JSON, and that
 * fallback requires the parameter to parse.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于时间围栏的周期触发定义
 */
public abstract class AbstractTimeRepeatTrigger extends AbstractAwarenessFenceTrigger {
    private static final String TAG = "AbstractTimeRepeatTrigger";

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam trigger) throws IllegalParamException {
        // A null result returns before the parameter is parsed, so a bad parameter causes no error
        // here.
        List<Pair<Long, Integer>> times = getRepeatTriggerTimes(trigger.getType());
        if (times == null) {
            return null;
        }
        String triggerKey = getTriggerKey(trigger);
        List<AwarenessFence> fences = new ArrayList<AwarenessFence>();
        Param params = GsonUtil.gsonToBean(trigger.getParam(), Param.class);
        for (Pair<Long, Integer> time : times) {
            // The pair's first value is the start time in milliseconds and the second is the
            // period, copied into the bundle.
            long triggerTime = time.first;
            if (params != null) {
                if (TextUtils.equals(Param.getActionTime(params), "onTime")) {
                    LogUtil.info(TAG, "onTime");
                } else if (TextUtils.equals(Param.getActionTime(params), "advance")) {
                    // For example, a start of 07:00 with "advance" and 300 seconds becomes 06:55
                    // before adjustment. An unknown or null actionTime delays the start instead.
                    triggerTime -= Param.getOffsetTime(params) * 1000L;
                } else {
                    triggerTime += Param.getOffsetTime(params) * 1000L;
                }
            }
            // The hook sees the already offset time and the trigger type, and can override the
            // final value.
            triggerTime = adjustTriggerTime(trigger.getType(), triggerTime);
            Bundle param = new Bundle();
            param.putString("action", "repeat");
            param.putLong("triggerTime", triggerTime);
            // The Integer period is widened to long for the bundle.
            param.putLong("period", time.second);
            LogUtil.info(TAG, "triggerTime=" + TimeUtil.toLocalDateTime(triggerTime) + " period=" + time.second);
            fences.add(AwarenessFence.build(triggerKey, "TimeFence", param, null, null));
        }
        // This path is reached only when the subclass returned an empty list.
        if (fences.isEmpty()) {
            if (params == null) {
                LogUtil.error(TAG, "getFenceParam, param is null");
                // Throwing happens only here: a null parameter is tolerated while the subclass
                // supplies times.
                throw new IllegalParamException();
            }
            Bundle param = new Bundle();
            param.putString("action", "repeat");
            // In the fallback, actionTime and offsetTime are ignored; only adjustTriggerTime is
            // applied to firstTriggerTime.
            param.putLong("triggerTime", adjustTriggerTime(trigger.getType(), Param.getFirstTriggerTime(params)));
            param.putLong("period", Param.getPeriod(params));
            fences.add(AwarenessFence.build(triggerKey, "TimeFence", param, null, null));
        }
        return fences;
    }

    /**
     * 用于调整 triggerTime
     *
     * @param scenarioType 触发器类型
     * @param triggerTime 计算后的 triggerTime，默认不变
     * @return 调整后的触发时间（毫秒）
     */
    public long adjustTriggerTime(String scenarioType, long triggerTime) {
        // The default leaves the time unchanged.
        return triggerTime;
    }

    /**
     * 获取周期触发的时间及周期列表
     *
     * @param triggerType 触发器类型
     * @return 触发时间（毫秒）与周期的列表
     */
    public abstract List<Pair<Long, Integer>> getRepeatTriggerTimes(String triggerType);

    public static class Param {
        /**
         * period and firstTriggerTime are read only by the empty-list fallback; missing JSON
         * fields stay 0.
         */
        @SerializedName("period")
        private int period;

        /**
         * 跟参照点的比对关系
         */
        @SerializedName("actionTime")
        private String actionTime;

        /**
         * 偏移秒数,单位为s
         */
        @SerializedName("offsetTime")
        private long offsetTime;

        /**
         * 首次触发时间
         */
        @SerializedName("firstTriggerTime")
        private long firstTriggerTime;

        public static String getActionTime(Param params) {
            return params.actionTime;
        }

        public static long getOffsetTime(Param params) {
            return params.offsetTime;
        }

        public static long getFirstTriggerTime(Param params) {
            return params.firstTriggerTime;
        }

        public static int getPeriod(Param params) {
            return params.period;
        }
    }
}
