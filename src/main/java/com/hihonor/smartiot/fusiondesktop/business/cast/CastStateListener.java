package com.hihonor.smartiot.fusiondesktop.business.cast;

/**
 * 投屏状态监听
 */
public interface CastStateListener {
}
