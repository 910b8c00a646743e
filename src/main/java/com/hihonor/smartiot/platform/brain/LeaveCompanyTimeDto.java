/*
 * Gson binds the "LeaveCompanyTime" JSON array to a list of StatisticsTimeDto entries, which the
 * getter returns untyped, or null if the key is absent.
 */
package com.hihonor.smartiot.platform.brain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 离开公司时间段对象
 *
 */
public class LeaveCompanyTimeDto {
    /**
     * 统计离开公司时间段列表
     */
    @SerializedName("LeaveCompanyTime")
    private List<StatisticsTimeDto> leaveCompanyTimeList;

    /**
     * getLeaveCompanyTimeList
     *
     * @return List
     */
    public List getLeaveCompanyTimeList() {
        return leaveCompanyTimeList;
    }
}
