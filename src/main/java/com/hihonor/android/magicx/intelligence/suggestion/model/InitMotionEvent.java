/*
 * Parcelable holder for an init action string and two bundles. Its only constructor reads from a
 * Parcel, so instances come from unparcelling through CREATOR.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class InitMotionEvent implements Parcelable {
    public String initAction;
    public Bundle initParams;
    public Bundle initExtras;

    /**
     * Reads the string, then params, then extras, mirroring the write order in writeToParcel.
     */
    public InitMotionEvent(Parcel in) {
        this.initAction = in.readString();
        this.initParams = in.readBundle();
        this.initExtras = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.initAction);
        dest.writeBundle(this.initParams);
        dest.writeBundle(this.initExtras);
    }

    /**
     * With the raw Creator type, the callbacks return Object and Object[], but newArray still
     * allocates a typed InitMotionEvent array.
     */
    public static final Parcelable.Creator<InitMotionEvent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new InitMotionEvent(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new InitMotionEvent[size];
        }
    };
}
