/*
 * Condition that passes while the current instant lies within an absolute range, given as
 * epoch-millisecond strings in startTime and endTime. Unlike the other time conditions it never
 * throws: a null param or an unparsable bound yields false.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import java.time.DateTimeException;
import java.time.Instant;

public class TimeRangeCondition implements ICondition {

    private static final String TAG = "TimeRangeCondition";

    @Override
    public boolean evaluate(ConditionParam conditionParam) {
        Param param = GsonUtil.gsonToBean(conditionParam.getParam(), Param.class);
        if (param == null) {
            return false;
        }
        LogUtil.info(TAG, "start:" + param.getStart() + ";end:" + param.getEnd());
        Instant instant = Instant.now();
        try {
            Instant start = Instant.ofEpochMilli(Long.parseLong(param.getStart()));
            Instant end = Instant.ofEpochMilli(Long.parseLong(param.getEnd()));
            // Both ends are inclusive, so start "1000" and end "2000" match every instant from
            // 1000 through 2000 ms.
            return (instant.isAfter(start) || instant.equals(start)) && (instant.isBefore(end)
                    || instant.equals(end));
        } catch (NumberFormatException | DateTimeException e) {
            LogUtil.error(TAG, "error:" + e.getMessage());
            return false;
        }


    }

    /**
     * Keep stops code shrinking from removing or renaming this class and its members, which Gson's
     * reflective mapping depends on.
     */
    @Keep
    public static class Param {
        @SerializedName("endTime")
        private String mEnd;
        @SerializedName("startTime")
        private String mStart;

        public Param() {
        }

        public String getEnd() {
            return mEnd;
        }

        public String getStart() {
            return mStart;
        }

        public void setEnd(String end) {
            this.mEnd = end;
        }

        public void setStart(String start) {
            this.mStart = start;
        }
    }
}
