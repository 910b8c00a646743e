/*
 * Manages device-to-device byte sessions through one process-wide instance whose work is
 * serialized on a dedicated handler thread. Requests from sendData are posted to that thread.
 * There the code reuses a live client-side control session to the target node, or opens a new one
 * after binding the device service and creating a session server. Every opened session, incoming
 * or outgoing, is kept in sessionList and leased on a 50-second heartbeat while the list is
 * non-empty, and delayed close messages shut down one node's sessions. Session callbacks remove
 * closed sessions and pass received bytes and closures to weakly held listeners.
 */
package com.hihonor.smartiot.fusiondesktop.adapter.magiclink;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.client.DeviceManager;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.ISessionListenerST;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.sessionservice.SessionServiceST;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 魔术贴会话适配器
 *
 */
public class MagicLinkSessionAdapter {
    public static final String CONTROL_SESSION_NAME = "com.hihonor.smartiot.control";

    private static final String TAG = "MagicLinkSessionAdapter";
    private static final int MSG_HEART_BEAT = 1;
    private static final int MSG_CLOSE_SESSION = 2;
    private static final int MSG_SEND_TO_ONE_NODE = 3;
    /**
     * 50 * 1000 = 50000 ms, so each tracked session is leased about every 50 s.
     */
    private static final int HEART_BEAT_MILLS = 50 * 1000;
    private static final int INIT_MAGIC_LINK_TIMEOUT = 3000;
    public final ISessionListenerST sessionListener = new SessionListener();
    /**
     * Raw copy-on-write list of SessionST objects, written from the handler thread and from
     * session callbacks; each loop iterates a snapshot, so removals during a loop do not disturb
     * it.
     */
    public final CopyOnWriteArrayList sessionList = new CopyOnWriteArrayList();
    /**
     * Used as a weak set: only the keys are read, and a listener drops out once nothing else holds
     * it strongly. WeakHashMap has no internal synchronization, so every access here locks the
     * map.
     */
    public final Map<MagicLinkSessionListener, Integer> listeners = new WeakHashMap<>();
    public final Handler handler;
    /**
     * A single flag for all session names: after the first successful creation,
     * createSessionServer returns 0 for any name without creating another server.
     */
    public boolean serverCreated = false;
    /**
     * Mirrors the device service connection, true on connect and false on disconnect;
     * bindDeviceService skips rebinding while it is true.
     */
    public boolean devInited = false;
    public DeviceManager deviceManager;
    /**
     * Latch of the most recent bind attempt; the listener is created only once and counts down
     * whichever latch this field holds, so each new attempt is released by the next callback.
     */
    private volatile CountDownLatch bindLatch;

    /**
     * Starts a dedicated thread whose looper runs every heartbeat, close and send message in
     * order, so these never overlap each other.
     */
    private MagicLinkSessionAdapter() {
        HandlerThread handlerThread = new HandlerThread("magicLinkSessionHandlerThread");
        handlerThread.start();
        handler = new MagicLinkSessionHandler(handlerThread.getLooper());
    }

    /**
     * 获取魔术贴会话适配器实例
     *
     * @return 魔术贴会话适配器实例
     */
    public static MagicLinkSessionAdapter getInstance() {
        return MagicLinkSessionAdapterHolder.getInstance();
    }

    /**
     * Creates the control session server on a pooled thread, so the caller does not sit through
     * the bind wait of up to 3 s.
     */
    public void startControlServerAsync() {
        ThreadPoolHelper.getInstance().getExecutor().execute(this::startControlServer);
    }

    private void startControlServer() {
        createSessionServer(CONTROL_SESSION_NAME);
    }

