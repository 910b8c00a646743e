package com.hihonor.hwddmp;

/**
 * Parses the bus text form into T and reads named fields of it as strings.
 */
public interface RSerializer<T> {
    T parse(String s);

    String get(T obj, String key);
}
