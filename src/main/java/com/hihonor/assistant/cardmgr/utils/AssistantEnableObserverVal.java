package com.hihonor.assistant.cardmgr.utils;

public class AssistantEnableObserverVal {
    public int value;

    public static int getValue(AssistantEnableObserverVal val) {
        return val.value;
    }

    /**
     * Stores value and returns the new value, not the previous one.
     */
    public static int setValue(AssistantEnableObserverVal val, int value) {
        val.value = value;
        return value;
    }
}
