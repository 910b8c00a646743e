package com.hihonor.smartiot.fusiondesktop.dfx;

/**
 * 超级桌面错误码
 *
 */
public class FusionDesktopErrorConstant {
}
