package com.hihonor.uikit.hwrecyclerview;

public final class BuildConfig {
}
