/*
 * Collects a provider uri, an argument string, Parcelable extras and an optional class loader
 * through chained setters. call(method) then sends them as one ContentResolver.call and wraps the
 * answer in an Optional. The setters can come in any order but must all come before call; extras
 * add up, and a repeated key replaces the earlier value.
 */
package com.hihonor.assistant.cardmgrsdk.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.assistant.cardmgr.utils.LogUtil;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Builds one ContentResolver.call to a provider of another app. A missing provider or a failing
 * call gives an empty Optional.
 */
public class ProviderClient {
    private static final String TAG = "ProviderClient";

    private final Context context;

    private String uri;

    private String args;

    private Bundle extras;

    private ClassLoader classLoader;

    public ProviderClient(Context context) {
        this.context = context;
    }

    public ProviderClient setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public ProviderClient setArgs(String args) {
        this.args = args;
        return this;
    }

    public ProviderClient setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    public ProviderClient addExtra(String key, Parcelable value) {
        getExtras().putParcelable(key, value);
        return this;
    }

    public ProviderClient addExtras(String key, ArrayList<? extends Parcelable> values) {
        getExtras().putParcelableArrayList(key, values);
        return this;
    }

    /**
     * The Bundle is created only when the first extra is added, so a call with no extras passes
     * null to the provider.
     */
    private Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public Optional<Bundle> call(String method) {
        if (context == null || uri == null) {
            LogUtil.logError(TAG, "call " + method + " without context or uri");
            return Optional.empty();
        }
        // The loader lets the Bundle find the classes of the caller's own Parcelables when it is
        // unparcelled; the answer gets the same loader for the same reason.
        if (extras != null && classLoader != null) {
            extras.setClassLoader(classLoader);
        }
        try {
            Bundle result = context.getContentResolver().call(Uri.parse(uri), method, args, extras);
            if (result != null && classLoader != null) {
                result.setClassLoader(classLoader);
            }
            return Optional.ofNullable(result);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            LogUtil.logError(TAG, "call " + method + " failed: " + e.getMessage());
            return Optional.empty();
        }
    }
}
