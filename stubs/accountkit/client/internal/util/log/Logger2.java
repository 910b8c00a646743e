package accountkit.client.internal.util.log;

import android.util.Log;

/* Stand-in for the vendor account kit's logger: writes to logcat. */
public final class Logger2 {
    public static void info(String tag, String msg, boolean isPrivate) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, boolean isPrivate) {
        Log.e(tag, msg);
    }
}
