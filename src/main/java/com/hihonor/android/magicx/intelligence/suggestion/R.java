package com.hihonor.android.magicx.intelligence.suggestion;

/**
 * R
 */
public final class R {
}
