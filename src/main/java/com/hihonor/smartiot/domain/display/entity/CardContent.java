/*
 * Holds one card's display payload: identity and classification strings, timing values, reach
 * types, and the parts for each display surface (widgets, always-on display, capsule, watch,
 * notification, scene and device parameters). Instances come only from the nested Builder: its
 * methods collect values, and build passes the builder to the private constructor, which copies
 * each field across through the public setters. The setters stay usable after building. Some
 * getters substitute defaults, so callers need no null checks on the type strings or the extra
 * parameters.
 */
package com.hihonor.smartiot.domain.display.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * CardContent实体类
 *
 */
@Keep
public class CardContent {
    /**
     * No field has an initializer, so a reference the builder never set stays null and a time
     * stays 0, except where a getter below substitutes a value.
     */
    private Aod aod;
    private Capsule capsule;
    private long displayTime;
    private JsonObject extraParams;
    private String id;
    private String level;
    private Notification notification;
    /**
     * The caller's list itself is kept, so later changes to that list show through this object and
     * through any other CardContent built from the same builder.
     */
    private List<String> reachTypeList;
    private SceneParams sceneParams;
    private String subType;
    private String type;
    private String uniId;
    private long validTime;
    private Watch watch;
    private WidgetM widgetM;
    private WidgetS widgetS;
    private IotNotificationParams iotNotificationParams;

    /**
     * Private, so Builder.build is the only way in. Every field is copied, and a value left unset
     * in the builder arrives as null or 0. The builder keeps its values, so a second build gives a
     * separate CardContent that still shares the same referenced objects.
     */
    private CardContent(Builder builder) {
        setId(builder.id);
        setUniId(builder.uniId);
        setType(builder.type);
        setSubType(builder.subType);
        setLevel(builder.level);
        setReachTypeList(builder.reachTypeList);
        setValidTime(builder.validTime);
        setDisplayTime(builder.displayTime);
        setWidgetM(builder.widgetM);
        setWidgetS(builder.widgetS);
        setAod(builder.aod);
        setCapsule(builder.capsule);
        setWatch(builder.watch);
        setNotification(builder.notification);
        setSceneParams(builder.sceneParams);
        setExtraParams(builder.extraParams);
        setIotNotificationParams(builder.iotNotificationParams);
    }

    public Aod getAod() {
        return aod;
    }

    public Capsule getCapsule() {
        return capsule;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    /**
     * When nothing was set, a new empty JsonObject is returned on every call and is not stored, so
     * members added to it are not kept; call setExtraParams to attach an object.
     */
    public JsonObject getExtraParams() {
        if (extraParams == null) {
            return new JsonObject();
        }
        return extraParams;
    }

    public String getId() {
        return id;
    }

    public IotNotificationParams getIotNotificationParams() {
        return iotNotificationParams;
    }

    /**
     * Returns an empty string instead of null, as getSubType and getType also do, while getId and
     * getUniId may still return null.
     */
    public String getLevel() {
        if (level == null) {
            return "";
        }
        return level;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * May return null when the builder never received a list.
     */
    public List<String> getReachTypeList() {
        return reachTypeList;
    }

    public SceneParams getSceneParams() {
        return sceneParams;
    }

    public String getSubType() {
        if (subType == null) {
            return "";
        }
        return subType;
    }

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public String getUniId() {
        return uniId;
    }

    public long getValidTime() {
        return validTime;
    }

    public Watch getWatch() {
        return watch;
    }

    public WidgetM getWidgetM() {
        return widgetM;
    }

    public WidgetS getWidgetS() {
        return widgetS;
    }

    public void setAod(Aod aod) {
        this.aod = aod;
    }

    public void setCapsule(Capsule capsule) {
        this.capsule = capsule;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Storing null here makes getExtraParams fall back to a fresh empty object again.
     */
    public void setExtraParams(JsonObject extraParams) {
        this.extraParams = extraParams;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIotNotificationParams(IotNotificationParams iotNotificationParams) {
        this.iotNotificationParams = iotNotificationParams;
    }

    /**
     * Null is accepted and is read back by getLevel as an empty string.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setReachTypeList(List<String> reachTypeList) {
        this.reachTypeList = reachTypeList;
    }

    public void setSceneParams(SceneParams sceneParams) {
        this.sceneParams = sceneParams;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setWatch(Watch watch) {
        this.watch = watch;
    }

    public void setWidgetM(WidgetM widgetM) {
        this.widgetM = widgetM;
    }

    public void setWidgetS(WidgetS widgetS) {
        this.widgetS = widgetS;
    }

    /**
     * Builder
     *
     * 用于构建CardContent对象
     */
    public static final class Builder {
        /**
         * Mirrors the outer fields one to one. Each builder method assigns one field and returns
         * this builder, so calls chain in any order, and a later call for the same field replaces
         * the earlier value.
         */
        private Aod aod;
        private Capsule capsule;
        private long displayTime;
        private JsonObject extraParams;
        private String id;
        private String level;
        private Notification notification;
        private List<String> reachTypeList;
        private SceneParams sceneParams;
        private String subType;
        private String type;
        private String uniId;
        private long validTime;
        private Watch watch;
        private WidgetM widgetM;
        private WidgetS widgetS;
        private IotNotificationParams iotNotificationParams;

        public Builder aod(Aod aod) {
            this.aod = aod;
            return this;
        }

        /**
         * The builder is not reset, so each call yields a new CardContent from the current values.
         */
        public CardContent build() {
            return new CardContent(this);
        }

        public Builder capsule(Capsule capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder displayTime(long displayTime) {
            this.displayTime = displayTime;
            return this;
        }

        public Builder extraParams(JsonObject extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder level(String level) {
            this.level = level;
            return this;
        }

        public Builder notification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public Builder reachTypeList(List<String> reachTypeList) {
            this.reachTypeList = reachTypeList;
            return this;
        }

        public Builder sceneParams(SceneParams sceneParams) {
            this.sceneParams = sceneParams;
            return this;
        }

        /**
         * Chains like the other builder methods: it stores the IoT parameters and returns this
         * builder.
         */
        public Builder setIotNotificationParams(IotNotificationParams iotNotificationParams) {
            this.iotNotificationParams = iotNotificationParams;
            return this;
        }

        public Builder subType(String subType) {
            this.subType = subType;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder uniId(String uniId) {
            this.uniId = uniId;
            return this;
        }

        public Builder validTime(long validTime) {
            this.validTime = validTime;
            return this;
        }

        public Builder watch(Watch watch) {
            this.watch = watch;
            return this;
        }

        public Builder widgetM(WidgetM widgetM) {
            this.widgetM = widgetM;
            return this;
        }

        public Builder widgetS(WidgetS widgetS) {
            this.widgetS = widgetS;
            return this;
        }
    }
}
