// Stand-in for the DMSDP kit's connect callback.
package com.hihonor.dmsdpsdk.dvproxy;

public interface IDvKitConnectCallback {
    void onConnect(int code);

    void onDisconnect();
}
