/*
 * An immutable Parcelable answer for one card, holding the ids and a result code. The fields are
 * written and read in the same order, so a copy unparcelled in another process matches the
 * sender's.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The provider's answer to one card request: the card and a result code (203 when no answer came).
 */
public class DisplayResult implements Parcelable {
    public static final Creator<DisplayResult> CREATOR = new Creator<DisplayResult>() {
        @Override
        public DisplayResult createFromParcel(Parcel in) {
            // Constructor arguments are evaluated left to right, which matches the order used by
            // writeToParcel. business travels in the parcel even though no getter exposes it.
            return new DisplayResult(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public DisplayResult[] newArray(int size) {
            return new DisplayResult[size];
        }
    };

    private final String businessId;

    private final String business;

    private final int resultCode;

    public DisplayResult(String businessId, String business, int resultCode) {
        this.businessId = businessId;
        this.business = business;
        this.resultCode = resultCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(business);
        dest.writeInt(resultCode);
    }
}
