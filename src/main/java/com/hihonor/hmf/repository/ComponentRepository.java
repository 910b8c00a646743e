/*
 * Holds one process-wide map from component name to Module, reached through getInstance. The
 * concurrent map lets any thread look up; getModule returns null for an unknown name.
 */
package com.hihonor.hmf.repository;

import com.hihonor.hmf.services.Module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules of this process by component name.
 */
public class ComponentRepository {
    private static final ComponentRepository INSTANCE = new ComponentRepository();

    private final Map<String, Module> modules = new ConcurrentHashMap<>();

    public static ComponentRepository getInstance() {
        return INSTANCE;
    }

    public Module getModule(String component) {
        return modules.get(component);
    }
}
