/*
 * Parcelable pair of an event id and its data string, passed between processes and delivered to
 * service observers in lists. Only the id has a getter; the data is reachable only through the
 * parcel.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One event a device service reported: its id and its data.
 */
public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            // The id is read first and the data second, matching the order in writeToParcel; both
            // are strings, so swapping them would go unnoticed.
            return new Event(in.readString(), in.readString());
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    private final String eventId;

    private final String data;

    public Event(String eventId, String data) {
        this.eventId = eventId;
        this.data = data;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(data);
    }
}
