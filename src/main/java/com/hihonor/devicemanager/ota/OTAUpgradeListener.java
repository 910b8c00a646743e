package com.hihonor.devicemanager.ota;

/**
 * Told about the OTA upgrade of one device.
 */
public interface OTAUpgradeListener {
    void onOtaStatusChanged(int status);

    void onNewVersionChanged(DeviceVersion version);

    void onMCUNewVersionChanged(DeviceVersion version);

    void onDownloadTimeoutChanged(int timeout);

    void onOtaProgressChanged(int progress);

    void onAutoOtaSwitchChanged(int status);
}
