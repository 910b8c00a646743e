/*
 * Decides which Context, AssetManager, Resources and Theme an Activity exposes: each wrap method
 * returns the module context's value when a module context is known, and the caller's default
 * otherwise. The module context is read lazily from the Activity's Intent on the first wrap call
 * after an Intent exists, and read again on each explicit loadModuleFromIntent call.
 */
package com.hihonor.hmf.orb.dexload;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.hihonor.hmf.orb.dexload.internal.RunningModuleInfo;

public class ExposedActivityDelegate {
    public final Activity activity;
    public Context context;
    /**
     * Set once the Intent has been read, even if it held no usable module, so later wrap calls
     * skip re-reading it.
     */
    public boolean attached = false;

    public ExposedActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public static ExposedActivityDelegate create(Activity activity) {
        if (!(activity instanceof ExposedUIModule)) {
            throw new IllegalArgumentException(activity.getClass().getName() + " must implements interface ExposedUIModule.");
        }
        return new ExposedActivityDelegate(activity);
    }

    public AssetManager wrapAssets(AssetManager defaultValue) {
        if (isModuleLoaded()) {
            return context.getAssets();
        }
        return defaultValue;
    }

    public Context wrapContext(Context defaultValue) {
        if (isModuleLoaded()) {
            return context;
        }
        return defaultValue;
    }


    public Resources wrapResources(Resources defaultValue) {
        if (isModuleLoaded()) {
            return context.getResources();
        }
        return defaultValue;
    }

    public Resources.Theme wrapTheme(Resources.Theme defaultValue) {
        if (isModuleLoaded()) {
            return context.getTheme();
        }
        return defaultValue;
    }

    public boolean isModuleLoaded() {
        // 尚未读取过模块信息时，先从Intent中读取
        if (!attached && activity.getIntent() != null) {
            loadModuleFromIntent(null);
        }
        return context != null;
    }

    /**
     * The bundle argument is not read. A missing or stale module info leaves context unchanged, so
     * a context found earlier stays in use.
     */
    public void loadModuleFromIntent(Bundle bundle) {
        RunningModuleInfo info = RunningModuleInfo.fromIntent(activity.getIntent());
        if (info != null && !info.isStale()) {
            context = info.getContext();
        }
        attached = true;
    }
}
