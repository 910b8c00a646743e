/*
 * Time condition whose windows come from the user's leave-company times instead of from
 * parameters. Both hooks load those times once per instance from the portrait repository, picking
 * the set by whether now is a working day. They map the same list to ends and to starts, so the
 * two lists always pair up in equal length.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.LeaveCompanyTimeBo;
import com.hihonor.smartiot.domain.brain.PortraitRepo;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

public class TimeGetOffWorkCondition extends TimeCurrentCondition {
    /**
     * Cache filled on the first hook call; null means the times are not loaded yet.
     */
    public List<LeaveCompanyTimeBo> leaveCompanyTimes;

    @Override
    public List getEndTimes() {
        if (leaveCompanyTimes == null) {
            loadLeaveCompanyTimes();
        }
        List<LocalTime> endTimes = leaveCompanyTimes.stream()
                .map(LeaveCompanyTimeBo::getEndTime).collect(Collectors.toList());
        // With no stored times, each hook falls back to one whole-day bound, so evaluate sees the
        // window 00:00:00–23:59:59. Because evaluate's bounds are exclusive, only those two exact
        // seconds fail.
        if (endTimes.isEmpty()) {
            endTimes.add(LocalTime.parse("23:59:59"));
        }
        return endTimes;
    }

    @Override
    public List getStartTimes() {
        if (leaveCompanyTimes == null) {
            loadLeaveCompanyTimes();
        }
        List<LocalTime> startTimes = leaveCompanyTimes.stream()
                .map(LeaveCompanyTimeBo::getStartTime).collect(Collectors.toList());
        if (startTimes.isEmpty()) {
            startTimes.add(LocalTime.parse("00:00:00"));
        }
        return startTimes;
    }

    public final void loadLeaveCompanyTimes() {
        PortraitRepo portraitRepo = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class).portraitRepo();
        // The working-day flag, computed for the current time, selects which set of leave-company
        // times is queried.
        leaveCompanyTimes = portraitRepo.queryLeaveCompanyTimes(
                portraitRepo.isWorkingDay(System.currentTimeMillis()));
    }
}
