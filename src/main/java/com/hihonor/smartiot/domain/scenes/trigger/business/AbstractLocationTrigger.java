/*
 * Registers one "LocationFence" under the trigger key for the place name a subclass returns. The
 * action and the positioning-source flags come from the trigger JSON. The bundle always carries
 * the location and an action defaulting to "enter", and the parsed parameter's values overwrite
 * that default when parsing succeeds. Param field initializers give action "enter" and all three
 * source flags true, so JSON that omits a field keeps those values.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 位置围栏范范化定义,位置围栏是针对公司、家庭、自定义位置的到达/离开 定义为一个地点直达true/false围栏
 */
public abstract class AbstractLocationTrigger extends AbstractAwarenessFenceTrigger {
    private static final String TAG = "LocationTrigger";

    /**
     * 地点围栏参数
     */
    public static class Param {
        /**
         * 围栏行为
         */
        @SerializedName("actionLocation")
        private String action = "enter";

        @SerializedName("isGps")
        private boolean isGps = true;

        @SerializedName("isCell")
        private boolean isCell = true;

        @SerializedName("isWifi")
        private boolean isWifi = true;

        public String getAction() {
            return action;
        }

        public boolean isCell() {
            return isCell;
        }

        public boolean isGps() {
            return isGps;
        }

        public boolean isWifi() {
            return isWifi;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCell(boolean cell) {
            isCell = cell;
        }

        public void setGps(boolean gps) {
            isGps = gps;
        }

        public void setWifi(boolean wifi) {
            isWifi = wifi;
        }
    }

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam triggerParam) {
        // buildBundle never returns null, so exactly one fence is always produced.
        Bundle param = buildBundle(triggerParam);
        LogUtil.info(TAG, "getFenceParam, parameters=" + param);
        return Collections.singletonList(AwarenessFence.build(getTriggerKey(triggerParam), "LocationFence", param, null, null));
    }

    /**
     * 获取 家庭 / 公司 / 自定义地址的字符串常量
     *
     * @return 地址的字符串常量
     */
    public abstract String getLocationName();

    public Bundle buildBundle(TriggerParam triggerParam) {
        Bundle param = new Bundle();
        param.putString("location", getLocationName());
        // This default survives only when the parameter cannot be parsed.
        param.putString("action", "enter");
        Param params = GsonUtil.gsonToBean(triggerParam.getParam(), Param.class);
        if (params != null) {
            // The source flags are added only on a successful parse. An unparsable parameter
            // yields a bundle holding just the location and "enter".
            param.putString("action", params.action);
            param.putBoolean("isGps", params.isGps);
            param.putBoolean("isCell", params.isCell);
            param.putBoolean("isWifi", params.isWifi);
        }
        return param;
    }

    public void sleepOneSecond() {
        try {
            // Blocks the calling thread for one second. An interrupt is logged and the method
            // returns early.
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "sleep error, e=" + e);
        }
    }
}
