package honorid.sdk.common.utils.log;

import android.util.Log;

/* Stand-in for the vendor account SDK's logger: writes to logcat. */
public final class Logger2 {
    public static void d(String tag, String msg, boolean isPrivate) {
        Log.d(tag, msg);
    }
}
