// Stand-in for the awareness service's capability check list
// (content://com.hihonor.awareness.provide.awarenessCheckProvide/awarenesschecklist):
// for each fence type asked it answers isHardwareSupport, 1 supported or 2 not supported.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AwarenessCheckProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.awareness.provide.awarenessCheckProvide";

    public final Set<String> supportedFences = ConcurrentHashMap.newKeySet();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"isHardwareSupport"});
        if (selectionArgs != null) {
            for (String fence : selectionArgs) {
                cursor.addRow(new Object[] {supportedFences.contains(fence) ? 1 : 2});
            }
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
