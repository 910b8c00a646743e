/*
 * Parcelable holder for a motion action string and two bundles. Its only constructor reads from a
 * Parcel, so instances come from unparcelling through CREATOR.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MotionEvent implements Parcelable {
    public String motionAction;
    public Bundle motionParams;
    public Bundle motionExtras;

    /**
     * Reads the string, then params, then extras, mirroring the write order in writeToParcel.
     */
    public MotionEvent(Parcel in) {
        this.motionAction = in.readString();
        this.motionParams = in.readBundle();
        this.motionExtras = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.motionAction);
        dest.writeBundle(this.motionParams);
        dest.writeBundle(this.motionExtras);
    }

    /**
     * With the raw Creator type, the callbacks return Object and Object[], but newArray still
     * allocates a typed MotionEvent array.
     */
    public static final Parcelable.Creator<MotionEvent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new MotionEvent(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new MotionEvent[size];
        }
    };
}
