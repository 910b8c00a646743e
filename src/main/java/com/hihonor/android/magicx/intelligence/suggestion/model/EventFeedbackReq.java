/*
 * Holds one feedback event as a mutable bean. Every field is public and has a matching getter.
 * Setters exist only for the three time values, the event name, package, status and app name. The
 * remaining strings and the extras object can be assigned only through the public fields.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

import org.json.JSONObject;

public class EventFeedbackReq {
    /**
     * Three long time values; nothing here checks their unit or that start comes before end.
     */
    public long timestamp;
    public long startTime;
    public long endTime;
    public String eventName;
    public String appPackage;
    public String status;
    public String appName;
    public String sceneId;
    public String category;
    public String action;
    public String source;
    public String title;
    public String content;
    /**
     * Stored and returned by reference, so changes made through the getter's result show up in
     * this request.
     */
    public JSONObject extras;

    /**
     * Each getter returns its field directly with no copy, conversion or default, so unset strings
     * come back null and unset longs come back 0.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getStatus() {
        return status;
    }

    public String getAppName() {
        return appName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Setters assign without validation; the last call wins.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
