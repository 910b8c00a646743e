/*
 * Tests whether the user's home, as recorded in the portrait repository, lies in a configured
 * province or city whitelist. evaluate checks the province list first and the city list second and
 * returns true on the first hit, so a match in either list alone is enough.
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
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * 家庭地址判断
 */
public class HomeLocationCondition implements ICondition {
    private static final String TAG = "HomeLocationCondition";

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
            // Only a missing or unparsable param throws; absent lists do not.
            throw new IllegalParamException();
        }
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        PortraitRepo portraitRepo = entryPoint.portraitRepo();
        // The check uses the portrait repository's home location, not a location carried in the
        // parameter.
        Location homeLocation = portraitRepo.getHomeLocation();
        // Matching uses the list's contains, so names must equal the stored ones exactly. Example:
        // provinceWhitelist ["A"] with home province "A" returns true without looking at the
        // cities.
        if (Param.getProvinceWhitelist(p) != null
                && Param.getProvinceWhitelist(p).contains(homeLocation.getProvince())) {
            return true;
        }
        // A null list is skipped rather than treated as matching everything.
        if (Param.getCityWhitelist(p) != null
                && Param.getCityWhitelist(p).contains(homeLocation.getCity())) {
            return true;
        }
        // Reached when both lists are null or empty, or hold neither the home province nor the
        // home city.
        return false;
    }

    /**
     * 参数
     */
    public static class Param {
        /**
         * 市
         */
        @SerializedName("cityWhitelist")
        private List<String> cityWhitelist;

        /**
         * 省
         */
        @SerializedName("provinceWhitelist")
        private List<String> provinceWhitelist;

        /**
         * 得到Province-whitelist
         *
         * @param param 参数
         * @return Province-whitelist
         */
        public static List getProvinceWhitelist(Param param) {
            return param.provinceWhitelist;
        }

        /**
         * 得到City-whitelist
         *
         * @param param 参数
         * @return City-whitelist
         */
        public static List getCityWhitelist(Param param) {
            return param.cityWhitelist;
        }
    }
}
