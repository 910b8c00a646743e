/*
 * Runs against a local mock cloud that is started before each test and shut down after it. The
 * test queues two responses, then dispatches the same sceneSync push twice from a worker thread.
 * The first dispatch consumes the success body and stores one sub-scene under the pushed group.
 * The second consumes the error body, and the group then reads back empty. The path of the first
 * recorded request is checked after the worker returns.
 */
package com.hihonor.smartiot.domain.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The scene-change push job: a sceneSync push refetches the scene from the cloud and stores it, or
 * removes the local copy when the cloud no longer has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PushSceneSyncJobTest {
    /**
     * Replaced in setUp and shut down in tearDown, so responses queued for one test are not served
     * to another.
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
    public void sceneSyncPushStoresTheFetchedSceneAndRemovesAVanishedOne() throws Exception {
        // A random group id keeps scenes stored by other runs out of the group lookups below.
        String groupId = "g" + UUID.randomUUID();
        String push = "{\"type\":\"sceneSync\",\"data\":{\"sceneId\":\"" + groupId + "\"}}";
        // Responses are served in queue order. This one answers the first fetch with a single
        // sub-scene whose id is the group id plus _a.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":\"0\",\"data\":{\"sceneId\":\"" + groupId
            + "\",\"subSceneList\":[{\"subSceneId\":\"" + groupId + "_a\"}]}}"));
        // A non-zero error code answers the second fetch; after it, the test expects the local
        // copy to be gone.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":\"404\"}"));
        OffMain.call(() -> {
            ScenesRepository scenes = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                AppEntryPoint.class).scenesRepository();
            assertTrue(PushMessageManager.getInstance().dispatch("sceneChange", GsonUtil.jsonToJsonObject(push)));
            assertEquals(groupId + "_a", scenes.getScenesByGroupId(groupId).get(0).getSceneId());
            // The return value of this second dispatch is not asserted; only the emptied group is.
            PushMessageManager.getInstance().dispatch("sceneChange", GsonUtil.jsonToJsonObject(push));
            assertTrue(scenes.getScenesByGroupId(groupId).isEmpty());
            return null;
        });
        // takeRequest returns the earliest recorded request, which is the first fetch. It waits up
        // to five seconds for it.
        assertEquals("/scene/mgmt/v2/scene/detail", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }
}
