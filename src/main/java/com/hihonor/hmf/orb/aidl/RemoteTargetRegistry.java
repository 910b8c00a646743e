/*
 * Keeps one registry of named targets per component in a static map; registering a component also
 * reports it to ExportedRemoteModule.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.RemoteTarget;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remote targets a component exports. Registering a component adds it to the modules that
 * ConnectService reports.
 */
public class RemoteTargetRegistry {
    private static final Map<String, RemoteTargetRegistry> REGISTRIES = new ConcurrentHashMap<>();

    private final Map<String, RemoteTarget> targets = new ConcurrentHashMap<>();

    public static RemoteTargetRegistry register(String component) {
        RemoteTargetRegistry registry = new RemoteTargetRegistry();
        // Registering the same component again replaces its registry, and the targets added to the
        // old one are lost.
        REGISTRIES.put(component, registry);
        ExportedRemoteModule.getInstance().addModules(Collections.singleton(component));
        return registry;
    }

    public static RemoteTargetRegistry forComponent(String component) {
        // A null component returns null directly, since ConcurrentHashMap rejects null keys.
        return component == null ? null : REGISTRIES.get(component);
    }

    public void addTarget(String name, RemoteTarget target) {
        targets.put(name, target);
    }

    public RemoteTarget getTarget(String name) {
        // The same null guard as forComponent, for target names.
        return name == null ? null : targets.get(name);
    }
}
