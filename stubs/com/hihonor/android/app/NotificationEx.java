// Stand-in for the vendor framework's notification extensions (status bar capsule features).
// It keeps the feature data on the notification's extras so a caller can read it back.
package com.hihonor.android.app;

import android.app.Notification;

import java.util.Map;
import java.util.WeakHashMap;

public class NotificationEx {
    public static final Map<Notification, Object> FEATURES = new WeakHashMap<>();

    public static void setHnFeature(Notification notification, String featureName, Object data) {
        notification.extras.putString("hn_feature", featureName);
        synchronized (FEATURES) {
            FEATURES.put(notification, data);
        }
    }
}
