/*
 * Starts the app under Robolectric and follows the unique work "ApplicationInitWorker" until
 * WorkManager reports it finished. On success the test checks the repositories reached through the
 * Hilt entry point and the requests the cloud recorded. On a refused agreement it checks the
 * failed work's output, the process kill and the emptied push preferences. On an auth error it
 * checks that a device list call is retried once. Repository and cloud calls run off the main
 * thread through offMain, and await polls a condition, draining the main looper in between so
 * posted work can go on.
 */
package com.hihonor.smartiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The app's start in its host ({@link TestMyApplication}): MyApplication.onCreate enqueues the
 * init worker, which syncs the cloud stand-in into the app's databases or, on a refused gate,
 * makes the app clear its local data and end its process.
 * Run the start alone with: mvn -B -o test -Dtest=AppStartTest#startSyncsTheCloud
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class AppStartTest {
    private final TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs after every test, passed or failed.
        app.cloud.stop();
    }

    @Test
    public void startSyncsTheCloud() throws Exception {
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        app.launch();

        WorkInfo info = awaitInitWork();
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(app, AppEntryPoint.class);
        assertNotNull(offMain(() -> entryPoint.deviceRepository().getDeviceById("dev-ac-1")));
        assertNotNull(offMain(() -> entryPoint.scenesRepository().getSceneById("scene-cool-1-a")));
        // 86400000 ms is one day.
        assertEquals(86400000L, (long) offMain(() -> entryPoint.configRepository().getSyncPeriod("config_device_sync")));
        assertTrue(app.cloud.requests.contains("POST device/notify/v1/push/token/report authmode=cloud"));
    }

    @Test
    public void refusedAgreementClearsLocalData() throws Exception {
        app.setAgreement(false);
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        // Fetched before launch, so the push preferences hold data that the refused start then has
        // to clear.
        HonorInstanceId.getInstance(app).getPushToken();
        app.launch();

        WorkInfo info = awaitInitWork();
        assertEquals(WorkInfo.State.FAILED, info.getState());
        assertEquals("clearLocalData", info.getOutputData().getString("action"));
        // The kill can come after the work is marked failed, so it is polled for rather than
        // asserted at once.
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(app.getSharedPreferences("push_sdk_stand_in", Context.MODE_PRIVATE).getAll().isEmpty());
        // A refused start sends nothing to the cloud.
        assertTrue(app.cloud.requests.isEmpty());
    }

    @Test
    public void authErrorClearsTheTokenAndRetriesOnce() throws Exception {
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        app.launch();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitInitWork().getState());
        // Tokens are revoked after a good start, and the log is cleared so only the requests of
        // the next call are counted.
        app.cloud.revokeTokens();
        app.cloud.requests.clear();

        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(app, AppEntryPoint.class);
        assertTrue(offMain(() -> entryPoint.deviceCloudService().getAllDevices().isPresent()));
        List<String> asked = app.cloud.requests;
        // Two device list requests, the last two in the log: the first with authmode=cloud, then
        // the retry without it, and no third try.
        assertEquals(2, asked.stream().filter(r -> r.startsWith("POST device/mgmt/v1/device/list")).count());
        assertEquals("POST device/mgmt/v1/device/list authmode=cloud", asked.get(asked.size() - 2));
        assertEquals("POST device/mgmt/v1/device/list", asked.get(asked.size() - 1));
    }

    /** The app's repositories refuse the main thread, as on a phone. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // A new single-thread executor per call, shut down in finally; the 30 s limit on get turns
        // a hang into a TimeoutException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    private WorkInfo awaitInitWork() throws Exception {
        // A one-element array lets the lambda hand back the last WorkInfo it read, since a lambda
        // can only capture effectively final locals.
        WorkInfo[] last = new WorkInfo[1];
        await(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork("ApplicationInitWorker").get(5, TimeUnit.SECONDS);
                // The list can still be empty before the work is enqueued; null then keeps the
                // loop polling.
                last[0] = infos.isEmpty() ? null : infos.get(0);
                return last[0] != null && last[0].getState().isFinished();
            } catch (Exception e) {
                // A BooleanSupplier cannot throw checked exceptions, so they are wrapped and end
                // the test.
                throw new IllegalStateException(e);
            }
        });
        return last[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 60 s before the assertion below fails the test.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Draining each round lets main-thread work posted by the worker run, and the 20 ms
            // sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last drain after the condition holds, so anything posted together with the final
        // state has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
