// Stand-in for the brain app's user-profile provider (authority
// com.hihonor.brain.provider.UserProfileProvider). Portraits are stored by insert under the last
// path segment as key (values: key -> portrait JSON) and answered by query on the same path as a
// one-row cursor whose column is the key. The host registers it; on a phone the brain app serves it.
package com.hihonor.brain.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UserProfileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.brain.provider.UserProfileProvider";

    private final Map<String, String> portraits = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String key = uri.getLastPathSegment();
        if (key == null || !portraits.containsKey(key)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{key});
        cursor.addRow(new Object[]{portraits.get(key)});
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String key = uri.getLastPathSegment();
        if (key == null || values == null || !values.containsKey(key)) {
            return null;
        }
        portraits.put(key, values.getAsString(key));
        return uri;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return portraits.remove(uri.getLastPathSegment()) == null ? 0 : 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return insert(uri, values) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
