/*
 * Gson model of one time-of-day statistic: the day split into slotSize-minute slots with a count
 * per slot, plus candidate windows given as start and end time strings with their own counts.
 * PortraitRepoImpl selects entries by groupType and workday, then reads slotCountList and timeList
 * to find peaks. The list getters return empty lists for absent arrays, while the string getters
 * may return null.
 */
package com.hihonor.smartiot.platform.brain;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 画像对象值
 *
 */
public class StatisticsTimeDto {
    /**
     * mTime
     */
    @SerializedName("timeList")
    private List<Time> mTime;

    /**
     * count
     */
    @SerializedName("count")
    private int count;

    /**
     * 工作日
     */
    @SerializedName("workday")
    private String workday;

    /**
     * 组类型
     */
    @SerializedName("groupType")
    private String groupType;

    /**
     * 计算类型
     */
    @SerializedName("computeType")
    private String computeType;

    /**
     * locationGps
     */
    @SerializedName("locationGps")
    private List<?> locationGps;

    /**
     * 一天中每个时间片对应的概率
     */
    @SerializedName("slotProbList")
    private List<Double> slotProbList;


    /**
     * 一天中每个时间片对应的计数
     */
    @SerializedName("slotCountList")
    private List<Integer> slotCountList;

    /**
     * 一个时间片对应的长度，单位为分钟
     */
    @SerializedName("slotSize")
    private int slotSize;

    /**
     * getGroupType
     *
     * @return String
     */
    public String getGroupType() {
        return groupType;
    }

    /**
     * getSlotCountList
     *
     * @return List
     */
    public List getSlotCountList() {
        // Returning an empty list in place of null lets callers use size() and subList without
        // checks. The wrap logic in calculateAverageTime relies on the list holding 1440 /
        // slotSize entries.
        return slotCountList == null ? Collections.emptyList() : slotCountList;
    }

    /**
     * getSlotSize
     *
     * @return int
     */
    public int getSlotSize() {
        // This is 0 when the key is absent, and callers treat 0 as unusable.
        return slotSize;
    }

    /**
     * getTimeList
     *
     * @return List
     */
    public List getTimeList() {
        // Returned untyped, so callers cast its elements to Time.
        return mTime == null ? Collections.emptyList() : mTime;
    }

    /**
     * getWorkday
     *
     * @return String
     */
    public String getWorkday() {
        return workday;
    }

    /**
     * One candidate window; only count, startTime and endTime have getters.
     */
    public static class Time {
        /**
         * 时长
         */
        @SerializedName("duration")
        private int duration;

        /**
         * 结束毫秒数
         */
        @SerializedName("endMilliseconds")
        private int endMilliseconds;

        /**
         * 结束时间
         */
        @SerializedName("endTime")
        private String endTime;

        /**
         * 开始毫秒数
         */
        @SerializedName("startMilliseconds")
        private int startMilliseconds;

        /**
         * 开始时间
         */
        @SerializedName("startTime")
        private String startTime;

        /**
         * 该时间片对应的统计频率
         */
        @SerializedName("count")
        private int count;

        /**
         * 该时间片对应的概率
         */
        @SerializedName("prob")
        private double prob;

        /**
         * getCount
         *
         * @return int
         */
        public int getCount() {
            // calculateAverageTime compares these counts to pick the most frequent window.
            return count;
        }

        /**
         * getEndTime
         *
         * @return String
         */
        public String getEndTime() {
            return endTime;
        }

        /**
         * getStartTime
         *
         * @return String
         */
        public String getStartTime() {
            // Parsed with LocalTime.parse, so it must be an ISO local time such as 17:30.
            return startTime;
        }
    }
}
