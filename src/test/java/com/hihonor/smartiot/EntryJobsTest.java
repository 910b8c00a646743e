/*
 * Drives the app's entry points as the system would: fence broadcasts, suggestion messages over a
 * Messenger, push messages into the messaging service, system broadcasts, the foreground service
 * start and content-provider calls. Each test first starts the app with start(app), which gives
 * the AppEntryPoint whose repositories are read off the main thread through offMain. The app's
 * cloud records every request as "METHOD path", and the tests compare it against expected strings.
 * The awareness client keeps the registered fence keys. Trigger record counts are taken before
 * each step, so checks compare differences rather than totals.
 */
package com.hihonor.smartiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.hihonor.smartiot.StartedApp.await;
import static com.hihonor.smartiot.StartedApp.awaitWork;
import static com.hihonor.smartiot.StartedApp.offMain;
import static com.hihonor.smartiot.StartedApp.start;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.Message;
import android.os.Messenger;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.fusiondesktop.FusionDesktopService;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's entry points run from the started app as the phone and other apps start them:
 * the awareness fence broadcast, the suggestion messenger, push messages, the receivers and
 * the foreground service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class EntryJobsTest {
    /**
     * Every fence broadcast here is sent with setPackage, so only this app's own receivers get it.
     */
    private static final String FENCE_ACTION = "com.hihonor.action.smartiot.fence";

    private final TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();

    private AppEntryPoint entry;

    @After
    public void tearDown() {
        // Stops the recording cloud after each test so a later test starts with a new one.
        app.cloud.stop();
    }

    private String fenceKey(String type) {
        return AwarenessClient.getInstance(app).getFenceKeys().stream()
            .filter(key -> key.startsWith(type + "_")).findFirst().orElse(null);
    }

    /**
     * Matches by prefix, so "POST device/mgmt" (used below) counts any request under that path.
     */
    private boolean asked(String request) {
        return app.cloud.requests.stream().anyMatch(r -> r.startsWith(request));
    }

    @Test
    public void fenceRunsTheTimeSyncAndReschedulesIt() throws Exception {
        entry = start(app);
        // Read before the fence fires, so the check further down shows the sync rescheduled itself
        // to a different time.
        long before = offMain(() -> entry.configRepository().getNextSyncTime("config_sync"));
        // A baseline, because trigger records already stored count toward the later total.
        int records = records("timeSyncConfig");

        // A fence broadcast without its fence, and a fence of an unknown type, are dropped.
        app.sendBroadcast(new Intent(FENCE_ACTION).setPackage(app.getPackageName()));
        // An unknown type still runs its work to SUCCEEDED but stores no record under that type.
        fire("noSuchType_1");
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "noSuchType_1").getState());
        assertEquals(0, records("noSuchType"));
        // Cleared before every fire after a test's first, as each test here does.
        TriggerManager.getInstance().work = null;
        fire("timeSyncConfig_fired");

        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "timeSyncConfig_fired").getState());
        // The list holds exactly one request, so neither dropped broadcast reached the cloud.
        assertEquals(Collections.singletonList("GET SmartIoT/config/config_list.json"), app.cloud.requests);
        assertNotEquals(before, (long) offMain(() -> entry.configRepository().getNextSyncTime("config_sync")));
        // The sync fence is registered again after it has run.
        assertTrue(fenceKey("timeSyncConfig") != null);
        assertEquals(records + 1, records("timeSyncConfig"));
    }

    /** Fences whose trigger runs a use case instead of a scene. */
    @Test
    public void sideEffectFencesSendControlsRemoveCardsAndClearOnLogout() throws Exception {
        entry = start(app);
        int controls = records("deviceControl");
        // The pending-control key names the fence about to fire; once the fence has run, the key
        // must read "" and not the default "x", so it was overwritten and not removed.
        SharedPreferenceUtil.putString("delaySendDeviceControlMsgKey", "timeDelaySendDeviceControlMsg_1");
        fire("timeDelaySendDeviceControlMsg_1");
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "timeDelaySendDeviceControlMsg_1").getState());
        assertEquals(controls + 1, records("deviceControl"));
        assertEquals("", SharedPreferenceUtil.getString("delaySendDeviceControlMsgKey", "x"));

        // One-element array so the callback lambda can hand back the capsule's instance id; the
        // next lines use it at once, so the callback must have run inside startDisplay.
        String[] capsule = new String[1];
        InteractionDisplayManager.startDisplay(new InteractionMessage(), result -> capsule[0] = result.getInstanceId());
        TriggerManager.getInstance().work = null;
        // The card's instance id follows the prefix in the fence key, and the shown capsule with
        // that id is removed.
        fire("timeDelayRemoveNotifyCardMsg_" + capsule[0]);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "timeDelayRemoveNotifyCardMsg_" + capsule[0]).getState());
        assertFalse(InteractionDisplayManager.getShown().containsKey(capsule[0]));

        // Still signed in: nothing cleared.
        String account = fenceKey("honorAccount");
        TriggerManager.getInstance().work = null;
        // With isLogin true the work succeeds and the scene is still stored.
        assertTrue(AwarenessClient.getInstance(app).fireFence(account, Collections.singletonMap("isLogin", true)));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, account).getState());
        assertTrue(offMain(() -> entry.scenesRepository().getSceneById("scene-cool-1-a")) != null);
        TriggerManager.getInstance().work = null;
        // With isLogin false the process is killed. After that the scene is gone and no
        // honorAccount records remain.
        assertTrue(AwarenessClient.getInstance(app).fireFence(account, Collections.singletonMap("isLogin", false)));
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(offMain(() -> entry.scenesRepository().getSceneById("scene-cool-1-a")) == null);
        assertEquals(0, records("honorAccount"));
    }

    /** What the awareness service sends when a fence it holds for this app fires. */
    private void fire(String key) {
        // Builds the fence parcel under the key being fired, with an empty state map, under the
        // extra name the receiver reads.
        AwarenessFence fence = AwarenessFence.build(key, "TimeFence", new Bundle(), null, null);
        app.sendBroadcast(new Intent(FENCE_ACTION).setPackage(app.getPackageName())
            .putExtra("awarenee_fence", fence.withState(Collections.emptyMap())));
    }

    private int records(String type) throws Exception {
        return offMain(() -> entry.triggerRecordRepository().getTriggerRecords(type)).size();
    }

    @Test
    public void suggestionMessagesFromThisAppAreQueuedAndOthersRefused() throws Exception {
        entry = start(app);
        // The bind action is the one the suggestion service is bound with; the Messenger wraps the
        // returned binder.
        Messenger messenger = new Messenger(Robolectric.setupService(SuggestionService.class)
            .onBind(new Intent("com.hihonor.smartiot.action.BIND_SUGGESTION_SERVICE")));
        int manual = records("manual");
        int switches = records("switchStatus");

        // The calling uid is named as another package, so the next message is refused.
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), "com.example.other");
        messenger.send(message(1, "manual_refused"));
        // Idling here makes the refused message be handled before the uid is renamed back to this
        // app; without it, the message could be handled as this app's.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), app.getPackageName());
        // Of the two accepted manual messages, only one adds a manual record (checked below).
        messenger.send(message(1, "m_short"));
        messenger.send(message(1, "manual_card"));
        // Message 1010 carries a switch key and its status and is stored as a switchStatus record.
        Message master = Message.obtain(null, 1010);
        master.getData().putString("switch_key", "iotNotification");
        master.getData().putBoolean("switch_status", true);
        messenger.send(master);

        // Waits for the last message's record; the checks after it expect the earlier messages to
        // have been handled by then.
        await(() -> {
            try {
                return records("switchStatus") == switches + 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(manual + 1, records("manual"));
        // The refused message queued no unique work under its business id.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("manual_refused").get().isEmpty());

        // Card feedback: a removal of a cached card is recorded; one without an event name is not.
        String widget = offMain(() -> entry.cardCacheManager().saveCard(new CardContent.Builder().id("card-1").build(), "function"));
        int removals = records("cardRemoveRecord");
        // The fenceData is JSON text nested in resultMsg: each \\\" in the literal becomes \" in
        // the string, which the outer JSON parse turns into " inside fenceData.
        String fenceData = "{\\\"extra\\\":{\\\"mMap\\\":{\\\"subBusinessWidgetId\\\":\\\"" + widget + "\\\"}}}";
        // Without an eventName this feedback is not recorded, so only the cardRemove message below
        // adds the single removal record for card-1.
        messenger.send(feedback("{\"touch\":\"1\",\"fenceData\":\"" + fenceData + "\"}"));
        messenger.send(feedback("{\"eventName\":\"cardRemove\",\"touch\":\"1\",\"fenceData\":\"" + fenceData + "\"}"));
        await(() -> {
            try {
                return records("cardRemoveRecord") > removals;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(1, offMain(() -> entry.cardCacheManager().queryCardRecords("card-1", "remove")).size());

        // The assistant's service switched off: local data cleared, the process kept.
        Message off = Message.obtain(null, 1010);
        off.getData().putString("switch_key", "yoyoService");
        messenger.send(off);
        await(() -> {
            try {
                return offMain(() -> entry.scenesRepository().getSceneById("scene-cool-1-a")) == null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The default is true, so false here means the flag was written.
        assertFalse(SharedPreferenceUtil.getBoolean("notclear", "yoyoService", true));
        // Unlike a logout, this switch-off keeps the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static Message feedback(String resultMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("resultMsg", resultMsg);
        // What 2 carries card feedback in resultMsg.
        return Message.obtain(null, 2, bundle);
    }

    private static Message message(int what, String businessId) {
        Bundle bundle = new Bundle();
        // resultMsg is a JSON object holding only the business id.
        bundle.putString("resultMsg", "{\"businessId\":\"" + businessId + "\"}");
        Message message = Message.obtain(null, what, bundle);
        return message;
    }

    @Test
    public void pushMessagesAreDispatchedAndANewTokenReported() throws Exception {
        entry = start(app);
        // Before the assistant agreement a message is dropped.
        app.setAgreement(false);
        // Called after each agreement change.
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        // m0 comes before the agreement, so the count of 1 below shows that only m1 fetched the
        // device list.
        push(new Intent().putExtra("msgId", "m0").putExtra("data", "{\"notifyType\":1,\"notifyID\":\"IOT_SCENE_DEV_CHANGED\"}"));
        app.setAgreement(true);
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        push(new Intent().putExtra("msgId", "m1").putExtra("data", "{\"notifyType\":1,\"notifyID\":\"IOT_SCENE_DEV_CHANGED\"}"));
        await(() -> asked("POST device/mgmt/v1/device/list"));
        // A sceneSync message fetches the detail of the scene it names.
        push(new Intent().putExtra("msgId", "m2").putExtra("data", "{\"type\":\"sceneSync\",\"data\":{\"sceneId\":\"scene-cool-1\"}}"));
        await(() -> asked("POST scene/mgmt/v2/scene/detail"));
        assertEquals(1, app.cloud.requests.stream().filter(r -> r.startsWith("POST device/mgmt/v1/device/list")).count());
        // Cleared so the checks below see only requests made after this point.
        app.cloud.requests.clear();

        // An unknown notify id is dispatched as no type: nothing is fetched.
        push(new Intent().putExtra("msgId", "m3").putExtra("data", "{\"notifyType\":1,\"notifyID\":\"OTHER\"}"));
        // A token-only intent reports the new token to both services; the test waits for both.
        push(new Intent().putExtra("token", "token-2"));
        await(() -> asked("POST device/notify/v1/push/token/report") && asked("POST scene/mgmt/v2/push_token"));
        // Gives m3, pushed before the token, time to make any late request before the check that
        // none was made.
        Thread.sleep(500);
        assertFalse(asked("POST device/mgmt") || asked("POST scene/mgmt/v2/scene/detail"));
    }

    private void push(Intent intent) {
        // Each push builds a new service instance with the messaging action, then runs create and
        // one start command (flags 0, start id 1).
        Robolectric.buildService(PushMessageService.class, intent.setAction("com.hihonor.push.action.MESSAGING_EVENT"))
            .create().startCommand(0, 1);
    }

    @Test
    public void receiversAndTheForegroundService() throws Exception {
        entry = start(app);
        // The fusion desktop service is not running: only the token is reported again.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        await(() -> asked("POST device/notify/v1/push/token/report"));
        assertEquals(null, shadowOf(app).getNextStartedService());
        ActivityManager.RunningServiceInfo desktop = new ActivityManager.RunningServiceInfo();
        desktop.service = new ComponentName(app, FusionDesktopService.class);
        // Lists the fusion desktop service as running, so the next locale change restarts it with
        // the localeChange extra.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(desktop));
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(FusionDesktopService.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("localeChange", false));

        // No cfgDir: nothing to copy.
        app.sendBroadcast(new Intent("hihonor.android.hnouc.intent.action.CFG_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("CopyCloudCotaParam").get().isEmpty());
        app.sendBroadcast(new Intent("hihonor.android.hnouc.intent.action.CFG_UPDATED").putExtra("cfgDir", "smartiot/"));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "CopyCloudCotaParam").getState());
        app.sendBroadcast(new Intent(Intent.ACTION_PRE_BOOT_COMPLETED));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "CopyCloudCotaParam").getState());

        // Starting the service puts it in the foreground with notification id 300 on the
        // "smartiot" channel.
        SmartIotService service = Robolectric.buildService(SmartIotService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(300, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.drawable.ic_hw_siri, notification.getSmallIcon().getResId());
        assertEquals("smartiot", notification.getChannelId());
    }

    @Test
    public void capabilityQueryChecksMethodExtrasThenCaller() throws Exception {
        entry = start(app);
        Uri uri = Uri.parse("content://com.hihonor.smartiot.query");
        Bundle names = new Bundle();
        names.putStringArrayList("capabilityNameList", new ArrayList<>(Collections.singletonList("coolAtHome")));
        // The checks run in order method, extras, caller: a wrong method fails before the extras
        // are looked at, and empty extras fail before the caller.
        Bundle wrongMethod = app.getContentResolver().call(uri, "queryWeather", null, names);
        Bundle noNames = app.getContentResolver().call(uri, "queryCapability", null, new Bundle());
        // This app is not the assistant: refused behind the signature check.
        Bundle notAssistant = app.getContentResolver().call(uri, "queryCapability", null, names);
        assertEquals("Invalid Method", wrongMethod.getString("error"));
        assertEquals("Invalid Extras", noNames.getString("error"));
        assertEquals("Invalid App", notAssistant.getString("error"));
    }




}
