package com.hihonor.smartiot.data;

public final class BuildConfig {
}
