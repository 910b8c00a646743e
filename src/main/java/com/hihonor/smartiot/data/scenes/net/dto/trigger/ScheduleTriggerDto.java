/*
 * Schedule trigger payload, typed "schedule", that holds a cron string beside separate year,
 * month, day, days-of-week and time parts, plus a repeat string, a holiday flag, a time type and a
 * format. No field is checked against any other here.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class ScheduleTriggerDto extends AbstractTrigger {
    private String cron;

    /**
     * The numbers and the holiday flag are boxed, so an omitted value stays null instead of
     * becoming 0 or false. For example, a payload with no day gives null from getDay(), while day
     * 0 gives 0. Callers that unbox these values must check for null first.
     */
    private Integer day;

    private String daysOfWeek;

    private String format;

    private Boolean holiday;

    private Integer month;

    private String repeat;

    private String time;

    private Integer timeType;

    private Integer year;

    {
        setType("schedule");
    }

    public String getCron() {
        return cron;
    }

    public Integer getDay() {
        return day;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getFormat() {
        return format;
    }

    public Boolean getHoliday() {
        return holiday;
    }

    public Integer getMonth() {
        return month;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public Integer getYear() {
        return year;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHoliday(Boolean holiday) {
        this.holiday = holiday;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
