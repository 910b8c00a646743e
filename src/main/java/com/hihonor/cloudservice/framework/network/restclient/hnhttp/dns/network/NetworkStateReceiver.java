/*
 * Watches Android connectivity broadcasts and updates the DNS cache when the active network
 * connects or changes its coarse category. The receiver remembers one network: the one seen when
 * it was built, or the one from the last handled change. On each broadcast it reads the current
 * network and compares the two through isNetworkStateChanged. On a change it either clears every
 * cache entry and notifies the DNS helper's network listener, or passes the new network to
 * CacheManager, depending on a DNManager setting. Only a handled change updates the remembered
 * network, so a drop to disconnected leaves the old connected network in place.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

public class NetworkStateReceiver extends SafeBroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";

    public NetworkInfo lastActivityNetworkInfo;

    public NetworkStateReceiver() {
        // Seeding the baseline with the network at construction means the first broadcast is
        // compared against the state at registration, not against null.
        lastActivityNetworkInfo = NetworkUtil.getNetworkInfo(ContextUtil.getContext());
        Logger.v(TAG, "lastActivityNetInfo: %s",
                lastActivityNetworkInfo == null ? "null" : lastActivityNetworkInfo.toString());
    }

    /**
     * Each call registers a new receiver instance with its own baseline; a null context only logs
     * and registers nothing.
     */
    public static void register(Context context) {
        if (context == null) {
            Logger.w(TAG, "invalid parameter");
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new NetworkStateReceiver(), intentFilter);

        Logger.v(TAG, "Register Network State Listen Success!");
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {
        Logger.v(TAG, "Capture network state change");
        NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        // A broadcast with no readable network is ignored and the baseline is kept.
        if (networkInfo == null) {
            Logger.v(TAG, "Get NetworkInfo failed");
            return;
        }
        Logger.v(TAG, "networkInfo: %s", networkInfo);

        if (isNetworkStateChanged(lastActivityNetworkInfo, networkInfo)) {
            if (DNManager.getInstance().isClearCacheOnNetworkChange()) {
                CacheManager.clearAll();
                DNManager.getInstance().getDnsHelper().getNetworkListener().onNetworkChanged(networkInfo);
            } else {
                CacheManager.onNetworkChanged(networkInfo);
            }
            // Example: the baseline is a connected type-1 network, then the device disconnects
            // (not a change, so the baseline is kept), then it reconnects on type 1; neither check
            // fires and no cache action happens. Reconnecting on type 3 instead differs in class
            // (1 vs 2) and is handled.
            lastActivityNetworkInfo = networkInfo;
        }
    }

    public final boolean isNetworkStateChanged(NetworkInfo lastActiveNetworkInfo, NetworkInfo networkInfo) {
        return isBecameConnected(lastActiveNetworkInfo, networkInfo)
                || isActiveNetworkChanged(lastActiveNetworkInfo, networkInfo);
    }

    public final boolean isBecameConnected(NetworkInfo lastActiveNetworkInfo, NetworkInfo networkInfo) {
        // Counts as newly connected when there was no baseline or the baseline was disconnected;
        // networkInfo must be non-null, which onReceiveIntent ensures before calling.
        if ((lastActiveNetworkInfo == null || !lastActiveNetworkInfo.isConnected()) && networkInfo.isConnected()) {
            Logger.v(TAG, "Find network state changed to connected");
            return true;
        } else {
            return false;
        }
    }

    public final boolean isActiveNetworkChanged(NetworkInfo lastActiveNetworkInfo, NetworkInfo networkInfo) {
        // Both sides must be connected, so no transition involving a disconnected side counts
        // here.
        if (lastActiveNetworkInfo != null && lastActiveNetworkInfo.isConnected() && networkInfo.isConnected() &&
                classifyNetwork(lastActiveNetworkInfo) != classifyNetwork(networkInfo)) {
            Logger.v(TAG, "Find activity network changed");
            return true;
        } else {
            return false;
        }
    }

    // Groups the detailed network type into coarse categories (0, 1 or 2)
    public final int classifyNetwork(NetworkInfo networkInfo) {
        int netType;
        // Type 1 maps to 1, types 2 to 4 map to 2, and anything else maps to 0, so moving from
        // type 2 to type 4 is the same class and is not reported as a change.
        switch (NetworkUtil.getNetworkType(networkInfo)) {
            case 1:
                netType = 1;
                break;
            case 2:
            case 3:
            case 4:
                netType = 2;
                break;
            default:
                netType = 0;
                break;
        }
        return netType;
    }

    public interface NetType {
    }
}
