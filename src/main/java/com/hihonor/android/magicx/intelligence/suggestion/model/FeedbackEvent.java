/*
 * Carries a feedback event type, a parameter bundle and a callback bundle across a Parcel. The
 * Parcel constructor reads the string and the two bundles in exactly the order writeToParcel
 * writes them. CREATOR routes unparcelling through that constructor. attachCallback replaces the
 * callback bundle.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.brain.kitservice.feedback.IKitFeedbackCallback;

public class FeedbackEvent implements Parcelable {
    public String eventType;
    public Bundle eventParams;
    public Bundle eventCallbackBundle;

    public FeedbackEvent() {
    }

    /**
     * Reads the type, then the params, then the callback bundle; changing this order without
     * changing writeToParcel puts data into the wrong fields.
     */
    public FeedbackEvent(Parcel in) {
        this.eventType = in.readString();
        this.eventParams = in.readBundle();
        this.eventCallbackBundle = in.readBundle();
    }

    /**
     * Discards any earlier callback bundle and stores only the callback's binder, under the key
     * kit_feedback_callback.
     */
    public void attachCallback(IKitFeedbackCallback callback) {
        this.eventCallbackBundle = new Bundle();
        this.eventCallbackBundle.putBinder("kit_feedback_callback", callback.asBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventType);
        dest.writeBundle(this.eventParams);
        dest.writeBundle(this.eventCallbackBundle);
    }

    public static final Parcelable.Creator<FeedbackEvent> CREATOR = new Creator<FeedbackEvent>() {
        @Override
        public FeedbackEvent createFromParcel(Parcel in) {
            return new FeedbackEvent(in);
        }

        @Override
        public FeedbackEvent[] newArray(int size) {
            return new FeedbackEvent[size];
        }
    };

    /**
     * Inner, non-static classes with no members.
     */
    public class Field {
    }

    public class RequstType {
    }
}
