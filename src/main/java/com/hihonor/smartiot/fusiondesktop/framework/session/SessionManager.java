/*
 * Keeps at most one session per device and routes traffic between the MagicLinkSessionAdapter and
 * those sessions. Inbound bytes from the adapter go to the session whose device has the same node
 * id, and one is created through DeviceManager when none exists. Outbound sends also create a
 * session on demand. Every read or change of the sessions map happens under a lock on the map
 * itself, and adapter close notifications remove the matching entry.
 */
package com.hihonor.smartiot.fusiondesktop.framework.session;

import android.text.TextUtils;

import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionAdapter;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionListener;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceManager;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class is session manager for magic link sessions
 */
public class SessionManager implements MagicLinkSessionListener {
    public final DeviceManager deviceManager;

    public final SessionListener listener;

    /**
     * Lookups by key use the device's own equality, while close notifications and dispatch scan
     * for a matching node id instead; WeakHashMap is not synchronized, which is why every access
     * locks on it.
     */
    public final Map<MagicLinkDevice, Session> sessions = new WeakHashMap<>();

    public SessionManager(DeviceManager deviceManager, SessionListener listener) {
        this.deviceManager = deviceManager;
        this.listener = listener;
        // Constructing a manager starts the adapter's control server and registers this instance
        // for session-closed and bytes-received callbacks.
        MagicLinkSessionAdapter.getInstance().startControlServerAsync();
        MagicLinkSessionAdapter.getInstance().addListener(this);
    }

    @Override
    public void onSessionClosed(String nodeId) {
        LogUtil.info("SessionManager", "onSessionClosed");
        synchronized (sessions) {
            MagicLinkDevice device = null;
            // Only the first entry whose device node id matches is removed.
            for (Map.Entry<MagicLinkDevice, Session> entry : sessions.entrySet()) {
                if (entry != null && entry.getKey() != null && TextUtils.equals(nodeId,
                        entry.getKey().getNodeId())) {
                    device = entry.getKey();
                    break;
                }
            }
            if (device != null) {
                LogUtil.info("SessionManager", "onSessionClosed remove item");
                sessions.remove(device);
            }
        }
    }

    @Override
    public void onBytesReceived(String nodeId, String sessionName, byte[] rawData) {
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(sessionName) || rawData == null) {
            LogUtil.error("SessionManager", "handleBytesReceived, nodeId\u3001sessionName or data is null");
            return;
        }

        // An existing session for this node id takes the data first; sessionName is only checked
        // for emptiness.
        if (dispatchToSession(nodeId, rawData)) {
            return;
        }

        // Without an existing session, the node id must resolve to a known device before a session
        // is created.
        MagicLinkDevice device = deviceManager.getMagicLinkDeviceByNodeId(nodeId);
        if (device != null) {
            Session session = getOrCreateSession(device);
            session.handleReceivedData(rawData);
        } else {
            // The node id is logged only in its FileUtil.zipToBase64 form.
            LogUtil.error("SessionManager", "onBytesReceived, unknown nodeId, nodeId="
                    + FileUtil.zipToBase64(nodeId));
        }
    }

    /**
     * closeSession
     *
     * @param device device
     * @param reason reason
     */
    public void closeSession(MagicLinkDevice device, int reason) {
        synchronized (sessions) {
            Session session = sessions.get(device);
            if (session != null) {
                // The adapter close is scheduled before the entry is removed; a device with no
                // session is left untouched.
                session.disconnect(reason);
                LogUtil.info("SessionManager", "closeSession remove item");
                sessions.remove(device);
            }
        }
    }

    public final Session getOrCreateSession(MagicLinkDevice device) {
        synchronized (sessions) {
            Session session = sessions.get(device);
            if (session == null) {
                // A null device never gets a session, so the message always reads "Unknown device
                // null".
                if (device == null) {
                    throw new IllegalArgumentException("Unknown device " + device);
                }

                session = new MagicLinkSession(device, listener);
                sessions.put(device, session);
            }

            return session;
        }
    }

    public final boolean dispatchToSession(String sessionId, byte[] rawData) {
        synchronized (sessions) {
            for (Map.Entry<MagicLinkDevice, Session> entry : sessions.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    MagicLinkDevice device = entry.getKey();
                    Session session = entry.getValue();
                    if (TextUtils.equals(sessionId, device.getNodeId())) {
                        // The listener runs while the map lock is held, and the scan stops at the
                        // first match.
                        session.handleReceivedData(rawData);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Specify the device to send relevant information
     *
     * @param device  the peer device
     * @param payload payload
     * @return send result
     */
    public int sendData(MagicLinkDevice device, byte[] payload) {
        // Sending to a device without a session registers a new one first; a null device throws
        // here.
        Session session = getOrCreateSession(device);
        return session.sendData(payload);
    }
}
