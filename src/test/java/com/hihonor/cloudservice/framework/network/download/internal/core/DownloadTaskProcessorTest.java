/*
 * Runs DownloadTaskProcessor against a local MockWebServer that serves a fixed random file by byte
 * range, then checks how each task ends. The dispatcher answers every Range request with a 206 and
 * the matching slice and records the header, which shows how the file was split. Each case builds
 * a task and runs the processor on the calling thread, with two slice threads and one callback
 * thread. It then waits on the handler's latch for completion or an exception and inspects the
 * status, the target file and the temp file.
 */
package com.hihonor.cloudservice.framework.network.download.internal.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.cloudservice.framework.network.download.DownloadException;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskBean;
import com.hihonor.cloudservice.framework.network.download.DownloadTaskHandler;
import com.hihonor.cloudservice.framework.network.download.internal.transporter.DownloadUtils;
import com.hihonor.cloudservice.framework.network.download.internal.utils.FileUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.HttpClient;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskProcessorTest {
    /** Above 2 MiB, so the file is fetched in two slices. */
    private static final byte[] FILE = new byte[3 * 1024 * 1024 + 17];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MockWebServer server;
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private ExecutorService slices;
    private ExecutorService callbacks;

    @Before
    public void setUp() throws Exception {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        // A seeded Random fills the same bytes on every run. The buffer is static and shared, so
        // each setUp rewrites it identically.
        new Random(7).nextBytes(FILE);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/file")) {
                    return new MockResponse().setResponseCode(404);
                }
                String range = request.getHeader("Range");
                ranges.add(range);
                // Range bounds are inclusive, so the body length is end - start + 1. For the
                // second slice, bytes=1572872-3145744 gives 1,572,873 bytes.
                String[] bounds = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(bounds[0]);
                int end = Integer.parseInt(bounds[1]);
                return new MockResponse().setResponseCode(206)
                    .addHeader("Content-Range", "bytes " + start + "-" + end + "/" + FILE.length)
                    .setBody(new Buffer().write(FILE, start, end - start + 1));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Two pool threads fetch slices and one thread runs callbacks.
        slices = Executors.newFixedThreadPool(2);
        callbacks = Executors.newSingleThreadExecutor();
    }

    @After
    public void tearDown() throws Exception {
        slices.shutdownNow();
        callbacks.shutdownNow();
        server.shutdown();
    }

    /** Records the handler's last word. */
    private static final class Handler implements DownloadTaskHandler {
        /**
         * The latch opens on either completion or an exception, so each case waits once and then
         * checks which one happened.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<DownloadException> error = new AtomicReference<>();
        volatile boolean completed;

        @Override
        public void updateTaskBean(DownloadTaskBean taskBean) {
            // Puts an empty extra params map on the bean each time the processor calls this.
            taskBean.setExtraParams(new HashMap<String, String>());
        }

        @Override
        public void onProgress(DownloadTaskBean taskBean) {
        }

        @Override
        public void onCompleted(DownloadTaskBean taskBean) {
            completed = true;
            done.countDown();
        }

        @Override
        public void onException(DownloadTaskBean taskBean, DownloadException exception) {
            error.set(exception);
            done.countDown();
        }
    }

    /**
     * Sets the task fields the processor reads. The expected SHA-256 goes in manager, and
     * downloadRate equals the file size. deleteTempFile is set so the temp file is gone
     * afterwards, and sliceList holds the single URL that the ranges are requested from.
     */
    private DownloadTask task(String path, String sha256, File target, Handler handler) {
        DownloadTask task = new DownloadTask();
        task.taskId = 1;
        task.name = "file";
        task.fileName = target.getPath();
        task.downloadRate = FILE.length;
        task.manager = sha256;
        task.deleteTempFile = true;
        task.sliceList = Collections.singletonList("http://127.0.0.1:" + server.getPort() + path);
        task.taskBean = new DownloadTaskBean();
        task.taskBean.setHandler(handler);
        return task;
    }

    private void run(DownloadTask task) {
        // The processor runs synchronously on this thread, but slices and handler callbacks go to
        // the two executors, which is why every case waits on the latch afterwards.
        new DownloadTaskProcessor(task, null, slices, callbacks, new HashMap(),
            new DownloadUtils(new HttpClient.Builder().build())).run();
    }

    @Test
    public void downloadsTheFileInSlicesAndChecksItsHash() throws Exception {
        File source = folder.newFile("source");
        Files.write(source.toPath(), FILE);
        // The hash is taken over an exact copy of FILE, so a correct download matches it.
        String sha256 = FileUtil.getFileHash(source.getPath(), "SHA-256");
        File target = new File(folder.getRoot(), "out/file.bin");
        // The fresh temp root has no out folder yet, so it is created before the target is
        // written.
        assertTrue(target.getParentFile().mkdirs());
        Handler handler = new Handler();
        DownloadTask task = task("/file", sha256, target, handler);

        run(task);

        assertTrue(handler.done.await(10, TimeUnit.SECONDS));
        assertTrue(handler.completed);
        assertArrayEquals(FILE, Files.readAllBytes(target.toPath()));
        assertEquals(4, task.getStatus());
        assertEquals(2, ranges.size());
        // The split point is FILE.length / 2. With 3,145,745 bytes, the ranges are 0-1572871 and
        // 1572872-3145744, so the odd last byte goes to the second slice.
        assertTrue(ranges.contains("bytes=0-" + (FILE.length / 2 - 1)));
        assertTrue(ranges.contains("bytes=" + (FILE.length / 2) + "-" + (FILE.length - 1)));
        assertFalse(new File(task.getTempFileName()).exists());
    }

    @Test
    public void hashMismatchFailsAndDropsTheTempFile() throws Exception {
        File target = new File(folder.getRoot(), "bad.bin");
        Handler handler = new Handler();
        // "00" cannot match a real SHA-256, so the finished file fails the check.
        DownloadTask task = task("/file", "00", target, handler);

        run(task);

        assertTrue(handler.done.await(10, TimeUnit.SECONDS));
        // A hash mismatch reports code 1104 and status 5, and deletes both the target and the temp
        // file.
        assertEquals(1104, handler.error.get().getErrorCode());
        assertEquals(5, task.getStatus());
        assertFalse(target.exists());
        assertFalse(new File(task.getTempFileName()).exists());
    }

    @Test
    public void httpErrorAndBadUrlsAreReported() throws Exception {
        Handler notFound = new Handler();
        // The dispatcher answers 404 for /missing, and that HTTP code itself comes back as the
        // error code.
        run(task("/missing", "", new File(folder.getRoot(), "nf.bin"), notFound));
        assertTrue(notFound.done.await(10, TimeUnit.SECONDS));
        assertEquals(404, notFound.error.get().getErrorCode());

        Handler badUrl = new Handler();
        DownloadTask task = task("/file", "", new File(folder.getRoot(), "u.bin"), badUrl);
        // An ftp URL is reported with code 1103, and the error still arrives through the handler.
        task.sliceList = Collections.singletonList("ftp://127.0.0.1/file");
        run(task);
        assertTrue(badUrl.done.await(10, TimeUnit.SECONDS));
        assertEquals(1103, badUrl.error.get().getErrorCode());
    }
}
