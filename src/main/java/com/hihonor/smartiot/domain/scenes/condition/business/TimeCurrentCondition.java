/*
 * Condition that passes when the current local time falls inside any of several daily windows.
 * evaluate takes the window starts and ends from the getStartTimes and getEndTimes hooks. Only
 * when a hook returns null does it parse that side from the parameter's startTimeList or
 * endTimeList. Start i pairs with end i, and subclasses override the hooks to supply windows from
 * elsewhere.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 判断当前时间
 */
public class TimeCurrentCondition implements ICondition {

    private static final String TAG = "CurrentTimeCondition";

    @Override
    public boolean evaluate(ConditionParam conditionParam) throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(conditionParam.getParam(), Param.class);
        try {
            List<LocalTime> startTimes = getStartTimes();
            // A null result means the hook supplies nothing. Strings are parsed in LocalTime's ISO
            // form, such as "08:30" or "08:30:15".
            if (startTimes == null) {
                startTimes = new ArrayList<>();
                if (param != null && param.getStartTimeList() != null) {
                    for (String l : param.getStartTimeList()) {
                        startTimes.add(LocalTime.parse(l));
                    }
                }
            }

            List<LocalTime> endTimes = getEndTimes();
            if (endTimes == null) {
                endTimes = new ArrayList<>();
                if (param != null && param.getEndTimeList() != null) {
                    for (String l : param.getEndTimeList()) {
                        endTimes.add(LocalTime.parse(l));
                    }
                }
            }

            LocalTime now = LocalTime.now();
            // Unequal counts cannot be paired, so the condition fails. Two empty lists, as with a
            // null param, skip the loop and return false.
            if (startTimes.size() != endTimes.size()) {
                return false;
            }
            for (int i = 0; i < startTimes.size(); i++) {
                LocalTime startTime = startTimes.get(i);
                LocalTime endTime = endTimes.get(i);
                if (startTime == null || endTime == null) {
                    return false;
                }
                // Both bounds are exclusive, and each window lies within one day. 08:00–10:00
                // matches 09:00 but not 08:00 exactly, and a pair such as 22:00–06:00 never
                // matches.
                if (now.isBefore(endTime) && now.isAfter(startTime)) {
                    return true;
                }
            }

        } catch (DateTimeParseException e) {
            LogUtil.error(TAG, "DateTimeParseException, invalid time");
            throw new IllegalParamException();
        }
        return false;
    }

    /**
     * Hook whose non-null result, a list of LocalTime, replaces endTimeList. Returning null here
     * makes evaluate read the parameter.
     */
    public List getEndTimes() {
        return null;
    }

    /**
     * Same contract as getEndTimes, for the window starts.
     */
    public List getStartTimes() {
        return null;
    }

    public static class Param {
        @SerializedName("endTimeList")
        private List<String> endTimeList;
        @SerializedName("startTimeList")
        private List<String> startTimeList;

        public List<String> getEndTimeList() {
            return endTimeList;
        }

        public List<String> getStartTimeList() {
            return startTimeList;
        }

    }
}
