/*
 * Wraps a firmware version string as a Parcelable; the parcel holds only that string.
 */
package com.hihonor.devicemanager.ota;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A firmware version offered to a device.
 */
public class DeviceVersion implements Parcelable {
    public static final Creator<DeviceVersion> CREATOR = new Creator<DeviceVersion>() {
        @Override
        public DeviceVersion createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote.
            return new DeviceVersion(in.readString());
        }

        @Override
        public DeviceVersion[] newArray(int size) {
            return new DeviceVersion[size];
        }
    };

    private final String version;

    public DeviceVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
    }
}
