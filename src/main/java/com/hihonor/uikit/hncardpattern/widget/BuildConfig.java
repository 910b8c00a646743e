package com.hihonor.uikit.hncardpattern.widget;

public final class BuildConfig {
}
