/*
 * Mutable pair of a switch key and its boolean value, with no Gson annotations; switchValue reads
 * false until it is set.
 */
package com.hihonor.smartiot.domain.external.entity;

public class YoYoSwitch {
    private String switchKey;

    private boolean switchValue;

    public String getSwitchKey() {
        return switchKey;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    public boolean isSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(boolean switchValue) {
        this.switchValue = switchValue;
    }
}
