package com.hihonor.smartiot.api;

/**
 * 融合桌面api接口
 */
public interface SmartIotFusionDesktopApi {
}
