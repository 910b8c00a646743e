package com.hihonor.hmf.orb.tbis;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.orb.tbis.result.TBResultParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TaskBus框架注册点.
 */
public abstract class TBModuleRegistry {

    static {
        // Loads RegistryInit so the default types are registered before this class is used.
        RegistryInit.init();
    }

    /** Registered modules by name. */
    public static final Map<String, Object> modules = new ConcurrentHashMap<>();

    public static void register(String name, Object module) {
        modules.put(name, module);
    }

    /**
     * Calls a public method of a registered module with text arguments; the result, or the
     * failure message, reaches the callback as text. Returns the subscription of a TaskStream
     * result, else null.
     */
    public static Releasable invoke(String module, String method, String[] args, TBResult.Callback callback) {
        Object instance = modules.get(module);
        Method target = instance == null ? null : TBMethod.find(instance.getClass(), method, args.length);
        if (target == null) {
            callback.onFailure(TextCodecFactory.create().encode("no method " + module + "." + method + " taking " + args.length));
            return null;
        }
        Object result;
        try {
            result = target.invoke(instance, TBMethod.parseArguments(target, args));
        } catch (InvocationTargetException e) {
            callback.onFailure(TextCodecFactory.create().encode(e.getCause().getMessage()));
            return null;
        } catch (Exception e) {
            callback.onFailure(TextCodecFactory.create().encode(e.getMessage()));
            return null;
        }
        return TBResultParser.parse(result, callback);
    }

    /**
     * 注册信息描述。
     */
    public static class RegistryInfo {

    }
}
