// Stand-in for the DMSDP SDK's data listener (data of one type from one device).
package com.hihonor.dmsdpsdk;

public interface DataListener {
    void onDataReceive(DMSDPDevice device, int dataType, byte[] data);
}
