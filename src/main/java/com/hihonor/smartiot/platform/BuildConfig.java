package com.hihonor.smartiot.platform;

public final class BuildConfig {
}
