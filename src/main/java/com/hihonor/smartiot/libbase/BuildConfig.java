package com.hihonor.smartiot.libbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
