package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.SmartIotCommonApi;

/**
 * Declares no members of its own beyond what SmartIotCommonApi gives.
 */
public class SmartIotCommonApiImpl implements SmartIotCommonApi {
}
