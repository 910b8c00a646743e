/*
 * Client-side handle for one floating ball: the Builder collects business fields and a deadline
 * into a FloatBallEvent, build binds it to a Context, and show, hide, reShow and destroy each
 * stamp a display type on that shared event and send it through FloatBallSender. destroy clears
 * the Context, after which every public method only logs, so a new ball must be built. Because the
 * sender refuses main-thread calls, these methods have an effect only on a worker thread.
 */
package com.hihonor.assistant.cardmgrsdk.floatball;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.assistant.cardmgr.utils.LogUtil;

import java.util.ArrayList;

public class YOYOFloatBall {
    private static final String TAG = "YOYOFloatBall";
    /**
     * Codes written into the event's displayType just before each send.
     */
    private static final int DISPLAY_TYPE_CREATE = 1;
    private static final int DISPLAY_TYPE_CTRL_HIDE = 3;
    private static final int DISPLAY_TYPE_CTRL_DESTROY = 4;
    private static final int DISPLAY_TYPE_CTRL_REDISPLAY = 5;
    public static final String TYPE_NORMAL = "TYPE_NORMAL";

    private final FloatBallEvent event;
    /**
     * Not final because destroy sets it to null; a null value, whether from destroy or from
     * build(null), turns every public method into a logged no-op.
     */
    private Context context;
    /**
     * Fixed at build time; setContinuedTime(long) sends a new deadline but does not change this
     * field, so later show, hide and reShow calls still send the built value.
     */
    private final long deadLine;
    private final FloatBallSender sender = new FloatBallSender();

    private YOYOFloatBall(FloatBallEvent event, Context context, long deadLine) {
        this.event = event;
        this.context = context;
        this.deadLine = deadLine;
    }

    public void destroy() {
        if (context == null) {
            LogUtil.logError(TAG, "float dismiss must rebuild!");
            return;
        }
        // The Context is cleared after the send even when the sender returned early on the main
        // thread, so that destroy cannot be retried on this instance.
        event.setDisplayType(DISPLAY_TYPE_CTRL_DESTROY);
        sender.showFloatBall(context, event, deadLine);
        context = null;
    }

    public void hide() {
        if (context == null) {
            LogUtil.logError(TAG, "float dismiss must rebuild!");
            return;
        }
        event.setDisplayType(DISPLAY_TYPE_CTRL_HIDE);
        sender.showFloatBall(context, event, deadLine);
    }

    public void reShow() {
        if (context == null) {
            LogUtil.logError(TAG, "float dismiss must rebuild!");
            return;
        }
        event.setDisplayType(DISPLAY_TYPE_CTRL_REDISPLAY);
        sender.showFloatBall(context, event, deadLine);
    }

    /**
     * The parameter shadows the deadLine field, and only the businessId and this new deadline
     * reach the provider.
     */
    public void setContinuedTime(long deadLine) {
        if (context == null) {
            LogUtil.logError(TAG, "float dismiss must rebuild!");
            return;
        }
        event.setDisplayType(DISPLAY_TYPE_CTRL_DESTROY);
        sender.setContinuedTime(context, deadLine, event.getBusinessId());
    }

    public void show() {
        if (context == null) {
            LogUtil.logError(TAG, "float dismiss must rebuild!");
            return;
        }
        event.setDisplayType(DISPLAY_TYPE_CREATE);
        sender.showFloatBall(context, event, deadLine);
    }

    /**
     * The public fields can be set directly. build passes this same event object without copying
     * it, so two balls built from one Builder share it, and later Builder setters change balls
     * already built.
     */
    public static class Builder {
        public long deadLine;
        public FloatBallEvent event;

        /**
         * The business passed here can be replaced later by setBusiness.
         */
        public Builder(String business) {
            event = new FloatBallEvent();
            event.setBusiness(business);
        }

        public YOYOFloatBall build(Context context) {
            return new YOYOFloatBall(event, context, deadLine);
        }

        public Builder setBottomBitmap(Bitmap bottomBitmap) {
            event.setBottomBitmap(bottomBitmap);
            return this;
        }

        public Builder setBusiness(String business) {
            event.setBusiness(business);
            return this;
        }

        public Builder setBusinessId(String businessId) {
            event.setBusinessId(businessId);
            return this;
        }

        public Builder setBusinessName(String businessName) {
            event.setBusinessName(businessName);
            return this;
        }

        public Builder setClickPendingIntent(PendingIntent clickPendingIntent) {
            event.setClickPendingIntent(clickPendingIntent);
            return this;
        }

        /**
         * Defaults to 0 when never set; the value is copied into the ball at build time.
         */
        public Builder setDeadLine(long deadLine) {
            this.deadLine = deadLine;
            return this;
        }

        public Builder setIconBitmap(Bitmap iconBitmap) {
            event.setIconBitmap(iconBitmap);
            return this;
        }

        public Builder setNotifyPendingIntent(PendingIntent notifyPendingIntent) {
            event.setNotifyPendingIntent(notifyPendingIntent);
            return this;
        }

        public Builder setSubtitle(ArrayList<String> subtitle) {
            event.setSubtitle(subtitle);
            return this;
        }

        public Builder setTempBall(boolean tempBall) {
            event.setTempBall(tempBall);
            return this;
        }

        public Builder setTitle(ArrayList<String> title) {
            event.setTitle(title);
            return this;
        }

        public Builder setTopBitmap(Bitmap topBitmap) {
            event.setTopBitmap(topBitmap);
            return this;
        }
    }
}
