// Stand-in for the awareness app's capability check list (authority
// com.hihonor.awareness.provide.awarenessCheckProvide, path awarenesschecklist). Capabilities are
// stored by insert (values: name -> isHardwareSupport code, 1 = supported, 2 = not) and a query
// with the capability name as selection argument answers column isHardwareSupport.
package com.hihonor.awareness.provide;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AwarenessCheckProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.awareness.provide.awarenessCheckProvide";

    private final Map<String, Integer> support = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"isHardwareSupport"});
        if (selectionArgs != null) {
            for (String name : selectionArgs) {
                if (support.containsKey(name)) {
                    cursor.addRow(new Object[]{support.get(name)});
                }
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        for (String name : values.keySet()) {
            support.put(name, values.getAsInteger(name));
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
