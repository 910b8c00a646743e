package com.hihonor.smartiot.domain.display;

/**
 * Shows cards (display) and takes them down (removeDisplay); both take the same DisplayParams shape.
 */
public interface DisplayManager {

    void removeDisplay(DisplayParams displayParams);

    void display(DisplayParams displayParams);
}
