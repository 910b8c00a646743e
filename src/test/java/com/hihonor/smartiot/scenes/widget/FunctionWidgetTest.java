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
 * A placed function widget, updated by the launcher's broadcast, draws the card cached for its slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class FunctionWidgetTest {
    @Test
    public void updateDrawsTheCardOfTheWidgetsSlot() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardContent card = GsonUtil.jsonToBean("{\"id\":\"warmAtHomeRecommend\",\"type\":\"function\","
            + "\"subType\":\"warmAtHome\",\"level\":\"normal\",\"widgetS\":{},\"widgetM\":{}}", CardContent.class);
        String slot = Executors.newSingleThreadExecutor().submit(() ->
            EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager()
                .saveCard(card, "function")).get(30, TimeUnit.SECONDS);
        assertEquals(new FunctionWidgetS1().getWidgetId(), slot);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(FunctionWidgetS1.class, R.layout.card_scenes_2x2);

        new FunctionWidgetS1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));

        long end = System.currentTimeMillis() + 30_000;
        while (title(widgets.getViewFor(widgetId)).isEmpty()) {
            assertTrue("widget not drawn", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(app.getString(R.string.warmth_at_home), title(widgets.getViewFor(widgetId)));
    }

    private static String title(View widget) {
        TextView header = widget.findViewById(R.id.tv_header_name);
        return header == null ? "" : header.getText().toString();
    }
}
