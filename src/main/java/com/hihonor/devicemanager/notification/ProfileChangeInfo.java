/*
 * Carries the DeviceChangedInfo entries of one profile change through a Parcel as a typed list.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Info of a profile-change notification: every property and event change it carries.
 */
public class ProfileChangeInfo implements Parcelable {
    public static final Creator<ProfileChangeInfo> CREATOR = new Creator<ProfileChangeInfo>() {
        @Override
        public ProfileChangeInfo createFromParcel(Parcel in) {
            // createTypedArrayList uses DeviceChangedInfo.CREATOR directly, matching
            // writeTypedList, so elements are read without class names.
            return new ProfileChangeInfo(in.createTypedArrayList(DeviceChangedInfo.CREATOR));
        }

        @Override
        public ProfileChangeInfo[] newArray(int size) {
            return new ProfileChangeInfo[size];
        }
    };

    private final List<DeviceChangedInfo> allChangedInfo;

    public ProfileChangeInfo(List<DeviceChangedInfo> allChangedInfo) {
        // Null becomes an empty list so writeTypedList and callers never see null; a given list is
        // kept as is, not copied.
        this.allChangedInfo = allChangedInfo == null ? new ArrayList<>() : allChangedInfo;
    }

    public List<DeviceChangedInfo> getAllChangedInfo() {
        return allChangedInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(allChangedInfo);
    }
}
