/*
 * Base for the home and company location trigger payloads, holding an action string and three
 * switches for cell, GPS and Wi-Fi sources. Every new instance starts with actionLocation "enter"
 * and all three switches true, so input that omits any of them leaves it on.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 私有位置二级抽象类
 *
 */
@Keep
public abstract class AbstractLocationTriggerDto extends AbstractTrigger {
    private String actionLocation = "enter";

    private boolean isCell = true;

    private boolean isGps = true;

    private boolean isWifi = true;

    public String getActionLocation() {
        return actionLocation;
    }

    public boolean isCell() {
        return isCell;
    }

    public boolean isGps() {
        return isGps;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setActionLocation(String actionLocation) {
        this.actionLocation = actionLocation;
    }

    public void setIsCell(boolean isCell) {
        this.isCell = isCell;
    }

    public void setIsGps(boolean isGps) {
        this.isGps = isGps;
    }

    public void setIsWifi(boolean isWifi) {
        this.isWifi = isWifi;
    }
}
