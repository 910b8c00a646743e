package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;

import java.lang.reflect.Method;

// Stand-in for the UI kit's reflection helper: plain java.lang.reflect, null/false when the class
// or member is absent (as it is off the vendor ROM).
public class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    public static Method getMethod(String methodName, Class<?>[] paramTypes, String className) {
        try {
            return Class.forName(className).getMethod(methodName, paramTypes == null ? new Class[0] : paramTypes);
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            Log.w(TAG, "no method " + className + "." + methodName);
            return null;
        }
    }

    public static boolean isMethodExist(String methodName, Class<?>[] paramTypes, String className) {
        return getMethod(methodName, paramTypes, className) != null;
    }

    public static Object newInstance(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            return Class.forName(className).getConstructor(paramTypes == null ? new Class[0] : paramTypes)
                    .newInstance(args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | LinkageError | IllegalArgumentException e) {
            Log.w(TAG, "cannot create " + className);
            return null;
        }
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] args,
            String className) {
        try {
            return invokeMethod(target, methodName, paramTypes, args, Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "no class " + className);
            return null;
        }
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] args,
            Class<?> clazz) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, paramTypes == null ? new Class[0] : paramTypes);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "cannot invoke " + clazz.getName() + "." + methodName);
            return null;
        }
    }
}
