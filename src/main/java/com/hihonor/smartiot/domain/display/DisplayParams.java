/*
 * Carries what one display or removal request needs: the card type and card id from the
 * constructor, plus four optional parameter blocks, each null until its setter is called. Three of
 * the blocks are made through nested Builders whose build copies every builder field into a new
 * block, while NotificationParams is filled field by field. Nothing here validates values or
 * checks that the blocks set match the card type. Every field is public, so any holder can change
 * a request after it is built.
 */
package com.hihonor.smartiot.domain.display;

import android.app.PendingIntent;

public class DisplayParams {

    /**
     * cardType and cardId have getters but no setters here; they are fixed by the constructor, but
     * as public fields they can still be reassigned directly.
     */
    public String cardType;

    public String cardId;

    /**
     * The constructor leaves all four blocks null, so a getter returns null for any block nobody
     * set, and readers must check before use.
     */
    public NotificationParams notificationParams;

    public DynamicNotificationParams dynamicNotificationParams;

    public FlatBallParams flatBallParams;

    public SuggestionParams suggestionParams;

    /**
     * Unlike the other blocks, this one has no builder. It is created empty and filled by setters,
     * so checkNotificationSwitch stays false until it is set.
     */
    public static class NotificationParams {
        public String id;
        public String weightId;
        public boolean checkNotificationSwitch;

        public String getId() {
            return id;
        }

        public String getWeightId() {
            return weightId;
        }

        public boolean isCheckNotificationSwitch() {
            return checkNotificationSwitch;
        }

        public void setCheckNotificationSwitch(boolean checkNotificationSwitch) {
            this.checkNotificationSwitch = checkNotificationSwitch;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWeightId(String weightId) {
            this.weightId = weightId;
        }
    }
    /**
     * Instances come only from Builder.build, since the constructor is private; after that,
     * instanceId and intentionLevel can still be changed through their setters.
     */
    public static class DynamicNotificationParams {
        public String widgetId;
        public String instanceId;
        public String intentionLevel;

