/*
 * Holds the IFusionDesktopManager proxy given at construction and returns it unchanged.
 * FusionDesktopManager builds one from the binder it fetches, and a disconnect drops the cached
 * instance.
 */
package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.IFusionDesktopManager;
import com.hihonor.smartiot.api.SmartIotFusionDesktopApi;

/**
 * The fusion desktop API over the service's "FusionDesktopManager" binder.
 */
public class SmartIotFusionDesktopApiImpl implements SmartIotFusionDesktopApi {
    private final IFusionDesktopManager fusionDesktopManager;

    public SmartIotFusionDesktopApiImpl(IFusionDesktopManager fusionDesktopManager) {
        this.fusionDesktopManager = fusionDesktopManager;
    }

    public IFusionDesktopManager getFusionDesktopManager() {
        return fusionDesktopManager;
    }
}
