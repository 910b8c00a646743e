package com.hihonor.hmf.services.ui.ref;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A reference to an object of this process that can travel in a Bundle: only its id is parcelled,
 * and get() finds the object by that id until free() drops it.
 */
public class ReferenceType implements Parcelable {
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public static final Creator<ReferenceType> CREATOR = new Creator<ReferenceType>() {
        @Override
        public ReferenceType createFromParcel(Parcel parcel) {
            return new ReferenceType(parcel.readLong());
        }

        @Override
        public ReferenceType[] newArray(int size) {
            return new ReferenceType[size];
        }
    };

    private final long id;

    private ReferenceType(long id) {
        this.id = id;
    }

    public ReferenceType(Object object) {
        this(NEXT_ID.incrementAndGet());
        OBJECTS.put(id, object);
    }

    public Object get() {
        return OBJECTS.get(id);
    }

    public void free() {
        OBJECTS.remove(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
    }
}
