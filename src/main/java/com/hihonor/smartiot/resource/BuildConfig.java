package com.hihonor.smartiot.resource;

public final class BuildConfig {
}
