package com.hihonor.smartiot.api;

/**
 * 场景api接口
 */
public interface SmartIotSceneApi {
}
