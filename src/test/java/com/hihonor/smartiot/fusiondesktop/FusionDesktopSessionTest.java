package com.hihonor.smartiot.fusiondesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.sessionservice.SessionServiceST;
import com.hihonor.smartiot.TestMyApplication;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionAdapter;
import com.hihonor.smartiot.fusiondesktop.business.confirm.ConfirmDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * A PC opens the fusion desktop's control session and asks for the app list: the phone first asks
 * its user, answering the PC with 204 (waiting for the user) and showing the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class FusionDesktopSessionTest {
    @Test
    public void firstRequestOfAPcWaitsForTheUsersConfirmation() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        DeviceManager.DEVICES.put("node-pc", new Device("node-pc", "udid-pc", "Desk PC", "prd-pc",
            DeviceProductType.Third_TV));
        SessionServiceST.addPeer("node-pc");
        Robolectric.buildService(FusionDesktopService.class).create();

        SessionST fromPc = await(() -> SessionServiceST.peerOpens("node-pc", "com.hihonor.smartiot.control"));
        assertTrue(SessionServiceST.peerSends(fromPc,
            "{\"messageType\":101,\"messageData\":\"\"}".getBytes(StandardCharsets.UTF_8)));

        byte[] answer = await(() -> {
            for (Object session : MagicLinkSessionAdapter.getInstance().sessionList) {
                SessionST toPc = (SessionST) session;
                if ("node-pc".equals(toPc.getPeerDeviceId()) && !toPc.isServerSide()) {
                    return toPc.takeSent();
                }
            }
            return null;
        });
        assertEquals(204, new JSONObject(new String(answer, StandardCharsets.UTF_8)).getInt("messageType"));
        Intent dialog = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ConfirmDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Desk PC", dialog.getStringExtra("deviceName"));
    }

    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        T value = probe.get();
        while (value == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = probe.get();
        }
        assertNotNull(value);
        return value;
    }
}
