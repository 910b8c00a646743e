package com.hihonor.smartiot.domain.brain;

import java.util.List;

/**
 * Both location getters return Location, whose coordinates default to Double.MAX_VALUE.
 */
public interface PortraitRepo {
    boolean hasPortraitAt(long timestamp);
    List queryPlaces(boolean isSync);
    long getLastUpdateTime();
    Location getHomeLocation();
    Location getCompanyLocation();
}
