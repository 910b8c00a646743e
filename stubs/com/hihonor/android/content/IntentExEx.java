// Stand-in for the vendor framework's Intent extensions: the vendor flags ride in an extra.
package com.hihonor.android.content;

import android.content.Intent;

public class IntentExEx {
    public static final String EXTRA_HW_FLAGS = "hw_flags";

    public static void addHwFlags(Intent intent, int flags) {
        intent.putExtra(EXTRA_HW_FLAGS, intent.getIntExtra(EXTRA_HW_FLAGS, 0) | flags);
    }
}
