/*
 * Empty class that declares no fields or methods.
 */
package com.hihonor.smartiot.fusiondesktop.business.applist;

public class DataField {
}
