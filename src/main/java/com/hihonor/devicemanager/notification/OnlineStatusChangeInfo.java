/*
 * Holds the payload of an online-status notification and moves it through a Parcel as two enum
 * ordinals followed by a string list. CREATOR reads them back in that exact order, so the constant
 * order of both enums is part of the format. After construction the list is never null, so callers
 * can iterate it without a check.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Info of an online-status notification: which observers it is for (match type), what happened,
 * and the link types the device is online over now.
 */
public class OnlineStatusChangeInfo implements Parcelable {
    public static final Creator<OnlineStatusChangeInfo> CREATOR = new Creator<OnlineStatusChangeInfo>() {
        @Override
        public OnlineStatusChangeInfo createFromParcel(Parcel in) {
            // There is no negative sentinel here: each int must be a valid ordinal, or
            // values()[...] throws ArrayIndexOutOfBoundsException.
            return new OnlineStatusChangeInfo(NotificationMatchType.values()[in.readInt()],
                    OnlineStatusChangeType.values()[in.readInt()], in.createStringArrayList());
        }

        @Override
        public OnlineStatusChangeInfo[] newArray(int size) {
            return new OnlineStatusChangeInfo[size];
        }
    };

    private final NotificationMatchType notificationMatchType;

    private final OnlineStatusChangeType onlineStatusChangeType;

    private final List<String> curOnlineType;

    public OnlineStatusChangeInfo(NotificationMatchType notificationMatchType,
            OnlineStatusChangeType onlineStatusChangeType, List<String> curOnlineType) {
        this.notificationMatchType = notificationMatchType;
        this.onlineStatusChangeType = onlineStatusChangeType;
        // A null list becomes an empty one; a non-null list is kept by reference, so the caller's
        // later changes show through the getter.
        this.curOnlineType = curOnlineType == null ? new ArrayList<>() : curOnlineType;
    }

    public NotificationMatchType getNotificationMatchType() {
        return notificationMatchType;
    }

    public OnlineStatusChangeType getOnlineStatusChangeType() {
        return onlineStatusChangeType;
    }

    public List<String> getCurOnlineType() {
        return curOnlineType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null match or change type throws NullPointerException here, since ordinal() is called
        // directly.
        dest.writeInt(notificationMatchType.ordinal());
        dest.writeInt(onlineStatusChangeType.ordinal());
        // On the read side createStringArrayList rebuilds this as a new ArrayList.
        dest.writeStringList(curOnlineType);
    }

    /**
     * Which observers a notification is for: all, the cloud-registered ones or the nearby ones.
     */
    public enum NotificationMatchType {
        MATCH_ALL,
        MATCH_CLOUD,
        MATCH_NEARBY
    }

    public enum OnlineStatusChangeType {
        ONLINE,
        OFFLINE,
        UPDATE
    }
}
