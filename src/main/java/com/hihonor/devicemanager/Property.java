/*
 * Parcelable pair of a property id and an untyped value, passed between processes and dispatched
 * to observers by id.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One property of a device service: its id and its current value (a string, number or boolean).
 */
public class Property implements Parcelable {
    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            // writeValue stores a type tag with the value, so readValue returns the same kind of
            // object; for example, an Integer written comes back as an Integer. The value must be
            // a type Parcel.writeValue supports, or writing throws.
            return new Property(in.readString(), in.readValue(Property.class.getClassLoader()));
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    private final String propertyId;

    private final Object propertyValue;

    public Property(String propertyId, Object propertyValue) {
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyId);
        dest.writeValue(propertyValue);
    }

    @Override
    public String toString() {
        // Formats the property as id=value, for example power=true.
        return propertyId + "=" + propertyValue;
    }
}
