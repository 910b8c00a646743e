package com.hihonor.smartiot.api;

/**
 * 公共api接口
 */
public interface SmartIotCommonApi {
}
