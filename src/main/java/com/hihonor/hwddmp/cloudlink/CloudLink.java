/*
 * Binds to a separate cloud link service and forwards client requests to it over Binder. The flow
 * is bindCloudLink first; the ServiceConnection then stores the service interface, registers the
 * caller's CloudLinkCallback with it and reports onServiceConnected. Only after that do the
 * request methods reach the service; until then each one logs and returns nothing or its default.
 * The service reference is the shared state: the connection callbacks write it, and each request
 * reads one snapshot of it under a private lock. unbindCloudLink removes the module, drops the
 * reference and releases the binding.
 */
package com.hihonor.hwddmp.cloudlink;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NearbyBindUtils;

public class CloudLink {

    /**
     * SDK PUSH MSG
     */
    public static final int MESSAGE_PROTOCOL_PUSH = 1;

    /**
     * MQTT COMMON MSG
     */
    public static final int MESSAGE_PROTOCOL_MQTT_COMMON = 2;

    private static final String TAG = "CloudLink";
    private static final String REMOTE_EXCEPTION = "RemoteException: ";
    /**
     * Monitor that guards only mCloudLinkService; bind and unbind lock on the instance instead, so
     * request methods never wait on a bind or unbind in progress.
     */
    private final byte[] lock = new byte[0];
    private final String moduleName;
    private final Context mContext;
    private final CloudLinkCallback mCallback;
    /**
     * The system delivers connection events on the main thread, while the request methods may run
     * on any thread, hence the lock around each write of the service reference.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, CloudLink.this.moduleName + " Bind service success");
            synchronized (lock) {
                // Published before addCallback, so requests made from other threads can reach the
                // service as soon as it is known.
                mCloudLinkService = ICloudLinkService.Stub.asInterface(service);
            }
            try {
                // Registers the callback before the client is told it is connected, so the service
                // already holds mCallback when the client reacts; if addCallback throws,
                // onServiceConnected is never reported.
                ICloudLinkService.Stub.asInterface(service).addCallback(moduleName, mCallback);
                mCallback.onServiceConnected();
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "Service disconnect");
            synchronized (lock) {
                // From here on, requests log and return defaults until the service connects again;
                // isBound is left unchanged by this event.
                mCloudLinkService = null;
            }
            try {
                mCallback.onServiceDisconnected();
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
        }
    };
    /**
     * Null until onServiceConnected runs, and null again after a disconnect or unbind; other code
     * reads it only through getCloudLinkService.
     */
    private ICloudLinkService mCloudLinkService = null;
    /**
     * True only after bindService accepted the bind; only bindCloudLink and unbindCloudLink change
     * it, both under the instance monitor.
     */
    private boolean isBound = false;

    /**
     * CloudLink
     *
     * @param context   context of the caller
     * @param name      module name
     * @param callbacks service connection callback
     */
    public CloudLink(Context context, String name, @NonNull CloudLinkCallback callbacks) {
        LogUtil.i(TAG, "Call constructor for module:  " + name);
        moduleName = name;
        mContext = context;
        mCallback = callbacks;
        // Logging state is set again by every constructed instance, and the cast requires the
        // application context to be an Application.
        LogUtil.setApplication((Application) context.getApplicationContext());
        LogUtil.setIsDebug(true);
    }

    /**
     * Returns a snapshot so a caller works on one reference throughout, even if a disconnect nulls
     * the field while the call runs.
     */
    private ICloudLinkService getCloudLinkService() {
        synchronized (lock) {
            return mCloudLinkService;
        }
    }

    /**
     * bindCloudLink
     */
    public synchronized void bindCloudLink() {
        LogUtil.i(TAG, "Call bind for module: " + moduleName);
        // A second call while bound is a no-op, so one successful bind pairs with one unbind.
        if (isBound) {
            LogUtil.e(TAG, moduleName + "already bound");
            return;
        }
        // The service is addressed by its action and limited to the package that NearbyBindUtils
        // resolves for this context.
        Intent intent = new Intent("com.hihonor.hwddmp.cloudlink.CloudLinkService");
        intent.setPackage(NearbyBindUtils.getPackageName(mContext));
        // isBound becomes true only when the system accepts the bind; a false return leaves the
        // object unbound, so bindCloudLink can be called again.
        if (mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            this.isBound = true;
            LogUtil.i(TAG, "Bind cloud link");
        } else {
            LogUtil.e(TAG, "Bind cloud link fail");
        }
    }

