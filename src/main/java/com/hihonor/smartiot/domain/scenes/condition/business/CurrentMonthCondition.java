/*
 * Checks whether today's month, taken from the device clock in the system default time zone,
 * appears in a JSON-configured list of month numbers.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import java.time.LocalDate;
import java.util.List;

/**
 * 当前月份,判断当前月份是否在月份列表内
 */
public class CurrentMonthCondition implements ICondition {
    private static final String TAG = "CurrentMonthCondition";
    /**
     * 参数, 主要是月份列表
     *
     * @param param 参数
     * @throws IllegalParamException 参数不合法
     */
    @Override
    public boolean evaluate(ConditionParam param) throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        // A param with no monthList counts as an error here and throws, where some other
        // conditions simply return false.
        if (p == null || Param.getMonthList(p) == null) {
            LogUtil.error(TAG, "param or mMonthList is null");
            throw new IllegalParamException();
        }
        // getMonthValue is 1-based, so the list must hold values from 1 to 12. Example: monthList
        // [6,7,8] evaluated in July gives 7 and returns true.
        int currentMonth = LocalDate.now().getMonthValue();
        return Param.getMonthList(p).contains(currentMonth);
    }

    /**
     * 参数
     */
    public static class Param {
        @SerializedName("monthList")
        private List<Integer> monthList;

        /**
         * 得到月份列表
         *
         * @param param 参数
         * @return 月份列表
         */
        public static List getMonthList(Param param) {
            return param.monthList;
        }
    }
}
