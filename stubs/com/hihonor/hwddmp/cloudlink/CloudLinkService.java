// Stand-in for the cloud-link service of the nearby app (action
// com.hihonor.hwddmp.cloudlink.CloudLinkService). It holds the modules, their subscriptions and
// callbacks, and acts as a loop-back broker: a publish reaches every module subscribed to the
// topic; a push message reaches every module registered for push messages. Nothing leaves this
// process. Failures name the operation: 1 connect, 2 disconnect, 3 publish, 4 subscribe,
// 5 unsubscribe.
package com.hihonor.hwddmp.cloudlink;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class CloudLinkService extends Service {
    private final Map<String, CloudLinkCallback> modules = new ConcurrentHashMap<>();

    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();

    private final Map<String, Set<String>> pushTopics = new ConcurrentHashMap<>();

    private final Map<String, ReceiveMessageCallback> messageCallbacks = new ConcurrentHashMap<>();

    private final Set<PushTokenCallback> pushTokenCallbacks = new CopyOnWriteArraySet<>();

    private final String localDevId = UUID.randomUUID().toString();

    private volatile IConnectionManagementCallback connectionCallback;

    private volatile boolean connected;

    private volatile String devSecret;

    private volatile String serverUri;

    private volatile int testValue;

    private static void done(ActionCallback callback, boolean success, String topic, int operation)
            throws RemoteException {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onActionSuccess();
        } else {
            callback.onActionFailure(topic, operation);
        }
    }

    private void setConnected(boolean state) throws RemoteException {
        connected = state;
        IConnectionManagementCallback callback = connectionCallback;
        if (callback != null) {
            callback.onConnectionStateChanged(state ? 1 : 0);
        }
    }

    private final ICloudLinkService.Stub binder = new ICloudLinkService.Stub() {
        @Override
        public void addCallback(String moduleName, CloudLinkCallback callback) {
            modules.put(moduleName, callback);
        }

        @Override
        public void removeModule(String moduleName) {
            modules.remove(moduleName);
            subscriptions.remove(moduleName);
            pushTopics.remove(moduleName);
            messageCallbacks.remove(moduleName);
        }

        @Override
        public void setDevSecret(String secret) {
            devSecret = secret;
        }

        @Override
        public void connect(String moduleName, String productKey, String deviceName, ActionCallback callback)
                throws RemoteException {
            boolean ok = modules.containsKey(moduleName) && devSecret != null
                    && productKey != null && !productKey.isEmpty() && deviceName != null && !deviceName.isEmpty();
            if (ok) {
                setConnected(true);
            }
            done(callback, ok, null, 1);
        }

        @Override
        public void disconnect(String moduleName, ActionCallback callback) throws RemoteException {
            boolean ok = connected;
            if (ok) {
                setConnected(false);
            }
            done(callback, ok, null, 2);
        }

        @Override
        public void publish(String topic, byte[] msg, int qos, ActionCallback callback) throws RemoteException {
            if (!connected) {
                done(callback, false, topic, 3);
                return;
            }
            for (Map.Entry<String, Set<String>> entry : subscriptions.entrySet()) {
                ReceiveMessageCallback receiver = messageCallbacks.get(entry.getKey());
                if (receiver != null && entry.getValue().contains(topic)) {
                    receiver.onReceiveMessage(CloudLink.MESSAGE_PROTOCOL_MQTT_COMMON, topic, msg);
                }
            }
            done(callback, true, topic, 3);
        }

        @Override
        public void subscribe(String moduleName, String topic, int qos, ActionCallback callback)
                throws RemoteException {
            boolean ok = connected && modules.containsKey(moduleName);
            if (ok) {
                subscriptions.computeIfAbsent(moduleName, k -> new CopyOnWriteArraySet<>()).add(topic);
            }
            done(callback, ok, topic, 4);
        }

        @Override
        public void unsubscribe(String moduleName, String topic, ActionCallback callback) throws RemoteException {
            Set<String> topics = subscriptions.get(moduleName);
            done(callback, topics != null && topics.remove(topic), topic, 5);
        }

        @Override
        public void subscribeArray(String moduleName, String[] topics, int[] qos, ActionCallback callback)
                throws RemoteException {
            for (int i = 0; i < topics.length; i++) {
                subscribe(moduleName, topics[i], i < qos.length ? qos[i] : 0, callback);
            }
        }

        @Override
        public void unsubscribeArray(String moduleName, String[] topics, ActionCallback callback)
                throws RemoteException {
            for (String topic : topics) {
                unsubscribe(moduleName, topic, callback);
            }
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public String getLocalDevId() {
            return localDevId;
        }

        @Override
        public boolean setTestValue(int value) {
            if (value < 0) {
                return false;
            }
            testValue = value;
            return true;
        }

        @Override
        public boolean setServerUri(String uri) {
            if (uri == null || uri.isEmpty()) {
                return false;
            }
            serverUri = uri;
            return true;
        }

        @Override
        public void registerMessageCallback(String moduleName, int msgType, String topic) {
            if (msgType == CloudLink.MESSAGE_PROTOCOL_PUSH) {
                pushTopics.computeIfAbsent(moduleName, k -> new CopyOnWriteArraySet<>()).add(topic);
            } else {
                subscriptions.computeIfAbsent(moduleName, k -> new CopyOnWriteArraySet<>()).add(topic);
            }
        }

        @Override
        public void unregisterMessageCallback(String moduleName, int msgType, String topic) {
            Set<String> topics = (msgType == CloudLink.MESSAGE_PROTOCOL_PUSH ? pushTopics : subscriptions)
                    .get(moduleName);
            if (topics != null) {
                topics.remove(topic);
            }
        }

        @Override
        public void setMessageCallback(String moduleName, ReceiveMessageCallback callback) {
            messageCallbacks.put(moduleName, callback);
        }

        @Override
        public void registerPushTokenCallback(PushTokenCallback callback) {
            pushTokenCallbacks.add(callback);
        }

        @Override
        public void unregisterPushTokenCallback(PushTokenCallback callback) {
            pushTokenCallbacks.remove(callback);
        }

        @Override
        public void onReceivePushMessage(String msg) throws RemoteException {
            for (Map.Entry<String, Set<String>> entry : pushTopics.entrySet()) {
                ReceiveMessageCallback receiver = messageCallbacks.get(entry.getKey());
                if (receiver == null) {
                    continue;
                }
                for (String topic : entry.getValue()) {
                    receiver.onReceiveMessage(CloudLink.MESSAGE_PROTOCOL_PUSH, topic,
                            msg == null ? new byte[0] : msg.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }

        @Override
        public void setConnectionManagementCallback(IConnectionManagementCallback callback) {
            connectionCallback = callback;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
