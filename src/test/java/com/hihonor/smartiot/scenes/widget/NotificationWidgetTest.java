/*
 * Saves a notification card, works out which 4x2 widget class owns the slot the cache returned,
 * places only that class and sends it an update broadcast. The test polls until the content title
 * is filled, checks that the subtitle comes from the card's widgetM section, and then expects the
 * cache to hold a display record for the card.
 */
package com.hihonor.smartiot.scenes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hihonor.smartiot.TestMyApplication;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.resource.R;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A placed 4x2 notification widget draws the card of its slot and the display is recorded, while
 * its 2x2 twin, not placed on the home screen, is passed over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class NotificationWidgetTest {
    @Test
    public void thePlacedSizeDrawsTheCardAndTheDisplayIsRecorded() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager();
        // A remind-level doorbell card. widgetS has only a title; widgetM adds a name and a
        // subtitle.
        CardContent card = GsonUtil.jsonToBean("{\"id\":\"bell-1\",\"type\":\"iotNotification\",\"subType\":\"doorbell\","
            + "\"level\":\"remind\",\"widgetS\":{\"title\":\"Doorbell\"},\"widgetM\":{\"name\":\"Smart home\","
            + "\"title\":\"Doorbell\",\"subTitle\":\"Someone at the door\"}}", CardContent.class);
        // saveCard runs on its own executor thread, with a 30-second wait for the slot id.
        String slot = Executors.newSingleThreadExecutor().submit(() -> cache.saveCard(card, "iotNotification"))
            .get(30, TimeUnit.SECONDS);
        // Two 4x2 classes can hold notification cards; the slot id decides which, and the test
        // places the one that matches it.
        SuggestionWidget medium = "1040200024".equals(slot) ? new NotificationWidgetM1() : new NotificationWidgetM2();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Only the 4x2 size is placed; no 2x2 widget is created.
        int widgetId = widgets.createWidget(medium.getClass(), R.layout.card_notification_4x2);

        medium.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));

        // Polls every 20 ms, idling the main looper, until the title is filled or 30 s pass.
        long end = System.currentTimeMillis() + 30_000;
        while (text(widgets.getViewFor(widgetId), R.id.tv_content_title).isEmpty()) {
            assertTrue("widget not drawn", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The subtitle comes from widgetM, so the 4x2 view reads the medium section.
        assertEquals("Someone at the door", text(widgets.getViewFor(widgetId), R.id.tv_content_sub_title));
        // After drawing, the cache holds a record of kind "display" for card bell-1.
        assertNotNull(Executors.newSingleThreadExecutor().submit(() -> cache.getCardRecord("bell-1", "display"))
            .get(30, TimeUnit.SECONDS));
    }

    private static String text(View widget, int id) {
        // A missing view reads as "" so the wait loop keeps going instead of throwing.
        TextView view = widget.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
