package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.api.SmartIotFusionDesktopApi;

import java.util.concurrent.CountDownLatch;

/**
 * LOCK guards clearing service and fusionDesktopApi on disconnect. connectedLatch is released when
 * a usable binder connects.
 */
public class FusionDesktopManager {
    public static final Object LOCK = new Object();

    public CountDownLatch connectedLatch;

    public ISmartIotService service;

    public SmartIotFusionDesktopApi fusionDesktopApi;
}
