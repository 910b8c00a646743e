// Stand-in for the vendor launcher's widget provider base: an update broadcast carries the widget
// options bundle, which it hands to the four-argument onUpdate.
package com.hihonor.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HnAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()) && extras != null
            && extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
            onUpdate(context, AppWidgetManager.getInstance(context),
                extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS),
                extras.getBundle(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS));
            return;
        }
        super.onReceive(context, intent);
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle options) {
        onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