    /**
     * unbindCloudLink
     */
    public synchronized void unbindCloudLink() {
        LogUtil.i(TAG, "Call unbind for module: " + moduleName);
        if (isBound) {
            ICloudLinkService cloudLinkService = getCloudLinkService();
            if (cloudLinkService != null) {
                try {
                    // Asks the service to drop this module while the binding is still alive; a
                    // RemoteException is logged and the unbinding continues.
                    cloudLinkService.removeModule(moduleName);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                }
            }
            // Cleared here because the system doesn't call onServiceDisconnected for an unbind
            // that the client requests itself.
            synchronized (lock) {
                mCloudLinkService = null;
            }
            // Released only after removeModule, because the service can't be reached once the
            // binding is gone.
            mContext.unbindService(mServiceConnection);
            isBound = false;
        } else {
            LogUtil.e(TAG, moduleName + " unbindCloudLink: Service haven't bound yet");
        }
    }

    /**
     * setDevSecret
     *
     * @param devSecret device secret
     */
    public void setDevSecret(String devSecret) {
        LogUtil.i(TAG, "Call setDevSecret for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            // Resets the calling identity on this thread to this process for the outgoing call;
            // this changes anything only when the method runs inside an incoming Binder
            // transaction.
            long token = Binder.clearCallingIdentity();
            try {
                cloudLinkService.setDevSecret(devSecret);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            // Restored after the try, so the thread's original identity is back before returning,
            // including after a logged RemoteException.
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " setDevSecret: Service haven't connected yet");
        }
    }

