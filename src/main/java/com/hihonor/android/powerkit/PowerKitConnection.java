package com.hihonor.android.powerkit;

/**
 * Told when the power kit service connects or goes away.
 */
public interface PowerKitConnection {
    void onServiceConnected();

    void onServiceDisconnected();
}
