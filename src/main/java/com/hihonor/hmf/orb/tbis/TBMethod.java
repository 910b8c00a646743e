/*
 * Maps a module method called by name to a Java call. find locates a method by name and argument
 * count, taking the class's method list from a shared cache and building it on first use.
 * parseArguments converts each text argument to the matching parameter type, recursing through
 * toJava for JSON arrays and objects.
 */
package com.hihonor.hmf.orb.tbis;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.hmf.orb.tbis.type.BundleRef;
import com.hihonor.hmf.orb.tbis.type.IntentRef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 远程方法调用描述.
 */
public class TBMethod {
    public static final TBMethodCache cache = new TBMethodCache();

    public volatile static List cachedMethods = null;

    /**
     * The first method of cls, in MethodBean order, with the name and argument count; null if none.
     */
    public static Method find(Class<?> cls, String name, int argCount) {
        List<MethodBean> methods;
        // The lookup and the insert share one lock, so two threads cannot both build and store a
        // list for the same class; the search below runs outside the lock.
        synchronized (cache) {
            methods = (List<MethodBean>) cache.entries.get(cls);
            if (methods == null) {
                methods = MethodBean.listOf(cls);
                cache.entries.put(cls, methods);
            }
        }
        for (MethodBean bean : methods) {
            if (bean.name.equals(name) && bean.order == argCount) {
                return bean.method;
            }
        }
        return null;
    }

    /**
     * Turns text arguments into the method's parameter types. Strings are taken as they are,
     * numbers and booleans parsed, Intent, Bundle, List and Map read from JSON.
     */
    public static Object[] parseArguments(Method method, String[] args) throws JSONException {
        Type[] types = method.getParameterTypes();
        // Sized by args, and each text is paired with the parameter at the same position.
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = parseArgument(types[i], args[i]);
        }
        return values;
    }

    static Object parseArgument(Type type, String text) throws JSONException {
        // Null text passes through unchanged for every type. Number texts that do not parse throw
        // NumberFormatException, and boolean text is true only for "true" in any case, so "yes"
        // gives false.
        if (text == null || type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == Intent.class) {
            return IntentRef.unbox(text);
        } else if (type == Bundle.class) {
            return BundleRef.unbox(new JSONObject(text));
        } else if (type == List.class) {
            return toJava(new JSONArray(text));
        } else if (type == Map.class) {
            return toJava(new JSONObject(text));
        }
        // Reached for any other type, such as float or a custom class.
        throw new IllegalArgumentException("unsupported argument type " + type);
    }

    static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        // Anything else is a JSON scalar kept as it is, except JSONObject.NULL, which becomes
        // null; for example, "[1,[\"a\"],null]" becomes a list of 1, a list holding "a", and null.
        return json == JSONObject.NULL ? null : json;
    }

}
