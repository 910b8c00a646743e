package com.hihonor.cloudservice.framework.netdiag.info;

/**
 * detectMetrics interface
 *
 */
public interface DetectMetrics {
    /**
     * get detect status code.
     *
     * @return int
     */
    int getStatusCode();

    /**
     * get detect start time.
     *
     * @return long
     */
    long getDetectStartTime();

    /**
     * get detect domain.
     *
     * @return String
     */
    String getDomain();

    /**
     * get detect total time.
     *
     * @return long
     */
    long getTotalTime();

    /**
     * get detect type.
     *
     * @return int
     */
    int getDetectType();
}
