package com.hihonor.smartiot.fusiondesktop.business.applist;

/**
 * State is a STATE_ constant from PackageStatusReceiver; called on a pool thread.
 */
public interface PackageStateListener {
    /**
     * Called when a package changes state.
     *
     * @param packageName name of the changed package
     * @param state new package state
     */
    void onPackageStateChanged(String packageName, int state);
}
