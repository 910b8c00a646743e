// Stand-in for the suggestion platform's provider (authority
// com.hihonor.android.magicx.intelligence.suggestion). registerFence keeps the caller's fences
// ("paramList", each a JSON fence named by its businessId) under the caller's package, and
// unregisterFence drops them; a call without fences answers resultCode 2, others 0. eventFeedback
// records "eventName status endTime-startTime". The host registers it; on a phone the suggestion
// platform serves it.
package com.hihonor.android.magicx.intelligence.suggestion.platform;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CallOnlyProvider;

public class SuggestionPlatformProvider extends CallOnlyProvider {
    public static final String AUTHORITY = "com.hihonor.android.magicx.intelligence.suggestion";

    private final Map<String, String> fences = new ConcurrentHashMap<>();

    private final List<String> feedback = new CopyOnWriteArrayList<>();

    /** The kept fences: "package/businessId" -> the fence as registered. */
    public Map<String, String> getFences() {
        return fences;
    }

    /** The feedback in the order it came. */
    public List<String> getFeedback() {
        return feedback;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("eventFeedback".equals(method) && extras != null) {
            feedback.add(extras.getString("eventName") + " " + extras.getString("status") + " "
                + (extras.getLong("endTime") - extras.getLong("startTime")));
            result.putInt("resultCode", 0);
            return result;
        }
        if (!"registerFence".equals(method) && !"unregisterFence".equals(method)) {
            return null;
        }
        ArrayList<String> list = extras == null ? null : extras.getStringArrayList("paramList");
        if (list == null || list.isEmpty()) {
            result.putInt("resultCode", 2);
            result.putString("resultMsg", "no fence");
            return result;
        }
        for (String fence : list) {
            String key = extras.getString("packageName") + "/" + businessId(fence);
            if ("registerFence".equals(method)) {
                fences.put(key, fence);
            } else {
                fences.remove(key);
            }
        }
        result.putInt("resultCode", 0);
        return result;
    }

    private static String businessId(String fence) {
        try {
            return new JSONObject(fence).optString("businessId", fence);
        } catch (JSONException e) {
            return fence;
        }
    }
}
