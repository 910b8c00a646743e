/*
 * Mutable holder for one leave-company time window, from start to end, with an enabled flag;
 * PortraitRepo returns lists of these. The fields are public, and enabled has a setter but no
 * getter.
 */
package com.hihonor.smartiot.domain.brain;

import java.time.LocalTime;

public class LeaveCompanyTimeBo {
   public boolean enabled;
   public LocalTime endTime;
   public LocalTime startTime;

    public LocalTime getEndTime() {
       return this.endTime;
    }

    public LocalTime getStartTime() {
       return this.startTime;
    }

    public void setEndTime(LocalTime endTime) {
       this.endTime = endTime;
    }

    public void setStartTime(LocalTime startTime) {
       this.startTime = startTime;
    }

    public void setEnabled(boolean enabled) {
       this.enabled = enabled;
    }
}
