package com.hihonor.hmf.services.internal;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public final class GenericTypeReflector {
    private GenericTypeReflector() {
    }

    /** The class of a type: the raw class of a parameterized type, the upper bound of a variable. */
    public static Class<?> getRawType(Type type) {
        Type resolved = resolveType(type);
        if (resolved instanceof Class) {
            return (Class<?>) resolved;
        }
        if (resolved instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) resolved).getRawType();
        }
        if (resolved instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType) resolved).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    /** Replaces a type variable or wildcard by its first upper bound. */
    public static Type resolveType(Type type) {
        if (type instanceof TypeVariable) {
            return resolveType(((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof WildcardType) {
            return resolveType(((WildcardType) type).getUpperBounds()[0]);
        }
        return type;
    }
}
