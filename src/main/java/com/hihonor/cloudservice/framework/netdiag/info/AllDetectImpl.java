/*
 * Groups detection results by detect type in a map of lists, appending each new result in arrival
 * order so the last element of a list is the newest. getLatestMetrics reads that last element, and
 * getMinTimeStamp scans the newest result of every type for the earliest positive start time. Only
 * addDetectMetrics is synchronized; the getters and the public map are not.
 */
package com.hihonor.cloudservice.framework.netdiag.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllDetectImpl extends AllDetectMetrics {
    /**
     * Raw map keyed by autoboxed Integer detect type, each value a List of DetectMetrics in
     * insertion order.
     */
    public Map allDetectMap = new HashMap();

    @Override
    public Map getAllDetectMap() {
        return allDetectMap;
    }

    @Override
    public DetectMetrics getLatestMetrics(int type) {
        DetectMetrics metrics = null;
        // The int type is autoboxed to Integer, matching the keys addDetectMetrics stores.
        List metricsList = (List) allDetectMap.get(type);
        if (metricsList == null || metricsList.isEmpty()) {
            return metrics;
        }
        metrics = (DetectMetrics) metricsList.get(metricsList.size() - 1);
        return metrics;
    }

    @Override
    public long getMinTimeStamp() {
        if (allDetectMap.isEmpty()) {
            return 0;
        }
        // Starting from the current time means that if no newest result has a positive start time,
        // the current time is returned rather than 0; newest start times 500 and 300 give 300.
        long minTimeStamp = System.currentTimeMillis();
        Set keySet = allDetectMap.keySet();
        for (Object obj : keySet) {
            DetectMetrics metrics = getLatestMetrics((Integer) obj);
            if (metrics != null && metrics.getDetectStartTime() > 0) {

                minTimeStamp = Math.min(minTimeStamp, metrics.getDetectStartTime());
            }
        }
        return minTimeStamp;
    }

    public synchronized void addDetectMetrics(DetectMetrics metrics) {
        int type = metrics.getDetectType();
        // The first result of a type creates its list; later ones append to it.
        List allMetrics = (List) allDetectMap.get(type);
        if (allMetrics == null) {
            allMetrics = new ArrayList();
            allDetectMap.put(type, allMetrics);
        }
        allMetrics.add(metrics);
    }

    @Override
    public String toString() {
        return "AllDetectImpl{"
                + "allDetectMap=" + allDetectMap + '}';
    }
}
