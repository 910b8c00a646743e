package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.SmartIotSceneApi;

/**
 * Declares no members of its own beyond what SmartIotSceneApi gives.
 */
public class SmartIotSceneApiImpl implements SmartIotSceneApi {
}
