package com.hihonor.assistant.cardmgrsdk;

/**
 * Told which card (businessId, business) changed in the assistant's card stack.
 */
public interface IDisplayCardChangeListener {
    void onChange(String businessId, String business);
}
