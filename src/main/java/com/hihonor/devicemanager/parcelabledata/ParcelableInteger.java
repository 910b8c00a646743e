/*
 * Boxes a single int as a Parcelable so it can fill a Parcelable-typed slot such as a
 * notification's info; the parcel holds exactly one int.
 */
package com.hihonor.devicemanager.parcelabledata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An int carried as a notification's info (OTA status, progress, timeout, switch).
 */
public class ParcelableInteger implements Parcelable {
    public static final Creator<ParcelableInteger> CREATOR = new Creator<ParcelableInteger>() {
        @Override
        public ParcelableInteger createFromParcel(Parcel in) {
            // Reads back the one int that writeToParcel wrote.
            return new ParcelableInteger(in.readInt());
        }

        @Override
        public ParcelableInteger[] newArray(int size) {
            return new ParcelableInteger[size];
        }
    };

    private final int val;

    public ParcelableInteger(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(val);
    }
}
