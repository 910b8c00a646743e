package com.hihonor.hmf.services.ui.internal;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads Intent extras from other apps without letting a malformed or unloadable extra throw.
 */
public class SecurityIntent {
    private final Intent intent;

    private SecurityIntent(Intent intent) {
        this.intent = intent;
    }

    public static SecurityIntent from(Intent intent) {
        return new SecurityIntent(intent);
    }

    public Bundle getBundleExtra(String key) {
        try {
            return intent.getBundleExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
