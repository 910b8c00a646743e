/*
 * Wraps the register id of a device-registered notification; the parcel holds just that one
 * string.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Info of a device-registered notification: the id the registration got.
 */
public class RegisterInfo implements Parcelable {
    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel in) {
            // A null id passes through, since writeString and readString carry null.
            return new RegisterInfo(in.readString());
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };

    private final String registerId;

    public RegisterInfo(String registerId) {
        this.registerId = registerId;
    }

    public String getRegisterId() {
        return registerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(registerId);
    }
}
