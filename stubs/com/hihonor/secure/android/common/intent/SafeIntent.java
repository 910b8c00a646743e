package com.hihonor.secure.android.common.intent;

import android.content.Intent;

/* Stand-in for the vendor secure-SDK SafeIntent: an Intent whose reads do not throw. */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /** getAction, or "" when it cannot be read. */
    public String getActionOrEmpty() {
        try {
            String action = super.getAction();
            return action == null ? "" : action;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
