package com.hihonor.hwddmp;

/**
 * Something that travels over the control bus as text and is rebuilt from it.
 */
public interface RSerializable {
    String serialize();

    RSerializable unserialize(String s);
}
