package com.hihonor.dmsdpsdk.dvagent;

/**
 * Reports that the kit connected, with a result code, and that it later disconnected.
 */
public interface IDvKitConnectCallback {
    /**
     * 连接成功
     *
     * @param code 返回码
     */
    void onConnect(int code);

    /**
     * 连接断开回调
     */
    void onDisconnect();
}
