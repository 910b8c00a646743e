/*
 * Turns package broadcasts into numbered package states and hands them to a PackageStateListener.
 * onReceive checks the intent, takes the package name from its data URI and passes selected
 * actions to handlePackageAction. That method maps each action to STATE_ADDED, STATE_REMOVED or
 * STATE_REPLACED and calls the listener on a ThreadPoolHelper executor thread. The receiver must
 * be registered with the filter from createIntentFilter, which sets the data scheme these
 * broadcasts need in order to match.
 */
package com.hihonor.smartiot.fusiondesktop.business.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;

/**
 * Receiver used to handle package change event
 */
public class PackageStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageStatusReceiver";

    /**
     * application added state
     */
    public static final int STATE_ADDED = 1;

    /**
     * application removed state
     */
    public static final int STATE_REMOVED = 2;

    /**
     * application replaced state
     */
    public static final int STATE_REPLACED = 3;

    /**
     * May be null, in which case handlePackageAction drops every state.
     */
    public final PackageStateListener listener;

    public PackageStatusReceiver(PackageStateListener listener) {
        this.listener = listener;
    }

    private void dispatchPackageState(String packageName, int state) {
        listener.onPackageStateChanged(packageName, state);
    }

    /**
     * Creates the filter for the package actions handled by this receiver.
     *
     * @return IntentFilter
     */
    public IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);

        // Package broadcasts carry a package: URI, and a filter without this scheme does not match
        // intents that have data.
        intentFilter.addDataScheme("package");
        return intentFilter;
    }

    public final void handlePackageAction(String action, String packageName) {
        // 0 marks no state: any action without a case below keeps it, and nothing is dispatched.
        int state = 0;
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                state = STATE_ADDED;
                break;

            case Intent.ACTION_PACKAGE_REMOVED:
                state = STATE_REMOVED;
                break;

            case Intent.ACTION_PACKAGE_REPLACED:
                state = STATE_REPLACED;
                break;

            default:
                LogUtil.info(TAG, "notifyPackageListeners, unknown action, action: " + action);
                break;
        }

        if (state == 0 || listener == null) {
            return;
        }

        // notify the listener off the receiver thread
        int finalState = state;
        // finalState is a copy because the lambda needs an effectively final value.
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> dispatchPackageState(packageName, finalState));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getData() == null || intent.getAction() == null) {
            LogUtil.warn(TAG, "intent, data or action is null");
            return;
        }

        Uri uri = intent.getData();
        String action = intent.getAction();
        // For package:com.example.app, the scheme-specific part is com.example.app.
        String packageName = (uri == null) ? "" : uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.warn(TAG, "package is null");
            return;
        }

        if (TextUtils.isEmpty(action)) {
            LogUtil.warn(TAG, "onReceive -> action is null or empty");
            return;
        }

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REMOVED:
                // When EXTRA_REPLACING is true, the add or remove is half of an update, which is
                // reported once through ACTION_PACKAGE_REPLACED instead.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    handlePackageAction(action, packageName);
                }
                break;

            case Intent.ACTION_PACKAGE_REPLACED:
            case Intent.ACTION_PACKAGE_DATA_CLEARED:
                handlePackageAction(action, packageName);
                break;

            default:
                break;
        }
    }
}
