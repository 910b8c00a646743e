/*
 * Checks which RemoteViews layout RemoteViewFactory picks for each card kind (function or
 * notification), size (S, M, 4x1) and scene state, and which drawable it picks for each level.
 * Cards are parsed from JSON. function derives the sub-type by stripping a state suffix from the
 * id. Every builder call goes through run on a worker thread, and layout reads the resulting
 * layout id.
 */
package com.hihonor.smartiot.scenes.remoteview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RemoteViews;

import com.hihonor.smartiot.TestMyApplication;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Which layout a card gets by kind, size and scene state, and which background by level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class CardLayoutRulesTest {
    @Test
    public void functionCardStatesPickTheirLayouts() throws Exception {
        // "warmAtHomeRecommend" has sub-type "warmAtHome"; the S builder gives the 2x2 scene
        // layout.
        assertEquals(R.layout.card_scenes_2x2, layout(() -> RemoteViewFactory.createRemoteViewS(function("warmAtHomeRecommend"))));
        assertEquals(R.layout.card_scenes_4x2, layout(() -> RemoteViewFactory.createRemoteViewM(function("coolSleepPreExecution"))));
        assertEquals(R.layout.card_scenes_4x2, layout(() -> RemoteViewFactory.createRemoteViewM(function("warmSleepCancel"))));
        // Executing has no widget view; it shows as the 4x1 progress capsule.
        assertNull(run(() -> RemoteViewFactory.createRemoteViewS(function("coolAtHomeExecuting"))));
        assertEquals(R.layout.notification_widget_progress_layout_4x1,
            layout(() -> RemoteViewFactory.createRemoteView4X1(function("warmSleepExecuting"))));
    }

    @Test
    public void notificationCardsPickTheirLayoutsAndUnknownKindsNone() throws Exception {
        CardContent card = GsonUtil.jsonToBean("{\"id\":\"n-1\",\"type\":\"iotPromotion\",\"subType\":\"sale\","
            + "\"level\":\"promotion\",\"widgetS\":{},\"widgetM\":{},\"capsule\":{}}", CardContent.class);
        assertEquals(R.layout.card_notification_2x2, layout(() -> RemoteViewFactory.createRemoteViewS(card)));
        assertEquals(R.layout.card_notification_4x2, layout(() -> RemoteViewFactory.createRemoteViewM(card)));
        assertEquals(R.layout.notification_widget_3lines_layout_4x1, layout(() -> RemoteViewFactory.createRemoteView4X1(card)));
        // An unknown type "weather" gets no 4x1 view.
        card.setType("weather");
        assertNull(run(() -> RemoteViewFactory.createRemoteView4X1(card)));
    }

    @Test
    public void levelsPickBackgrounds() {
        // "alarm" gets the alarm background, "promotion" the normal one and "scene" the scene one.
        assertEquals(R.drawable.shape_card_notification_alarm_background, RemoteViewFactory.getCardBackgroundRes("alarm"));
        assertEquals(R.drawable.shape_card_notification_normal_background, RemoteViewFactory.getCardBackgroundRes("promotion"));
        assertEquals(R.drawable.shape_card_scene_background, RemoteViewFactory.getCardBackgroundRes("scene"));
        // The V2 background for "normal" is the cyan variant.
        assertEquals(R.drawable.shape_card_notification_normal_background_v2_cyan,
            RemoteViewFactory.getCardBackgroundResV2("normal"));
        assertEquals(R.drawable.card_btn_style_notification_security, RemoteViewFactory.getButtonBackgroundRes("security"));
    }

    private static CardContent function(String id) {
        // The suffix is stripped only at the end: "coolSleepPreExecution" becomes "coolSleep" and
        // "warmSleepCancel" becomes "warmSleep".
        String subType = id.replaceAll("(PreExecution|Executing|Cancel|ExecutionComplete|Recommend)$", "");
        return GsonUtil.jsonToBean("{\"id\":\"" + id + "\",\"type\":\"function\",\"subType\":\"" + subType
            + "\",\"level\":\"normal\",\"widgetS\":{},\"widgetM\":{}}", CardContent.class);
    }

    private static int layout(Callable<RemoteViews> build) throws Exception {
        // Throws if the builder returned null, so null cases go through run and assertNull
        // instead.
        return run(build).getLayoutId();
    }

    /** The builders load pictures with blocking calls, which must be off the main thread. */
    private static <T> T run(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(30, TimeUnit.SECONDS);
    }
}
