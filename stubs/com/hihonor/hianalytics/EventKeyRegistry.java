package com.hihonor.hianalytics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class EventKeyRegistry {
    private static final Set<String> KEYS = new CopyOnWriteArraySet<>();

    public static Set<String> getEventKeys() {
        return KEYS;
    }
}
