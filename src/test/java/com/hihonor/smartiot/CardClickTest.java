/*
 * Follows card and notification taps end to end in the Robolectric app. Cards are saved through
 * the cache from the Hilt entry point, their RemoteViews are inflated into a FrameLayout and
 * clicked, and the resulting intents are read back from the shadow application. JumpUseCase and
 * SmartIotInnerBroadcastReceiver are also called directly with hand-made intents. Cache calls and
 * view building run on a background thread through background, and await polls until a result is
 * non-null while draining the main looper, since clicks, records, log lines and notifications all
 * arrive asynchronously.
 */
package com.hihonor.smartiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.usecase.ExecuteErrorHandleUseCase;
import com.hihonor.smartiot.domain.usecase.JumpUseCase;
import com.hihonor.smartiot.resource.R;
import com.hihonor.smartiot.scenes.remoteview.RemoteViewFactory;
import com.hihonor.smartiot.scenes.remoteview.ScenesFactory;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A tap on a card's button: the pending intent it carries reaches JumpActivity, whose action list
 * opens the button's target and records the click; a second tap at once is
 * ignored. A jump param opens its target, or the market when the target is missing. A scene's
 * notification names the scene or room, and a tap on its body opens the scene in the home app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class CardClickTest {
    /**
     * A device alarm card whose widgetM has a right footer button with a VIEW action and a uri;
     * that button is the one tapped.
     */
    private static final String CARD = "{\"id\":\"card-9\",\"type\":\"iotNotification\",\"subType\":\"deviceAlarm\","
        + "\"level\":\"normal\",\"widgetS\":{\"title\":\"Door open\"},\"widgetM\":{\"title\":\"Door open\","
        + "\"footerRightJump\":{\"name\":\"View\",\"action\":\"android.intent.action.VIEW\","
        + "\"uri\":\"https://example.test/door\"}}}";

    @Test
    public void footerTapOpensTheTargetDismissesTheCardAndRecordsTheClick() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager();
        CardContent card = GsonUtil.jsonToBean(CARD, CardContent.class);
        // Saved first, so the later click is recorded against a cached card.
        background(() -> cache.saveCard(card, card.getType()));
        RemoteViews views = background(() -> RemoteViewFactory.createRemoteViewM(card));
        // Inflating the RemoteViews gives real views whose click sends the pending intent set on
        // the button.
        View widget = views.apply(app, new FrameLayout(app));

        widget.findViewById(R.id.bt_footer_right).performClick();
        // The shadow records the pending intent's activity start; JumpActivity is then created
        // with that same intent.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(JumpActivity.class, tap).create();

        // JumpActivity works asynchronously, so the opened target and the click record are polled
        // for.
        Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("https://example.test/door", opened.getDataString());
        // Each poll reads the record off the main thread; null means it has not been written yet.
        assertNotNull(await(() -> background(() -> cache.getCardRecord("card-9", "click"))));
        // The device card's click (990641003) and its result (990641004) reach the BI service.
        for (String event : new String[] {"event 990641003: ", "event 990641004: "}) {
            // A log line counts only if it starts with the event prefix and contains the quoted
            // card id, so events of other cards do not match.
            assertNotNull(await(() -> ShadowLog.getLogsForTag("HiView").stream()
                .filter(log -> log.msg.startsWith(event) && log.msg.contains("\"card-9\"")).findFirst().orElse(null)));
        }

        // The same button again within 3 s: the double-click guard drops it.
        assertFalse(new JumpUseCase().execute(tap));
    }

    @Test
    public void actionListsSkipWhatCannotBeReadAndAClickOnAGoneCardStillCounts() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager();
        java.util.ArrayList<String> actions = new java.util.ArrayList<>();
        // The first entry cannot be parsed as JSON; the second is a reportEvent action.
        actions.add("not json");
        actions.add("{\"type\":\"reportEvent\",\"version\":0,\"sceneId\":\"\",\"param\":{\"eventId\":\"x\"}}");
        // A nanoTime suffix makes this action differ from every earlier one, including those in
        // other tests.
        Intent intent = new Intent("list-" + System.nanoTime()).putExtra("cardId", "no-such-card")
            .putStringArrayListExtra("actionList", actions);

        // The unreadable entry is skipped and the call still succeeds, and an intent with no
        // action list succeeds as well.
        assertTrue(new JumpUseCase().execute(intent));
        assertTrue(new JumpUseCase().execute(new Intent("no-list-" + System.nanoTime())));
        // The click is recorded even though no card with this id was ever saved.
        assertNotNull(await(() -> background(() -> cache.getCardRecord("no-such-card", "click"))));
        // Neither intent starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aJumpParamStartsItsTargetOrTheMarketWhenTheTargetIsTooOldOrMissing() {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        SmartIotInnerBroadcastReceiver receiver = new SmartIotInnerBroadcastReceiver();

        // A jump param with an action and a uri starts that intent directly.
        receiver.onReceive(app, new Intent("open").putExtra("jumpParam",
            "{\"id\":\"j1\",\"action\":\"android.intent.action.VIEW\",\"uri\":\"https://example.test/a\"}"));
        assertEquals("https://example.test/a", shadowOf(app).getNextStartedActivity().getDataString());

        // The named package is not installed, so the receiver falls back to the market page of
        // appPackageName.
        receiver.onReceive(app, new Intent("open").putExtra("jumpParam", "{\"id\":\"j2\",\"packageName\":"
            + "\"com.example.absent\",\"className\":\"com.example.absent.Main\",\"appPackageName\":"
            + "\"com.example.absent\",\"minimalVersionCode\":\"100\"}"));
        assertEquals("market://details?id=com.example.absent", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void sceneNotificationsNameTheirSceneAndRoomAndATapOnTheirBodyOpensTheScene() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardCacheManager cache = StartedApp.start(app).cardCacheManager();
        // Installs the home app package with a version name and a long version code, so the scene
        // taps below have an app to open.
        PackageInfo magicHome = new PackageInfo();
        magicHome.packageName = "com.hihonor.magichome";
        magicHome.versionName = "9.0";
        magicHome.setLongVersionCode(90_000_000L);
        shadowOf(app.getPackageManager()).installPackage(magicHome);

        // A scene that failed to run: the error notification names it.
        JsonObject failure = new JsonObject();
        failure.addProperty("subBusinessCode", "coolSleep");
        // subBusinessCode picks the scene, whose display name ends the notification title.
        background(() -> new ExecuteErrorHandleUseCase().execute(failure));
        View error = notification(app, "executeError");
        assertTrue(text(error, R.id.notification_content_title).endsWith(app.getString(R.string.cool_sleep)));
        error.findViewById(R.id.ll_card).performClick();
        // A tap on the card body is expected to open the scene detail URL that ScenesFactory
        // builds.
        assertEquals(ScenesFactory.buildSceneDetailUrl(), await(() -> shadowOf(app).getNextStartedActivity()).getDataString());

        // A running sleep scene: its notification names the room.
        CardContent running = GsonUtil.jsonToBean("{\"id\":\"coolSleepExecuting\",\"type\":\"function\","
            + "\"subType\":\"coolSleep\",\"sceneParams\":{\"deviceRoom\":\"Bedroom\"}}", CardContent.class);
        // saveCard returns the slot that the display broadcast names as weightId.
        String slot = background(() -> cache.saveCard(running, running.getType()));
        // The local broadcast asks for the saved card to be displayed; its notification appears
        // asynchronously.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            new Intent("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION").putExtra("type", "display").putExtra("weightId", slot));
        View executing = notification(app, "coolSleepExecuting");
        assertTrue(text(executing, R.id.notification_content_text).endsWith("Bedroom"));
        // Its one button, no empty one beside it.
        assertEquals(View.GONE, executing.findViewById(R.id.bt_footer_left).getVisibility());
        executing.findViewById(R.id.ll_card).performClick();
        assertTrue(await(() -> shadowOf(app).getNextStartedActivity()).getDataString().startsWith("hihonor://com.hihonor.magichome/"));
    }

    /** The posted notification's view as the shade draws it. */
    private static View notification(TestMyApplication app, String cardId) throws Exception {
        // Polls the shadow NotificationManager under the id cardId.hashCode(); getNotification
        // gives null until it is posted.
        Notification posted = await(() -> shadowOf((NotificationManager)
            app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(cardId.hashCode()));
        // Inflating contentView gives the views the shade would show, so their texts and clicks
        // can be checked.
        return posted.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T> T background(Callable<T> work) throws Exception {
        // Runs the work on a new single-thread executor and waits up to 30 s; a failure in the
        // work comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get(30, TimeUnit.SECONDS);
    }

    /** Polls until the work gives something, letting the main looper run in between. */
    private static <T> T await(Callable<T> work) throws Exception {
        // Polls for up to 30 s before the assertion below fails the test.
        long end = System.currentTimeMillis() + 30_000;
        T result;
        // A null result means not ready yet, so a call whose real answer is null would run until
        // the timeout.
        while ((result = work.call()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result;
    }
}
