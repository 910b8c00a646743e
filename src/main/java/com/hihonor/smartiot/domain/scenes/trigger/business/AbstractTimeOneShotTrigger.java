/*
 * Turns absolute times supplied by a subclass into one-shot "TimeFence" fences that all share the
 * trigger key, each shifted by the offset in the trigger JSON. A null time list yields no fences,
 * so subscribe reports failure. An empty list is filled with the current time, giving a single
 * fence that fires now plus or minus the offset.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;
import android.text.TextUtils;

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
 * 单次时间触发器
 */
public abstract class AbstractTimeOneShotTrigger extends AbstractAwarenessFenceTrigger {
    private static final String TAG = "AbstractTimeOneShotTrigger";

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam triggerParam) throws IllegalParamException {
        List<Long> times = getOneShotTriggerTimes(triggerParam.getType());
        if (times == null) {
            return null;
        } else if (times.isEmpty()) {
            // This mutates the subclass's list, so it must be modifiable; otherwise add throws
            // UnsupportedOperationException.
            times.add(System.currentTimeMillis());
        }

        // 场景创建添加偏移时间
        List<AwarenessFence> fences = new ArrayList<AwarenessFence>();
        String triggerKey = getTriggerKey(triggerParam);
        Param params = GsonUtil.gsonToBean(triggerParam.getParam(), Param.class);
        for (long triggerTime : times) {
            // Without a parsable parameter, the times are used unshifted.
            if (params != null) {
                if (TextUtils.equals(Param.getActionTime(params), "onTime")) {
                    LogUtil.info(TAG, "onTime");
                } else if (TextUtils.equals(Param.getActionTime(params), "advance")) {
                    triggerTime -= Param.getOffsetTime(params) * 1000L;
                } else {
                    triggerTime += Param.getOffsetTime(params) * 1000L;
                }
            }

            LogUtil.info(TAG, "triggerTime=" + TimeUtil.toLocalDateTime(triggerTime));
            Bundle param = new Bundle();
            param.putString("action", "oneShot");
            param.putLong("triggerTime", triggerTime);
            fences.add(AwarenessFence.build(triggerKey, "TimeFence", param, null, null));
        }
        return fences;
    }

    /**
     * 获取单次触发的时间列表
     *
     * @param triggerType 触发器类型
     * @return 触发时间列表（毫秒）
     */
    public abstract List<Long> getOneShotTriggerTimes(String triggerType);

    /**
     * Filled by Gson from the trigger JSON; a missing offsetTime stays 0, so no shift is applied.
     */
    public static class Param {
        /**
         * 时间方式
         */
        @SerializedName("actionTime")
        private String actionTime;

        /**
         * 偏移秒数,单位为s
         */
        @SerializedName("offsetTime")
        private long offsetTime;

        public static String getActionTime(Param params) {
            return params.actionTime;
        }

        public static long getOffsetTime(Param params) {
            return params.offsetTime;
        }
    }
}
