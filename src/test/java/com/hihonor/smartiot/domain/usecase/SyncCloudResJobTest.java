/*
 * Runs the cloud resource sync use case against a local MockWebServer whose dispatcher serves a
 * one-entry scene list and a scene file with two sub-scenes, then reads the stored scenes back by
 * group id through the Hilt entry point's repository. Before each test, the GRS base URL setting
 * is pointed at the server, GrsManager is initialised again, and the static assistant privacy
 * state is forced on; tearDown restores that state. The sceneFileDown flag is read on the server's
 * thread, so a test can make the scene file fail and then recover between two syncs.
 */
package com.hihonor.smartiot.domain.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.mockwebserver.Dispatcher;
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

import java.net.InetAddress;
import java.util.List;
import java.util.UUID;

/**
 * The cloud resource sync job: the scene list on the content server is read, each newer scene
 * file fetched and its scenes stored (cloud scenes, not the local configs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class SyncCloudResJobTest {
    private MockWebServer server;

    /**
     * A random suffix keeps each test's group id unique, so scenes stored by another test do not
     * count toward this test's getScenesByGroupId result.
     */
    private final String groupId = "boutique" + UUID.randomUUID();

    private int savedAssistantState;

    /**
     * Volatile because the dispatcher answers on MockWebServer's own thread while the test flips
     * the flag; when true, the scene file request falls through to the 404.
     */
    private volatile boolean sceneFileDown;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matched by suffix, so any prefix before the SmartIoT path still reaches the
                // list; the single entry has version 2 and a url back into this same server, so
                // the file request lands in the branch below.
                if (path.endsWith("/SmartIoT/scene/scene_list.json")) {
                    return new MockResponse().setBody("[{\"id\":\"" + groupId + "\",\"version\":2,\"isSave\":false,"
                        + "\"url\":\"" + server.url("/files/" + groupId + ".json") + "\"}]");
                }
                // The two subSceneList entries, groupId_1 and groupId_2, are what the tests count
                // as two stored scenes.
                if (path.equals("/files/" + groupId + ".json") && !sceneFileDown) {
                    return new MockResponse().setBody("{\"sceneId\":\"" + groupId + "\",\"status\":\"on\","
                        + "\"subSceneList\":[{\"subSceneId\":\"" + groupId + "_1\"},{\"subSceneId\":\"" + groupId
                        + "_2\"}]}");
                }
                // Anything else gets a 404, including the scene file while it is marked down.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the OS pick a free port; server.url then carries that port into the setting
        // and into the list's file url.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL is written before GrsManager.init runs, and the test relies on init picking
        // up the server's address from it.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(),
            "grs_standin_base_url", server.url("/").toString());
        GrsManager.getInstance().init();
        // The static state is saved here and put back in tearDown, because setAssistantState would
        // otherwise stay changed for later tests in the same process.
        savedAssistantState = PrivacyAgreementUtil.assistantState;
        PrivacyAgreementUtil.setAssistantState(true);
    }

    @After
    public void tearDown() throws Exception {
        PrivacyAgreementUtil.assistantState = savedAssistantState;
        server.shutdown();
    }

    @Test
    public void cloudScenesOfTheResourceListAreStored() throws Exception {
        // OffMain.call runs both the sync and the repository read off the main thread and returns
        // the list; execute(true) must report success.
        List<SceneBo> stored = OffMain.call(() -> {
            assertTrue(new SyncCloudResUseCase().execute(true));
            AppEntryPoint entry = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                AppEntryPoint.class);
            return entry.scenesRepository().getScenesByGroupId(groupId);
        });
        assertEquals(2, stored.size());
        // The scene file's status "on" is expected to surface as isEnable on the stored scene.
        assertTrue(stored.get(0).isEnable());
    }

    @Test
    public void aSceneFileThatFailedToLoadIsFetchedOnTheNextSync() throws Exception {
        AppEntryPoint entry = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
            AppEntryPoint.class);
        // First sync while the file answers 404: nothing is stored for the group.
        sceneFileDown = true;
        assertEquals(0, OffMain.call(() -> {
            new SyncCloudResUseCase().execute(true);
            return entry.scenesRepository().getScenesByGroupId(groupId);
        }).size());
        // The second sync, after the file recovers, stores both sub-scenes, so the failed file
        // must not have been recorded as already synced at version 2.
        sceneFileDown = false;
        assertEquals(2, OffMain.call(() -> {
            new SyncCloudResUseCase().execute(true);
            return entry.scenesRepository().getScenesByGroupId(groupId);
        }).size());
    }
}
