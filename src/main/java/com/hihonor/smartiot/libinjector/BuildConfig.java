package com.hihonor.smartiot.libinjector;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
