/*
 * Mutable holder for everything one floating ball shows and does: business identifiers, title and
 * subtitle lines, an icon URL and three bitmaps, click and notify PendingIntents, a temporary flag
 * and a display type. YOYOFloatBall.Builder fills it through the setters, and
 * FloatBallSender.showFloatBall copies every field into its own Bundle key.
 */
package com.hihonor.assistant.cardmgrsdk.floatball;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class FloatBallEvent {
    private String business;
    private String businessId;
    private String businessName;
    /**
     * Stored by reference, not copied, so later changes to the caller's list show up in the next
     * send; sent under the "titles" key, and the subtitle list under "subtitles".
     */
    private ArrayList<String> title;
    private ArrayList<String> subtitle;
    private String iconUrl;
    private PendingIntent clickPendingIntent;
    private PendingIntent notifyPendingIntent;
    /**
     * The three bitmaps are sent as Base64 PNG text, and a null bitmap becomes an empty string
     * rather than a missing key.
     */
    private Bitmap iconBitmap;
    private Bitmap bottomBitmap;
    private Bitmap topBitmap;
    /**
     * False by default; sent under "isTempBall".
     */
    private boolean isTempBall;

    /**
     * Float ball display type
     */
    private int displayType;

    /**
     * Leaves every field null, false or 0; the Builder relies on this and then fills fields one by
     * one.
     */
    public FloatBallEvent() {
    }

    /**
     * Does not set the bitmaps, the temporary flag or the display type, so those keep their
     * defaults.
     */
    public FloatBallEvent(String business, String businessId, String businessName,
                          ArrayList<String> title, ArrayList<String> subtitle,
                          String iconUrl, PendingIntent clickPendingIntent,
                          PendingIntent notifyPendingIntent) {
        this.business = business;
        this.businessId = businessId;
        this.businessName = businessName;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.clickPendingIntent = clickPendingIntent;
        this.notifyPendingIntent = notifyPendingIntent;
    }

    public Bitmap getBottomBitmap() {
        return bottomBitmap;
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

    public PendingIntent getClickPendingIntent() {
        return clickPendingIntent;
    }

    public int getDisplayType() {
        return displayType;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public PendingIntent getNotifyPendingIntent() {
        return notifyPendingIntent;
    }

    public ArrayList<String> getSubtitle() {
        return subtitle;
    }

    public ArrayList<String> getTitle() {
        return title;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    public boolean isTempBall() {
        return isTempBall;
    }

    public void setBottomBitmap(Bitmap bottomBitmap) {
        this.bottomBitmap = bottomBitmap;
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

    public void setClickPendingIntent(PendingIntent clickPendingIntent) {
        this.clickPendingIntent = clickPendingIntent;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNotifyPendingIntent(PendingIntent notifyPendingIntent) {
        this.notifyPendingIntent = notifyPendingIntent;
    }

    public void setSubtitle(ArrayList<String> subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The parameter name differs from the field, so the field is assigned without this.
     */
    public void setTempBall(boolean tempBall) {
        isTempBall = tempBall;
    }

    public void setTitle(ArrayList<String> title) {
        this.title = title;
    }

    public void setTopBitmap(Bitmap topBitmap) {
        this.topBitmap = topBitmap;
    }
}
