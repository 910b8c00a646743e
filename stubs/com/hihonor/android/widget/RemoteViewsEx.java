// Stand-in for the vendor framework's RemoteViews extensions (capsule widget sizes and extra data).
package com.hihonor.android.widget;

import android.util.SizeF;
import android.widget.RemoteViews;

import com.hihonor.android.interaction.model.AppClipData;

import java.util.Map;
import java.util.WeakHashMap;

public class RemoteViewsEx {
    /** The 4x1 capsule widget size, in dp. */
    public static final SizeF SIZE_4X1 = new SizeF(4f, 1f);

    public static final Map<RemoteViews, AppClipData> EXTRA_DATA = new WeakHashMap<>();

    public static void setHnExtraData(RemoteViews remoteViews, AppClipData data) {
        synchronized (EXTRA_DATA) {
            EXTRA_DATA.put(remoteViews, data);
        }
    }
}
