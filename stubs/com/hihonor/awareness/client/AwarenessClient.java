// Stand-in for the awareness platform service. It keeps the fences registered with it (key ->
// fence and broadcast action) and fires one as the service would: a broadcast with the fence's
// action carrying the fence under "awarenee_fence". Snapshots are answered from the settings
// awareness_at_home / awareness_in_workplace (Settings.Global, 1 = yes).
package com.hihonor.awareness.client;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AwarenessClient {
    public static final String SETTING_AT_HOME = "awareness_at_home";

    public static final String SETTING_IN_WORKPLACE = "awareness_in_workplace";

    public static final int CODE_SUCCESS = 10000;

    public static final int CODE_NO_FENCE = 10002;

    private static AwarenessClient instance;

    private final Context context;

    private final Map<String, AwarenessRequest> fences = new LinkedHashMap<>();

    private AwarenessClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AwarenessClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AwarenessClient(context);
        }
        return instance;
    }

    /**
     * Handles the request and answers its listener; returns false for a request it cannot take.
     */
    public boolean dispatchRequest(AwarenessRequest request) {
        if (request == null || request.getKind() == null) {
            return false;
        }
        switch (request.getKind()) {
            case ADD_FENCE:
                synchronized (fences) {
                    fences.put(request.getFenceKey(), request);
                }
                answer(request, CODE_SUCCESS);
                return true;
            case REMOVE_FENCE:
                boolean removed;
                synchronized (fences) {
                    removed = fences.remove(request.getFenceKey()) != null;
                }
                answer(request, removed ? CODE_SUCCESS : CODE_NO_FENCE);
                return true;
            case SNAPSHOT:
                String setting = AwarenessSnapshot.AT_HOME.equals(request.getSnapshot().getKind())
                        ? SETTING_AT_HOME : SETTING_IN_WORKPLACE;
                Bundle content = new Bundle();
                content.putBoolean("isInLocation",
                        Settings.Global.getInt(context.getContentResolver(), setting, 0) == 1);
                if (request.getSnapshotListener() != null) {
                    request.getSnapshotListener().onReceive(new SnapshotResponse(content));
                }
                return true;
            default:
                return false;
        }
    }

    private void answer(AwarenessRequest request, int code) {
        if (request.getWorkingEventListener() != null) {
            request.getWorkingEventListener().onResult(new WorkingEvent(request.getFenceKey(), code));
        }
    }

    public Set<String> getFenceKeys() {
        synchronized (fences) {
            return Collections.unmodifiableSet(new LinkedHashMap<>(fences).keySet());
        }
    }

    public AwarenessFence getFence(String key) {
        synchronized (fences) {
            AwarenessRequest request = fences.get(key);
            return request == null ? null : request.getFence();
        }
    }

    /**
     * Fires a registered fence: sends its broadcast to this app with the fence (carrying the given
     * state) as extra "awarenee_fence". Returns false when no fence has this key.
     */
    public boolean fireFence(String key, Map<String, Object> state) {
        AwarenessRequest request;
        synchronized (fences) {
            request = fences.get(key);
        }
        if (request == null) {
            return false;
        }
        Intent intent = new Intent(request.getAction());
        intent.setPackage(context.getPackageName());
        intent.putExtra("awarenee_fence", request.getFence().withState(state));
        context.sendBroadcast(intent);
        return true;
    }
}
