/*
 * Keeps resolve results per host in a concurrent in-memory map, and saveCache also writes each
 * result as JSON into shared preferences. Until init runs, saving keeps memory only and loading
 * returns an empty result. getCache reads only memory; the file is read only by loadDomainResult,
 * which rebuilds the result with source 6. removeCache, clearAll and onNetworkChanged change
 * memory only, so the file keeps what they drop.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolve results in memory, and a file copy (preferences "dns_file_cache") that outlives the
 * process.
 */
public final class CacheManager {
    private static final String TAG = "CacheManager";
    /**
     * Static, so every caller shares it; a concurrent map lets onNetworkChanged iterate and remove
     * while other threads save or read.
     */
    private static final ConcurrentHashMap<String, DomainResult> MEMORY = new ConcurrentHashMap<>();
    /**
     * Null until init runs; volatile so a value set on one thread is seen by others.
     */
    private static volatile SharedPreferences fileCache;

    public static void init(Context context) {
        fileCache = context.getSharedPreferences("dns_file_cache", Context.MODE_PRIVATE);
    }

    public static DomainResult getCache(String host) {
        return host == null ? null : MEMORY.get(host);
    }

    /** Keeps a non-empty result in memory and in the file. */
    public static void saveCache(String host, DomainResult result) {
        if (host == null || result == null || result.isEmpty()) {
            return;
        }
        MEMORY.put(host, result);
        // Read once, so the null check and the write use the same reference.
        SharedPreferences file = fileCache;
        if (file != null) {
            try {
                // apply writes the preferences in the background without blocking the caller.
                file.edit().putString(host, toJson(result).toString()).apply();
            } catch (JSONException e) {
                Logger.w(TAG, "file cache not written for " + host);
            }
        }
    }

    public static void removeCache(String host) {
        if (host != null) {
            MEMORY.remove(host);
        }
    }

    public static void clearAll() {
        MEMORY.clear();
    }

    /** Local answers (source 4) belong to the old network and go; the others stay. */
    public static void onNetworkChanged(NetworkInfo networkInfo) {
        // This iterator does not throw on concurrent changes; entries saved meanwhile may or may
        // not be visited.
        Iterator<Map.Entry<String, DomainResult>> iterator = MEMORY.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().getSource() == 4) {
                iterator.remove();
            }
        }
    }

    /** The host's result in the file, or an empty result. */
    public static DomainResult loadDomainResult(String host) {
        SharedPreferences file = fileCache;
        String stored = file == null ? null : file.getString(host, null);
        if (stored == null) {
            return new DomainResult();
        }
        try {
            JSONObject json = new JSONObject(stored);
            DomainResult result = new DomainResult();
            result.setType(json.optInt("type"));
            // toJson stores no source, so every result loaded from the file is marked 6.
            result.setSource(6);
            result.setCreateTime(json.optLong("createTime"));
            // A missing address array or address value throws and yields an empty result, while a
            // missing type, createTime or ttl becomes 0 and a missing record type becomes "A".
            JSONArray addresses = json.getJSONArray("addresses");
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject address = addresses.getJSONObject(i);
                result.addAddress(new DomainResult.Address.Builder().value(address.getString("value"))
                    .type(address.optString("type", "A")).ttl(address.optLong("ttl")).build());
            }
            return result;
        } catch (JSONException e) {
            Logger.w(TAG, "file cache of " + host + " does not parse");
            return new DomainResult();
        }
    }

    static JSONObject toJson(DomainResult result) throws JSONException {
        JSONArray addresses = new JSONArray();
        for (DomainResult.Address address : result.getAddressList()) {
            addresses.put(new JSONObject().put("value", address.getValue()).put("type", address.getType())
                .put("ttl", address.getTtl()));
        }
        return new JSONObject().put("type", result.getType()).put("createTime", result.getCreateTime())
            .put("addresses", addresses);
    }
}
