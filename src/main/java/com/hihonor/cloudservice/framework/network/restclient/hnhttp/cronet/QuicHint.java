/*
 * Holds the host, port, alternate port and an enabled flag for one QUIC hint; the factory passes
 * the port and alternate port to Cronet's addQuicHint.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

/**
 * Quic Hint
 */
public class QuicHint {
    /**
     * the host
     */
    public String host;

    /**
     * the port
     */
    public int port;

    /**
     * the alternatePort
     */
    public int alternatePort;

    /**
     * enable quic hint
     */
    public boolean enabled;

    public int getAlternatePort() {
        return alternatePort;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPort() {
        return port;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Renders all four fields, which is useful for logging the hints.
        return "Host:" + host +
                ", Port:" + port +
                ", AlternatePort:" + alternatePort +
                ", Enable:" + enabled;
    }
}
