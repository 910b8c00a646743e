package com.hihonor.smartiot.domain.display;

import android.app.PendingIntent;

/**
 * Describes one card to display: its type and id, plus one params block per display form. Blocks
 * start null and are only set through the setters or the public fields, so readers must expect
 * null for any block not filled in.
 */
public class DisplayParams {

    public String cardType;

    public String cardId;

    public NotificationParams notificationParams;

    public DynamicNotificationParams dynamicNotificationParams;

    public FlatBallParams flatBallParams;

    public SuggestionParams suggestionParams;

    /**
     * Unlike the other blocks, this one has no builder. It is created empty and filled by setters,
     * so clickable stays false until it is set.
     */
    public static class NotificationParams {
        public String title;
        public String content;
        public boolean clickable;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
    public static class DynamicNotificationParams {
        public String icon;
        public String title;
        public String content;

        /**
         * Copies the builder's values at build time, so changing the builder afterwards does not
         * alter an object already built.
         */
        private DynamicNotificationParams(Builder builder) {
            icon = builder.icon;
            setTitle(builder.title);
            setContent(builder.content);
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * icon has no setter here; it is fixed by the builder unless the public field is assigned
         * directly.
         */
        public String getIcon() {
            return icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Each build() call makes a new object, so one builder can produce several instances that
         * share the same strings.
         */
        public static final class Builder {
            public String icon;
            public String title;
            public String content;

            public DynamicNotificationParams build() {
                return new DynamicNotificationParams(this);
            }

            public Builder setTitle(String val) {
                title = val;
                return this;
            }

            public Builder setContent(String val) {
                content = val;
                return this;
            }

            public Builder setIcon(String val) {
                icon = val;
                return this;
            }
        }
    }

    public static class FlatBallParams
    {
        public String title;
        public String content;
        public String subtitle;
        public String imageUrl;
        public String actionText;
        public PendingIntent contentIntent;
        public String footer;

        /**
         * Fields not set on the builder stay null.
         */
        private FlatBallParams(Builder builder) {
            setTitle(builder.title);
            setSubtitle(builder.subtitle);
            setContent(builder.content);
            setImageUrl(builder.imageUrl);
            setActionText(builder.actionText);
            setFooter(builder.footer);
            // The PendingIntent is shared by reference, not copied.
            setContentIntent(builder.contentIntent);
        }

        public String getFooter() {
            return footer;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public PendingIntent getContentIntent() {
            return contentIntent;
        }

        public String getActionText() {
            return actionText;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
        }

        public void setActionText(String actionText) {
            this.actionText = actionText;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * All builder fields are public, so they can also be set without the chained setters.
         */
        public static final class Builder {
            public String title;
            public String subtitle;
            public String content;
            public String imageUrl;
            public String actionText;
            public PendingIntent contentIntent;
            public String footer;

            public FlatBallParams build() {
                return new FlatBallParams(this);
            }

            public Builder setFooter(String val) {
                footer = val;
                return this;
            }

            public Builder setTitle(String val) {
                title = val;
                return this;
            }

            public Builder setContent(String val) {
                content = val;
                return this;
            }

            public Builder setContentIntent(PendingIntent val) {
                contentIntent = val;
                return this;
            }

            public Builder setActionText(String val) {
                actionText = val;
                return this;
            }

            public Builder setImageUrl(String val) {
                imageUrl = val;
                return this;
            }

            public Builder setSubtitle(String val) {
                subtitle = val;
                return this;
            }
        }
    }

    public static class SuggestionParams
    {
        public String title;
        public String content;
        public long expireTime;

        /**
         * expireTime is 0 when the builder never set it.
         */
        private SuggestionParams(Builder builder)
        {
            setTitle(builder.title);
            setContent(builder.content);
            setExpireTime(builder.expireTime);
        }

        public String getContent()
        {
            return content;
        }

        public String getTitle()
        {
            return title;
        }

        public long getExpireTime()
        {
            return expireTime;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setExpireTime(long expireTime)
        {
            this.expireTime = expireTime;
        }

        public static final class Builder
        {
            public String title;
            public String content;
            public long expireTime;

            public Builder setContent(String val)
            {
                content = val;
                return this;
            }

            public SuggestionParams build() {
                return new SuggestionParams(this);
            }

            public Builder setTitle(String val) {
                title = val;
                return this;
            }

            public Builder setExpireTime(long val) {
                expireTime = val;
                return this;
            }
        }
    }


    /**
     * Declares no fields, and its Builder has no setters or build() method.
     */
    public static class YOYOCardParams {

        public static final class Builder {
        }
    }


    /**
     * cardType and cardId are set only here. There are no setters for them, though the fields are
     * public.
     */
    public DisplayParams(String type, String cardId) {
        this.cardType = type;
        this.cardId = cardId;
    }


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
