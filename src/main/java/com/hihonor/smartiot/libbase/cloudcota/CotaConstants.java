package com.hihonor.smartiot.libbase.cloudcota;

/**
 * 云拉 cota 业务常量
 */
public class CotaConstants {
}
