/*
 * Builds an Intent from JSON text, filling its extras through BundleRef.
 */
package com.hihonor.hmf.orb.tbis.type;

import android.content.Intent;
import android.net.Uri;

import com.hihonor.hmf.orb.tbis.TBNativeType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端Intent类型。
 */
public class IntentRef implements TBNativeType.Unboxable<Intent> {
    /**
     * The Intent of a JSON text with optional action, data and extras.
     */
    public static Intent unbox(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        // A missing action leaves the action null; {"extras":{"n":3}} gives an Intent with no
        // action and an int extra n of 3.
        Intent intent = new Intent(json.optString("action", null));
        if (json.has("data")) {
            intent.setData(Uri.parse(json.getString("data")));
        }
        if (json.has("extras")) {
            intent.putExtras(BundleRef.unbox(json.getJSONObject("extras")));
        }
        return intent;
    }
}
