/*
 * Builds a timeRange TimeConditionDto from push meta holding a start "s" and an end "e" as longs,
 * and stores both in the result as decimal strings.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition.push;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.condition.TimeConditionDto;

/**
 * 时间类型push端条件对象
 */
public class TimePushConditionDto extends AbstractPushConditionDto {
    private static final String TAG = "TimePushConditionDto";

    @Nullable
    @Override
    public AbstractCondition convertToAbstractCondition() {
        Meta meta = GsonUtil.gsonToBean(getMeta(), Meta.class);
        if (meta == null) {
            return null;
        }
        long start = meta.getStart();
        long end = meta.getEnd();
        // A non-positive start is treated as an offset from now, and both start and end are
        // shifted by the current epoch milliseconds. For example, s=0 and e=3600000 at now=1000
        // give start 1000 and end 3601000. A positive start leaves both values as given.
        if (start <= 0) {
            LogUtil.info(TAG, "start:" + start);
            long now = System.currentTimeMillis();
            start += now;
            end += now;
        }
        TimeConditionDto timeConditionDto = new TimeConditionDto();
        timeConditionDto.setStartTime(String.valueOf(start));
        timeConditionDto.setEndTime(String.valueOf(end));
        timeConditionDto.setType("timeRange");
        return timeConditionDto;
    }

    @Keep
    public static class Meta {
        /**
         * A missing key leaves its value at 0, so absent meta fields send both values through the
         * relative branch.
         */
        @SerializedName("s")
        private long mStart;
        @SerializedName("e")
        private long mEnd;

        public long getEnd() {
            return mEnd;
        }

        public long getStart() {
            return mStart;
        }

        public void setEnd(long end) {
            mEnd = end;
        }

        public void setStart(long start) {
            mStart = start;
        }
    }
}
