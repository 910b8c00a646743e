package com.hihonor.hwddmp;

/**
 * A value together with the type it is declared as, which decides how it travels.
 */
public class TypedObject {
    public Object obj;

    public Class<?> type;

    public TypedObject(Object obj, Class<?> type) {
        this.obj = obj;
        this.type = type;
    }

    public static TypedObject nullValue() {
        return new TypedObject(null, null);
    }
}
