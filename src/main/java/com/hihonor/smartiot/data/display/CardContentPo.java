/*
 * Holds one downloaded perception card as a Room row in table cardContent, with render payloads
 * for AOD, the bottom capsule and the watch face, plus notification, scene and extra parameters
 * kept as strings. Objects come either from the no-argument constructor followed by setters, or
 * from the Builder. Builder.build() hands the Builder to the private constructor, which copies all
 * eighteen Builder fields through the matching setters. Builder fields left unset are null or 0
 * and replace the field defaults, including the empty-string defaults of id and uniId.
 */
package com.hihonor.smartiot.data.display;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * 感知卡片下载内容
 */
@Keep
@Entity(tableName = "cardContent")
public class CardContentPo {
    /**
     * Primary key of cardContent; it starts as the empty string, so an object made with the
     * no-argument constructor has a non-null key until setId is called.
     */
    @PrimaryKey
    @NotNull
    private String id = "";

    //感知卡片业务唯一Id
    private String uniId = "";

    //记录类型（卡片类型、反馈类型）
    private String type;

    //卡片类型
    private String subType;

    //卡片级别
    private String level;

    //上报类型
    private String reachTypeList;

    //有效期
    private long validTime;

    //卡片占比相关参数
    private String widgetM;

    //卡片尺寸相关参数
    private String widgetS;

    //卡片渲染内容(AOD)
    private String aod;

    //卡片渲染内容(底导)
    private String capsule;

    //卡片渲染内容(表盘)
    private String watch;

    //入库时间
    private long savaTime;

    //保存卡片相关信息：cp提供的跳转uri，remotevie、wiseview模板id和白名单
    private String widgetId;

    //通知信息
    private String notification;

    //场景体验Id
    private String sceneParams;

    // 其他拓展字段
    private String extraParams;

    // IOT类型消息体
    private String iotNotificationParams;

    /**
     * Routes each value through its setter rather than assigning fields directly, so setter logic
     * applies equally to built objects. For example, a Builder used without withId gives an entity
     * whose id is null, not "".
     */
    private CardContentPo(Builder builder) {
        setId(builder.id);
        setUniId(builder.uniId);
        setType(builder.type);
        setSubType(builder.subType);
        setLevel(builder.level);
        setReachTypeList(builder.reachTypeList);
        setValidTime(builder.validTime);
        setWidgetM(builder.widgetM);
        setWidgetS(builder.widgetS);
        setAod(builder.aod);
        setCapsule(builder.capsule);
        setWatch(builder.watch);
        setSavaTime(builder.savaTime);
        setWidgetId(builder.widgetId);
        setNotification(builder.notification);
        setSceneParams(builder.sceneParams);
        setExtraParams(builder.extraParams);
        setIotNotificationParams(builder.iotNotificationParams);
    }


    /**
     * Room needs an accessible no-argument constructor to create rows before filling the private
     * fields through the setters, so this must stay public.
     */
    public CardContentPo() {

    }
    public String getAod() {
        return aod;
    }

    public String getCapsule() {
        return capsule;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public @NotNull
    String getId() {
        return id;
    }

    public String getIotNotificationParams() {
        return iotNotificationParams;
    }

    public String getLevel() {
        return level;
    }

    public String getNotification() {
        return notification;
    }

    public String getReachTypeList() {
        return reachTypeList;
    }

    public long getSavaTime() {
        return savaTime;
    }

    public String getSceneParams() {
        return sceneParams;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUniId() {
        return uniId;
    }

    public long getValidTime() {
        return validTime;
    }

    public String getWatch() {
        return watch;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetM() {
        return widgetM;
    }

    public String getWidgetS() {
        return widgetS;
    }


    public void setAod(String aod) {
        this.aod = aod;
    }


    public void setCapsule(String capsule) {
        this.capsule = capsule;
    }


    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }


    /**
     * The annotation documents the primary-key contract only; the argument is stored as given.
     */
    public void setId(@NotNull String id) {
        this.id = id;
    }


    public void setIotNotificationParams(String iotNotificationParams) {
        this.iotNotificationParams = iotNotificationParams;
    }


    public void setLevel(String level) {
        this.level = level;
    }


    public void setNotification(String notification) {
        this.notification = notification;
    }


    public void setReachTypeList(String reachTypeList) {
        this.reachTypeList = reachTypeList;
    }


    public void setSavaTime(long savaTime) {
        this.savaTime = savaTime;
    }


    public void setSceneParams(String sceneParams) {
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


    public void setWatch(String watch) {
        this.watch = watch;
    }


    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }


    public void setWidgetM(String widgetM) {
        this.widgetM = widgetM;
    }


    public void setWidgetS(String widgetS) {
        this.widgetS = widgetS;
    }


    /**
     * Fluent builder with one field per entity column; each withX stores one value and returns
     * this so calls can be chained in any order.
     */
    public static final class Builder {
        private String id;
        private String uniId;
        private String type;
        private String subType;
        private String level;
        private String reachTypeList;
        private long validTime;
        private String widgetM;
        private String widgetS;
        private String aod;
        private String capsule;
        private String watch;
        private long savaTime;
        private String widgetId;
        private String notification;
        private String sceneParams;
        private String extraParams;
        private String iotNotificationParams;

        public Builder() {
        }

        public Builder withAod(String val) {
            aod = val;
            return this;
        }

        public Builder withCapsule(String val) {
            capsule = val;
            return this;
        }

        public Builder withExtraParams(String val) {
            extraParams = val;
            return this;
        }

        /**
         * Passed unchanged into setId by build(); a later call overwrites an earlier one, as with
         * every withX method.
         */
        public Builder withId(String val) {
            id = val;
            return this;
        }

        public Builder withIotNotificationParams(String val) {
            iotNotificationParams = val;
            return this;
        }

        public Builder withLevel(String val) {
            level = val;
            return this;
        }

        public Builder withNotification(String val) {
            notification = val;
            return this;
        }

        public Builder withReachTypeList(String val) {
            reachTypeList = val;
            return this;
        }

        public Builder withSceneParams(String val) {
            sceneParams = val;
            return this;
        }

        public Builder withSubType(String val) {
            subType = val;
            return this;
        }

        public Builder withType(String val) {
            type = val;
            return this;
        }

        public Builder withUniId(String val) {
            uniId = val;
            return this;
        }

        public Builder withValidTime(long val) {
            validTime = val;
            return this;
        }

        public Builder withWatch(String val) {
            watch = val;
            return this;
        }

        public Builder withWidgetM(String val) {
            widgetM = val;
            return this;
        }

        public Builder withWidgetS(String val) {
            widgetS = val;
            return this;
        }

        /**
         * Creates a new entity from the Builder's current values without resetting the Builder, so
         * a second build() after more withX calls carries over all earlier values.
         */
        public CardContentPo build() {
            return new CardContentPo(this);
        }
    }
}
