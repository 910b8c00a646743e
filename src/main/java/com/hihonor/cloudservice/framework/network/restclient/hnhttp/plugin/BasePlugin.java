package com.hihonor.cloudservice.framework.network.restclient.hnhttp.plugin;

/**
 * A pluggable part of the kit, such as the remote configuration.
 */
public interface BasePlugin {
}