        private DynamicNotificationParams(Builder builder) {
            // widgetId is assigned straight to the field while the other two go through setters;
            // the effect is the same, because those setters only assign.
            widgetId = builder.widgetId;
            setInstanceId(builder.instanceId);
            setIntentionLevel(builder.intentionLevel);
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getIntentionLevel() {
            return intentionLevel;
        }

        /**
         * widgetId has no setter here; it is fixed by the builder unless the public field is assigned
         * directly.
         */
        public String getWidgetId() {
            return widgetId;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public void setIntentionLevel(String intentionLevel) {
            this.intentionLevel = intentionLevel;
        }

        /**
         * Each build call makes a new block from the builder's current values, so one builder can
         * yield several blocks, and later builder calls do not change blocks already built. Fields
         * never set stay null.
         */
        public static final class Builder {
            public String widgetId;
            public String instanceId;
            public String intentionLevel;

            public DynamicNotificationParams build() {
                return new DynamicNotificationParams(this);
            }

            public Builder setInstanceId(String val) {
                instanceId = val;
                return this;
            }

            public Builder setIntentionLevel(String val) {
                intentionLevel = val;
                return this;
            }

            public Builder setWidgetId(String val) {
                widgetId = val;
                return this;
            }
        }
    }

    /**
     * All seven fields come from the builder; clickPendingIntent keeps the PendingIntent reference
     * itself, so this block and any other holder share the same object.
     */
    public static class FlatBallParams
    {
        public String business;
        public String businessId;
        public String businessName;
        public String icon;
        public String title;
        public String subtitle;
        public PendingIntent clickPendingIntent;

        /**
         * Private, so a FlatBallParams exists only through Builder.build; every field is copied
         * through its public setter.
         */
        private FlatBallParams(Builder builder) {
            setBusiness(builder.business);
            setBusinessId(builder.businessId);
            setBusinessName(builder.businessName);
            setIcon(builder.icon);
            setTitle(builder.title);
            setSubtitle(builder.subtitle);
            setClickPendingIntent(builder.clickPendingIntent);
        }

        public String getBusiness() {
            return business;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public PendingIntent getClickPendingIntent() {
            return clickPendingIntent;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setClickPendingIntent(PendingIntent clickPendingIntent) {
            this.clickPendingIntent = clickPendingIntent;
        }

        /**
         * Setters return the builder so calls chain, for example new
         * Builder().setTitle(t).setIcon(i).build(); a setter called twice keeps the last value.
         */
        public static final class Builder {
            public String business;
            public String businessId;
            public String businessName;
            public String icon;
            public String title;
            public String subtitle;
            public PendingIntent clickPendingIntent;

            public FlatBallParams build() {
                return new FlatBallParams(this);
            }

            public Builder setBusiness(String val) {
                business = val;
                return this;
            }

            public Builder setBusinessId(String val) {
                businessId = val;
                return this;
            }

            public Builder setBusinessName(String val) {
                businessName = val;
                return this;
            }

            public Builder setIcon(String val) {
                icon = val;
                return this;
            }

            public Builder setTitle(String val) {
                title = val;
                return this;
            }

            public Builder setSubtitle(String val) {
                subtitle = val;
                return this;
            }

            public Builder setClickPendingIntent(PendingIntent val) {
                clickPendingIntent = val;
                return this;
            }
        }
    }

    /**
     * validTime is a plain long with no unit or range check here, so any value, negative included,
     * is stored as given.
     */
    public static class SuggestionParams
    {
        public String widgetId;
        public String status;
        public long validTime;

        /**
         * validTime is 0 when the builder never set it.
         */
        private SuggestionParams(Builder builder)
        {
            setWidgetId(builder.widgetId);
            setStatus(builder.status);
            setValidTime(builder.validTime);
        }

        public String getStatus()
        {
            return status;
        }

        public String getWidgetId()
        {
            return widgetId;
        }

        public long getValidTime()
        {
            return validTime;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public void setWidgetId(String widgetId)
        {
            this.widgetId = widgetId;
        }

        public void setValidTime(long validTime)
        {
            this.validTime = validTime;
        }

        /**
         * Setters may be called in any order and more than once before build, and the last value
         * wins.
         */
        public static final class Builder
        {
            public String widgetId;
            public String status;
            public long validTime;

            public Builder setStatus(String val)
            {
                status = val;
                return this;
            }

            public SuggestionParams build() {
                return new SuggestionParams(this);
            }

            public Builder setWidgetId(String val) {
                widgetId = val;
                return this;
            }

            public Builder setValidTime(long val) {
                validTime = val;
                return this;
            }
        }
    }


    /**
     * Empty, and so is its Builder; no field of DisplayParams holds one, so it carries no data
     * into a request.
     */
    public static class YOYOCardParams {

        public static final class Builder {
        }
    }


    /**
     * Both arguments are stored as given, null included; the type argument becomes cardType.
     */
    public DisplayParams(String type, String cardId) {
        this.cardType = type;
        this.cardId = cardId;
    }


    /**
     * Getters return the stored references, so changing the fields of a returned block changes
     * this request too.
     */
    public String getCardType() {
        return cardType;
    }

    public DynamicNotificationParams getDynamicNotificationParams() {
        return dynamicNotificationParams;
    }

    public FlatBallParams getFlatBallParams() {
        return flatBallParams;
    }

    public NotificationParams getNotificationParams() {
        return notificationParams;
    }

    public String getCardId() {
        return cardId;
    }

    public SuggestionParams getSuggestionParams()
    {
        return suggestionParams;
    }

    /**
     * Each block setter replaces the current block, and passing null removes it; nothing ties the
     * block chosen to cardType.
     */
    public void setDynamicNotificationParams(DynamicNotificationParams dynamicNotificationParams) {
        this.dynamicNotificationParams = dynamicNotificationParams;
    }

    public void setFlatBallParams(FlatBallParams flatBallParams) {
        this.flatBallParams = flatBallParams;
    }

    public void setNotificationParams(NotificationParams notificationParams) {
        this.notificationParams = notificationParams;
    }

    public void setSuggestionParams(SuggestionParams suggestionParams)
    {
        this.suggestionParams = suggestionParams;
    }
}
