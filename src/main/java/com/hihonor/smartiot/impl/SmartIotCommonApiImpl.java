/*
 * Holds the ICommonManager proxy given at construction and hands it back unchanged through
 * getCommonManager; it makes no calls on it.
 */
package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.ICommonManager;
import com.hihonor.smartiot.api.SmartIotCommonApi;

/**
 * The common API over the service's "CommonManager" binder.
 */
public class SmartIotCommonApiImpl implements SmartIotCommonApi {
    private final ICommonManager commonManager;

    public SmartIotCommonApiImpl(ICommonManager commonManager) {
        this.commonManager = commonManager;
    }

    public ICommonManager getCommonManager() {
        return commonManager;
    }
}
