package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.SmartIotFusionDesktopApi;

/**
 * Declares no members of its own beyond what SmartIotFusionDesktopApi gives.
 */
public class SmartIotFusionDesktopApiImpl implements SmartIotFusionDesktopApi {
}
