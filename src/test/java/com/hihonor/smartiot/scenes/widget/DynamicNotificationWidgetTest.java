/*
 * Drives the capsule widget's onUpdate with two instances. One has only an instance id in its
 * options. The other also carries a customBundle whose weightId is the slot the card cache
 * returned. The test polls the second instance's view until its message texts show the capsule
 * text, then reads the card back and expects the instance id on its capsule. A second test checks
 * the slot ids that saveCard returns for each card type, and checks that saving the same card id
 * again returns its slot. Cache calls go through run, off the test thread, with a 30-second limit.
 */
package com.hihonor.smartiot.scenes.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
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

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The 4x1 capsule widget: each placed instance draws the card its options name; one instance
 * without its options bundle does not stop the others. Cards take widget slots by type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class DynamicNotificationWidgetTest {
    /**
     * Template whose ID and TYPE placeholders card() replaces. The capsule section holds the texts
     * the 4x1 widget shows. The widgetS and widgetM objects are present but empty.
     */
    private static final String CARD = "{\"id\":\"ID\",\"type\":\"TYPE\",\"subType\":\"deviceAlarm\",\"level\":\"normal\","
        + "\"widgetS\":{},\"widgetM\":{},\"capsule\":{\"contextText\":\"Front door\",\"statusText\":\"Open\"}}";

    @Test
    public void eachInstanceDrawsItsCardAndSavesTheCapsule() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager();
        // The returned slot id goes back to the widget as weightId, which is how the placed
        // instance is tied to this card.
        String slot = run(() -> cache.saveCard(card("door-1", "iotNotification"), "iotNotification"));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Created first; its options get an instance id but no customBundle.
        int broken = widgets.createWidget(DynamicNotificationWidget.class, R.layout.notification_widget_3lines_layout_4x1);
        int placed = widgets.createWidget(DynamicNotificationWidget.class, R.layout.notification_widget_3lines_layout_4x1);
        // The outer bundle maps each widget id, as a string key, to that instance's own options
        // bundle.
        Bundle options = new Bundle();
        Bundle brokenOptions = new Bundle();
        brokenOptions.putString("instanceId", "inst-0");
        options.putBundle(String.valueOf(broken), brokenOptions);
        Bundle placedOptions = new Bundle();
        placedOptions.putString("instanceId", "inst-1");
        Bundle custom = new Bundle();
        custom.putString("weightId", slot);
        placedOptions.putBundle("customBundle", custom);
        options.putBundle(String.valueOf(placed), placedOptions);

        // Both ids go in one call with the incomplete instance first, so the placed one is drawn
        // only if the first does not stop the update.
        new DynamicNotificationWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {broken, placed}, options);

        // Drawing ends on other threads: the loop idles the main looper and sleeps 20 ms until
        // either message text is non-empty, and fails after 30 s.
        long end = System.currentTimeMillis() + 30_000;
        while (row(widgets.getViewFor(placed)).isEmpty()) {
            assertTrue("capsule not drawn", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(row(widgets.getViewFor(placed)).contains("Front door"));
        // The saved card's capsule now holds the placed instance's id, inst-1, read back from the
        // cache.
        assertEquals("inst-1", run(() -> cache.getCardContentById("door-1")).getCapsule().getInstanceId());
    }

    @Test
    public void cardsTakeTheSlotsOfTheirType() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager();
        String first = run(() -> cache.saveCard(card("n-1", "iotNotification"), "iotNotification"));
        String second = run(() -> cache.saveCard(card("n-2", "iotNotification"), "iotNotification"));
        // Two cards of one type take two distinct slots of that type in either order, so the slots
        // are compared as sets.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1040200024", "1040200025")),
            new java.util.HashSet<>(java.util.Arrays.asList(first, second)));
        // Saving an existing card id again returns the slot it already holds.
        assertEquals(first, run(() -> cache.saveCard(card("n-1", "iotNotification"), "iotNotification")));
        // Each other type maps to its own slot id.
        assertEquals("1040200056", run(() -> cache.saveCard(card("r-1", "deviceRecall"), "deviceRecall")));
        assertEquals("1040200033", run(() -> cache.saveCard(card("w-1", "weather"), "weather")));
    }

    private static CardContent card(String id, String type) {
        return GsonUtil.jsonToBean(CARD.replace("ID", id).replace("TYPE", type), CardContent.class);
    }

    /**
     * Joins both message texts and treats a missing view as empty, so the wait loop needs no null
     * check and the capsule text can sit in either line.
     */
    private static String row(View widget) {
        TextView text = widget.findViewById(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_1);
        TextView text2 = widget.findViewById(com.hihonor.smartiot.fusiondesktop.R.id.hncard_view_message_text_2);
        return (text == null ? "" : text.getText().toString()) + (text2 == null ? "" : text2.getText().toString());
    }

    private static <T> T run(Callable<T> work) throws Exception {
        // Runs the work on a new single-thread executor and waits up to 30 s. An exception inside
        // the work surfaces as ExecutionException, and a timeout as TimeoutException.
        return Executors.newSingleThreadExecutor().submit(work).get(30, TimeUnit.SECONDS);
    }
}
