package com.hihonor.cloudservice.framework.netdiag.info;

import java.util.Map;

/**
 * Read access to detect metrics keyed by detect type. Implementations decide how entries are
 * stored and which one counts as latest.
 */
public abstract class AllDetectMetrics {

    public AllDetectMetrics() {
    }

    /**
     * get all detect info.
     *
     * @return Map
     */
    public abstract Map getAllDetectMap();

    /**
     * get detect latest info.
     *
     * @param type detect type
     * @return DetectMetrics
     */
    public abstract DetectMetrics getLatestMetrics(int type);

    /**
     * get detect min timestamp.
     *
     * @return long
     */
    public abstract long getMinTimeStamp();
}
