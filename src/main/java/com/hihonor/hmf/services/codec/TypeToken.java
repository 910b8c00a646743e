package com.hihonor.hmf.services.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a generic type. The no-arg form takes it from an anonymous subclass: new TypeToken<X>() {}.
 */
public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public TypeToken(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
