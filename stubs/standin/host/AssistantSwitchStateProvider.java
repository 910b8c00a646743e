// Stand-in for the assistant app's switch-state provider (content://com.hihonor.assistant.switchstate):
// it answers whether the user agreed to the assistant's privacy terms and the state of each switch.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AssistantSwitchStateProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.assistant.switchstate";

    public volatile boolean agreed;

    public final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        if ("queryAgreement".equals(method)) {
            reply.putBoolean("state", agreed);
            return reply;
        }
        if ("querySwitchState".equals(method)) {
            reply.putBoolean("state", switches.getOrDefault(arg, Boolean.TRUE));
            return reply;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
