package com.hihonor.smartiot.api;

public final class BuildConfig {
}
