/*
 * Checks the analytics flow from recording to sending: event tasks store events as a JSON array
 * under a "tag-type" key, and report tasks gather them into one payload in the ReportSender outbox
 * and then clear the store. Each report also updates the shared ReportScheduler singleton, and its
 * result code tells a normal report from a flush. A flag in the flush store makes the next report
 * send every stored key and then one common-data send per registered key. The last test shows how
 * DeviceIdResolver picks an identifier from the cached device info according to the type bits it
 * is given.
 */
package com.hihonor.hianalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.hianalytics.util.SpHelper;
import com.hihonor.hianalytics.util.V2SpHelper;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HianalyticsTest {
    /**
     * Robolectric's application, used as the context for every helper and task here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The context goes into ConfigHolder first, since the tasks and stores below read it from
        // there.
        ConfigHolder.getInstance().setContext(app);
        // The sender is a singleton, so the outbox is emptied to keep sends from one test out of
        // the next.
        ReportSender.getInstance().outbox.clear();
        SpHelper.prepareStore("stat_v2_1");
        V2SpHelper.prepareStore("stat_v2_1");
    }

    /**
     * Builds a task that stores one event under key in the "stat_v2_1" store, with a single
     * "channel" entry and a "ver" entry as its extra maps.
     */
    private EventRecordTaskEx record(String key, int eventId, String channel) throws Exception {
        return new EventRecordTaskEx(app, "app-1", eventId, "stat_v2_1", key, 60000L,
            Collections.singletonMap("channel", channel), Collections.singletonMap("ver", "1"));
    }

    @Test
    public void recordedEventsAreReportedAndCleared() throws Exception {
        record("abc-oper", 7, "store").run();
        record("abc-oper", 8, "store").run();
        // Two events under the same key leave a single entry in the common store.
        assertEquals(1, SpHelper.readAll(SpHelper.getPreferences("common_nc")).size());
        // Both events are kept, appended to the key's JSON array.
        assertEquals(2, new JSONArray(SpHelper.getPreferences("stat_v2_1").getString("abc-oper", "[]")).length());

        // The tag "abc" and the type "oper" together select the stored key "abc-oper".
        new EventReportTask(app, "abc", "oper", "app-1", false).run();

        assertEquals(1, ReportSender.getInstance().outbox.size());
        String payload = ReportSender.getInstance().outbox.get(0);
        // Both events go out in one payload that carries the key, and the later event id 8 is
        // present in it.
        assertTrue(payload, payload.contains("\"key\":\"abc-oper\"") && payload.contains("\"event\":8"));
        assertFalse(SpHelper.getPreferences("stat_v2_1").contains("abc-oper"));
        // A normal report pushes the next report time into the future and leaves result code -1,
        // while a flush leaves 1 (see the second test).
        assertTrue(ReportScheduler.getInstance(app).nextReportTime > System.currentTimeMillis());
        assertEquals(-1, ReportScheduler.getInstance(app).lastResultCode);
    }

    @Test
    public void reportRulesForTypesAndFlush() throws Exception {
        // Stored under "other-oper" with channel "web".
        record("other-oper", 1, "web").run();
        // "allType" with a tag other than the default stops the report and keeps the events
        new EventReportTask(app, "other", "allType", "app-1", false).run();
        assertTrue(ReportSender.getInstance().outbox.isEmpty());
        assertTrue(SpHelper.getPreferences("stat_v2_1").contains("other-oper"));

        // a pending flush sends every stored key, then the common data per registered key
        SpHelper.getPreferences(SpHelper.FLUSH_STORE).edit().putBoolean("pending", true).commit();
        // Because the flag is set, this run sends the "other-oper" events and then the common
        // data, instead of doing a plain report of one key.
        new EventReportTask(app, "other", "oper", "app-1", false).run();
        assertTrue(ReportSender.getInstance().outbox.get(0).contains("other-oper"));
        // Gives one send for the single stored key and one more for each key in EventKeyRegistry.
        assertEquals(1 + EventKeyRegistry.getEventKeys().size(), ReportSender.getInstance().outbox.size());
        assertTrue(SpHelper.getPreferences("stat_v2_1").getAll().isEmpty());
        // Finishing the flush clears the pending flag.
        assertFalse(SpHelper.isFlushPending());
        assertEquals(1, ReportScheduler.getInstance(app).lastResultCode);

        // nothing stored: nothing sent
        ReportSender.getInstance().outbox.clear();
        // The flush emptied the store, so even with the last flag true there is nothing to send.
        new EventReportTask(app, "abc", "oper", "app-1", true).run();
        assertTrue(ReportSender.getInstance().outbox.isEmpty());
    }

    @Test
    public void deviceIdFollowsTheTypeBits() {
        // The resolver's own getters return empty strings, so each id in the assertions below must
        // come from this cache: no udid, an IMEI, a serial number and no cached flag.
        DeviceInfoCache cache = ConfigHolder.getInstance().getDeviceInfoCache();
        cache.setUdid(null);
        cache.setImei("imei-1");
        cache.setSn("sn-1");
        cache.setCachedFlag(null);
        DeviceIdResolver resolver = new DeviceIdResolver() {
            @Override
            public String getUdid() {
                return "";
            }

            @Override
            public String getSerialNumber() {
                return "";
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public int getDeviceIdType() {
                // Type 3 is what resolveDeviceIdInfo uses; the other calls below pass their own
                // type values.
                return 3;
            }

            @Override
            public String hashUdid(String deviceId) {
                // Wraps the id so the test can see whether a result was hashed.
                return "h(" + deviceId + ")";
            }
        };
        // no flag: serial first
        DeviceIdResult result = resolver.resolveDeviceIdInfo(app);
        assertEquals(DeviceIdType.SN, result.type);
        assertEquals("sn-1", result.id);
        // Type value 2 yields the IMEI.
        assertEquals(DeviceIdType.IMEI, resolver.resolveDeviceId(2, app).type);
        // Type value 5 yields the serial number passed through hashUdid, giving "h(sn-1)".
        assertEquals("h(sn-1)", resolver.resolveDeviceIdByType(5, app).id);
        // Type value 0 selects no identifier.
        assertEquals(DeviceIdType.EMPTY, resolver.resolveDeviceId(0, app).type);
    }
}
