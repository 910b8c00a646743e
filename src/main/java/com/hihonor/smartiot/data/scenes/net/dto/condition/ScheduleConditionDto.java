/*
 * Schedule condition tagged "schedule" holding a cron string with limit and period numbers.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

@Keep
public class ScheduleConditionDto extends AbstractCondition {
    private String cron;

    /**
     * Primitive longs, so a missing "limit" or "period" reads as 0. This differs from the boxed
     * Long period in the time condition, where absence stays null.
     */
    private long limit;

    private long period;

    public ScheduleConditionDto() {
        setType("schedule");
    }

    public String getCron() {
        return this.cron;
    }

    public long getLimit() {
        return this.limit;
    }

    public long getPeriod() {
        return this.period;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setPeriod(long period) {
        this.period = period;
    }
}
