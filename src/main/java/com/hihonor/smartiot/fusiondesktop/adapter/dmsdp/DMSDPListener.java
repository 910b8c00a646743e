package com.hihonor.smartiot.fusiondesktop.adapter.dmsdp;

/**
 * DMSDP能力回调接口
 */
public interface DMSDPListener {
    
    /**
     * 投屏状态改变
     *
     * @param state 投屏状态
     */
    default void onDisplayStateChanged(int state) {}
}
