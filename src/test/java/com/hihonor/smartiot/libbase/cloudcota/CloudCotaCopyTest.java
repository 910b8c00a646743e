/*
 * Checks CloudCotaCopy, which copies a downloaded smartiot_config.json into the app's
 * files/cloudCota when the version file beside it is newer than the version recorded for that file
 * in shared preferences. WorkManager is built with direct executors, so the unique work
 * "CopyCloudCotaParam" finishes inside copyAndRun. A system property points the download lookup at
 * a TemporaryFolder. hasLatestVersion turns a dotted version into a number and answers it only
 * when it is numeric and newer.
 */
package com.hihonor.smartiot.libbase.cloudcota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class CloudCotaCopyTest {
    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();

    private Application app;

    private File downloaded;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BaseUtil.setContext(app);
        // What androidx.startup does on a device, with work run in place.
        Executor direct = Runnable::run;
        // Runnable::run executes every task on the calling thread, so enqueued work has finished
        // before the caller continues.
        Configuration config = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // setDelegate makes WorkManager.getInstance return this configured instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(direct), true));
        // The OS updater's download area, as the HwCfgFilePolicy stand-in reads it.
        ShadowSystemProperties.override("ro.standin.cfg_download_dir", downloads.getRoot().getPath());
        // The folder name matches the "smartiot/" argument given to copyCloudCotaParam.
        downloaded = new File(downloads.newFolder("smartiot"), "smartiot_config.json");
        Files.write(downloaded.toPath(), "{\"feature_fusion_desktop_enable_product_list\":[\"X1\"]}"
            .getBytes(StandardCharsets.UTF_8));
    }

    private void setVersion(String version) throws Exception {
        // The version file sits next to the downloaded config in the same folder.
        Files.write(new File(downloaded.getParentFile(), "version").toPath(), version.getBytes(StandardCharsets.UTF_8));
    }

    private File copyAndRun() throws Exception {
        CloudCotaCopy.copyCloudCotaParam("smartiot/");
        // Drains anything posted to the main looper, so the work has been enqueued and run before
        // its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first WorkInfo of the unique work; the copy must end SUCCEEDED even when nothing is
        // copied.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CopyCloudCotaParam").get().get(0);
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        return new File(app.getFilesDir(), "cloudCota/smartiot_config.json");
    }

    @Test
    public void newerDownloadIsCopiedOnceAndAgainOnNextVersion() throws Exception {
        setVersion("1.0.2");
        File copy = copyAndRun();
        assertEquals(new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8),
            new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // The recorded version is keyed by the downloaded file's path; "1.0.2" becomes 102 once
        // the dots are removed.
        assertEquals(102, SharedPreferenceUtil.getInt(downloaded.getPath(), 0));

        assertTrue(copy.delete());
        // Same version 102 again, so nothing is copied and the deleted copy stays missing.
        assertFalse(copyAndRun().exists());

        setVersion("1.0.3");
        // "1.0.3" gives 103, which is above 102, so the file is copied again.
        assertTrue(copyAndRun().exists());
        assertEquals(103, SharedPreferenceUtil.getInt(downloaded.getPath(), 0));
    }

    @Test
    public void versionMustBeNumericAndNewer() {
        // Records version 122 under the path "/p".
        SharedPreferenceUtil.putInt("/p", 122);

        // "1.2.3" gives 123, above 122, so 123 is returned. "1.2.2" gives 122, which is not newer,
        // and "1.2.x" is not numeric; both give -1. An empty path also gives -1, even for 124.
        assertEquals(123, CloudCotaCopy.hasLatestVersion("/p", "1.2.3"));
        assertEquals(-1, CloudCotaCopy.hasLatestVersion("/p", "1.2.2"));
        assertEquals(-1, CloudCotaCopy.hasLatestVersion("/p", "1.2.x"));
        assertEquals(-1, CloudCotaCopy.hasLatestVersion("", "1.2.4"));
    }
}
