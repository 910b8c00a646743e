package com.hihonor.android.magicx.intelligence.suggestion;

/**
 * build configure
 */
public final class BuildConfig {
}
