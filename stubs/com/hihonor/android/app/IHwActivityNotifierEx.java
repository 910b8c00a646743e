// Stand-in for the vendor framework's activity notifier callback base class.
package com.hihonor.android.app;

import android.os.Bundle;

public class IHwActivityNotifierEx {
    public Bundle lastCall;

    public void call(Bundle extras) {
        lastCall = extras;
    }
}
