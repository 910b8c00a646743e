/*
 * Saves a function card, places a 2x2 and a 4x2 function widget and sends an update broadcast for
 * the small one. It then polls until both widgets' right footer buttons have click listeners. Only
 * the small id is in the broadcast, yet the wait also covers the medium widget, so one update must
 * reach both placed sizes. The test checks the header, the cancel label in both sizes and the
 * device summary in 4x2. It then clicks the medium button and polls the cache until the slot holds
 * the card warmAtHomeCancel.
 */
package com.hihonor.smartiot.scenes.widget;

import static org.junit.Assert.assertEquals;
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

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Placed function widgets, updated by the launcher's broadcast, draw the card cached for their slot
 * with its footer; the footer's "cancel this time" swaps in the cancel card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class FunctionWidgetTest {
    @Test
    public void updateDrawsTheSlotsCardWithItsFooterWhichCancelsThisRun() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager();
        // A function card whose sceneParams give the device name and room that the 4x2 footer
        // joins as "AC | Bedroom".
        CardContent card = GsonUtil.jsonToBean("{\"id\":\"warmAtHomePreExecution\",\"type\":\"function\","
            + "\"subType\":\"warmAtHome\",\"level\":\"normal\",\"sceneParams\":{\"deviceName\":\"AC\","
            + "\"deviceRoom\":\"Bedroom\"},\"widgetS\":{},\"widgetM\":{}}", CardContent.class);
        String slot = run(() -> cache.saveCard(card, "function"));
        // The function card lands in the slot id that the small widget class reports.
        assertEquals(new FunctionWidgetS1().getWidgetId(), slot);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placing and updating run the app's updates on its pool threads: each draws a fresh view,
        // so none is read (or written) half-applied.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int small = widgets.createWidget(FunctionWidgetS1.class, R.layout.card_scenes_2x2);
        int medium = widgets.createWidget(FunctionWidgetM1.class, R.layout.card_scenes_4x2);

        // The broadcast names only the small widget id.
        new FunctionWidgetS1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {small}));

        // Waits until both footers are wired, idling the main looper and sleeping 20 ms per round,
        // and fails after 30 s.
        long end = System.currentTimeMillis() + 30_000;
        while (!tappable(widgets.getViewFor(small), R.id.bt_footer_right)
            || !tappable(widgets.getViewFor(medium), R.id.bt_footer_right)) {
            assertTrue("widget not drawn with its footer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The header shows a string resource, not text from the card JSON.
        assertEquals(app.getString(R.string.warmth_at_home), text(widgets.getViewFor(small), R.id.tv_header_name));
        // Both sizes show the footer's button; 4x2 names the device beside it.
        assertEquals(app.getString(R.string.cancel_this_time), shown(widgets.getViewFor(small), R.id.bt_footer_right));
        assertEquals(app.getString(R.string.cancel_this_time), shown(widgets.getViewFor(medium), R.id.bt_footer_right));
        // Only the medium size shows this summary; shown returns "" when the view or an ancestor
        // is not visible.
        assertEquals("AC | Bedroom", shown(widgets.getViewFor(medium), R.id.tv_footer_summary));

        // The click runs the button's listener; the swap happens asynchronously, so the cache is
        // polled until the slot's card id changes.
        widgets.getViewFor(medium).findViewById(R.id.bt_footer_right).performClick();
        end = System.currentTimeMillis() + 30_000;
        while (!"warmAtHomeCancel".equals(run(() -> {
            // A slot with no card maps to null, which keeps the loop going.
            CardContent shown = cache.getCardContent(slot);
            return shown == null ? null : shown.getId();
        }))) {
            assertTrue("cancel card not shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(View widget, int id) {
        TextView view = widget.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static boolean tappable(View widget, int id) {
        // Ready only when the button exists and has a click listener; text alone does not count.
        View view = widget.findViewById(id);
        return view != null && view.hasOnClickListeners();
    }

    /** The view's text if the view is there and shown in the widget, else "". */
    private static String shown(View widget, int id) {
        // Walks from the view up through its parents to the widget root. A missing view, a null
        // parent or any ancestor that is not VISIBLE gives "".
        for (View view = widget.findViewById(id); view != widget; view = (View) view.getParent()) {
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return "";
            }
        }
        return text(widget, id);
    }

    private static <T> T run(Callable<T> work) throws Exception {
        // Runs the cache work on a new single-thread executor and waits up to 30 s.
        return Executors.newSingleThreadExecutor().submit(work).get(30, TimeUnit.SECONDS);
    }
}
