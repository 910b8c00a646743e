/*
 * IOT_AI trigger that fires on a time of day, held as hour and minute plus an action label and a
 * long offset; the constructor sets subType to "AITime" so Jackson maps it back to this class.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger.iot;

/**
 * AI触发器_时间
 */
public class AiTimeTriggerDto extends AbstractIotAiTriggerDto {
    private String actionTime;
    /**
     * No range is checked here; hour and minute are stored exactly as set.
     */
    private int hour;
    private int minute;
    private long offsetTime;

    /**
     * 构造函数
     */
    public AiTimeTriggerDto() {
        setSubType("AITime");
    }

    public String getActionTime() {
        return actionTime;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOffsetTime(long offsetTime) {
        this.offsetTime = offsetTime;
    }
}
