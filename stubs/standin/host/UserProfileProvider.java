// Stand-in for the brain service's user-profile provider
// (content://com.hihonor.brain.provider.UserProfileProvider/<key>): one row whose column <key>
// holds the portrait the host has set for that key; no row for a key it does not know.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserProfileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.brain.provider.UserProfileProvider";

    public final Map<String, String> portraits = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[] {key});
        if (key != null && portraits.containsKey(key)) {
            cursor.addRow(new Object[] {portraits.get(key)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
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
}
