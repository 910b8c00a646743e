/*
 * Static, single-registration receiver for doze, power-mode, background-data-restriction and
 * connectivity broadcasts; it turns each one into a message on DispatcherMessage's Handler.
 * register and unregister flip one shared AtomicBoolean, so repeated calls do nothing. The static
 * receiver field holds the instance that unregister removes. The first three actions post message
 * 1000 with Boolean.FALSE, and connectivity changes post 1002 with the string "broad".
 */
package com.hihonor.cloudservice.framework.netdiag.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.hihonor.framework.common.Logger;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Broadcast event receiver
 *
 */
public class NetDiagBroadcastReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "NetDiagBroadcaseReceive";
    /**
     * getAndSet makes the check and the update one atomic step, so two concurrent register calls
     * cannot both create and register a receiver.
     */
    public static AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Replaced on each successful register; unregister passes this same instance to the context.
     */
    public static NetDiagBroadcastReceiver receiver;
    public DispatcherMessage dispatcherMessage;

    /**
     * Registers one receiver for the power, data-saver and connectivity actions, handing them to
     * dispatcherMessage; later calls do nothing until unregister.
     *
     * @param context           Context
     * @param dispatcherMessage DispatcherMessage
     */
    public static void register(Context context, DispatcherMessage dispatcherMessage) {
        Logger.i(TAG, "the broadcastReceiver will begin to register!");
        if (registered.getAndSet(true)) {
            return;
        }
        receiver = new NetDiagBroadcastReceiver();
        receiver.dispatcherMessage = dispatcherMessage;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        filter.addAction("hihonor.intent.action.POWER_MODE_CHANGED_ACTION");
        filter.addAction("android.net.conn.RESTRICT_BACKGROUND_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    /**
     * unregister.
     *
     * @param context Context
     */
    public static void unregister(Context context) {
        // Only the call that flips the flag from true to false unregisters, so a second unregister
        // does not call unregisterReceiver again.
        if (registered.getAndSet(false)) {
            context.unregisterReceiver(receiver);
            Logger.i(TAG, "unregister NetDiagReceiver Success!");
        }
    }

    /**
     * receive broadcast
     *
     * @param context Context
     * @param intent  Intent
     */
    @Override
    public void onReceiveIntent(Context context, Intent intent) {
        Logger.i(TAG, "the broadcast has received the event!");
        SafeIntent safeIntent = new SafeIntent(intent);
        // getActionOrEmpty keeps the switch key non-null; an empty or unknown action reaches
        // default and is only logged.
        String action = safeIntent.getActionOrEmpty();
        // When the dispatcher has no Handler, the broadcast is dropped without obtaining a
        // Message.
        Handler handler = dispatcherMessage.getHandler();
        if (null != handler) {
            Message message = Message.obtain();
            switch (action) {
                case "android.os.action.DEVICE_IDLE_MODE_CHANGED":
                case "hihonor.intent.action.POWER_MODE_CHANGED_ACTION":
                case "android.net.conn.RESTRICT_BACKGROUND_CHANGED":
                    message.what = 1000;
                    message.obj = Boolean.FALSE;
                    handler.sendMessage(message);
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    message.what = 1002;
                    message.obj = "broad";
                    handler.sendMessage(message);
                    break;
                // No message is sent here, so the obtained Message is simply not used.
                default:
                    Logger.i(TAG, "the action is error,please check your action!");
            }
        }
    }
}
