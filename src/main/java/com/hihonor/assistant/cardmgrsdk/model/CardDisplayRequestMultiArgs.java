/*
 * Carries one card request across processes as a Parcelable written as two strings followed by the
 * operation int. The constructor fixes the card's ids, while the operation stays 0 until
 * setOperation is called. CREATOR restores the operation the same way, calling setOperation after
 * it has read the ids.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card display request: which card (businessId, business) and the operation (1 load, 2 update,
 * 3 remove) the sender sets.
 */
public class CardDisplayRequestMultiArgs implements Parcelable {
    public static final Creator<CardDisplayRequestMultiArgs> CREATOR = new Creator<CardDisplayRequestMultiArgs>() {
        @Override
        public CardDisplayRequestMultiArgs createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly: businessId, then business, then
            // operation. Java evaluates the two readString calls left to right, so the first
            // string lands in businessId.
            CardDisplayRequestMultiArgs args = new CardDisplayRequestMultiArgs(in.readString(), in.readString());
            args.setOperation(in.readInt());
            return args;
        }

        @Override
        public CardDisplayRequestMultiArgs[] newArray(int size) {
            return new CardDisplayRequestMultiArgs[size];
        }
    };

    private final String businessId;

    private final String business;

    private int operation;

    public CardDisplayRequestMultiArgs(String businessId, String business) {
        this.businessId = businessId;
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusiness() {
        return business;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(business);
        dest.writeInt(operation);
    }
}
