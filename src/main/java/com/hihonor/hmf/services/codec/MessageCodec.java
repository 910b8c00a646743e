/*
 * Converts between entity objects and Bundles by reflection over declared fields. encode and
 * decode walk the same class chain and skip the same fields through isSkipped, so a field's Bundle
 * key is always its own name. Nested entities recurse in both directions: as a child Bundle on
 * encode, and as a new instance of the field's type on decode.
 */
package com.hihonor.hmf.services.codec;

import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.hmf.orb.IMessageEntity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes the instance fields of an entity into a Bundle under their names and reads them back.
 * Static and transient fields are skipped; a field holding an entity becomes a nested Bundle.
 */
public class MessageCodec {
    public Bundle encode(Object entity, Bundle bundle) {
        // Walks from the concrete class up to, but not including, Object. Subclass fields are
        // visited before inherited ones.
        for (Class<?> cls = entity.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (isSkipped(field)) {
                    continue;
                }
                Object value = read(field, entity);
                // A null field matches none of these checks and gets no key, and values of any
                // other type are left out as well. The entity check comes first, so an entity that
                // is also Parcelable is written as a nested Bundle.
                if (value instanceof IMessageEntity) {
                    bundle.putBundle(field.getName(), encode(value, new Bundle()));
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(field.getName(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(field.getName(), (Serializable) value);
                }
            }
        }
        return bundle;
    }

    public IMessageEntity decode(Bundle bundle, IMessageEntity entity) {
        if (bundle == null) {
            return entity;
        }
        // Set before any value is read, so Parcelable or Serializable values of this library's
        // classes can be unmarshalled.
        bundle.setClassLoader(MessageCodec.class.getClassLoader());
        for (Class<?> cls = entity.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // A key absent from the Bundle leaves the field as the entity already had it, so
                // constructor defaults survive.
                if (isSkipped(field) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                Object value = bundle.get(field.getName());
                try {
                    // The field's declared type must have a no-arg constructor. A value whose type
                    // does not fit the field makes field.set fail, and that failure is rethrown
                    // naming the field.
                    if (value instanceof Bundle && IMessageEntity.class.isAssignableFrom(field.getType())) {
                        value = decode((Bundle) value, (IMessageEntity) field.getType().getDeclaredConstructor().newInstance());
                    }
                    field.set(entity, value);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new IllegalArgumentException("cannot decode field " + field, e);
                }
            }
        }
        return entity;
    }

    private static boolean isSkipped(Field field) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
            return true;
        }
        // Making the field accessible here lets read and field.set reach private fields, so
        // isSkipped must be called before either.
        field.setAccessible(true);
        return false;
    }

    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
