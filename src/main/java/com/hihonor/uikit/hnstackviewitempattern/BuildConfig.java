package com.hihonor.uikit.hnstackviewitempattern;

public final class BuildConfig {
}
