/*
 * Two tests of the scene engine against a local mock cloud. The first saves a scene with one
 * device action, subscribes it to a manual trigger and dispatches that trigger on a worker thread.
 * It then reads the recorded cloud request and checks its path and ids. The second saves two
 * scenes in one group, runs the AC smart use case with true, and checks which scene remains.
 */
package com.hihonor.smartiot.domain.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.AcSmartUseCase;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The scene engine job: a stored scene subscribed to a trigger runs when the trigger is
 * dispatched; its device action is executed in the cloud (scene/trigger).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class SceneExecutionJobTest {
    /**
     * Recreated before each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreTestApp.startLocalCloud();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void dispatchedTriggerRunsTheBoundSceneInTheCloud() throws Exception {
        // Only one response is queued. It answers the trigger call that the dispatch is expected
        // to make.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":\"0\",\"data\":{}}"));
        String sceneId = "scene" + UUID.randomUUID();
        // Manual trigger descriptor with subType scene and the scene id as param. The same object
        // is passed to both subscribe and dispatch.
        JsonObject manual = new JsonObject();
        manual.addProperty("subType", "scene");
        manual.addProperty("param", sceneId);
        // Category 2 is the value SceneMapper gives a device action. The empty param carries no
        // device fields.
        ActionBo device = new ActionBo.Builder("a1", "device").category(2).enable(true)
            .param(new JsonObject()).build();
        // The group id differs from the scene id so that the body check below can tell which field
        // carries which.
        SceneBo scene = new SceneBo.Builder(sceneId).groupId("group-1").enable(true).subBusinessCode("code")
            .triggerBoList(new ArrayList<>()).conditionBoList(new ArrayList<>())
            .actionBoList(Collections.singletonList(device)).build();
        OffMain.call(() -> {
            AppEntryPoint entry = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                AppEntryPoint.class);
            entry.scenesRepository().saveScenes(Collections.singletonList(scene));
            SceneManager.getInstance();
            TriggerManager.getInstance().subscribeTrigger(sceneId, "manual", manual);
            // The dispatch key joins the trigger type, the subType and the param. For a scene id
            // of scene plus some UUID, the key is manualscenescene followed by that UUID.
            TriggerManager.getInstance().dispatchTrigger("manual", "manual" + "scene" + sceneId, manual);
            return null;
        });
        // Waits up to five seconds; a null here means no request arrived in that time.
        RecordedRequest trigger = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(trigger);
        assertEquals("/scene/mgmt/v2/scene/trigger", trigger.getPath());
        JsonObject body = GsonUtil.jsonToJsonObject(trigger.getBody().readUtf8());
        // The cloud body carries the group id as sceneId and the scene's own id as subSceneId.
        assertEquals("group-1", body.get("sceneId").getAsString());
        assertEquals(sceneId, body.get("subSceneId").getAsString());
    }

    @Test
    public void configSyncRemovesTheAcSeasonScenesAndKeepsTheirGroup() throws Exception {
        List<SceneBo> scenes = new ArrayList<>();
        // Both scenes share the warmAtHome group, and only the first has AcSmart in its id.
        for (String id : Arrays.asList("warmAtHomeAcSmart_subSceneId", "warmAtHomeOther_subSceneId")) {
            scenes.add(new SceneBo.Builder(id).groupId("warmAtHome").enable(true).subBusinessCode("code")
                .triggerBoList(new ArrayList<>()).conditionBoList(new ArrayList<>())
                .actionBoList(new ArrayList<>()).build());
        }
        List<SceneBo> left = OffMain.call(() -> {
            ScenesRepository repository = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                AppEntryPoint.class).scenesRepository();
            repository.saveScenes(scenes);
            // With true, the use case is expected to delete the AcSmart scene from the group and
            // leave the other one in place.
            new AcSmartUseCase().execute(true);
            return repository.getScenesByGroupId("warmAtHome");
        });
        assertEquals(1, left.size());
        assertEquals("warmAtHomeOther_subSceneId", left.get(0).getSceneId());
    }
}
