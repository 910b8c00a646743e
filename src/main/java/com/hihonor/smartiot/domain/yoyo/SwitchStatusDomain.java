package com.hihonor.smartiot.domain.yoyo;

import java.util.List;

/**
 * Reads the on/off state of switches.
 */
public interface SwitchStatusDomain {

    /**
     * Queries the states of several switches.
     *
     * @param codes codes
     * @return switch states
     */
    List<Boolean> querySwitchStatuses(List<String> codes);

    /**
     * Tells whether the switch with the given key is on.
     *
     * @param switchKey switchKey
     * @return boolean
     */
    boolean isSwitchOn(String switchKey);
}