    /**
     * Synchronized, so bind attempts never overlap; once a connection has been reported, later
     * callers return 0 at once.
     */
    public final synchronized int bindDeviceService() {
        if (devInited) {
            return 0;
        }
        LogUtil.info(TAG, "bindDeviceService");
        final CountDownLatch initLock = new CountDownLatch(1);
        bindLatch = initLock;
        // The DeviceManager and its listener are built only on the first call and reused
        // afterwards, which is why the listener reads bindLatch instead of capturing initLock.
        if (deviceManager == null) {
            deviceManager = new DeviceManager(BaseUtil.getContext(), new DeviceManager.ServiceConnectionListener() {
                @Override
                public void onServiceConnected() {
                    devInited = true;
                    bindLatch.countDown();
                }

                @Override
                public void onServiceDisconnected() {
                    devInited = false;
                    bindLatch.countDown();
                }
            });
        }
        try {
            deviceManager.bindDevMonitor();
            // Waits up to 3000 ms; a timeout, a SecurityException or an interrupt is only logged.
            boolean resFlag = initLock.await(INIT_MAGIC_LINK_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!resFlag) {
                LogUtil.error(TAG, "bindDeviceService, Timeout");
            }
        } catch (SecurityException | InterruptedException e) {
            LogUtil.error(TAG, "bind dev monitor error, e=" + e.getMessage());
        }
        // 这里无论bindService结果如何，都要返回SUCC，不能阻断上层逻辑
        return 0;
    }

    /**
     * Binds the device service first, then registers the server with this adapter's
     * sessionListener and the app's files directory; a non-zero result leaves serverCreated false
     * so a later call tries again.
     */
    public final synchronized int createSessionServer(String sessionName) {
        if (serverCreated) {
            return 0;
        }
        LogUtil.info(TAG, "createSessionServer");
        int rst = bindDeviceService();
        if (rst != 0) {
            return rst;
        }
        final int result = SessionServiceST.createSessionServer(BaseUtil.getPackageName2(), sessionName,
                sessionListener, BaseUtil.getContext().getFilesDir().getPath());
        LogUtil.info(TAG, "createSessionServer, sessionName=" + sessionName + " result=" + result);
        if (result == 0) {
            serverCreated = true;
        }
        return result;
    }

    /**
     * 解绑魔术贴服务
     *
     * @return 解绑结果
     */
    public static int unbindControlService() {
        // Does not touch devInited or serverCreated; it unbinds a fixed remote service for this
        // package and returns the session service's code unchanged.
        LogUtil.info(TAG, "unbindRemoteService start:");
        int errorCode = SessionServiceST.unbindRemoteService(BaseUtil.getPackageName2(),
                "com.hihonor.smartiot.fusiondesktop.ConnectService");
        LogUtil.info(TAG, "unbindRemoteService result:" + errorCode);
        return errorCode;
    }

    /**
     * 添加会话监听
     *
     * @param listener 监听
     */
    public void addListener(MagicLinkSessionListener listener) {
        synchronized (listeners) {
            // Adding the same listener twice leaves a single key; the value is always 0.
            listeners.put(listener, 0);
        }
    }

