package com.hihonor.smartiot.fusiondesktop;

public final class BuildConfig {
}
