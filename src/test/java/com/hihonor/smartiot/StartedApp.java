/*
 * Shared setup for entry-point tests. start() clears the trigger work left by an earlier test and
 * installs the awareness package with a certificate on the support list. It then launches the app
 * and waits for the unique "ApplicationInitWorker" chain to succeed. Finally it clears the cloud's
 * request log and returns the Hilt entry point. awaitWork and await poll while idling the main
 * looper, and offMain runs calls on a throwaway worker thread.
 */
package com.hihonor.smartiot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The started app for the entry-point tests: the awareness app installed, the app launched and
 * its init work done, the cloud's request log cleared.
 */
final class StartedApp {
    /**
     * Only static helpers; no instances.
     */
    private StartedApp() {
    }

    static AppEntryPoint start(TestMyApplication app) throws Exception {
        // A new process: no trigger work chain from the last test's app.
        TriggerManager.getInstance().work = null;
        // Called before launch, so the app starts after it.
        PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        // This certificate's digest is on the support list, so the awareness package counts as a
        // supported app.
        install(app, "com.hihonor.awareness", "standin-awareness");
        app.launch();
        WorkInfo init = awaitWork(app, "ApplicationInitWorker");
        // Finished is not enough: the init chain must end SUCCEEDED, not FAILED or CANCELLED.
        assertTrue(init.getState() == WorkInfo.State.SUCCEEDED);
        // Cleared after init so each test's assertions see only the requests it caused.
        app.cloud.requests.clear();
        return EntryPointAccessors.fromApplication(app, AppEntryPoint.class);
    }

    static void install(TestMyApplication app, String packageName, String cert) {
        // SigningInfo is made through Robolectric's shadow so its signatures can be set.
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        // The certificate is the UTF-8 bytes of the given string, so the same string always yields
        // the same digest.
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(cert.getBytes(StandardCharsets.UTF_8))});
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.signingInfo = signingInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The last work of a unique chain, once finished. */
    static WorkInfo awaitWork(TestMyApplication app, String uniqueName) throws Exception {
        // A one-slot array lets the lambda hand its result out, since captured locals must be
        // effectively final.
        WorkInfo[] last = new WorkInfo[1];
        await(() -> {
            try {
                // Each query waits at most 5 seconds; the overall limit is await's.
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get(5, TimeUnit.SECONDS);
                // An empty chain yields null and keeps the loop polling.
                last[0] = infos.isEmpty() ? null : infos.get(infos.size() - 1);
                return last[0] != null && last[0].getState().isFinished();
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so failures are rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        return last[0];
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // A 60-second deadline; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs work posted to it; the 20 ms sleep leaves background
            // threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle once the condition holds runs main-thread work queued in the meantime,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's repositories refuse the main thread, as on a phone. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // A new executor per call, shut down in finally; a task past 30 seconds fails the get with
        // a TimeoutException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }
}
