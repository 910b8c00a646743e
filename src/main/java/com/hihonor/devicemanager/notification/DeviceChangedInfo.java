/*
 * Pairs a service id with one changed object as a Parcelable; the object goes in as a nested
 * Parcelable, which is written along with its class name.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One change inside a profile change: the service and the Property or Event that changed.
 */
public class DeviceChangedInfo implements Parcelable {
    public static final Creator<DeviceChangedInfo> CREATOR = new Creator<DeviceChangedInfo>() {
        @Override
        public DeviceChangedInfo createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: the service id string first, then the
            // nested Parcelable, resolved with this class's loader.
            return new DeviceChangedInfo(in.readString(), in.readParcelable(DeviceChangedInfo.class.getClassLoader()));
        }

        @Override
        public DeviceChangedInfo[] newArray(int size) {
            return new DeviceChangedInfo[size];
        }
    };

    private final String serviceId;

    private final Parcelable obj;

    public DeviceChangedInfo(String serviceId, Parcelable obj) {
        this.serviceId = serviceId;
        this.obj = obj;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Parcelable getObj() {
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeParcelable(obj, flags);
    }
}
