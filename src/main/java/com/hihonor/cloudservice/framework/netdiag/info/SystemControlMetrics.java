package com.hihonor.cloudservice.framework.netdiag.info;

/**
 * How the system restricts the app's network: doze and app standby, power and data saver, freeze.
 */
public interface SystemControlMetrics {
    int getSysControlMode();

    int getHwControlMode();

    int getControlPolicyMode();

    long getSysControlTimeStamp();
}
