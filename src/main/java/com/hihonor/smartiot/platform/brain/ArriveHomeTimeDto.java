/*
 * Gson binds the "ArriveHomeTime" JSON array to a list of StatisticsTimeDto entries, which the
 * getter returns untyped, or null if the key is absent.
 */
package com.hihonor.smartiot.platform.brain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 回家时间段对象
 *
 */
public class ArriveHomeTimeDto {
    /**
     * 统计回家时间段列表
     */
    @SerializedName("ArriveHomeTime")
    private List<StatisticsTimeDto> arriveHomeTimeList;

    /**
     * getArriveHomeTimeList
     *
     * @return List
     */
    public List getArriveHomeTimeList() {
        return arriveHomeTimeList;
    }
}
