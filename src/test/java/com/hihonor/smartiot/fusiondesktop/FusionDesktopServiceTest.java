/*
 * Drives FusionDesktopService under Robolectric from the PC side. Each Peer opens the control
 * session through SessionServiceST, sends a JSON message holding a messageType and messageData,
 * and polls the bytes the phone wrote back, asserting each reply's type. setUp writes the cloud
 * COTA files that enable the feature for this device model and whitelist the notes app, then
 * installs that app as a launcher activity; startService keeps the ServiceController so tearDown
 * can destroy it. Much of the service's work runs off the test thread, so await idles the main
 * looper and polls a probe until it yields non-null or 20 seconds pass.
 */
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.sessionservice.SessionServiceST;
import com.google.gson.JsonParser;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.dmsdpsdk.dvproxy.DvKit;
import com.hihonor.smartiot.TestMyApplication;
import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.api.IFusionDesktopManager;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.fusiondesktop.enums.ErrorCodeAndMsg;
import com.hihonor.smartiot.fusiondesktop.framework.database.wrapper.DeviceDaoWrapper;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.fusiondesktop.business.applist.PackageStatusReceiver;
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
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The fusion desktop against a PC stand-in: the PC opens the control session, sends
 * {messageType, messageData} and reads what the phone answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class FusionDesktopServiceTest {
    /**
     * The session name the PCs open; the start test expects any other name to be refused.
     */
    private static final String CONTROL = "com.hihonor.smartiot.control";

    private static final String NOTES = "com.example.notes";

    private final TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();

    /**
     * Set by startService or directly by a test; tearDown destroys whatever is held, and tests
     * that destroy it themselves set it to null so it is not destroyed twice.
     */
    private ServiceController<FusionDesktopService> controller;

    @Before
    public void setUp() throws IOException {
        // The service is expected to read its feature switch and app whitelist from
        // files/cloudCota. The product list holds the current model so the feature is on, and the
        // app list admits the notes package with value 0.
        File cota = new File(app.getFilesDir(), "cloudCota");
        cota.mkdirs();
        Files.write(new File(cota, "smartiot_config.json").toPath(),
            ("{\"feature_fusion_desktop_enable_product_list\":[\"" + DeviceUtil.getModel() + "\"]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cota, "fusion_desktop_app_list.json").toPath(),
            ("{\"" + NOTES + "\":0}").getBytes(StandardCharsets.UTF_8));
        // The app list answer in the cast test is expected to contain this launcher entry and
        // nothing else.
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

    /**
     * Registers an activity named pkg.Main with a MAIN/LAUNCHER intent filter and the given label
     * in the shadow package manager. It returns the ActivityInfo so callers can change it further;
     * the label is written back with addOrUpdateActivity.
     */
    private ActivityInfo installLauncherApp(String pkg, String label) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        return info;
    }

    /**
     * Gives the app a 400×400 icon of random ARGB pixels. Noise does not compress, so each encoded
     * icon is large on its own, which the chunking test relies on. The fixed seed 7 makes the
     * image identical on every run.
     */
    private void installNoisyIconApp(String pkg) {
        ActivityInfo info = installLauncherApp(pkg, pkg);
        // The icon id only has to match the one handed to addDrawableResolution below.
        info.icon = 0x7f0a0001;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        Random random = new Random(7);
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                noise.setPixel(x, y, random.nextInt());
            }
        }
        shadowOf(app.getPackageManager()).addDrawableResolution(pkg, info.icon,
            new BitmapDrawable(app.getResources(), noise));
    }

    /** A PC the device manager knows; trusted PCs skip the confirm dialog. */
    private Peer pc(String nodeId, boolean trusted) {
        // Registers the node with DeviceManager under the udid "udid-" + nodeId and the name "PC "
        // + nodeId, which is the name the confirm dialog shows. SessionServiceST is then told to
        // let this node open sessions.
        DeviceManager.DEVICES.put(nodeId, new Device(nodeId, "udid-" + nodeId, "PC " + nodeId, "prd-pc",
            DeviceProductType.Third_TV));
        SessionServiceST.addPeer(nodeId);
        if (trusted) {
            // Storing noUserConfirm "0" under the PC's udid makes its 101 get 103 straight away
            // instead of 204.
            FusionDesktopUtil.putPreference("udid-" + nodeId, "noUserConfirm", "0");
        }
        return new Peer(nodeId);
    }

    // ---- Job 1: start ----

    @Test
    public void bindingConnectServiceStartsTheDesktopServiceInTheForeground() throws Exception {
        // Binding ConnectService is expected to ask for FusionDesktopService to start in the
        // foreground; that recorded Intent is then fed to a new controller so onStartCommand sees
        // the same extras.
        Robolectric.buildService(ConnectService.class).create().bind();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FusionDesktopService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("isForeground", false));

        controller = Robolectric.buildService(FusionDesktopService.class, start).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        // 4678 is the same notification id the capsule test later looks up.
        assertEquals(4678, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals("smartiot-fusion-desktop", shown.getChannelId());
        assertNotNull(controller.get().castManager);
        // The control session server takes PCs, also after the soft-bus lets go of ConnectService
        // 30 s on; a session name it does not serve is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNotNull(SessionServiceST.peerOpens("node-start", CONTROL));
        assertNull(SessionServiceST.peerOpens("node-start", "com.hihonor.smartiot.other"));

        // The service's end takes its package receiver with it.
        controller.destroy();
        controller = null;
        // getRegisteredReceivers lists what is still registered on the application, so any
        // PackageStatusReceiver left in it means onDestroy did not unregister it.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
            .noneMatch(wrapper -> wrapper.broadcastReceiver instanceof PackageStatusReceiver));
    }

    // ---- Job 2: session protocol ----

    @Test
    public void aTrustedPcGetsTheAppListCastsAnAppAndTimesOut() throws Exception {
        FusionDesktopService service = startService();
        Peer pc = pc("node-cast", true);
        pc.send(101, "");
        // 101 asks for the app list. The 103 answer carries a JSON string in messageData whose
        // appInfoList holds just the whitelisted, installed notes app.
        JSONObject apps = new JSONObject(pc.next(103).getString("messageData"));
        JSONObject notes = apps.getJSONArray("appInfoList").getJSONObject(0);
        assertEquals(NOTES, notes.getString("packageName"));
        assertEquals(1, apps.getJSONArray("appInfoList").length());

        // 106 asks to cast the notes app. The cast shows up as a connectDevice call on the DMSDP
        // adapter ending with this node id, and the probe returns null while the adapter does not
        // exist yet.
        pc.send(106, NOTES);
        await(() -> DvKit.getInstance().getDMSDPAdapter() == null ? null
            : DvKit.getInstance().getDMSDPAdapter().getCalls().stream()
                .filter(c -> c.startsWith("connectDevice") && c.endsWith("node-cast")).findAny().orElse(null));
        // The framework hands back the virtual display the app is launched on.
        controller.withIntent(new Intent().putExtra("KEY_THIRD_PARTY_TV_DISPLAY_ID", 7)).startCommand(0, 2);
        // Two activities start, in either order: the control panel a trusted PC opens on connecting, and the app.
        Intent first = await(() -> shadowOf(app).getNextStartedActivity());
        Intent second = await(() -> shadowOf(app).getNextStartedActivity());
        // Whichever of the two started activities has ACTION_VIEW is the control panel; the other
        // one must be the app itself.
        Intent launched = Intent.ACTION_VIEW.equals(first.getAction()) ? second : first;
        assertEquals(Intent.ACTION_VIEW, (launched == first ? second : first).getAction());
        assertEquals(NOTES, launched.getComponent().getPackageName());
        // 107 reports the app's state: appState 4, with displayId 7 taken from the intent
        // delivered above.
        JSONObject started = new JSONObject(pc.next(107).getString("messageData"));
        assertEquals(4, started.getInt("appState"));
        assertEquals(7, started.getInt("displayId"));

        // An unknown message type and a malformed message are dropped without an answer.
        pc.send(999, "");
        // These raw bytes are not JSON, so they go through peerSends directly instead of through
        // Peer.send's encoding.
        assertTrue(SessionServiceST.peerSends(pc.session, "not json".getBytes(StandardCharsets.UTF_8)));
        pc.send(109, NOTES);
        // 109 stops the cast; the probe returns null while castManager.isCasting is still true.
        await(() -> service.castManager.isCasting ? null : true);
        // One check covers the 999, the malformed bytes and the 109 stop: none of them may leave a
        // reply queued.
        pc.assertSilent();

        // Casting again after a stop subscribes to the DMSDP manager again without an error report.
        pc.send(106, NOTES);
        // A count above one means a second connectDevice was made for this node.
        await(() -> DvKit.getInstance().getDMSDPAdapter().getCalls().stream()
            .filter(c -> c.startsWith("connectDevice") && c.endsWith("node-cast")).count() > 1 ? true : null);
        pc.send(109, NOTES);
        assertTrue(ShadowLog.getLogsForTag("HiView").stream().noneMatch(log -> log.msg.contains("DMSDP ERROR")));

        // 109 restarts the 15-minute timer; when it fires the phone ends the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // idleFor moves the main looper's clock forward, so the 15 minutes pass at once; the
        // resulting 152 carries msgSubType "6".
        assertEquals("6", new JSONObject(pc.next(152).getString("messageData")).getString("msgSubType"));
    }

    // ---- Job 3: confirm ----

    @Test
    public void anUnknownPcWaitsForTheUserWhoAccepts() throws Exception {
        startService();
        Peer pc = pc("node-ask", false);
        pc.send(101, "");
        // 204 means the request is held pending the user's answer; the dialog activity is started
        // with the device name set in pc().
        pc.next(204);
        Intent dialog = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ConfirmDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("PC node-ask", dialog.getStringExtra("deviceName"));

        // While the user decides, another request is held back with another 204.
        pc.send(101, "");
        pc.next(204);

        // setup drives the activity through create, start and resume, so its dialog and buttons
        // exist before they are queried.
        ConfirmDialogActivity activity = Robolectric.buildActivity(ConfirmDialogActivity.class, dialog).setup().get();
        // The band above the title shows its placeholder picture.
        assertNotNull(((android.widget.ImageView) activity.dialog.findViewById(R.id.animation_view)).getDrawable());
        activity.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The held request is answered once the user agrees, and the control panel opens.
        pc.next(103);
        Intent panel = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, panel.getAction());
        // The panel opens on the same deeplink the confirm dialog was started with.
        assertEquals(dialog.getStringExtra("controlPanelDeeplink"), panel.getDataString());

        // One device at a time: a second PC is told the phone is busy until the first says goodbye.
        Peer other = pc("node-other", false);
        other.send(101, "");
        // 202 is the busy answer. After the first PC sends 154, the second PC is held with 204
        // like any untrusted PC.
        other.next(202);
        pc.send(154, "");
        other.send(101, "");
        other.next(204);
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
        // Declining answers with 201, and the service is expected to clear its current device.
        pc.next(201);
        await(() -> controller.get().responseManager.currentDevice == null ? true : null);

        // With the keyguard locked, a fresh 101 gets 203 instead of a dialog.
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        pc.send(101, "");
        pc.next(203);
    }

    // ---- Job 4: binder API ----

    @Test
    public void anAllowedCallerGetsTheTwelveCallsAndAStrangerIsRefused() throws Exception {
        FusionDesktopService service = startService();
        // onBind returns the ISmartIotService binder, which hands out per-feature binders by name;
        // SceneManager is not served by this service.
        ISmartIotService api = ISmartIotService.Stub.asInterface(service.onBind(new Intent()));
        // Naming the test's own uid after the app's package makes this caller an allowed one; the
        // stranger uid set further down gets null.
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), app.getPackageName());
        IFusionDesktopManager manager = IFusionDesktopManager.Stub.asInterface(api.getServiceBinder("FusionDesktopManager"));
        assertNull(api.getServiceBinder("SceneManager"));
        Settings.System.putInt(app.getContentResolver(), "super_device_agree_state", 1);
        Peer pc = pc("node-api", true);
        String card = "{\"udid\":\"udid-node-api\",\"prdSubTypeId\":\"sub-pc\"}";
        Answers answers = new Answers();

        manager.onDesktopEnter(answers);
        manager.registerDesktopListener(answers);
        manager.onDesktopExit(answers);
        // One of the three calls above is expected to start the super device settings screen.
        assertEquals("android.settings.SUPER_DEVICE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        manager.queryCardState(card, answers);
        manager.onCardRemoved(card, answers);
        manager.updateCardData(card, "noUserConfirm", "0", answers);
        manager.onCardAction(card, "noUserConfirm", answers);
        manager.onCardHide(card, answers);
        manager.onCardShow("{\"udid\":\"udid-nobody\"}", answers);
        manager.onCardShow(card, answers);
        // Showing the card of a known PC is expected to send that PC 151 with the card's udid.
        assertEquals("udid-node-api", new JSONObject(pc.next(151).getString("messageData")).getString("udid"));
        manager.onCardAdded(card, answers);
        manager.onCardClick(card, answers);
        manager.onCardUpdate("0000", card, "dev-nobody", answers);
        // One answer per call, in call order. The fourth entry, -1, is queryCardState; the
        // seventh, carrying the stored noUserConfirm, is onCardAction; the ninth,
        // ILLEGAL_ARGUMENT, is the onCardShow for the unknown udid.
        assertEquals("[0, 0, 0, -1, 0, 0, 0 {\"noUserConfirm\":\"0\"}, -1, " + ErrorCodeAndMsg.ILLEGAL_ARGUMENT.getCode()
            + ", 0, 0]", answers.codes.subList(0, 11).toString());
        assertEquals(13, answers.codes.size());
        // The last two entries are onCardClick and onCardUpdate with pin "0000" for an unknown
        // device; neither may begin with 0.
        assertFalse(answers.codes.get(11).startsWith("0"));
        assertFalse(answers.codes.get(12).startsWith("0"));

        // ShadowBinder makes the following binder calls appear to come from uid 4242; the reset in
        // finally keeps that uid from carrying into later tests.
        ShadowBinder.setCallingUid(4242);
        shadowOf(app.getPackageManager()).setNameForUid(4242, "com.example.stranger");
        try {
            assertNull(api.getServiceBinder("FusionDesktopManager"));
        } finally {
            ShadowBinder.reset();
        }
    }

    // ---- Job 5: device registry ----

    @Test
    public void devicesAreRegisteredWithAPinKeptAndForgottenOnLogout() throws Exception {
        // Counting the observers before the service starts lets await pick up the one the service
        // adds, taken as the last in the list.
        int observers = DeviceManager.OBSERVERS.size();
        startService();
        DeviceObserver registry = await(() -> DeviceManager.OBSERVERS.size() > observers
            ? DeviceManager.OBSERVERS.get(DeviceManager.OBSERVERS.size() - 1) : null);
        Peer pc = pc("node-reg", true);
        // onDeviceOnline is expected to write the node into the device database; the query goes
        // through offMain because that store refuses the main thread.
        registry.onDeviceOnline("node-reg", "");
        assertNotNull(offMain(() -> DeviceDaoWrapper.getInstance().queryByNodeId("node-reg")));

        // The client device manager knows dev-reg with pin 4711, so the onCardUpdate with 1234
        // below fails and the one with 4711 succeeds.
        com.hihonor.hwddmp.client.DeviceManager.addDevice("dev-reg", "node-reg", "udid-node-reg", "4711");
        IFusionDesktopManager manager = controllerManager();
        String card = "{\"udid\":\"udid-node-reg\",\"prdSubTypeId\":\"sub-pc\"}";
        Answers answers = new Answers();
        // All three calls run through offMain because they touch the device store; answers
        // collects their results in order.
        offMain(() -> {
            manager.onCardUpdate("1234", card, "dev-reg", answers);
            manager.onCardUpdate("4711", card, "dev-reg", answers);
            manager.queryCardState(card, answers);
            return null;
        });
        assertFalse(answers.codes.get(0).startsWith("0"));
        assertEquals("0 {\"udid\":\"udid-node-reg\"}", answers.codes.get(1));
        assertEquals("0", answers.codes.get(2));
        // A successful pin update is expected to give the device a cloud id, which the offline
        // event below passes back.
        assertFalse(DeviceManager.DEVICES.get("node-reg").getCloudId().isEmpty());

        // The connected PC going offline ends the connection (152, subtype 3).
        pc.send(101, "");
        pc.next(103);
        registry.onDeviceOffline("node-reg", DeviceManager.DEVICES.get("node-reg").getCloudId());
        assertEquals("3", new JSONObject(pc.next(152).getString("messageData")).getString("msgSubType"));

        FusionDesktopUtil.handleAccountStatusChange(JsonParser.parseString(
            "{\"state\":{\"extras\":{\"mMap\":{\"isLogin\":false}}}}").getAsJsonObject());
        // offMainQuietly is used because await's Supplier cannot throw checked exceptions; the
        // probe stays null until the node's row is gone after logout.
        await(() -> offMainQuietly(() -> DeviceDaoWrapper.getInstance().queryByNodeId("node-reg")) == null ? true : null);
    }

    /**
     * Wraps the service's fusionDesktopManager field directly instead of going through onBind and
     * getServiceBinder.
     */
    private IFusionDesktopManager controllerManager() {
        return IFusionDesktopManager.Stub.asInterface(controller.get().fusionDesktopManager);
    }

    /** The answers a caller gets: "code" or "code data". */
    private static final class Answers extends Callback.Stub {
        /**
         * A CopyOnWriteArrayList because callbacks may be added from service threads while the
         * test reads the list.
         */
        final List<String> codes = new CopyOnWriteArrayList<>();

        @Override
        public void onResult(String code, String message, String data) {
            // Entries look like "0" or "0 {...}": the message argument is dropped, and data is
            // appended only when it is non-empty.
            codes.add(data == null || data.isEmpty() ? code : code + " " + data);
        }
    }

    /** The device store refuses the main thread, as on a phone. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // A fresh single thread per call, capped at 30 seconds; an exception thrown by the call
        // comes back from get wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Turns checked exceptions into IllegalStateException, so the call can be made inside a
     * Supplier passed to await.
     */
    private static <T> T offMainQuietly(Callable<T> call) {
        try {
            return offMain(call);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Job 6: notification and capsule ----

    @Test
    public void theCapsulesDisconnectEndsTheConnection() throws Exception {
        FusionDesktopService service = startService();
        Peer pc = pc("node-capsule", true);
        pc.send(101, "");
        pc.next(103);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The capsule is notification 4678, posted once a PC connects, with the
        // dynamic_fusion_desktop layout and the hn_feature extra.
        Notification capsule = await(() -> shadowOf(manager).getNotification(4678));
        assertEquals(R.layout.dynamic_fusion_desktop, capsule.contentView.getLayoutId());
        assertEquals("smart_island_capsule_data", capsule.extras.getString("hn_feature"));

        // Sending deleteIntent and idling is expected to start the service with eventType
        // disconnect. Robolectric only records started services, so the intent is then delivered
        // by hand through startCommand.
        capsule.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent disconnect = shadowOf(app).getNextStartedService();
        assertEquals("disconnect", disconnect.getStringExtra("eventType"));
        controller.withIntent(disconnect).startCommand(0, 2);
        // The PC hears 152 with msgSubType "1", the notification is cancelled, and the service
        // forgets the device.
        assertEquals("1", new JSONObject(pc.next(152).getString("messageData")).getString("msgSubType"));
        await(() -> shadowOf(manager).getNotification(4678) == null ? true : null);
        assertNull(service.device);

        // With no PC connected a second disconnect tells no one.
        controller.withIntent(disconnect).startCommand(0, 3);
        pc.assertSilent();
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
        // The removal broadcast reaches the service's package receiver, but with the PC
        // unconfirmed nothing goes out.
        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        pc.assertSilent();

        // Two apps whose icons (noise, which PNG cannot shrink) pass the 500000-char chunk limit alone.
        installNoisyIconApp("com.example.big1");
        installNoisyIconApp("com.example.big2");
        // The whitelist is rewritten and the service restarted, so the new list of three apps is
        // read on start.
        Files.write(new File(app.getFilesDir(), "cloudCota/fusion_desktop_app_list.json").toPath(),
            ("{\"" + NOTES + "\":0,\"com.example.big1\":0,\"com.example.big2\":0}").getBytes(StandardCharsets.UTF_8));
        controller.destroy();
        controller = null;
        startService();
        Peer trusted = pc("node-chunks", true);
        trusted.send(101, "");
        int apps = 0;
        int chunks = 0;
        // Collects 103 replies until all three apps are seen. Each chunk must carry fewer than
        // three apps, so at least two chunks are needed.
        while (apps < 3) {
            chunks++;
            JSONObject chunk = new JSONObject(trusted.next(103).getString("messageData"));
            assertTrue(chunk.getJSONArray("appInfoList").length() < 3);
            apps += chunk.getJSONArray("appInfoList").length();
        }
        assertEquals(3, apps);
        assertTrue(chunks > 1);

        // With a confirmed PC, the same removal now goes out as 107 with appState 2 for the notes
        // package.
        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject gone = new JSONObject(trusted.next(107).getString("messageData"));
        assertEquals(2, gone.getInt("appState"));
        assertEquals(NOTES, gone.getString("packageName"));
    }

    /** The PC side of the control session. */
    private static final class Peer {
        final String nodeId;

        /**
         * Opened lazily by the first send, which waits until the service accepts the session.
         */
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

        /**
         * takeSent returns null when nothing is queued for this node; await and assertSilent both
         * rely on that.
         */
        byte[] poll() {
            return SessionServiceST.takeSent(nodeId);
        }

        JSONObject next(int expectedType) throws Exception {
            // Replies are taken in order, and a reply of another type fails the test instead of
            // being skipped.
            JSONObject message = new JSONObject(new String(await(this::poll), StandardCharsets.UTF_8));
            assertEquals(expectedType, message.getInt("messageType"));
            return message;
        }

        void assertSilent() throws InterruptedException {
            // Half a second of real time lets off-main work finish, then the main looper is
            // drained before checking that nothing was queued.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(poll());
        }
    }

    /**
     * Polls the probe until it returns non-null, idling the main looper between tries so posted
     * work runs, and fails with "timed out" after 20 seconds of wall time. A probe that waits for
     * a condition returns null while it does not hold and any non-null value, often true, once it
     * does.
     */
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
