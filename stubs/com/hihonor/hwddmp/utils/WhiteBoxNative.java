// Stand-in for the hwddmp white-box native library. The library is not present here, so nothing is
// decrypted: every call answers null, and callers take their "no key" path.
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.util.Log;

public final class WhiteBoxNative {
    private WhiteBoxNative() {
    }

    public static String decrypt(Context context, byte[] data) {
        Log.w("WhiteBoxNative", "white-box library not present, nothing decrypted");
        return null;
    }
}
