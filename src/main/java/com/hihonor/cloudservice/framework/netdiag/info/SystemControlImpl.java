/*
 * Holds raw power-management inputs (doze idle, app idle, whitelist, freeze, power saver and data
 * saver modes) and turns them into small numeric codes. Each code getter computes its code from
 * the raw fields, stores it in a field and returns it. As a result, toString shows the codes only
 * as of the last getter calls, and shows 0 for any code whose getter has not run. Set the raw
 * inputs first, then call the getters.
 */
package com.hihonor.cloudservice.framework.netdiag.info;

/**
 * system control mode
 *
 */
public class SystemControlImpl implements SystemControlMetrics {
    public boolean isDozeIdleMode;
    public boolean isAppIdleMode;
    public boolean isWhiteList;
    public int powerSaverMode;
    public int dataSaverMode;
    public long sysControlTimeStamp;
    public boolean isFreeze;
    /**
     * Stays 0 until getSysControlMode runs; afterwards it is always one of 1 to 8.
     */
    public int sysControlMode = 0;
    /**
     * Keeps its previous value, or 0, when the saver-mode pair matches no mapping.
     */
    public int controlPolicyMode = 0;
    /**
     * Stays 0 until getHwControlMode runs.
     */
    public int hwControlMode = 0;

    @Override
    public int getSysControlMode() {
        // Whitelisting selects codes 1 to 4, otherwise 5 to 8. Within that range the offset is +0
        // when both doze and app are idle, +1 for doze only, +2 for app only and +3 for neither.
        // The four conditions are exhaustive and mutually exclusive, so the code is always
        // overwritten; for example, not whitelisted with doze idle and app not idle gives 6.
        if (isWhiteList) {
            if (isDozeIdleMode && isAppIdleMode) {
                /*白名单场景，doze进入Idle，app进入Idle*/
                sysControlMode = 1;
            }
            if (isDozeIdleMode && !isAppIdleMode) {
                /*白名单场景，doze进入Idle，app未进入Idle*/
                sysControlMode = 2;
            }
            if (!isDozeIdleMode && isAppIdleMode) {
                /*白名单场景，doze未进入Idle，app进入Idle*/
                sysControlMode = 3;
            }
            if (!isDozeIdleMode && !isAppIdleMode) {
                /*白名单场景，doze未进入Idle，app未进入Idle*/
                sysControlMode = 4;
            }
        } else {
            if (isDozeIdleMode && isAppIdleMode) {
                /*默认场景，doze进入Idle，app进入Idle*/
                sysControlMode = 5;
            }
            if (isDozeIdleMode && !isAppIdleMode) {
                /*默认场景，doze进入Idle，app未进入Idle*/
                sysControlMode = 6;
            }
            if (!isDozeIdleMode && isAppIdleMode) {
                /*默认场景，doze未进入Idle，app进入Idle*/
                sysControlMode = 7;
            }
            if (!isDozeIdleMode && !isAppIdleMode) {
                /*默认场景，doze未进入Idle，app未进入Idle*/
                sysControlMode = 8;
            }
        }
        return sysControlMode;
    }

    @Override
    public int getHwControlMode() {
        // 1 while isFreeze is set, 0 otherwise.
        if (isFreeze) {
            hwControlMode = 1;
        } else {
            hwControlMode = 0;
        }
        return hwControlMode;
    }

    /**
     * Power saver modes 1, 4 and 5 map data saver 1, 2 and 3 to consecutive codes 1-3, 4-6 and
     * 7-9, and data saver 0 to 10, 11 and 12. Power saver 0 maps data saver 1, 2 and 3 to 13-15
     * and data saver 0 to 16. Any other value of either field matches no branch and returns the
     * previously stored code; for example, power 4 with data 2 gives 5.
     */
    @Override
    public int getControlPolicyMode() {
        // maps the power saver mode and data saver mode pair to a policy code
        if (powerSaverMode == 1) {
            if (dataSaverMode == 1) {
                controlPolicyMode = 1;
            } else if (dataSaverMode == 2) {
                controlPolicyMode = 2;
            } else if (dataSaverMode == 3) {
                controlPolicyMode = 3;
            } else if (dataSaverMode == 0) {
                controlPolicyMode = 10;
            }
        } else if (powerSaverMode == 4) {
            if (dataSaverMode == 1) {
                controlPolicyMode = 4;
            } else if (dataSaverMode == 2) {
                controlPolicyMode = 5;
            } else if (dataSaverMode == 3) {
                controlPolicyMode = 6;
            } else if (dataSaverMode == 0) {
                controlPolicyMode = 11;
            }
        } else if (powerSaverMode == 5) {
            if (dataSaverMode == 1) {
                controlPolicyMode = 7;
            } else if (dataSaverMode == 2) {
                controlPolicyMode = 8;
            } else if (dataSaverMode == 3) {
                controlPolicyMode = 9;
            } else if (dataSaverMode == 0) {
                controlPolicyMode = 12;
            }
        } else if (powerSaverMode == 0) {
            if (dataSaverMode == 1) {
                controlPolicyMode = 13;
            } else if (dataSaverMode == 2) {
                controlPolicyMode = 14;
            } else if (dataSaverMode == 3) {
                controlPolicyMode = 15;
            } else if (dataSaverMode == 0) {
                controlPolicyMode = 16;
            }
        }
        return controlPolicyMode;
    }

    @Override
    public long getSysControlTimeStamp() {
        return sysControlTimeStamp;
    }

    public void setAppIdleMode(boolean appIdleMode) {
        isAppIdleMode = appIdleMode;
    }

    public void setDataSaverMode(int dataSaverMode) {
        this.dataSaverMode = dataSaverMode;
    }

    public void setDozeIdleMode(boolean dozeIdleMode) {
        isDozeIdleMode = dozeIdleMode;
    }

    public void setFreeze(boolean freeze) {
        isFreeze = freeze;
    }

    public void setPowerSaverMode(int powerSaverMode) {
        this.powerSaverMode = powerSaverMode;
    }

    public void setWhiteList(boolean whiteList) {
        isWhiteList = whiteList;
    }

    /**
     * set system control time stamp.
     *
     * @param sysControlTimeStamp long
     */
    public void setSysControlTimeStamp(long sysControlTimeStamp) {
        this.sysControlTimeStamp = sysControlTimeStamp;
    }

    @Override
    public String toString() {
        // The labels isPowerSaverMode and isDataSaverMode print the int mode values, and the three
        // codes printed are the stored ones, not recomputed.
        return "SystemControlImpl{"
                + "isDozeIdleMode="
                + isDozeIdleMode
                + ", isAppIdleMode="
                + isAppIdleMode
                + ", isWhiteList="
                + isWhiteList
                + ", isPowerSaverMode="
                + powerSaverMode
                + ", isDataSaverMode="
                + dataSaverMode
                + ", sysControlTimeStamp="
                + sysControlTimeStamp
                + ", sysControlMode="
                + sysControlMode
                + ", controlPolicyMode="
                + controlPolicyMode
                + ", hwControlMode="
                + hwControlMode
                + ", isFreeze="
                + isFreeze
                + '}';
    }
}
