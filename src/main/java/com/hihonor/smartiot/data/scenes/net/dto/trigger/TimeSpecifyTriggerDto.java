/*
 * Trigger payload, typed "timeSpecify", that holds an hour, a minute and two plus counts, all as
 * primitive ints.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class TimeSpecifyTriggerDto extends AbstractTrigger {
    /**
     * The setters store values without range checks, so setHour(25) is kept as 25. An omitted
     * field reads as 0, which cannot be told apart from an explicit 0.
     */
    private int hour;

    private int minute;

    private int plusDays;

    private int plusTimes;

    {
        setType("timeSpecify");
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getPlusDays() {
        return plusDays;
    }

    public int getPlusTimes() {
        return plusTimes;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPlusDays(int plusDays) {
        this.plusDays = plusDays;
    }

    public void setPlusTimes(int plusTimes) {
        this.plusTimes = plusTimes;
    }
}
