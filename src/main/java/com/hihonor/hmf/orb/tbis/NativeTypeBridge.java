/*
 * Keeps, for each registered type, a TypeAdapter that pairs the native type with its factory.
 * registerFactory picks the native type: an UnboxFactory names it through getType, and other
 * factories get it from their second generic type argument, with String as the fallback.
 */
package com.hihonor.hmf.orb.tbis;

import com.hihonor.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 原生内置类型桥接。
 */
class NativeTypeBridge {
    public static class TypeAdapter {
        public final Type type;
        public final TBNativeType.Factory factory;

        public TypeAdapter(Type type, TBNativeType.Factory factory) {
            this.type = type;
            this.factory = factory;
        }
    }

    public static Map typeAdapters = new HashMap();

    public static Type getTypeArgument(TBNativeType.Factory factory) {
        // Only the first interface declared directly by the factory's class is read; for
        // newFactory's anonymous Factory<Object, Object>, the second argument is Object.
        Type type = factory.getClass().getGenericInterfaces()[0];
        if (type != null && type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            Type[] types = pType.getActualTypeArguments();
            if (types.length < 2) {
                return String.class;
            } else {
                return GenericTypeReflector.resolveType(types[1]);
            }
        }
        return String.class;
    }

    public static void registerFactory(Type type, TBNativeType.Factory factory) {
        Type nativeType = factory instanceof TBNativeType.UnboxFactory ? ((TBNativeType.UnboxFactory) factory).getType() : getTypeArgument(factory);
        register(type, nativeType, factory);
    }

    public static void register(Type type, Type nativeType, TBNativeType.Factory factory) {
        TypeAdapter adapter = new TypeAdapter(nativeType, factory);
        // A second registration for the same type replaces the first.
        typeAdapters.put(type, adapter);
    }

}
