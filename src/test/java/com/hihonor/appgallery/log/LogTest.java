/*
 * Checks the logging pipeline on Robolectric. Wrappers filter by level and build tags before
 * handing lines to the registered nodes. A file node rotates size-limited files and keeps the
 * newest, and a thread node forwards init and writes to a wrapped node off the caller's thread.
 * The recording node is added to the shared LogImpl singleton, so tearDown removes it and clears
 * the param, keeping that state from leaking into the next test.
 */
package com.hihonor.appgallery.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.hihonor.appgallery.log.impl.LogImpl;
import com.hihonor.appgallery.log.impl.LogImplWrapper;
import com.hihonor.appgallery.log.impl.LogParamImpl;
import com.hihonor.appgallery.log.nodes.FileNode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> lines = new ArrayList<>();
    /**
     * Packs level, tag, message and the formatted line into one string per call. The line is null
     * while no param is set, as the first assertion shows.
     */
    private final LogNode recorder = new LogNode() {
        @Override
        public void init(Context context, LogParam param) {
        }

        @Override
        public void write(String line, int level, String tag, String msg, Throwable throwable) {
            lines.add(level + "|" + tag + "|" + msg + "|" + line);
        }
    };

    @After
    public void tearDown() {
        LogImpl.getInstance().nodes.remove(recorder);
        LogImpl.getInstance().param = null;
    }

    /**
     * Builds a parameter set small enough to force rotation: 60 bytes per file and at most two
     * files kept.
     */
    private static LogParamImpl param(String dir, int level, boolean enabled) {
        LogParamImpl param = new LogParamImpl();
        param.directory = dir;
        param.filePrefix = "app";
        param.maxFileSize = 60;
        param.maxFileCount = 2;
        param.level = level;
        param.enabled = enabled;
        return param;
    }

    @Test
    public void levelsAndTagsDecideWhatTheNodesGet() {
        LogImpl.getInstance().nodes.add(recorder);
        LogImplWrapper tagged = new LogImplWrapper("Shop", 0);
        // With no param set, DEBUG (3) is dropped and INFO (4) passes, so the cutoff sits at info.
        // The tag is the wrapper prefix and the call tag joined by a slash, and the same tag
        // reaches the platform log.
        tagged.log(Log.DEBUG, "list", "dropped below info");
        tagged.log(Log.INFO, "list", "shown");
        // The default wrapper has no prefix, so its tag stays "bare".
        com.hihonor.appgallery.log.Log.defaultWrapper.log(Log.WARN, "bare", "no prefix");
        assertEquals(Arrays.asList("4|Shop/list|shown|null", "5|bare|no prefix|null"), lines);
        assertTrue(ShadowLog.getLogsForTag("Shop/list").get(0).msg.equals("shown"));

        lines.clear();
        // Once a param is set, its ERROR level replaces the info cutoff. The line is then
        // formatted with the level letter and the tag, and the message follows a closing bracket.
        LogImpl.getInstance().param = param("/tmp", Log.ERROR, true);
        tagged.log(Log.WARN, "list", "below the param level");
        tagged.log(Log.ERROR, "list", "kept");
        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line, line.contains(" E/Shop/list ") && line.endsWith("] kept"));
    }

    @Test
    public void fileNodeRotatesAndKeepsTheNewestFiles() throws Exception {
        File dir = folder.newFolder("logs");
        FileNode node = new FileNode();
        node.init(RuntimeEnvironment.getApplication(), param(dir.getPath(), Log.INFO, true));
        // Each line is 30 characters, so only a couple fit under the 60-byte limit, and six writes
        // roll over to new files, of which only two remain.
        for (int i = 0; i < 6; i++) {
            node.write("line number " + i + " padded to thirty", Log.INFO, "t", "m", null);
        }
        // A null line must not break the node; the directory is still expected to hold exactly two
        // files afterwards.
        node.write(null, Log.INFO, "t", "m", null);
        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals(2, names.length);
        for (String name : names) {
            assertTrue(name, name.matches("app-\\d+-\\d+\\.log"));
        }
        String newest = new String(Files.readAllBytes(new File(dir, node.currentFile.file.getName()).toPath()));
        assertTrue(newest.contains("line number 5"));
        // A directory starting with /FilesDir resolves under the application's files directory.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "x"),
            FileNode.resolveDir(RuntimeEnvironment.getApplication(), "/FilesDir/x"));
    }

    @Test
    public void threadNodeWritesInOrderOffTheCaller() throws Exception {
        final List<String> order = new ArrayList<>();
        // One count is for init and one for the write, so await returns only after both have
        // reached the wrapped node.
        final CountDownLatch done = new CountDownLatch(2);
        ThreadLogNode node = new ThreadLogNode(new LogNode() {
            @Override
            public void init(Context context, LogParam param) {
                order.add("init");
                done.countDown();
            }

            @Override
            public void write(String line, int level, String tag, String msg, Throwable throwable) {
                order.add(line);
                done.countDown();
            }
        });
        node.init(RuntimeEnvironment.getApplication(), null);
        node.write("first", Log.INFO, "t", "m", null);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The wrapped node sees init before the first write, in call order.
        assertEquals(Arrays.asList("init", "first"), order);
        // getName maps a level to its single letter.
        assertEquals("W", LogLevel.getName(Log.WARN));
    }
}
