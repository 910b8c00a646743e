/*
 * Compares a value obtained for the user's home location against a threshold: it must be below the
 * threshold when action is 0 and above it otherwise. evaluate parses action and value from the
 * JSON param. getHomeBodyTem then resolves the home location from the portrait repository and asks
 * the weather repository for a reading. A failed lookup comes back as the INVALID_VALUE sentinel,
 * which makes the condition false instead of throwing.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.exception.ServerInternalErrorException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;
import com.hihonor.smartiot.domain.weather.WeatherRepo;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 户外体感温度 判断当前户外的体感温度是否达到预设阈值
 */
public class HomeBodyTemCondition implements ICondition {
    private static final String TAG = "HomeBodyTemCondition";
    /**
     * Integer.MAX_VALUE marks a failed lookup; a reading that really equals it is treated the same
     * way.
     */
    private static final int INVALID_VALUE = Integer.MAX_VALUE;

    /**
     * 判断条件是否成立
     *
     * @param param 参数
     * @throws IllegalParamException 参数不合法
     */
    @Override
    public boolean evaluate(ConditionParam param) throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        if (p == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }

        int currentBodyTem = getHomeBodyTem();
        LogUtil.info(TAG, "assertCond, tem=" + currentBodyTem + " param=" + p);
        // Checked before the comparison, because the sentinel would otherwise satisfy almost any
        // "above" threshold.
        if (currentBodyTem == INVALID_VALUE) {
            return false;
        }

        // action 0 means strictly below, and every other action value, not just 1, means strictly
        // above. Example: with value 10 and action 0, a reading of 8 gives true and 10 gives
        // false; with action 1, a reading of 11 gives true and 10 gives false.
        if (0 == Param.getAction(p)) {
            return currentBodyTem < Param.getValue(p);
        }

        return currentBodyTem > Param.getValue(p);
    }

    /**
     * 参数
     */
    public static class Param {
        @SerializedName("action")
        private int action;

        @SerializedName("value")
        private int value;

        /**
         * 获取action
         *
         * @param param 参数
         * @return Action
         */
        public static int getAction(Param param) {
            return param.action;
        }

        /**
         * 获取value
         *
         * @param param 参数
         * @return Value
         */
        public static int getValue(Param param) {
            return param.value;
        }

        @Override
        public String toString() {
            // Used by the log line in evaluate, so both fields show when a result looks wrong.
            return "Param{" + "action=" + action + ", " + "value=" + value + '}';
        }
    }

    /**
     * Queries weatherRepo.queryWeatherCode with the portrait repository's home province, city
     * and district. Only the two declared exceptions are caught and turned into INVALID_VALUE.
     */
    public final int getHomeBodyTem() {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        PortraitRepo portraitRepo = entryPoint.portraitRepo();
        WeatherRepo weatherRepo = entryPoint.weatherRepo();
        Location homeLocation = portraitRepo.getHomeLocation();
        try {
            int value =
                    weatherRepo.queryWeatherCode(
                            homeLocation.getProvince(),
                            homeLocation.getCity(),
                            homeLocation.getDistrict());
            return value;
        } catch (IllegalParamException e) {
            LogUtil.error(TAG, "getHomeCurrentBodyTem, IllegalParamException");
        } catch (ServerInternalErrorException e) {
            LogUtil.error(TAG, "getHomeCurrentBodyTem, ServerInternalErrorException");
        }
        return INVALID_VALUE;
    }
}
