// Stand-in for the device manager SDK's product type of a device.
package com.hihonor.devicemanager;

public enum DeviceProductType {
    Third_TV,
    Other
}
