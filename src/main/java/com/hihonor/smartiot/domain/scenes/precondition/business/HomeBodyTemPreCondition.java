/*
 * Checks a scene's temperature threshold against the value for the home location. checkCondition
 * parses the action and value from the parameter JSON, gets the home reading through
 * getHomeBodyTemperature, and compares strictly in the direction the action selects. The class
 * registers no trigger and does nothing on events or after the check, so the result depends only
 * on the moment of the check.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.exception.ServerInternalErrorException;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;
import com.hihonor.smartiot.domain.weather.WeatherRepo;

import dagger.hilt.android.EntryPointAccessors;

public class HomeBodyTemPreCondition extends AbstractPreCondition {
    private static final String TAG = "HomeBodyTemCondition";

    @Override public void handleEvent(String registerClass,
                                         String type, JsonObject data) {
    }

    @Override public boolean checkCondition(PreConditionParam param) throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        // A null parse result throws instead of simply failing the check.
        if (p == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }

        // 获取设定地当前体感温度
        int tem = getHomeBodyTemperature();
        LogUtil.info(TAG, "assertCond, tem=" + tem);
        // Integer.MAX_VALUE is the failure marker from getHomeBodyTemperature, so a failed query
        // makes the check fail.
        if (tem == Integer.MAX_VALUE) {
            return false;
        }

        // Both comparisons are strict. With action 0 and value 10, a reading of 9 passes and 10
        // fails. Any other action requires a reading above the value, so 11 passes and 10 fails.
        if (Param.getAction(p) == 0) { // 0：小于
            if (tem >= Param.getValue(p)) {
                return false;
            }
        } else {
            if (tem <= Param.getValue(p)) {
                return false;
            }
        }
        return true;
    }

    @Override public void finishCheck(PreConditionParam param) {
    }

    /**
     * Reads the home location from the portrait repository and asks the weather repository using
     * its province, city and district. Either declared exception is logged and turned into
     * Integer.MAX_VALUE.
     */
    public final int getHomeBodyTemperature() {
        Context context = BaseUtil.getContext();
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(context, AppEntryPoint.class);
        PortraitRepo portraitRepo = appEntryPoint.portraitRepo();
        WeatherRepo weatherRepo = appEntryPoint.weatherRepo();

        Location homeLoc = portraitRepo.getHomeLocation();
        try {
            return weatherRepo.queryWeatherCode(homeLoc.getProvince(),
                    homeLoc.getCity(), homeLoc.getDistrict());
        } catch (IllegalParamException e) {
            LogUtil.error(TAG, "getHomeCurrentBodyTem, IllegalParamException");
        } catch (ServerInternalErrorException e) {
            LogUtil.error(TAG, "getHomeCurrentBodyTem, ServerInternalErrorException");
        }
        return Integer.MAX_VALUE;
    }

    public static class Param {
        @SerializedName("action")
        private int action;

        @SerializedName("value")
        private int value;

        public static int getAction(Param param) {
            return param.action;
        }

        public static int getValue(Param param) {
            return param.value;
        }
    }
}