    /**
     * Adds the session only if not already tracked, and starts the heartbeat only when none is
     * pending, so all sessions share one 50 s timer.
     */
    public final void attachSession(SessionST sessionST) {
        String sessionName = sessionST.getPeerSessionName();
        LogUtil.warn(TAG, "addSession sessionName=" + sessionName);
        if (!sessionList.contains(sessionST)) {
            sessionList.add(sessionST);
        }
        if (!handler.hasMessages(MSG_HEART_BEAT)) {
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, HEART_BEAT_MILLS);
        }
    }

    /**
     * Runs on the handler thread for MSG_HEART_BEAT; with no sessions it cancels pending
     * heartbeats and returns, and the cycle stays stopped until attachSession starts it again.
     */
    public final void leaseSessions() {
        if (sessionList.isEmpty()) {
            if (handler.hasMessages(MSG_HEART_BEAT)) {
                handler.removeMessages(MSG_HEART_BEAT);
            }
            return;
        }
        for (Object obj : sessionList) {
            if (obj instanceof SessionST) {
                SessionST sessionST = (SessionST) obj;
                int result = sessionST.leaseSession(1);
                LogUtil.info(TAG, "leaseSession, sessionName=" + sessionST.getMySessionName()
                        + " nodeId=" + PrivacyUtil.maskString(sessionST.getPeerDeviceId()) + " result=" + result);
            }
        }
        // The message being handled has already left the queue, so this posts the next heartbeat
        // unless attachSession queued one meanwhile.
        if (!handler.hasMessages(MSG_HEART_BEAT)) {
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, HEART_BEAT_MILLS);
        }
    }

    /**
     * Handles a delayed MSG_CLOSE_SESSION by closing every tracked session, of any name or side,
     * whose peer id equals the nodeId in msg.obj; entries leave sessionList only in
     * onSessionClosed, not here.
     */
    public final void closeSessionsForMessage(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof String)) {
            return;
        }
        String nodeId = (String) obj;
        for (Object so : sessionList) {
            if (!(so instanceof SessionST)) {
                continue;
            }
            SessionST sessionST = (SessionST) so;
            if (TextUtils.equals(sessionST.getPeerDeviceId(), nodeId)) {
                LogUtil.info(TAG, "closeSession, sessionName=" + sessionST.getMySessionName()
                        + " nodeId=" + PrivacyUtil.maskString(sessionST.getPeerDeviceId()));
                SessionServiceST.closeSession(sessionST);
            }
        }
    }

    /**
     * Validates, then queues the request for the handler thread; 0 only means it was queued,
     * because handleSendMessage drops the send result. For example, a request with an empty nodeId
     * returns -1 and nothing is posted.
     */
    public int sendData(MagicLinkDataSendRequest request) {
        if (request == null || request.isInvalid()) {
            LogUtil.error(TAG, "sendData, request is invalid");
            return -1;
        }
        Message msg = Message.obtain();
        msg.what = MSG_SEND_TO_ONE_NODE;
        msg.obj = request;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * 按nodeId查找session发送数据，查找不到就新建
     *
     * @param nodeId   目标设备的nodeId
     * @param sendType 发送类型
     * @param data     数据
     * @return 投递结果
     */
    public final int sendDataToNode(String nodeId, int sendType, byte[] data) {
        // Runs on the handler thread when reached through handleSendMessage; before sending it
        // removes any pending close message queued with this nodeId as its object.
        LogUtil.info(TAG, "sendData, nodeId=" + PrivacyUtil.maskString(nodeId));
        if (handler.hasMessages(MSG_CLOSE_SESSION, nodeId)) {
            LogUtil.info(TAG, "remove closeSession msg, nodeId=" + PrivacyUtil.maskString(nodeId));
            handler.removeMessages(MSG_CLOSE_SESSION, nodeId);
        }
        SessionST controlSession = null;
        // Only an alive, client-side session with the control name and this peer qualifies, and
        // with several matches the last one wins because the loop never stops early; nodeId must
        // be non-null, which isInvalid ensures for queued requests.
        for (Object obj : sessionList) {
            if (!(obj instanceof SessionST)) {
                LogUtil.info(TAG, "sessionST is null");
                continue;
            }
            SessionST session = (SessionST) obj;
            if (nodeId.equals(session.getPeerDeviceId())
                    && CONTROL_SESSION_NAME.equals(session.getMySessionName())
                    && session.isAlive() && !session.isServerSide()) {
                controlSession = session;
            }
        }
        if (controlSession != null) {
            LogUtil.info(TAG, "exist session, send data");
            return controlSession.sendBytes(data);
        }
        // With no usable session, a new one is opened on the control session name and the data is
        // sent on it.
        return openSessionAndSend(nodeId, CONTROL_SESSION_NAME, data);
    }

    public final int openSessionAndSend(String nodeId, String sessionName, byte[] data) {
        // Makes sure the device service is bound and a session server exists; a non-zero code from
        // that setup is returned as the send result.
        int createSessionResult = createSessionServer(sessionName);
        if (createSessionResult != 0) {
            return createSessionResult;
        }
        SessionAttribute sessionAttr = new SessionAttribute(2);
        sessionAttr.setIsAsync(false);
        int[] typeArr = new int[]{3};
        sessionAttr.setAttribute(1, typeArr);
        LogUtil.info(TAG, "open session");
        // Opens synchronously, since setIsAsync is false, to nodeId with the same session name on
        // both ends; a null session is reported with the service's error code and gives -1.
        SessionST session = SessionServiceST.openSession(sessionName, sessionName, nodeId, sessionAttr);
        if (session == null) {
            LogUtil.error(TAG, "open session failed, errorCode=" + SessionServiceST.getErrorCode());
            FusionDesktopReporter.reportError(906013011, 5,
                    11005, "open session fail",
                    -1, SessionServiceST.getErrorCode());
            return -1;
        }
        // Tracked before sending, so the heartbeat covers it and later sends to this node can
        // reuse it; the return value is the sendBytes result.
        attachSession(session);
        return session.sendBytes(data);
    }

    /**
     * Closes all sessions to nodeId after delay milliseconds, for example delay 5000 closes them 5
     * s later if the message is still queued then.
     */
    public void scheduleCloseSession(String nodeId, int delay) {
        LogUtil.info(TAG, "send closeSession msg, nodeId=" + PrivacyUtil.maskString(nodeId));
        Message msg = Message.obtain();
        msg.what = MSG_CLOSE_SESSION;
        msg.obj = nodeId;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Holds the one shared adapter, created when this holder class is first initialized, which
     * getInstance triggers.
     */
    public static class MagicLinkSessionAdapterHolder {
        public static final MagicLinkSessionAdapter instance = new MagicLinkSessionAdapter();

        public static MagicLinkSessionAdapter getInstance() {
            return instance;
        }
    }

    public class MagicLinkSessionHandler extends Handler {
        public MagicLinkSessionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the handler thread, so sends, heartbeats and closes are processed one at a
            // time in queue order.
            switch (msg.what) {
                case MSG_HEART_BEAT:
                    leaseSessions();
                    break;
                case MSG_CLOSE_SESSION:
                    closeSessionsForMessage(msg);
                    break;
                case MSG_SEND_TO_ONE_NODE:
                    handleSendMessage(msg);
                    break;
                default:
                    LogUtil.warn(TAG, "unknown msg, what=" + msg.what);
                    break;
            }
        }
    }

    /**
     * Passes a queued request to sendDataToNode; any other object is ignored, and the send result
     * is discarded.
     */
    public final void handleSendMessage(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof MagicLinkDataSendRequest) {
            MagicLinkDataSendRequest request = (MagicLinkDataSendRequest) obj;
            sendDataToNode(request.getNodeId(), request.getSendType(), request.getPayload());
        }
    }

    public class SessionListener implements ISessionListenerST {
        @Override
        public int onSessionOpened(SessionST sessionST) {
            // Called for sessions opened from either side, so the heartbeat also leases incoming
            // sessions, even though sendDataToNode skips server-side ones.
            if (sessionST == null) {
                LogUtil.warn(TAG, "onSessionOpened session is null");
                return 0;
            }
            LogUtil.info(TAG, "onSessionOpened sessionName=" + sessionST.getMySessionName()
                    + " nodeId=" + PrivacyUtil.maskString(sessionST.getPeerDeviceId()));
            attachSession(sessionST);
            return 0;
        }

        @Override
        public void onSessionClosed(SessionST sessionST) {
            if (sessionST == null) {
                LogUtil.warn(TAG, "onSessionClosed session is null");
                return;
            }
            LogUtil.info(TAG, "onSessionClosed sessionName=" + sessionST.getMySessionName()
                    + " nodeId=" + PrivacyUtil.maskString(sessionST.getPeerDeviceId()));
            // Dropping the session before notifying keeps later sends and heartbeats from picking
            // it up.
            sessionList.remove(sessionST);
            // Listeners run while the map lock is held, so an addListener call from another thread
            // waits until the loop ends.
            synchronized (listeners) {
                for (Map.Entry<MagicLinkSessionListener, Integer> entry : listeners.entrySet()) {
                    MagicLinkSessionListener magicLinkSessionListener = entry == null ? null : entry.getKey();
                    if (magicLinkSessionListener != null) {
                        magicLinkSessionListener.onSessionClosed(sessionST.getPeerDeviceId());
                    } else {
                        LogUtil.warn(TAG, "onSessionClosed magicLinkSessionListener is null");
                    }
                }
            }
        }

        @Override
        public void onBytesReceived(SessionST sessionST, byte[] data) {
            // A null session or null data is dropped without notifying anyone; a zero-length array
            // is still forwarded.
            if (sessionST == null || data == null) {
                LogUtil.info(TAG, "onBytesReceived, sessionST or data is null");
                return;
            }
            LogUtil.info(TAG, "onBytesReceived sessionName=" + sessionST.getMySessionName()
                    + " nodeId=" + PrivacyUtil.maskString(sessionST.getPeerDeviceId())
                    + " data.length=" + data.length);
            // Each listener receives the peer id, this side's session name and the same data
            // array.
            synchronized (listeners) {
                for (Map.Entry<MagicLinkSessionListener, Integer> entry : listeners.entrySet()) {
                    MagicLinkSessionListener magicLinkSessionListener = entry == null ? null : entry.getKey();
                    if (magicLinkSessionListener != null) {
                        magicLinkSessionListener.onBytesReceived(sessionST.getPeerDeviceId(),
                                sessionST.getMySessionName(), data);
                    } else {
                        LogUtil.info(TAG, "magicLinkSessionListener is null");
                    }
                }
            }
        }

        @Override
        public void onMessageReceived(SessionST sessionST, byte[] data) {
            LogUtil.info(TAG, "onMessageReceived");
        }

        @Override
        public boolean onDataAvailable(SessionST sessionST, int flag) {
            LogUtil.info(TAG, "onDataAvailable, status=" + flag);
            return false;
        }

        @Override
        public void onTransError(SessionST sessionST, int error) {
            LogUtil.info(TAG, "onTransError, errorCode=" + error);
        }

        @Override
        public void onSendMessageResult(SessionST sessionST, int id, int error) {
            LogUtil.info(TAG, "onSendMessageResult, msgId=" + id + " code=" + error);
        }

        @Override
        public void onSendBytesResult(SessionST sessionST, int id, int error) {
            LogUtil.info(TAG, "onSendCommandResult, bytesId=" + id + " code=" + error);
        }

        @Override
        public void onSendAudioResult(SessionST sessionST, int id, int error) {
            LogUtil.info(TAG, "onSendAudioResult, audioId=" + id + " code=" + error);
        }

        @Override
        public void onSendVideoResult(SessionST sessionST, int id, int error) {
            LogUtil.info(TAG, "onSendVideoResult, videoId=" + id + " code=" + error);
        }

        @Override
        public void onSendCommandResult(SessionST sessionST, int id, int error) {
            LogUtil.info(TAG, "onSendCommandResult, audioId=" + id + " code=" + error);
        }

        @Override
        public void onAudioReceived(SessionST sessionST, byte[] data) {
            LogUtil.info(TAG, "onAudioReceived");
        }

        @Override
        public void onVideoReceived(SessionST sessionST, byte[] data) {
            LogUtil.info(TAG, "onVideoReceived");
        }

        @Override
        public void onCommandReceived(SessionST sessionST, byte[] data) {
            LogUtil.info(TAG, "onCommandReceived");
        }

        @Override
        public void onNetworkDetect(SessionST sessionST, String s) {
            LogUtil.info(TAG, "onNetworkDetect, netDetectStr=" + s);
        }
    }

}
