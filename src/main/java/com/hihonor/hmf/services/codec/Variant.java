/*
 * Carries one value through a Parcel with writeValue and readValue. An entity is turned into its
 * Bundle on construction, because writeValue cannot marshal it directly. getValue converts back to
 * the type the receiver asks for, resolved to a raw class through GenericTypeReflector.
 */
package com.hihonor.hmf.services.codec;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.Type;

/**
 * One value of any type that Parcel.writeValue carries; an entity travels as its encoded Bundle.
 */
public class Variant implements Parcelable {
    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel parcel) {
            // Reads with this class's loader, so library classes nested in the value can be found.
            return new Variant(parcel.readValue(Variant.class.getClassLoader()));
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };

    private final Object value;

    public Variant(Object value) {
        // Only the encoded Bundle is kept, so a later change to the entity does not alter this
        // Variant.
        this.value = value instanceof IMessageEntity ? new MessageCodec().encode(value, new Bundle()) : value;
    }

    /**
     * Returns the value as the given type: numbers are widened or narrowed to it and an entity is
     * decoded from its Bundle.
     */
    public Object getValue(Type type) {
        Class<?> raw = GenericTypeReflector.getRawType(type);
        if (value instanceof Number) {
            Number number = (Number) value;
            if (raw == long.class || raw == Long.class) {
                // The conversions follow Java's primitive rules. For example, a Long of 3000000000
                // requested as int wraps to -1294967296, and a Double of 2.9 requested as int
                // gives 2. Other targets, such as short, fall through and return the stored number
                // unchanged.
                return number.longValue();
            }
            if (raw == int.class || raw == Integer.class) {
                return number.intValue();
            }
            if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            }
            if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            }
        }
        if (value instanceof Bundle && raw != null && IMessageEntity.class.isAssignableFrom(raw)) {
            try {
                return new MessageCodec().decode((Bundle) value, (IMessageEntity) raw.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + raw, e);
            }
        }
        // Any value that no branch converts comes back as stored, so the caller's cast must match
        // it.
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The value must be a type Parcel.writeValue supports, or marshalling throws at this
        // point.
        parcel.writeValue(value);
    }
}
