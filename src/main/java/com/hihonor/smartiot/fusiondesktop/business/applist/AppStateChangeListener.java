/*
 * Empty interface that declares no methods for implementers.
 */
package com.hihonor.smartiot.fusiondesktop.business.applist;

public interface AppStateChangeListener {
}
