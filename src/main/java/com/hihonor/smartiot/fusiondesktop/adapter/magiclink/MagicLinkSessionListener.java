package com.hihonor.smartiot.fusiondesktop.adapter.magiclink;

/**
 * 会话监听
 *
 */
public interface MagicLinkSessionListener {
    /**
     * 字节流接收回调
     *
     * @param nodeId 对端设备id
     * @param sessionName 会话名
     * @param data     字节流数据
     */
    void onBytesReceived(String nodeId, String sessionName, byte[] data);

    /**
     * 会话关闭回调
     *
     * @param nodeId 对端设备id
     */
    void onSessionClosed(String nodeId);
}
