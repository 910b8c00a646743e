/*
 * Drives CloudLink against a CloudLinkService bound within the same process and records every
 * callback as a string in seen, so whole sequences are compared in order. bound sets up the
 * service, registers its binder for the bind request, binds, and drains the main looper so
 * onServiceConnected has run before the test goes on. Successes, received messages and failures
 * each add their own entry, and a failure adds its numeric operation code. Calls made before
 * binding are expected to produce no callback at all.
 */
package com.hihonor.hwddmp.cloudlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared by the connection callback, every action callback and the message callback, so its
     * order is the order in which callbacks arrived.
     */
    private final List<String> seen = new ArrayList<>();

    private final CloudLinkCallback.Stub callback = new CloudLinkCallback.Stub() {
        @Override
        public void onServiceConnected() {
            seen.add("connected");
        }

        @Override
        public void onServiceDisconnected() {
            seen.add("disconnected");
        }
    };

    private ActionCallback.Stub action(String name) {
        return new ActionCallback.Stub() {
            @Override
            public void onActionSuccess() {
                seen.add(name + " ok");
            }

            @Override
            public void onActionFailure(String topic, int operation) {
                // The codes the tests expect are 1 for connect, 4 for subscribe, 3 for publish and
                // 2 for disconnect.
                seen.add(name + " failed " + operation);
            }
        };
    }

    private CloudLink bound(String module) {
        CloudLinkService service = Robolectric.setupService(CloudLinkService.class);
        // Without the trusted nearby app, the service is looked up in this app's own package.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), CloudLinkService.class.getName()), service.onBind(null));
        CloudLink link = new CloudLink(app, module, callback);
        link.bindCloudLink();
        // Binding completes through the main looper; without this idle, "connected" would not yet
        // be in seen.
        shadowOf(Looper.getMainLooper()).idle();
        return link;
    }

    @Test
    public void talksToItsServiceAndReceivesWhatItSubscribed() {
        CloudLink link = bound("scenes");
        link.setMessageCallback(new ReceiveMessageCallback.Stub() {
            @Override
            public void onReceiveMessage(int msgType, String topic, byte[] msg) {
                seen.add("message " + msgType + " " + topic + " " + new String(msg));
            }
        });
        link.setDevSecret("secret");
        link.connect("product", "phone", action("connect"));
        // Only home/1 is subscribed, so of the two publishes just the first comes back as a
        // message of type 2, arriving before its own publish success.
        link.subscribe("home/1", 1, action("subscribe"));
        link.publish("home/1", "on".getBytes(), 1, action("publish"));
        link.publish("home/2", "off".getBytes(), 1, action("publish"));

        assertTrue(link.isConnected());
        assertNotNull(link.getLocalDevId());
        assertEquals(List.of("connected", "connect ok", "subscribe ok", "message 2 home/1 on", "publish ok",
                "publish ok"), seen);

        // After unbinding, isConnected is false and the local device id is null again.
        link.unbindCloudLink();
        assertFalse(link.isConnected());
        assertNull(link.getLocalDevId());
    }

    @Test
    public void refusedActionsNameTheirOperation() {
        CloudLink link = bound("scenes");
        // Unlike the first test, no device secret is set, and every action here is expected to
        // fail with its own operation code.
        link.connect("product", "phone", action("connect"));
        link.subscribe("home/1", 1, action("subscribe"));
        link.publish("home/1", new byte[0], 0, action("publish"));
        link.disconnect(action("disconnect"));

        // An empty server URI and a negative test value are both refused with false.
        assertFalse(link.setServerUri(""));
        assertFalse(link.setTestValue(-1));
        assertEquals(List.of("connected", "connect failed 1", "subscribe failed 4", "publish failed 3",
                "disconnect failed 2"), seen);
    }

    @Test
    public void callsBeforeBindingAreOnlyLogged() {
        CloudLink link = new CloudLink(app, "scenes", callback);
        // Not bound yet, so the call has no service to reach, and unbinding a link that was never
        // bound is expected to do nothing visible.
        link.connect("product", "phone", action("connect"));
        link.unbindCloudLink();

        assertFalse(link.isConnected());
        assertTrue(seen.isEmpty());
    }
}
