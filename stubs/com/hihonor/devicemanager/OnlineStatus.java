// Stand-in for the device manager SDK's online status of a device.
package com.hihonor.devicemanager;

public enum OnlineStatus {
    Online,
    Offline
}
