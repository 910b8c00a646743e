/*
 * Checks that NetDiagBroadcastReceiver turns system broadcasts into messages on the
 * DispatcherMessage handler, that unknown actions post nothing, and that unregistering twice
 * passes quietly. It also checks that SystemControlImpl derives its mode numbers from its flags.
 * Registration is static and tracked in the registered flag, so tearDown unregisters after every
 * test.
 */
package com.hihonor.cloudservice.framework.netdiag.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.hihonor.cloudservice.framework.netdiag.info.SystemControlImpl;
import com.hihonor.cloudservice.framework.netdiag.listener.HttpDetectEventListener;
import com.hihonor.cloudservice.framework.netdiag.tools.NetData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetDiagBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        NetDiagBroadcastReceiver.unregister(app);
    }

    @Test
    public void broadcastsBecomeDiagnosisInfo() {
        // The dispatcher's looper is held, so the messages the receiver and listener send stay in
        // its queue until it runs.
        HandlerThread thread = new HandlerThread("netdiag");
        thread.start();
        // Pausing this looper keeps every posted message queued, so hasMessages can see them
        // before they are handled.
        shadowOf(thread.getLooper()).pause();
        DispatcherMessage dispatcher = new DispatcherMessage(app, thread.getLooper());
        NetDiagBroadcastReceiver.register(app, dispatcher);
        assertTrue(NetDiagBroadcastReceiver.registered.get());

        app.sendBroadcast(new Intent("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        // Broadcasts are delivered on the main looper, so it is idled to run onReceive before the
        // queue is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dispatcher.getHandler().hasMessages(DispatcherMessage.MSG_SYSTEM_CONTROL));

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        HttpDetectEventListener listener = new HttpDetectEventListener(dispatcher.getHandler());
        // onData posts the detect data to the same handler the receiver uses.
        listener.onData(new NetData(2, "example.test", 200, 35));
        assertTrue(dispatcher.getHandler().hasMessages(DispatcherMessage.MSG_DETECT_DATA));

        // Idling the paused looper handles the queued messages, after which the network timestamp
        // is above zero.
        shadowOf(thread.getLooper()).idle();
        assertTrue(dispatcher.getNetworkInfo().getNetworkTimeStamp() > 0);
        // Quits the handler thread so it does not outlive the test.
        thread.quit();
    }

    @Test
    public void unknownActionsAndUnregisterAreQuiet() {
        DispatcherMessage dispatcher = new DispatcherMessage(app, Looper.getMainLooper());
        NetDiagBroadcastReceiver receiver = new NetDiagBroadcastReceiver();
        // The dispatcher is set directly instead of through register, so onReceive can be called
        // on its own.
        receiver.dispatcherMessage = dispatcher;
        receiver.onReceive(app, new Intent("some.other.ACTION"));
        assertFalse(dispatcher.getHandler().hasMessages(DispatcherMessage.MSG_SYSTEM_CONTROL));
        assertFalse(dispatcher.getHandler().hasMessages(DispatcherMessage.MSG_NETWORK_CHANGE));
        NetDiagBroadcastReceiver.unregister(app);
        NetDiagBroadcastReceiver.unregister(app);
    }

    @Test
    public void systemControlModesFollowTheFlags() {
        SystemControlImpl control = new SystemControlImpl();
        control.setWhiteList(true);
        control.setDozeIdleMode(true);
        // Whitelist plus doze gives mode 2. Dropping the whitelist and adding app idle gives 5.
        assertEquals(2, control.getSysControlMode());
        control.setWhiteList(false);
        control.setAppIdleMode(true);
        assertEquals(5, control.getSysControlMode());
        control.setPowerSaverMode(4);
        control.setDataSaverMode(2);
        // Power saver 4 with data saver 2 gives policy mode 5, and freeze alone gives hardware
        // mode 1.
        assertEquals(5, control.getControlPolicyMode());
        control.setFreeze(true);
        assertEquals(1, control.getHwControlMode());
    }
}
