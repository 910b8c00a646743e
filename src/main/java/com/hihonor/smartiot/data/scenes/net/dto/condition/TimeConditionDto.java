/*
 * Time condition tagged "time" that can describe its trigger several ways. These include a cron
 * string, a year, month and day, a days-of-week string, a start and end time, and a list of time
 * ranges. All fields are independent and nullable, and the class does not check which of them are
 * filled or whether they agree. Parsing and evaluating these strings is left to the code that
 * reads them.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

import java.util.List;


import org.jetbrains.annotations.Nullable;

@Keep
public class TimeConditionDto extends AbstractCondition {
    private String cron;

    /**
     * Boxed Integer, Long and Integer fields are used here so that "not given" stays null, unlike
     * the primitive fields in other conditions where absence becomes 0.
     */
    private Integer day;

    private String daysOfWeek;

    private String effectiveState;

    private String endTime;

    private String limits;

    private Integer month;

    private Long period;

    /**
     * The repeat, limits and effectiveState values are kept as raw strings with no parsing or
     * validation here.
     */
    private String repeat;

    private String startTime;

    /**
     * Null when absent. Each element holds its own start and end strings, separate from the
     * top-level startTime and endTime.
     */
    private List<TimeRangeReq> timeRangeList;

    private Integer year;

    public TimeConditionDto() {
        setType("time");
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

    public String getEffectiveState() {
        return effectiveState;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLimits() {
        return limits;
    }

    public Integer getMonth() {
        return month;
    }

    public Long getPeriod() {
        return period;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<TimeRangeReq> getTimeRangeList() {
        return timeRangeList;
    }

    public Integer getYear() {
        return year;
    }

    public void setCron(@Nullable String cron) {
        this.cron = cron;
    }

    public void setDay(@Nullable Integer day) {
        this.day = day;
    }

    public void setDaysOfWeek(@Nullable String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setEffectiveState(@Nullable String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public void setEndTime(@Nullable String endTime) {
        this.endTime = endTime;
    }

    public void setLimits(@Nullable String limits) {
        this.limits = limits;
    }

    public void setMonth(@Nullable Integer month) {
        this.month = month;
    }

    public void setPeriod(@Nullable Long period) {
        this.period = period;
    }

    public void setRepeat(@Nullable String repeat) {
        this.repeat = repeat;
    }

    public void setStartTime(@Nullable String startTime) {
        this.startTime = startTime;
    }

    public void setTimeRangeList(@Nullable List<TimeRangeReq> timeRangeList) {
        this.timeRangeList = timeRangeList;
    }

    public void setYear(@Nullable Integer year) {
        this.year = year;
    }

    /**
     * A time range is kept as two raw strings in public fields, read and written directly. Their
     * Pattern marks had lost their regexp and are dropped; no validator ever ran on them.
     */
    public static class TimeRangeReq {
        public String endTime;

        public String startTime;
    }
}
