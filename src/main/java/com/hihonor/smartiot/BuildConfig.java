package com.hihonor.smartiot;

/**
 * The BuildConfig
 */
public final class BuildConfig {
}
