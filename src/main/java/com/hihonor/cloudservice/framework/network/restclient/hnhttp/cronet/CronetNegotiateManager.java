package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import com.hihonor.framework.common.Logger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decides whether Cronet can run here and which hosts speak QUIC.
 */
public final class CronetNegotiateManager {
    private static final String TAG = "CronetNegotiateManager";
    private static final String NATIVE_PROVIDER = "org.chromium.net.impl.NativeCronetProvider";
    private static final CronetNegotiateManager INSTANCE = new CronetNegotiateManager();

    private final Map<String, QuicHint> quicHints = Collections.synchronizedMap(new LinkedHashMap<String, QuicHint>());
    private volatile boolean negotiated;

    public static CronetNegotiateManager getInstance() {
        return INSTANCE;
    }

    /** Cronet needs its native engine; only the API is bundled otherwise. */
    public boolean isSystemSupportCronet() {
        try {
            Class.forName(NATIVE_PROVIDER);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            Logger.i(TAG, "no cronet engine on this system");
            return false;
        }
    }

    public void init() {
        quicHints.clear();
        negotiated = false;
    }

    /** Takes the hints that are enabled; Cronet counts as available once one is. */
    public void negotiate() {
        boolean any = false;
        synchronized (quicHints) {
            for (QuicHint hint : quicHints.values()) {
                any |= hint.isEnabled();
            }
        }
        negotiated = any;
    }

    public boolean isCronetAvailable() {
        return negotiated && isSystemSupportCronet();
    }

    public boolean isQuicSupported(String host, int port) {
        QuicHint hint = host == null ? null : quicHints.get(host);
        return hint != null && hint.isEnabled() && hint.getPort() == port;
    }

    public void addQuicHint(String host, QuicHint hint) {
        quicHints.put(host, hint);
    }

    public Map<String, QuicHint> getQuicHints() {
        synchronized (quicHints) {
            return new LinkedHashMap<>(quicHints);
        }
    }
}
