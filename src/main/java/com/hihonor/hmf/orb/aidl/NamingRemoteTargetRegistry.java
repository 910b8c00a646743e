package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.services.codec.Variant;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Classes that clients may construct by name, per component.
 */
public final class NamingRemoteTargetRegistry {
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();

    private NamingRemoteTargetRegistry() {
    }

    public static void register(String component, String target, Class<?> cls) {
        CLASSES.put(component + '/' + target, cls);
    }

    /**
     * Constructs the registered class with the public constructor taking as many arguments as
     * given. Null when the name is not registered or construction fails.
     */
    public static RemoteTarget createTarget(String target, String component, List args) {
        Class<?> cls = CLASSES.get(component + '/' + target);
        if (cls == null) {
            return null;
        }
        int count = args == null ? 0 : args.size();
        for (Constructor<?> constructor : cls.getConstructors()) {
            if (constructor.getParameterTypes().length != count) {
                continue;
            }
            Type[] types = constructor.getGenericParameterTypes();
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                values[i] = ((Variant) args.get(i)).getValue(types[i]);
            }
            try {
                return new NamingRemoteTarget(constructor.newInstance(values));
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
