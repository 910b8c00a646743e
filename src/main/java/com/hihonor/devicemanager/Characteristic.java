/*
 * Parcelable value holding a characteristic's uuid and a type code, so it can be sent between
 * processes. The fields are public and mutable, and nothing checks that uuidType is one of the
 * four TYPE constants.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A BLE characteristic of a third-party device: its uuid and how it reports (read, write, notify,
 * indicate).
 */
public class Characteristic implements Parcelable {
    public static final int TYPE_READ = 1;

    public static final int TYPE_WRITE = 2;

    public static final int TYPE_NOTIFY = 3;

    public static final int TYPE_INDICATE = 4;

    public static final Creator<Characteristic> CREATOR = new Creator<Characteristic>() {
        @Override
        public Characteristic createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: the uuid string first, then the type int.
            // Changing one side without the other misreads the parcel.
            return new Characteristic(in.readString(), in.readInt());
        }

        @Override
        public Characteristic[] newArray(int size) {
            return new Characteristic[size];
        }
    };

    public String uuid;

    public int uuidType;

    public Characteristic(String uuid, int uuidType) {
        this.uuid = uuid;
        this.uuidType = uuidType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(uuidType);
    }
}
