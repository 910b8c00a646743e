/*
 * Runs the scene engine through the external AIDL service: ISceneManager and ICommonManager calls
 * answer through one callback, whose answers are kept in arrival order. Scenes are built from one
 * JSON template by string replacement. Each variant gets its own sub-scene id and minute, so its
 * time fence differs from those of scenes saved by other tests. Firing a fence through the
 * awareness client starts trigger work, and the work asks the cloud to run the scene. Checks diff
 * the trigger keys and fence keys against a snapshot taken before, because stored data outlives
 * each test.
 */
package com.hihonor.smartiot;

import static com.hihonor.smartiot.StartedApp.await;
import static com.hihonor.smartiot.StartedApp.offMain;
import static com.hihonor.smartiot.StartedApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.provider.Settings;

import androidx.work.WorkManager;

import com.hihonor.android.magicx.intelligence.suggestion.Suggestion;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.brain.provider.UserProfileProvider;
import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.api.ICommonManager;
import com.hihonor.smartiot.api.ISceneManager;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;
import com.hihonor.smartiot.scenes.remoteview.ScenesFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scene engine from the started app: scenes made, changed, run and deleted through the
 * external API another app binds, their triggers subscribed with the awareness service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class SceneJobsTest {
    /**
     * One sub-scene with a time condition at 20:30 and a manual condition whose param is the
     * sub-scene id, plus one device action. Replacing "sub-evening" changes both ids, so the
     * manual trigger key follows, e.g. "manualscenesub-evening".
     */
    private static final String SCENE = "{\"name\":\"Evening\",\"homeId\":\"home-1\",\"businessType\":\"AISpace\","
        + "\"subBusinessType\":\"card\",\"subBusinessCode\":\"eveningCard\",\"status\":\"on\",\"subSceneList\":["
        + "{\"subSceneId\":\"sub-evening\",\"conditionList\":[{\"type\":\"timeSpecify\",\"conditionId\":\"t1\","
        + "\"hour\":20,\"minute\":30},{\"type\":\"manual\",\"conditionId\":\"m1\",\"subType\":\"scene\","
        + "\"param\":\"sub-evening\"}],\"preConditionList\":[],\"additionalConditionList\":[],"
        + "\"actionList\":[{\"type\":\"device\",\"actionId\":\"a1\",\"devId\":\"dev-ac-1\"}]}]}";

    private final TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();

    /**
     * A copy-on-write list, since callback answers may arrive from other threads while the test
     * reads; each entry is "resultType|errorCode|result".
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    private final Callback.Stub callback = new Callback.Stub() {
        @Override
        public void onResult(String resultType, String errorCode, String result) {
            answers.add(resultType + "|" + errorCode + "|" + result);
        }
    };

    @After
    public void tearDown() {
        app.cloud.stop();
    }

    /**
     * Names the calling uid as this app's package before binding, then asks the bound service for
     * its SceneManager binder.
     */
    private ISceneManager sceneManager() throws Exception {
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), app.getPackageName());
        ISmartIotService service = ISmartIotService.Stub.asInterface(
            Robolectric.setupService(SmartIotExternalService.class).onBind(new Intent()));
        return ISceneManager.Stub.asInterface(service.getServiceBinder("SceneManager"));
    }

    /**
     * Blocks until at least count answers have arrived and returns the count-th one, counting from
     * 1, so answer(1) is the first.
     */
    private String answer(int count) throws InterruptedException {
        await(() -> answers.size() >= count);
        return answers.get(count - 1);
    }

    /** The nine scene calls, each answered through the callback; triggers shared by two scenes. */
    @Test
    public void createdSceneIsSubscribedRunChangedAndDeleted() throws Exception {
        AppEntryPoint entry = start(app);
        ISceneManager scenes = sceneManager();
        AwarenessClient awareness = AwarenessClient.getInstance(app);
        List<String> before = relations(entry);

        // No scene JSON: no call, no answer.
        scenes.triggerScene("", callback);
        scenes.triggerScene(SCENE, callback);
        String sceneId = sceneId(answer(1));
        String fence = awareness.getFenceKeys().stream().filter(k -> k.startsWith("timeSpecify_")).findFirst().get();
        // The time fence is added before the manual key.
        assertEquals(Arrays.asList(fence, "manualscenesub-evening"), added(entry, before));

        // A second scene from the template ("2" = enable) shares the time fence.
        scenes.querySceneState("2", SCENE.replace("sub-evening", "sub-evening-2"), callback);
        String secondId = sceneId(answer(2));
        app.cloud.requests.clear();
        // Both scenes use the fence, so firing it once leads to two trigger requests.
        assertTrue(awareness.fireFence(fence, Collections.emptyMap()));
        await(() -> app.cloud.requests.stream().filter(r -> r.equals("POST scene/mgmt/v2/scene/trigger")).count() == 2);

        scenes.removeScene(SCENE, callback);
        // The error code is empty in this answer ("0||{").
        assertTrue(answer(3).startsWith("0||{") && answer(3).contains("\"executorId\""));
        scenes.updateSceneParam(sceneId, "Night", callback);
        assertTrue(answer(4).endsWith("\"sceneName\":\"Night\"}"));
        scenes.triggerSceneWithValue(sceneId, 0, callback);
        assertTrue(answer(5).contains("\"status\":0"));
        scenes.stopScene(sceneId, callback);
        assertTrue(answer(6).startsWith("0|success|{\"code\":\"0\",\"message\":\"executed\""));
        // Puts the scene id in front of "name", so startScene and bindScene act on the existing
        // scene and do not create a new one.
        String withId = SCENE.replace("{\"name\"", "{\"sceneId\":\"" + sceneId + "\",\"name\"");
        scenes.startScene(withId.replace("Evening", "Late evening"), callback);
        assertTrue(answer(7).contains("\"name\":\"Late evening\""));
        scenes.bindScene("1", withId, callback);
        assertTrue(answer(8).contains("\"status\":\"off\""));

        // Deleting the first scene leaves the shared fence in place, because the second scene
        // still uses it. Deleting the second removes the fence and every trigger key these scenes
        // added. The empty call brings the count to 10 answers, not 11.
        scenes.enableScene(sceneId, callback);
        assertEquals("0|success|{}", answer(9));
        assertTrue(awareness.getFenceKeys().contains(fence));
        scenes.enableScene(secondId, callback);
        assertEquals("0|success|{}", answer(10));
        assertFalse(awareness.getFenceKeys().contains(fence));
        assertEquals(Collections.emptyList(), added(entry, before));
        assertEquals(10, answers.size());
    }

    /** An update swaps the scene's time fence for its new one; the delete then leaves none of them. */
    @Test
    public void updatedSceneSwapsItsFenceAndItsDeleteLeavesNone() throws Exception {
        start(app);
        ISceneManager scenes = sceneManager();
        AwarenessClient awareness = AwarenessClient.getInstance(app);
        Set<String> before = new HashSet<>(awareness.getFenceKeys());
        // 19:05 here. Replacing "\"minute\":5" below gives 19:35, a different time fence.
        String scene = SCENE.replace("sub-evening", "sub-update").replace("\"hour\":20,\"minute\":30", "\"hour\":19,\"minute\":5");
        scenes.triggerScene(scene, callback);
        String sceneId = sceneId(answer(1));
        Set<String> first = new HashSet<>(awareness.getFenceKeys());
        first.removeAll(before);
        // The create added exactly one new fence key.
        assertEquals(1, first.size());

        scenes.startScene(scene.replace("{\"name\"", "{\"sceneId\":\"" + sceneId + "\",\"name\"")
            .replace("\"minute\":5", "\"minute\":35"), callback);
        assertTrue(answer(2).startsWith("0|"));
        Set<String> second = new HashSet<>(awareness.getFenceKeys());
        second.removeAll(before);
        // Still exactly one new fence, but not the first one, so the update replaced the fence
        // rather than adding one beside it.
        assertEquals(1, second.size());
        assertFalse(second.containsAll(first));

        scenes.enableScene(sceneId, callback);
        assertEquals("0|success|{}", answer(3));
        assertEquals(before, awareness.getFenceKeys());
    }

    /** A fired scene's air-conditioner card names the device of the scene it is for, beside its room. */
    @Test
    public void acSceneCardNamesTheDeviceOfItsScene() throws Exception {
        AppEntryPoint entry = start(app);
        ISceneManager scenes = sceneManager();
        // The first scene holds the named air-conditioner device; its answer is only checked for
        // success.
        scenes.triggerScene(SCENE.replace("sub-evening", "sub-warm").replace("\"card\"", "\"boutiqueScene\"")
            .replace("eveningCard", "warmAtHome").replace("\"dev-ac-1\"", "\"dev-ac-1\",\"devName\":\"Hall AC\""), callback);
        sceneId(answer(1));
        AwarenessClient awareness = AwarenessClient.getInstance(app);
        Set<String> fences = new HashSet<>(awareness.getFenceKeys());
        // The second scene shows the card at minute 34. Only the fences it added are collected,
        // and one of them is fired.
        scenes.triggerScene(SCENE.replace("sub-evening", "sub-warm-card").replace("\"minute\":30", "\"minute\":34")
            .replace("{\"type\":\"device\",\"actionId\":\"a1\",\"devId\":\"dev-ac-1\"}", "{\"type\":\"displayAcSceneCard\","
                + "\"actionId\":\"a2\",\"cardId\":\"warmAtHomeExecutionComplete\",\"cardType\":\"function\",\"subCardType\":\"warmAtHome\"}"),
            callback);
        sceneId(answer(2));
        Set<String> added = new HashSet<>(awareness.getFenceKeys());
        added.removeAll(fences);

        assertTrue(awareness.fireFence(added.iterator().next(), Collections.emptyMap()));
        CardContent[] card = new CardContent[1];
        await(() -> {
            try {
                card[0] = offMain(() -> entry.cardCacheManager().getCardContentById("warmAtHomeExecutionComplete"));
                return card[0] != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Neither scene JSON holds a room, so "Living room" comes from the device data the app
        // holds.
        assertEquals("Hall AC | Living room", ScenesFactory.getDeviceNameAndRoom(card[0]));
    }

    /** A fired scene runs its cloud action only while its condition holds (the awareness snapshot). */
    @Test
    public void sceneConditionDecidesWhetherTheFiredSceneRuns() throws Exception {
        start(app);
        // The at-home setting starts at 0, so the atHome condition fails at first.
        Settings.Global.putInt(app.getContentResolver(), AwarenessClient.SETTING_AT_HOME, 0);
        sceneManager().triggerScene(SCENE.replace("sub-evening", "sub-home").replace("\"minute\":30", "\"minute\":31").replace("\"additionalConditionList\":[]",
            "\"additionalConditionList\":[{\"type\":\"atHome\",\"additionalConditionId\":\"c1\"}]"), callback);
        sceneId(answer(1));
        AwarenessClient awareness = AwarenessClient.getInstance(app);
        String fence = awareness.getFenceKeys().stream().filter(k -> k.startsWith("timeSpecify_")).findFirst().get();
        app.cloud.requests.clear();

        // Without the assistant agreement the fired fence is dropped before any trigger work.
        app.setAgreement(false);
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        assertTrue(awareness.fireFence(fence, Collections.emptyMap()));
        shadowOf(Looper.getMainLooper()).idle();
        // No unique work exists under the fence key, so the fence was dropped before any trigger
        // work.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(fence).get().isEmpty());
        app.setAgreement(true);
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);

        assertTrue(awareness.fireFence(fence, Collections.emptyMap()));
        StartedApp.awaitWork(app, fence);
        // The work finished while not at home and sent no trigger request; after the setting
        // changes to 1, the same fence leads to one.
        assertFalse(app.cloud.requests.contains("POST scene/mgmt/v2/scene/trigger"));
        Settings.Global.putInt(app.getContentResolver(), AwarenessClient.SETTING_AT_HOME, 1);
        TriggerManager.getInstance().work = null;
        assertTrue(awareness.fireFence(fence, Collections.emptyMap()));
        await(() -> app.cloud.requests.contains("POST scene/mgmt/v2/scene/trigger"));
    }

    /**
     * A body-temperature condition ("above 28") takes the real-feel of the home's district, found
     * from the home portrait's point by the geocoder: no run at -17 nor in a city without weather, a run at 33.
     */
    @Test
    public void bodyTemperatureConditionFollowsTheHomeCityWeather() throws Exception {
        start(app);
        // The portraits below give the point as longitude then latitude: "91.13,29.65" matches
        // this place at latitude 29.65, longitude 91.13.
        GeocoderStandIn.add(GeocoderStandIn.place(29.65, 91.13, "西藏自治区", "拉萨市", "城关区"));
        AwarenessClient awareness = AwarenessClient.getInstance(app);
        Set<String> before = new HashSet<>(awareness.getFenceKeys());
        sceneManager().triggerScene(SCENE.replace("sub-evening", "sub-tem").replace("\"minute\":30", "\"minute\":36").replace("\"additionalConditionList\":[]",
            "\"additionalConditionList\":[{\"type\":\"homeBodyTem\",\"additionalConditionId\":\"c1\",\"action\":1,\"value\":28}]"), callback);
        sceneId(answer(1));
        String fence = awareness.getFenceKeys().stream().filter(k -> !before.contains(k)).findFirst().get();
        // Each home point is written to the user profile provider, then the fence is fired again.
        // Only the point starting with 113 leads to a run; for the others the city search is asked
        // but no trigger is sent.
        for (String home : new String[] {"116.30,39.96", "91.13,29.65", "113.93,22.53"}) {
            ContentValues portrait = new ContentValues();
            portrait.put("DynamicSwitchHome", "{\"DynamicSwitchHome\":[{\"value\":[{\"gps\":{\"value\":[" + home + "]}}]}]}");
            app.getContentResolver().insert(Uri.parse("content://" + UserProfileProvider.AUTHORITY + "/DynamicSwitchHome"), portrait);
            TriggerManager.getInstance().work = null;
            app.cloud.requests.clear();
            assertTrue(awareness.fireFence(fence, Collections.emptyMap()));
            if (home.startsWith("113")) {
                await(() -> app.cloud.requests.contains("POST scene/mgmt/v2/scene/trigger"));
            } else {
                // The fence broadcast replaces the last run's finished work before it is awaited.
                shadowOf(Looper.getMainLooper()).idle();
                StartedApp.awaitWork(app, fence);
                assertTrue(app.cloud.requests.contains("GET honorDbServer/searchcity"));
                assertFalse(app.cloud.requests.contains("POST scene/mgmt/v2/scene/trigger"));
            }
        }
    }

    /** The common manager: capability cached, forced, and the environment change that restarts the app. */
    @Test
    public void commonManagerAnswersCapabilityAndChangesEnvironment() throws Exception {
        AppEntryPoint entry = start(app);
        // Called for the uid naming it does before the second bind below.
        sceneManager();
        ICommonManager common = ICommonManager.Stub.asInterface(
            ISmartIotService.Stub.asInterface(Robolectric.setupService(SmartIotExternalService.class).onBind(new Intent()))
                .getServiceBinder("CommonManager"));
        // A binder call from another app runs on a binder thread, not the main one.
        String environment = GrsManager.getInstance().getEnvironment();
        offMain(() -> {
            common.registerCallback(callback);
            common.queryScene("1", callback);
            common.queryScene("2", callback);
            // Changing to the current environment answers success and keeps the process alive. The
            // capability answer comes three times: once for registering and once for each query.
            common.unsubscribeScene(environment, callback);
            return null;
        });
        String capability = answers.get(0);
        assertTrue(capability.startsWith("0|success|{\"abilitiesList\":["));
        assertEquals(Arrays.asList(capability, capability, capability, "0|changeEnvironment success:" + environment + "|"),
            answers);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        try {
            offMain(() -> {
                common.unsubscribeScene("test", callback);
                return null;
            });
            // Changing to "test" kills the process, clears the stored scenes and registers a
            // timeRestartProcess fence.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // Restores the environment even when the check fails, so later tests use the one they
            // started with.
            GrsManager.getInstance().changeEnvironment(environment);
        }
        assertEquals("0|changeEnvironment success:test|", answers.get(4));
        assertTrue(offMain(() -> entry.scenesRepository().getSceneById("scene-cool-1-a")) == null);
        assertTrue(AwarenessClient.getInstance(app).getFenceKeys().stream().anyMatch(k -> k.startsWith("timeRestartProcess_")));
    }

    /** A scene behind a switch precondition follows the switch the assistant reports. */
    @Test
    public void switchPreconditionEnablesAndDisablesTheScene() throws Exception {
        AppEntryPoint entry = start(app);
        setSwitch("deviceRecall", false);
        List<String> before = relations(entry);
        String scene = SCENE.replace("sub-evening", "sub-recall").replace("\"minute\":30", "\"minute\":32").replace("\"preConditionList\":[]",
            "\"preConditionList\":[{\"type\":\"switchStatus\",\"preConditionId\":\"p1\",\"switchKeyList\":[\"deviceRecall\"]}]");
        sceneManager().triggerScene(scene, callback);
        sceneId(answer(1));
        // With the switch off, the only key added is the precondition's switchStatus helper; the
        // scene's own triggers are not.
        String helper = added(entry, before).get(0);
        assertTrue(helper.startsWith("switchStatus_"));
        assertEquals(1, added(entry, before).size());

        Messenger suggestions = new Messenger(Robolectric.setupService(SuggestionService.class).onBind(new Intent()));
        setSwitch("deviceRecall", true);
        // A switch key with "_" is not one the preconditions follow.
        int events = offMain(() -> entry.triggerRecordRepository().getTriggerRecords("switchStatus")).size();
        // A key containing "_" is stored as a switchStatus record but changes no trigger keys.
        suggestions.send(switchMessage("deviceRecall_x", true));
        await(() -> {
            try {
                return offMain(() -> entry.triggerRecordRepository().getTriggerRecords("switchStatus")).size() > events;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(Collections.singletonList(helper), added(entry, before));
        // With the real key on, the scene's time and manual triggers join the helper, in the order
        // helper, time, manual.
        suggestions.send(switchMessage("deviceRecall", true));
        await(() -> {
            try {
                return added(entry, before).contains("manualscenesub-recall");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        List<String> enabled = added(entry, before);
        assertEquals(Arrays.asList(helper, "manualscenesub-recall"), Arrays.asList(enabled.get(0), enabled.get(2)));
        assertTrue(enabled.get(1).startsWith("timeSpecify_"));
        // The stored switch and the message both say off, and only the helper remains afterwards.
        setSwitch("deviceRecall", false);
        suggestions.send(switchMessage("deviceRecall", false));
        await(() -> {
            try {
                return !added(entry, before).contains("manualscenesub-recall");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(Collections.singletonList(helper), added(entry, before));
    }

    /**
     * The fall-asleep precondition subscribes its suggestion fence with the platform; deleting the
     * scene takes away the scene's own triggers, while the fence stays under the precondition's key.
     */
    @Test
    public void fallAsleepPreconditionRegistersItsSuggestionFence() throws Exception {
        // Cleared before start, so this test does not use a platform client left by an earlier
        // test.
        Suggestion.instance = null;
        AppEntryPoint entry = start(app);
        EncryptedSharedPreferenceUtil.putLong("fallAsleepTime", 1000L);
        List<String> before = relations(entry);
        ISceneManager scenes = sceneManager();
        scenes.triggerScene(SCENE.replace("sub-evening", "sub-sleep").replace("\"minute\":30", "\"minute\":33").replace("\"preConditionList\":[]",
            "\"preConditionList\":[{\"type\":\"fallAsleepTime\",\"preConditionId\":\"p1\"}]"), callback);
        String sceneId = sceneId(answer(1));
        List<String> added = added(entry, before);
        String fence = added.get(0);
        assertTrue(fence, fence.startsWith("getFallAsleepTime_") && fence.endsWith("suggestion"));
        assertTrue(added.get(1).startsWith("timeSpecify_"));
        assertEquals("manualscenesub-sleep", added.get(2));
        // The platform holds the fence under this app's package, a slash and the key.
        assertTrue(app.suggestions.getFences().containsKey("com.hihonor.smartiot/" + fence));

        scenes.enableScene(sceneId, callback);
        assertEquals("0|success|{}", answer(2));
        // Deleting the scene removes its time and manual keys. The fall-asleep fence stays, both
        // in the relations and on the platform.
        assertEquals(Collections.singletonList(fence), added(entry, before));
        assertTrue(app.suggestions.getFences().containsKey("com.hihonor.smartiot/" + fence));
    }

    private void setSwitch(String key, boolean on) {
        Bundle state = new Bundle();
        state.putBoolean("state", on);
        // Sets a switch through the assistant's switch-state provider, with the key as the
        // argument and the state in the extras.
        app.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"), "setSwitchState", key, state);
    }

    private static Message switchMessage(String key, boolean on) {
        Message message = Message.obtain(null, 1010);
        message.getData().putString("switch_key", key);
        message.getData().putBoolean("switch_status", on);
        return message;
    }

    private static String sceneId(String answer) {
        // "0|success|" is 10 characters, so substring(10) is the JSON result holding the sceneId.
        assertTrue(answer, answer.startsWith("0|success|"));
        return GsonUtil.getString(GsonUtil.jsonToJsonObject(answer.substring(10)), "sceneId");
    }

    private static List<String> relations(AppEntryPoint entry) throws Exception {
        return offMain(() -> entry.triggerSceneRelationCache().getAllTriggerKeys());
    }

    /** The trigger keys subscribed since; the app's database outlives a test, as it outlives a process. */
    private static List<String> added(AppEntryPoint entry, List<String> before) throws Exception {
        List<String> now = new ArrayList<>(relations(entry));
        now.removeAll(before);
        return now;
    }
}
