package com.hihonor.hmf.orb.tbis;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the codec that turns results into JSON text.
 */
public final class TextCodecFactory {
    private TextCodecFactory() {
    }

    public static TextCodec create() {
        return new JsonTextCodec();
    }

    /**
     * JSON text: strings quoted, numbers and booleans plain, null as null; a Bundle becomes an
     * object of its keys, an Intent an object of action, data and extras; lists and maps become
     * arrays and objects.
     */
    static class JsonTextCodec implements TextCodec {
        private final JSONObject object = new JSONObject();

        @Override
        public void put(String key, Object value) {
            try {
                object.put(key, toJson(value));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public String encode(Object value) {
            Object json = toJson(value);
            return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        }

        @Override
        public String toString() {
            return object.toString();
        }

        static Object toJson(Object value) {
            try {
                if (value instanceof Bundle) {
                    Bundle bundle = (Bundle) value;
                    JSONObject json = new JSONObject();
                    for (String key : bundle.keySet()) {
                        json.put(key, toJson(bundle.get(key)));
                    }
                    return json;
                }
                if (value instanceof Intent) {
                    Intent intent = (Intent) value;
                    JSONObject json = new JSONObject();
                    json.putOpt("action", intent.getAction());
                    json.putOpt("data", intent.getDataString());
                    if (intent.getExtras() != null) {
                        json.put("extras", toJson(intent.getExtras()));
                    }
                    return json;
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            Object json = JSONObject.wrap(value);
            return json == null ? JSONObject.NULL : json;
        }
    }
}
