// Stand-in for the vendor UserHandleEx: hands on to android.os.UserHandle.
package com.hihonor.android.os;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleEx {
    private UserHandleEx() {
    }

    public static int myUserId() {
        return UserHandle.getUserId(Process.myUid());
    }
}
