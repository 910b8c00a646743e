/*
 * Holds one push message from the device cloud as Gson parses it. The outer class carries routing
 * values (business code, device and business ids, levels, version bounds), and nested classes hold
 * display strings, per-touch-point close rules and the original event report. Data enters only
 * through Gson reflection or the setters and leaves through the getters. Only getConditionList
 * computes anything: it substitutes an empty list for a missing array. The condition and trigger
 * arrays stay as raw JsonArray trees, and the original event arrives as a JSON string that is
 * separate from the typed OriginEventData copy, which only its setter or a key spelled like its
 * field fills. Setters store the given references without copying, and nothing is synchronized.
 */
package com.hihonor.smartiot.domain.push;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Push content delivered by the device cloud
 */
public class PushContentDeviceCloud {
    /**
     * Gson binds each annotated field to the quoted JSON key, so the key, not the Java name,
     * decides what is read. Renaming a field is harmless, but changing an annotation changes which
     * payload value lands here.
     */
    @SerializedName("bizCode")
    private String bizCode;
    @SerializedName("bizInfo")
    private BizInfo bizInfo;
    /**
     * Plain string conditions. When the key is absent this stays null, and getConditionList hides
     * that from callers.
     */
    @SerializedName("conditionList")
    private List<String> conditionList;
    /**
     * The "conditionListV2" array is kept as an untyped JsonArray tree, so its elements are not
     * checked at parse time and any shape is accepted. Readers must test element types themselves.
     */
    @SerializedName("conditionListV2")
    private JsonArray mConditionItems;
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    @SerializedName("display")
    private Display display;
    /**
     * Unlike conditionList, a missing array leaves this null, and its getter passes the null on.
     */
    @SerializedName("eventAdditionAction")
    private List<EventAdditionAction> eventAdditionAction;
    /**
     * This field has no annotation, so Gson maps it by field name under its default naming. The
     * initializer keeps an empty string when the key is absent, because Gson builds the object
     * through the implicit no-argument constructor. An explicit JSON null still overwrites it with
     * null.
     */
    private String id = "";
    /**
     * The level and type values are boxed Integers, so an absent key reads as null rather than 0.
     * Unboxing one into an int without a null check throws NullPointerException.
     */
    @SerializedName("intentionLevel")
    private Integer intentionLevel;
    @SerializedName("iotLevel")
    private Integer iotLevel;
    @SerializedName("iotType")
    private Integer iotType;
    /**
     * Version bounds travel as strings, so any ordering between them has to be done by the reader.
     * Gson also accepts a JSON number here and stores its text, for example 1002 becomes "1002".
     */
    @SerializedName("minimalVersionCode")
    private String mMinVersionCode;
    @SerializedName("maximumVersionCode")
    private String mMaxVersionCode;
    /**
     * This field is not bound to the "originEventData" key, which goes to originEventDataJson
     * below. The typed copy is filled only through its setter, or by a payload key named exactly
     * like this field.
     */
    private OriginEventData originEventDataDto;
    /**
     * Gson reads this with its string adapter, so the payload must carry the original event as a
     * JSON string, a bare number or a boolean. A nested JSON object in this position makes parsing
     * fail with a syntax exception.
     */
    @SerializedName("originEventData")
    private String originEventDataJson;
    @SerializedName("sourceType")
    private Integer sourceType;
    @SerializedName("touch")
    private Touch touch;
    /**
     * Like conditionListV2, the "trigger" array is kept as a raw JsonArray. Its getter hands out
     * this same instance, so a caller's edits show up in this object.
     */
    @SerializedName("trigger")
    private JsonArray mTriggers;

    public String getBizCode() {
        return bizCode;
    }

    public BizInfo getBizInfo() {
        return bizInfo;
    }

    /**
     * Returns null when "conditionListV2" is absent; there is no empty-array fallback as there is
     * for conditionList.
     */
    public JsonArray getConditionItems() {
        return mConditionItems;
    }

