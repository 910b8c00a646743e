package com.hihonor.smartiot.fusiondesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.sessionservice.SessionServiceST;
import com.hihonor.smartiot.TestMyApplication;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionAdapter;
import com.hihonor.smartiot.fusiondesktop.business.confirm.ConfirmDialogActivity;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The fusion desktop against a PC stand-in: the PC opens the control session, sends
 * {messageType, messageData} and reads what the phone answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class FusionDesktopServiceTest {
    private static final String CONTROL = "com.hihonor.smartiot.control";

    private static final String NOTES = "com.example.notes";

    private final TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();

    private ServiceController<FusionDesktopService> controller;

    @Before
    public void setUp() throws IOException {
        File cota = new File(app.getFilesDir(), "cloudCota");
        cota.mkdirs();
        Files.write(new File(cota, "smartiot_config.json").toPath(),
            ("{\"feature_fusion_desktop_enable_product_list\":[\"" + DeviceUtil.getModel() + "\"]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cota, "fusion_desktop_app_list.json").toPath(),
            ("{\"" + NOTES + "\":0}").getBytes(StandardCharsets.UTF_8));
        installLauncherApp(NOTES, "Notes");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private FusionDesktopService startService() {
        controller = Robolectric.buildService(FusionDesktopService.class).create();
        return controller.get();
    }

    private ActivityInfo installLauncherApp(String pkg, String label) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        return info;
    }

    /** A PC the device manager knows; trusted PCs skip the confirm dialog. */
    private Peer pc(String nodeId, boolean trusted) {
        DeviceManager.DEVICES.put(nodeId, new Device(nodeId, "udid-" + nodeId, "PC " + nodeId, "prd-pc",
            DeviceProductType.Third_TV));
        SessionServiceST.addPeer(nodeId);
        if (trusted) {
            FusionDesktopUtil.putPreference("udid-" + nodeId, "noUserConfirm", "0");
        }
        return new Peer(nodeId);
    }

    // ---- Job 1: start ----

    @Test
    public void bindingConnectServiceStartsTheDesktopServiceInTheForeground() throws Exception {
        Robolectric.buildService(ConnectService.class).create().bind();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FusionDesktopService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("isForeground", false));

        controller = Robolectric.buildService(FusionDesktopService.class, start).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(4678, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals("smartiot-fusion-desktop", shown.getChannelId());
        assertNotNull(controller.get().castManager);
        // The control session server takes PCs; a session name it does not serve is refused.
        assertNotNull(SessionServiceST.peerOpens("node-start", CONTROL));
        assertNull(SessionServiceST.peerOpens("node-start", "com.hihonor.smartiot.other"));
    }

    // ---- Job 2: session protocol ----

    @Test
    public void aTrustedPcGetsTheAppListCastsAnAppAndTimesOut() throws Exception {
        FusionDesktopService service = startService();
        Peer pc = pc("node-cast", true);
        pc.send(101, "");
        JSONObject apps = new JSONObject(pc.next(103).getString("messageData"));
        JSONObject notes = apps.getJSONArray("appInfoList").getJSONObject(0);
        assertEquals(NOTES, notes.getString("packageName"));
        assertEquals(1, apps.getJSONArray("appInfoList").length());

        pc.send(106, NOTES);
        await(() -> com.hihonor.dmsdpsdk.dvproxy.DvKit.getInstance().getDMSDPAdapter() == null ? null
            : com.hihonor.dmsdpsdk.dvproxy.DvKit.getInstance().getDMSDPAdapter().getCalls().stream()
                .filter(c -> c.startsWith("connectDevice") && c.endsWith("node-cast")).findAny().orElse(null));
        // The framework hands back the virtual display the app is launched on.
        controller.withIntent(new Intent().putExtra("KEY_THIRD_PARTY_TV_DISPLAY_ID", 7)).startCommand(0, 2);
        // (The first activity started is the control panel a trusted PC opens on connecting.)
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        Intent launched = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(NOTES, launched.getComponent().getPackageName());
        JSONObject started = new JSONObject(pc.next(107).getString("messageData"));
        assertEquals(4, started.getInt("appState"));
        assertEquals(7, started.getInt("displayId"));

        // An unknown message type and a malformed message are dropped without an answer.
        pc.send(999, "");
        assertTrue(SessionServiceST.peerSends(pc.session, "not json".getBytes(StandardCharsets.UTF_8)));
        pc.send(109, NOTES);
        await(() -> service.castManager.isCasting ? null : true);
        pc.assertSilent();

        // 109 restarts the 15-minute timer; when it fires the phone ends the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("6", new JSONObject(pc.next(152).getString("messageData")).getString("msgSubType"));
    }

    // ---- Job 3: confirm ----

    @Test
    public void anUnknownPcWaitsForTheUserWhoAccepts() throws Exception {
        startService();
        Peer pc = pc("node-ask", false);
        pc.send(101, "");
        pc.next(204);
        Intent dialog = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ConfirmDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("PC node-ask", dialog.getStringExtra("deviceName"));

        // While the user decides, another request is held back with another 204.
        pc.send(101, "");
        pc.next(204);

        ConfirmDialogActivity activity = Robolectric.buildActivity(ConfirmDialogActivity.class, dialog).setup().get();
        assertNotNull(activity.dialog.findViewById(R.id.animation_view));
        activity.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The held request is answered once the user agrees, and the control panel opens.
        pc.next(103);
        Intent panel = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, panel.getAction());
        assertNotNull(panel.getData());

        // One device at a time: a second PC is told the phone is busy.
        Peer other = pc("node-other", false);
        other.send(101, "");
        other.next(202);
    }

    @Test
    public void aDeclinedOrLockedPhoneRefusesThePc() throws Exception {
        startService();
        Peer pc = pc("node-no", false);
        pc.send(101, "");
        pc.next(204);
        Intent dialog = await(() -> shadowOf(app).getNextStartedActivity());
        ConfirmDialogActivity activity = Robolectric.buildActivity(ConfirmDialogActivity.class, dialog).setup().get();
        activity.dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        pc.next(201);

        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        pc.send(101, "");
        pc.next(203);
    }

    // ---- Job 6: notification and capsule ----

    @Test
    public void theCapsulesDisconnectEndsTheConnection() throws Exception {
        FusionDesktopService service = startService();
        // With no PC connected a disconnect tells no one.
        controller.withIntent(new Intent().putExtra("businessType", "fusionDesktop")
            .putExtra("eventType", "disconnect")).startCommand(0, 1);

        Peer pc = pc("node-capsule", true);
        pc.send(101, "");
        pc.next(103);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification capsule = await(() -> shadowOf(manager).getNotification(4678));
        assertEquals(R.layout.dynamic_fusion_desktop, capsule.contentView.getLayoutId());
        assertEquals("smart_island_capsule_data", capsule.extras.getString("hn_feature"));

        capsule.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent disconnect = shadowOf(app).getNextStartedService();
        assertEquals("disconnect", disconnect.getStringExtra("eventType"));
        controller.withIntent(disconnect).startCommand(0, 2);
        assertEquals("1", new JSONObject(pc.next(152).getString("messageData")).getString("msgSubType"));
        await(() -> shadowOf(manager).getNotification(4678) == null ? true : null);
        assertNull(service.device);
    }

    // ---- Protocol rules ----

    @Test
    public void packageChangesReachOnlyAConfirmedPcAndLongListsComeInChunks() throws Exception {
        startService();
        Peer pc = pc("node-rules", false);
        pc.send(101, "");
        pc.next(204);
        // 107 is held while the user has not confirmed.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + NOTES));
        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        pc.assertSilent();

        installLauncherApp("com.example.big1", "x".repeat(300_000));
        installLauncherApp("com.example.big2", "y".repeat(300_000));
        Files.write(new File(app.getFilesDir(), "cloudCota/fusion_desktop_app_list.json").toPath(),
            ("{\"" + NOTES + "\":0,\"com.example.big1\":0,\"com.example.big2\":0}").getBytes(StandardCharsets.UTF_8));
        controller.destroy();
        controller = null;
        startService();
        Peer trusted = pc("node-chunks", true);
        trusted.send(101, "");
        int apps = 0;
        int chunks = 0;
        while (apps < 3) {
            chunks++;
            JSONObject chunk = new JSONObject(trusted.next(103).getString("messageData"));
            assertTrue(chunk.toString().length() < 1_000_000);
            apps += chunk.getJSONArray("appInfoList").length();
        }
        assertEquals(3, apps);
        assertTrue(chunks > 1);

        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject gone = new JSONObject(trusted.next(107).getString("messageData"));
        assertEquals(2, gone.getInt("appState"));
        assertEquals(NOTES, gone.getString("packageName"));
    }

    /** The PC side of the control session. */
    private static final class Peer {
        final String nodeId;

        SessionST session;

        Peer(String nodeId) {
            this.nodeId = nodeId;
        }

        void send(int type, String data) throws Exception {
            if (session == null) {
                session = await(() -> SessionServiceST.peerOpens(nodeId, CONTROL));
            }
            JSONObject message = new JSONObject().put("messageType", type).put("messageData", data);
            assertTrue(SessionServiceST.peerSends(session, message.toString().getBytes(StandardCharsets.UTF_8)));
        }

        byte[] poll() {
            for (Object item : MagicLinkSessionAdapter.getInstance().sessionList) {
                SessionST toPc = (SessionST) item;
                byte[] bytes = nodeId.equals(toPc.getPeerDeviceId()) ? toPc.takeSent() : null;
                if (bytes != null) {
                    return bytes;
                }
            }
            return null;
        }

        JSONObject next(int expectedType) throws Exception {
            JSONObject message = new JSONObject(new String(await(this::poll), StandardCharsets.UTF_8));
            assertEquals(expectedType, message.getInt("messageType"));
            return message;
        }

        void assertSilent() throws InterruptedException {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(poll());
        }
    }

    static <T> T await(Supplier<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        T value = probe.get();
        while (value == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = probe.get();
        }
        return value;
    }
}
