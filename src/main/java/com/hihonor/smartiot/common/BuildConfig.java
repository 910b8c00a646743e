package com.hihonor.smartiot.common;

/**
 * BuildConfig
 */
public final class BuildConfig {
}
