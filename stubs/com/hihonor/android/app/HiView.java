// Stand-in for the vendor HiView BI event service: events are built as JSON and written to the log.
package com.hihonor.android.app;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class HiView {
    private HiView() {
    }

    public static HiEvent byJson(int eventId, String json) {
        return new HiEvent(eventId, json);
    }

    public static void report(HiEvent event) {
        if (event != null) {
            Log.i("HiView", "event " + event.eventId + ": " + event.content);
        }
    }

    /**
     * One BI event: its id and JSON content.
     */
    public static final class HiEvent {
        final int eventId;

        String content;

        HiEvent(int eventId, String content) {
            this.eventId = eventId;
            this.content = content;
        }

        public HiEvent putAppInfo(Context context) {
            if (context == null) {
                return this;
            }
            try {
                JSONObject json = content == null || content.isEmpty() ? new JSONObject() : new JSONObject(content);
                json.put("PACKAGE", context.getPackageName());
                content = json.toString();
            } catch (JSONException e) {
                Log.w("HiView", "content is not JSON");
            }
            return this;
        }
    }
}
