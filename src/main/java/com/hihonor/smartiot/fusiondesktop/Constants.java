package com.hihonor.smartiot.fusiondesktop;

/**
 * 常量
 */
public class Constants {
}