    /**
     * connect
     *
     * @param productKey product key
     * @param deviceName device name
     * @param init       ActionCallback
     */
    public void connect(final String productKey, final String deviceName, ActionCallback init) {
        LogUtil.i(TAG, "Call connect for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // Sends moduleName ahead of the request data; nothing is returned here, so any
                // outcome reaches the caller only through init.
                cloudLinkService.connect(moduleName, productKey, deviceName, init);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " Service haven't connected yet");
        }
    }

    /**
     * disconnect the device
     *
     * @param listener to get deregister result
     */
    public void disconnect(ActionCallback listener) {
        LogUtil.i(TAG, "Call disconnect for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // listener gets the result of this disconnect request; it is separate from
                // onServiceDisconnected, which reports loss of the binding itself.
                cloudLinkService.disconnect(moduleName, listener);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " disconnect: Service haven't connected yet");
        }
    }

    /**
     * publish
     *
     * @param topic   topic
     * @param msg     message payload
     * @param qos     quality of service
     * @param actCall ActionCallback
     */
    public void publish(String topic, byte[] msg, int qos, ActionCallback actCall) {
        LogUtil.i(TAG, "Call publish for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // Unlike subscribe, no module name is sent; topic, raw payload bytes and qos are
                // passed to the service unchanged.
                cloudLinkService.publish(topic, msg, qos, actCall);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " publish: Service haven't connected yet");
        }
    }

    /**
     * subscribe
     *
     * @param topic    topic
     * @param qos      quality of service
     * @param subToken ActionCallback
     */
    public void subscribe(String topic, int qos, ActionCallback subToken) {
        LogUtil.i(TAG, "Call subscribe for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                cloudLinkService.subscribe(moduleName, topic, qos, subToken);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " subscribe: Service haven't connected yet");
        }
    }

    /**
     * unsubscribe
     *
     * @param topic      topic
     * @param unsubToken ActionCallback
     */
    public void unsubscribe(String topic, ActionCallback unsubToken) {
        LogUtil.i(TAG, "Call unsubscribe for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                cloudLinkService.unsubscribe(moduleName, topic, unsubToken);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " unsubscribe: Service haven't connected yet");
        }
    }

    /**
     * subscribe
     *
     * @param topicArray topics
     * @param qosArray   quality of service per topic
     * @param subToken   ActionCallback
     */
    public void subscribe(String[] topicArray, int[] qosArray, ActionCallback subToken) {
        LogUtil.i(TAG, "Call subscribeArray for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // Topics and qos levels go as two parallel arrays with no length check here;
                // pairing them is left to the service.
                cloudLinkService.subscribeArray(moduleName, topicArray, qosArray, subToken);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " subscribeArray: Service haven't connected yet");
        }
    }

    /**
     * unsubscribe
     *
     * @param topicArray topics
     * @param unsubToken ActionCallback
     */
    public void unsubscribe(String[] topicArray, ActionCallback unsubToken) {
        LogUtil.i(TAG, "Call unsubscribeArray for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // The array form goes to its own service method, unsubscribeArray, not to repeated
                // single-topic calls.
                cloudLinkService.unsubscribeArray(moduleName, topicArray, unsubToken);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " unsubscribeArray: Service haven't connected yet");
        }
    }

    /**
     * isConnected
     *
     * @return boolean
     */
    public boolean isConnected() {
        LogUtil.i(TAG, "Call isConnected for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        // Stays false when the service isn't connected or the call throws, so a false result can't
        // be told apart from a real offline state.
        boolean connected = false;
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                connected = cloudLinkService.isConnected();
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " isConnected: Service haven't connected yet");
        }
        return connected;
    }

    /**
     * get local dev id
     *
     * @return String of local dev id
     */
    @Nullable
    public String getLocalDevId() {
        LogUtil.i(TAG, "Call getLocalDevId for module:  " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        // Null in three cases: not yet connected, a RemoteException, or the service itself
        // returning null.
        String localDevId = null;
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                localDevId = cloudLinkService.getLocalDevId();
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " getLocalDevId: Service haven't connected yet");
        }
        return localDevId;
    }

    /**
     * setTestValue
     *
     * @param value test value
     * @return boolean the result of set the value
     */
    public boolean setTestValue(int value) {
        LogUtil.i(TAG, "setTestValue: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        // false covers a value the service refused as well as a call that failed or couldn't be
        // made.
        boolean result = false;
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                result = cloudLinkService.setTestValue(value);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, " setTestValue: Service haven't connected by " + moduleName);
        }
        return result;
    }

    /**
     * setServerUri
     *
     * @param uri server uri
     * @return boolean the result of set the uri
     */
    public boolean setServerUri(String uri) {
        LogUtil.i(TAG, "setServerUri: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        boolean result = false;
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // Returns the service's answer; it is also false when unbound or when the call
                // throws.
                result = cloudLinkService.setServerUri(uri);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, " setServerUri: Service haven't connected by " + moduleName);
        }
        return result;
    }

    /**
     * regMsgCb 注册接收消息回调
     *
     * @param msgType message type
     * @param tpic topic
     */
    public void registerMessageCallback(int msgType, String tpic) {
        LogUtil.i(TAG, "regMsgCb: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // The module name, message type and topic are forwarded together;
                // unregisterMessageCallback sends the same three values.
                cloudLinkService.registerMessageCallback(moduleName, msgType, tpic);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " regMsgCb: Service haven't connected yet");
        }
    }

    /**
     * unregMsgCb 撤销注册接收消息回调
     *
     * @param msgType message type
     * @param tpic topic
     */
    public void unregisterMessageCallback(int msgType, String tpic) {
        LogUtil.i(TAG, "unregMsgCb: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                cloudLinkService.unregisterMessageCallback(moduleName, msgType, tpic);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " unregMsgCb: Service haven't connected yet");
        }
    }

    /**
     * setMsgCb set Message Callback
     *
     * @param msgCallback message callback
     */
    public void setMessageCallback(ReceiveMessageCallback msgCallback) {
        LogUtil.i(TAG, "setMsgCb: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // The callback is handed to the service together with moduleName.
                cloudLinkService.setMessageCallback(moduleName, msgCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + "setMsgCb: Service haven't connected yet");
        }
    }

    /**
     * regPushTokenCb set push token Callback
     *
     * @param pushTokenCallback push token callback
     */
    public void registerPushTokenCallback(PushTokenCallback pushTokenCallback) {
        LogUtil.i(TAG, "regPushTokenCb: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // Push token callbacks are registered without the module name, so the service
                // receives only the callback object.
                cloudLinkService.registerPushTokenCallback(pushTokenCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " regPushTokenCb: Service haven't connected yet");
        }
    }

    /**
     * unRegPushTokenCb 解注册 set push token Callback
     *
     * @param pushTokenCallback push token callback
     */
    public void unregisterPushTokenCallback(PushTokenCallback pushTokenCallback) {
        LogUtil.i(TAG, "unregPushTokenCb: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                cloudLinkService.unregisterPushTokenCallback(pushTokenCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " unregPushTokenCb: Service haven't connected yet");
        }
    }

    /**
     * 调用该接口将推送消息传递给云连接服务
     *
     * @param msg push message
     */
    public void onReceivePushMessage(String msg) {
        LogUtil.i(TAG, "onRcvPushMsg: called by: " + moduleName);
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                // Forwards a push message string that the client received elsewhere into the
                // service; nothing comes back.
                cloudLinkService.onReceivePushMessage(msg);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " onRcvPushMsg: Service haven't connected yet");
        }
    }

    /**
     * 注册云连接服务监听
     * @param connectionManagementCallback CallBack
     */
    public void setConnectionManagementCallback(IConnectionManagementCallback connectionManagementCallback) {
        // Unlike the other requests, no log line is written on entry and no module name is sent;
        // only the not-connected case logs.
        ICloudLinkService cloudLinkService = getCloudLinkService();
        if (cloudLinkService != null) {
            long token = Binder.clearCallingIdentity();
            try {
                cloudLinkService.setConnectionManagementCallback(connectionManagementCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            Binder.restoreCallingIdentity(token);
        } else {
            LogUtil.e(TAG, moduleName + " Service haven't connected yet");
        }
    }
}
