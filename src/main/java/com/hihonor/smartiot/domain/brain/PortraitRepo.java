/*
 * Gives the user's portrait: working-day checks, leave-company windows, commute duration, and the
 * home and company locations.
 */
package com.hihonor.smartiot.domain.brain;

import java.util.List;

public interface PortraitRepo {
    boolean isWorkingDay(long timestamp);
    List<LeaveCompanyTimeBo> queryLeaveCompanyTimes(boolean isWorkingDay);
    long getCommuteDuration();
    Location getCompanyLocation();
    Location getHomeLocation();
}
