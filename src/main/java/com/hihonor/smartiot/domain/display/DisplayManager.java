package com.hihonor.smartiot.domain.display;

/**
 * Both operations take the same DisplayParams shape, so one params object can serve either call.
 */
public interface DisplayManager {

    void showDisplay(DisplayParams displayParams);

    void updateDisplay(DisplayParams displayParams);
}
