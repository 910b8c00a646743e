package com.hihonor.hmf.orb.aidl.impl;

import android.content.Intent;

/**
 * Decides whether a client package may bind; returns 0 to allow, otherwise the error code.
 */
public interface IBindConnector {
    int bind(String packageName, Intent intent);
}