    /**
     * Substitutes Collections.emptyList() for a missing list, so callers can iterate without a
     * null check. That empty list is immutable, and add or remove on it throws
     * UnsupportedOperationException. A parsed list is returned as the live stored reference and
     * can be changed in place. Example: a payload without "conditionList" gives size 0, and one
     * with ["a"] gives that very list of size 1.
     */
    public List<String> getConditionList() {
        if (conditionList == null) {
            return Collections.emptyList();
        }
        return conditionList;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Display getDisplay() {
        return display;
    }

    /**
     * Returns null when the key was absent; no empty-list substitution happens here.
     */
    public List<EventAdditionAction> getEventAdditionAction() {
        return eventAdditionAction;
    }

    /**
     * Returns the empty-string default unless a value was parsed or set, and null only after an
     * explicit null.
     */
    public String getId() {
        return id;
    }

    public Integer getIntentionLevel() {
        return intentionLevel;
    }

    public Integer getIotLevel() {
        return iotLevel;
    }

    public Integer getIotType() {
        return iotType;
    }

    public String getMaxVersionCode() {
        return mMaxVersionCode;
    }

    public String getMinVersionCode() {
        return mMinVersionCode;
    }

    /**
     * Stays null until setOriginEventDataDto is called, whatever originEventDataJson holds; this
     * class never derives one from the other.
     */
    public OriginEventData getOriginEventDataDto() {
        return originEventDataDto;
    }

    public String getOriginEventDataJson() {
        return originEventDataJson;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Touch getTouch() {
        return touch;
    }

    /**
     * Returns the stored tree or null; there is no empty-array default.
     */
    public JsonArray getTriggers() {
        return mTriggers;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizInfo(BizInfo bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void setConditionItems(JsonArray conditionItems) {
        this.mConditionItems = conditionItems;
    }

    /**
     * Stores the reference as given. Passing null makes getConditionList fall back to the empty
     * list again.
     */
    public void setConditionList(List<String> conditionList) {
        this.conditionList = conditionList;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void setEventAdditionAction(List<EventAdditionAction> eventAdditionAction) {
        this.eventAdditionAction = eventAdditionAction;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIntentionLevel(Integer intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public void setIotLevel(Integer iotLevel) {
        this.iotLevel = iotLevel;
    }

    public void setIotType(Integer iotType) {
        this.iotType = iotType;
    }

    /**
     * Stores the text unchanged, and no check here relates it to the minimum version.
     */
    public void setMaxVersionCode(String maxVersionCode) {
        this.mMaxVersionCode = maxVersionCode;
    }

    public void setMinVersionCode(String minVersionCode) {
        this.mMinVersionCode = minVersionCode;
    }

    /**
     * Does not touch originEventDataJson, so after this call the raw string and the typed copy can
     * describe different events.
     */
    public void setOriginEventDataDto(OriginEventData originEventDataDto) {
        this.originEventDataDto = originEventDataDto;
    }

    public void setOriginEventDataJson(String originEventDataJson) {
        this.originEventDataJson = originEventDataJson;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTouch(Touch touch) {
        this.touch = touch;
    }

    public void setTriggers(JsonArray triggers) {
        this.mTriggers = triggers;
    }

    /**
     * EventAdditionAction
     */
    public static class EventAdditionAction {
        /**
         * One extra action attached to the event: a type string, the business codes it applies to
         * and a strategy string. All of it is kept as text with no validation, and each value is
         * null when its key is missing.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("bizCodes")
        private List<String> bizCodes;
        @SerializedName("strategy")
        private String strategy;

        /**
         * Returns the stored list itself, or null.
         */
        public List<String> getBizCodes() {
            return bizCodes;
        }

        public String getStrategy() {
            return strategy;
        }

        public String getType() {
            return type;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are visible through
         * getBizCodes.
         */
        public void setBizCodes(List<String> bizCodes) {
            this.bizCodes = bizCodes;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * DeviceInfo
     */
    public static class DeviceInfo {
        /**
         * No annotations here, so Gson reads the keys "deviceId" and "prdId" straight from the
         * field names under default naming. Renaming either field changes the key it binds to.
         */
        private String deviceId;
        private String prdId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getPrdId() {
            return prdId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }
    }

    /**
     * BizInfo
     */
    public static class BizInfo {
        /**
         * Same unannotated binding as DeviceInfo: the four identifiers come from keys spelled
         * exactly like the fields, and a missing key leaves null.
         */
        private String eventId;
        private String notifyId;
        private String propertyId;
        private String serviceId;

        public String getEventId() {
            return eventId;
        }

        public String getNotifyId() {
            return notifyId;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setNotifyId(String notifyId) {
            this.notifyId = notifyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }

    /**
     * Display
     */
    public static class Display {
        /**
         * Every display value is an optional string bound to its own key, and Gson leaves any
         * absent key null, so each one needs its own null check. The fields fall into groups by
         * name prefix, and the groups are independent: filling the card fields does not fill the
         * smallCard ones.
         */
        @SerializedName("aodLink")
        private String aodLink;
        @SerializedName("aodMainPic")
        private String aodMainPic;
        @SerializedName("aodTitle")
        private String aodTitle;
        @SerializedName("capsuleBizIcon")
        private String capsuleBizIcon;
        @SerializedName("capsuleLeftContent")
        private String capsuleLeftContent;
        @SerializedName("capsuleLink")
        private String capsuleLink;
        @SerializedName("capsuleRightContent")
        private String capsuleRightContent;
        @SerializedName("cardBizIcon")
        private String cardBizIcon;
        @SerializedName("cardBizName")
        private String cardBizName;
        /**
         * Numbered link pairs hold a display name and a URL under separate keys. Nothing ties the
         * two together, so one may arrive without the other.
         */
        @SerializedName("cardBottomLink1Name")
        private String cardBottomLink1Name;
        @SerializedName("cardBottomLink1Url")
        private String cardBottomLink1Url;
        @SerializedName("cardBottomLink2Name")
        private String cardBottomLink2Name;
        @SerializedName("cardBottomLink2Url")
        private String cardBottomLink2Url;
        @SerializedName("cardComment")
        private String cardComment;
        @SerializedName("cardContentPic")
        private String cardContentPic;
        @SerializedName("cardHeadlineLinkText")
        private String cardHeadlineLinkText;
        @SerializedName("cardHeadlineLinkUrl")
        private String cardHeadlineLinkUrl;
        @SerializedName("cardLink")
        private String cardLink;
        @SerializedName("cardMainPic")
        private String cardMainPic;
        @SerializedName("cardSubContentPic")
        private String cardSubContentPic;
        @SerializedName("cardSubTitle")
        private String cardSubTitle;
        @SerializedName("cardTitle")
        private String cardTitle;
        @SerializedName("cardTitlePic")
        private String cardTitlePic;
        /**
         * The smallCard group repeats the card keys except the second bottom link pair, the
         * comment and the title picture.
         */
        @SerializedName("smallCardBizIcon")
        private String smallCardBizIcon;
        @SerializedName("smallCardBizName")
        private String smallCardBizName;
        @SerializedName("smallCardBottomLink1Name")
        private String smallCardBottomLink1Name;
        @SerializedName("smallCardBottomLink1Url")
        private String smallCardBottomLink1Url;
        @SerializedName("smallCardContentPic")
        private String smallCardContentPic;
        @SerializedName("smallCardHeadlineLinkText")
        private String smallCardHeadlineLinkText;
        @SerializedName("smallCardHeadlineLinkUrl")
        private String smallCardHeadlineLinkUrl;
        @SerializedName("smallCardLink")
        private String smallCardLink;
        @SerializedName("smallCardMainPic")
        private String smallCardMainPic;
        @SerializedName("smallCardSubContentPic")
        private String smallCardSubContentPic;
        @SerializedName("smallCardSubTitle")
        private String smallCardSubTitle;
        @SerializedName("smallCardTitle")
        private String smallCardTitle;
        @SerializedName("watchBizIcon")
        private String watchBizIcon;
        @SerializedName("watchSubTitle")
        private String watchSubTitle;
        @SerializedName("watchTips")
        private String watchTips;
        @SerializedName("watchTitle")
        private String watchTitle;
        /**
         * Declared after the watch fields; declaration order has no effect on which key Gson
         * binds.
         */
        @SerializedName("notifyCenterMainPic")
        private String notifyCenterMainPic;

        /**
         * Each getter returns the parsed string or null; Display applies no defaults anywhere.
         */
        public String getAodLink() {
            return aodLink;
        }

        public String getAodMainPic() {
            return aodMainPic;
        }

        public String getAodTitle() {
            return aodTitle;
        }

        public String getCapsuleBizIcon() {
            return capsuleBizIcon;
        }

        public String getCapsuleLeftContent() {
            return capsuleLeftContent;
        }

        public String getCapsuleLink() {
            return capsuleLink;
        }

        public String getCapsuleRightContent() {
            return capsuleRightContent;
        }

        public String getCardBizIcon() {
            return cardBizIcon;
        }

        public String getCardBizName() {
            return cardBizName;
        }

        public String getCardBottomLink1Name() {
            return cardBottomLink1Name;
        }

        public String getCardBottomLink1Url() {
            return cardBottomLink1Url;
        }

        public String getCardBottomLink2Name() {
            return cardBottomLink2Name;
        }

        public String getCardBottomLink2Url() {
            return cardBottomLink2Url;
        }

        public String getCardComment() {
            return cardComment;
        }

        public String getCardContentPic() {
            return cardContentPic;
        }

        public String getCardHeadlineLinkText() {
            return cardHeadlineLinkText;
        }

        public String getCardHeadlineLinkUrl() {
            return cardHeadlineLinkUrl;
        }

        public String getCardLink() {
            return cardLink;
        }

        public String getCardMainPic() {
            return cardMainPic;
        }

        public String getCardSubContentPic() {
            return cardSubContentPic;
        }

        public String getCardSubTitle() {
            return cardSubTitle;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public String getCardTitlePic() {
            return cardTitlePic;
        }

        public String getSmallCardBizIcon() {
            return smallCardBizIcon;
        }

        public String getSmallCardBizName() {
            return smallCardBizName;
        }

        public String getSmallCardBottomLink1Name() {
            return smallCardBottomLink1Name;
        }

        public String getSmallCardBottomLink1Url() {
            return smallCardBottomLink1Url;
        }

        public String getSmallCardContentPic() {
            return smallCardContentPic;
        }

        public String getSmallCardHeadlineLinkText() {
            return smallCardHeadlineLinkText;
        }

        public String getSmallCardHeadlineLinkUrl() {
            return smallCardHeadlineLinkUrl;
        }

        public String getSmallCardLink() {
            return smallCardLink;
        }

        public String getSmallCardMainPic() {
            return smallCardMainPic;
        }

        public String getSmallCardSubContentPic() {
            return smallCardSubContentPic;
        }

        public String getSmallCardSubTitle() {
            return smallCardSubTitle;
        }

        public String getSmallCardTitle() {
            return smallCardTitle;
        }

        public String getWatchBizIcon() {
            return watchBizIcon;
        }

        public String getWatchSubTitle() {
            return watchSubTitle;
        }

        public String getWatchTips() {
            return watchTips;
        }

        public String getWatchTitle() {
            return watchTitle;
        }

        public String getNotifyCenterMainPic() {
            return notifyCenterMainPic;
        }

        /**
         * Each setter overwrites a single value and leaves every other display field untouched.
         */
        public void setAodLink(String aodLink) {
            this.aodLink = aodLink;
        }

        public void setAodMainPic(String aodMainPic) {
            this.aodMainPic = aodMainPic;
        }

        public void setAodTitle(String aodTitle) {
            this.aodTitle = aodTitle;
        }

        public void setCapsuleBizIcon(String capsuleBizIcon) {
            this.capsuleBizIcon = capsuleBizIcon;
        }

        public void setCapsuleLeftContent(String capsuleLeftContent) {
            this.capsuleLeftContent = capsuleLeftContent;
        }

        public void setCapsuleLink(String capsuleLink) {
            this.capsuleLink = capsuleLink;
        }

        public void setCapsuleRightContent(String capsuleRightContent) {
            this.capsuleRightContent = capsuleRightContent;
        }

        public void setCardBizIcon(String cardBizIcon) {
            this.cardBizIcon = cardBizIcon;
        }

        public void setCardBizName(String cardBizName) {
            this.cardBizName = cardBizName;
        }

        public void setCardBottomLink1Name(String cardBottomLink1Name) {
            this.cardBottomLink1Name = cardBottomLink1Name;
        }

        public void setCardBottomLink1Url(String cardBottomLink1Url) {
            this.cardBottomLink1Url = cardBottomLink1Url;
        }

        public void setCardBottomLink2Name(String cardBottomLink2Name) {
            this.cardBottomLink2Name = cardBottomLink2Name;
        }

        public void setCardBottomLink2Url(String cardBottomLink2Url) {
            this.cardBottomLink2Url = cardBottomLink2Url;
        }

        public void setCardComment(String cardComment) {
            this.cardComment = cardComment;
        }

        public void setCardContentPic(String cardContentPic) {
            this.cardContentPic = cardContentPic;
        }

        public void setCardHeadlineLinkText(String cardHeadlineLinkText) {
            this.cardHeadlineLinkText = cardHeadlineLinkText;
        }

        public void setCardHeadlineLinkUrl(String cardHeadlineLinkUrl) {
            this.cardHeadlineLinkUrl = cardHeadlineLinkUrl;
        }

        public void setCardLink(String cardLink) {
            this.cardLink = cardLink;
        }

        public void setCardMainPic(String cardMainPic) {
            this.cardMainPic = cardMainPic;
        }

        public void setCardSubContentPic(String cardSubContentPic) {
            this.cardSubContentPic = cardSubContentPic;
        }

        public void setCardSubTitle(String cardSubTitle) {
            this.cardSubTitle = cardSubTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public void setCardTitlePic(String cardTitlePic) {
            this.cardTitlePic = cardTitlePic;
        }

        public void setSmallCardBizIcon(String smallCardBizIcon) {
            this.smallCardBizIcon = smallCardBizIcon;
        }

        public void setSmallCardBizName(String smallCardBizName) {
            this.smallCardBizName = smallCardBizName;
        }

        public void setSmallCardBottomLink1Name(String smallCardBottomLink1Name) {
            this.smallCardBottomLink1Name = smallCardBottomLink1Name;
        }

        public void setSmallCardBottomLink1Url(String smallCardBottomLink1Url) {
            this.smallCardBottomLink1Url = smallCardBottomLink1Url;
        }

        public void setSmallCardContentPic(String smallCardContentPic) {
            this.smallCardContentPic = smallCardContentPic;
        }

        public void setSmallCardHeadlineLinkText(String smallCardHeadlineLinkText) {
            this.smallCardHeadlineLinkText = smallCardHeadlineLinkText;
        }

        public void setSmallCardHeadlineLinkUrl(String smallCardHeadlineLinkUrl) {
            this.smallCardHeadlineLinkUrl = smallCardHeadlineLinkUrl;
        }

        public void setSmallCardLink(String smallCardLink) {
            this.smallCardLink = smallCardLink;
        }

        public void setSmallCardMainPic(String smallCardMainPic) {
            this.smallCardMainPic = smallCardMainPic;
        }

        public void setSmallCardSubContentPic(String smallCardSubContentPic) {
            this.smallCardSubContentPic = smallCardSubContentPic;
        }

        public void setSmallCardSubTitle(String smallCardSubTitle) {
            this.smallCardSubTitle = smallCardSubTitle;
        }

        public void setSmallCardTitle(String smallCardTitle) {
            this.smallCardTitle = smallCardTitle;
        }

        public void setWatchBizIcon(String watchBizIcon) {
            this.watchBizIcon = watchBizIcon;
        }

        public void setWatchSubTitle(String watchSubTitle) {
            this.watchSubTitle = watchSubTitle;
        }

        public void setWatchTips(String watchTips) {
            this.watchTips = watchTips;
        }

        public void setWatchTitle(String watchTitle) {
            this.watchTitle = watchTitle;
        }

        public void setNotifyCenterMainPic(String notifyCenterMainPic) {
            this.notifyCenterMainPic = notifyCenterMainPic;
        }

        /**
         * Custom
         */
        public static class Custom {
            /**
             * Groups a float-ball block with a meta block and a type string. The "meta" key binds
             * the Meta class declared alongside it inside Display, not the close-strategy Meta
             * under Touch.
             */
            @SerializedName("floatBall")
            private FloatBall floatBall;
            @SerializedName("meta")
            private Meta mMeta;
            @SerializedName("type")
            private String mType;

            public FloatBall getFloatBall() {
                return floatBall;
            }

            public Meta getMeta() {
                return mMeta;
            }

            public String getType() {
                return mType;
            }

            public void setFloatBall(FloatBall floatBall) {
                this.floatBall = floatBall;
            }

            public void setMeta(Meta meta) {
                this.mMeta = meta;
            }

            public void setType(String type) {
                this.mType = type;
            }
        }

        /**
         * FloatBall
         */
        public static class FloatBall {
            /**
             * Display.cardLink is a plain string, but here the same "cardLink" key must hold a
             * LinkUrl object. A string in this position fails parsing.
             */
            @SerializedName("cardLink")
            private LinkUrl cardLink;
            @SerializedName("cardMainPic")
            private String cardMainPic;
            @SerializedName("cardSubTitle")
            private String cardSubTitle;
            @SerializedName("cardTitle")
            private String cardTitle;

            public LinkUrl getCardLink() {
                return cardLink;
            }

            public String getCardMainPic() {
                return cardMainPic;
            }

            public String getCardSubTitle() {
                return cardSubTitle;
            }

            public String getCardTitle() {
                return cardTitle;
            }

            public void setCardLink(LinkUrl cardLink) {
                this.cardLink = cardLink;
            }

            public void setCardMainPic(String cardMainPic) {
                this.cardMainPic = cardMainPic;
            }

            public void setCardSubTitle(String cardSubTitle) {
                this.cardSubTitle = cardSubTitle;
            }

            public void setCardTitle(String cardTitle) {
                this.cardTitle = cardTitle;
            }
        }

        /**
         * LinkUrl
         */
        public static class LinkUrl {
            /**
             * Describes a link target as separate action, package, uri and minimum-version
             * strings; none of them are combined or checked here.
             */
            @SerializedName("action")
            private String action;
            @SerializedName("appPackageName")
            private String appPackageName;
            /**
             * The "custom" key is read as text, so it must arrive as a JSON string. This class
             * does not parse its content.
             */
            @SerializedName("custom")
            private String customJson;
            /**
             * This per-link minimum version is separate from the message-level
             * "minimalVersionCode" on the outer class, and both stay strings.
             */
            @SerializedName("minimalVersionCode")
            private String minimalVersionCode;
            @SerializedName("uri")
            private String uri;

            public String getAction() {
                return action;
            }

            public String getAppPackageName() {
                return appPackageName;
            }

            public String getCustomJson() {
                return customJson;
            }

            public String getMinimalVersionCode() {
                return minimalVersionCode;
            }

            public String getUri() {
                return uri;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setAppPackageName(String appPackageName) {
                this.appPackageName = appPackageName;
            }

            public void setCustomJson(String customJson) {
                this.customJson = customJson;
            }

            public void setMinimalVersionCode(String minimalVersionCode) {
                this.minimalVersionCode = minimalVersionCode;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }

        /**
         * Meta
         */
        public static class Meta {
            /**
             * Holds a service id and property id pair under their own keys. BizInfo also carries
             * ids with these names, but this class does not link to it.
             */
            @SerializedName("propertyId")
            private String mPropertyId;
            @SerializedName("serviceId")
            private String mServiceId;

            public String getPropertyId() {
                return mPropertyId;
            }

            public String getServiceId() {
                return mServiceId;
            }

            public void setPropertyId(String propertyId) {
                this.mPropertyId = propertyId;
            }

            public void setServiceId(String serviceId) {
                this.mServiceId = serviceId;
            }
        }
    }

    /**
     * OriginEventData
     */
    public static class OriginEventData {
        /**
         * Typed view of the original event report. eventType is a boxed Integer, so an absent
         * value reads as null rather than 0.
         */
        @SerializedName("devId")
        private String devId;
        @SerializedName("eventType")
        private Integer eventType;
        @SerializedName("reportId")
        private String reportId;
        /**
         * Both service lists use the Service element type. Each is null when its key is missing,
         * and neither getter substitutes an empty list.
         */
        @SerializedName("serviceList")
        private List<Service> serviceList;
        @SerializedName("updatedServiceList")
        private List<Service> mUpdatedServiceList;

        public String getDevId() {
            return devId;
        }

        public Integer getEventType() {
            return eventType;
        }

        public String getReportId() {
            return reportId;
        }

        public List<Service> getServiceList() {
            return serviceList;
        }

        /**
         * Returns the stored reference or null.
         */
        public List<Service> getUpdatedServiceList() {
            return mUpdatedServiceList;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public void setServiceList(List<Service> serviceLists) {
            this.serviceList = serviceLists;
        }

        public void setUpdatedServiceList(List<Service> updatedServiceList) {
            mUpdatedServiceList = updatedServiceList;
        }

        /**
         * Service
         */
        public static class Service {
            /**
             * One service entry, which may carry an event, a list of property id and value pairs,
             * or both. Any part missing from the JSON stays null.
             */
            @SerializedName("event")
            private Event event;
            @SerializedName("id")
            private String id;
            @SerializedName("propertyList")
            private List<Property> propertyList;

            public Event getEvent() {
                return event;
            }

            public String getId() {
                return id;
            }

            public List<Property> getPropertyList() {
                return propertyList;
            }

            public void setEvent(Event event) {
                this.event = event;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPropertyList(List<Property> propertyList) {
                this.propertyList = propertyList;
            }

            /**
             * Event
             */
            public static class Event {
                @SerializedName("id")
                private String id;
                /**
                 * Bound to the key "serviceList", so at this level that key holds plain strings.
                 * On OriginEventData the same key holds Service objects, so the element type
                 * depends on where the key sits.
                 */
                @SerializedName("serviceList")
                private List<String> outDataList;

                public String getId() {
                    return id;
                }

                public List<String> getOutDataList() {
                    return outDataList;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setOutDataList(List<String> outDataList) {
                    this.outDataList = outDataList;
                }
            }

            /**
             * Property
             */
            public static class Property {
                @SerializedName("id")
                private String id;
                /**
                 * Values are kept as strings whatever the property's type. Gson also accepts a
                 * JSON number or boolean here and stores its text, but an object or array makes
                 * parsing fail.
                 */
                @SerializedName("value")
                private String value;

                public String getId() {
                    return id;
                }

                public String getValue() {
                    return value;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }

    /**
     * Touch
     */
    public static class Touch {
        /**
         * One optional Strategy per touch point; each is null when that touch point is omitted.
         */
        @SerializedName("aod")
        private Strategy aod;
        /**
         * The wire key is "capluse" while the Java name is capsule. Only the annotation binds
         * them, so the key must keep this spelling for existing payloads to land in this field.
         */
        @SerializedName("capluse")
        private Strategy capsule;
        @SerializedName("desktop")
        private Strategy desktop;
        @SerializedName("notify")
        private Strategy notify;
        @SerializedName("screen")
        private Strategy screen;

        public Strategy getAod() {
            return aod;
        }

        public Strategy getCapsule() {
            return capsule;
        }

        public Strategy getDesktop() {
            return desktop;
        }

        public Strategy getNotify() {
            return notify;
        }

        public Strategy getScreen() {
            return screen;
        }

        public void setAod(Strategy aod) {
            this.aod = aod;
        }

        public void setCapsule(Strategy capsule) {
            this.capsule = capsule;
        }

        public void setDesktop(Strategy desktop) {
            this.desktop = desktop;
        }

        public void setNotify(Strategy notify) {
            this.notify = notify;
        }

        public void setScreen(Strategy screen) {
            this.screen = screen;
        }

        /**
         * TouchStrategy
         */
        public static class Strategy {
            /**
             * Only wraps a close strategy. A touch point present without a "closeStrategy" key
             * still yields a Strategy whose getCloseStrategy returns null, so callers have to
             * check both levels.
             */
            @SerializedName("closeStrategy")
            private CloseStrategy closeStrategy;

            public CloseStrategy getCloseStrategy() {
                return closeStrategy;
            }

            public void setCloseStrategy(CloseStrategy closeStrategy) {
                this.closeStrategy = closeStrategy;
            }

            /**
             * CloseStrategy
             */
            public static class CloseStrategy {
                /**
                 * Inside CloseStrategy the simple name Meta resolves to the nested class below,
                 * which carries closeAfterMillis, not the id pair of Display.Meta.
                 */
                @SerializedName("meta")
                private Meta meta;
                /**
                 * A numeric code, unlike the string strategy in EventAdditionAction. It is boxed,
                 * so absence reads as null.
                 */
                @SerializedName("strategy")
                private Integer strategy;

                public Meta getMeta() {
                    return meta;
                }

                public Integer getStrategy() {
                    return strategy;
                }

                public void setMeta(Meta meta) {
                    this.meta = meta;
                }

                public void setStrategy(Integer strategy) {
                    this.strategy = strategy;
                }

                /**
                 * Meta
                 */
                public static class Meta {
                    /**
                     * Parsed as an Integer, so the largest accepted value is 2147483647, about
                     * 24.8 days if read as milliseconds. A larger JSON number makes Gson fail with
                     * a syntax exception rather than clamp, and null means the key was absent.
                     */
                    @SerializedName("closeAfterMillis")
                    private Integer closeAfterMillis;

                    /**
                     * Returns the boxed value, and unboxing the null from an absent key throws
                     * NullPointerException.
                     */
                    public Integer getCloseAfterMillis() {
                        return closeAfterMillis;
                    }

                    public void setCloseAfterMillis(Integer closeAfterMillis) {
                        this.closeAfterMillis = closeAfterMillis;
                    }
                }
            }
        }
    }
}
