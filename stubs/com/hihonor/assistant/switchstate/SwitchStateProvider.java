// Stand-in for the assistant app's switch-state provider (authority
// com.hihonor.assistant.switchstate). call("setSwitchState", key, {state}) stores a switch and
// call("querySwitchState", key) answers {state}; an unknown switch gets no answer (null). The
// assistant's privacy agreement is kept the same way (setAgreement / queryAgreement). The host
// registers it; on a phone the assistant app serves it.
package com.hihonor.assistant.switchstate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SwitchStateProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.assistant.switchstate";

    private final Map<String, Boolean> states = new HashMap<>();

    private Boolean agreement;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if ("setSwitchState".equals(method) && arg != null && extras != null) {
            states.put(arg, extras.getBoolean("state"));
            return Bundle.EMPTY;
        }
        if ("setAgreement".equals(method) && extras != null) {
            agreement = extras.getBoolean("state");
            return Bundle.EMPTY;
        }
        if ("queryAgreement".equals(method) && agreement != null) {
            Bundle result = new Bundle();
            result.putBoolean("state", agreement);
            return result;
        }
        if ("querySwitchState".equals(method) && states.containsKey(arg)) {
            Bundle result = new Bundle();
            result.putBoolean("state", states.get(arg));
            return result;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
