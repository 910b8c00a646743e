/*
 * Calls static audio-routing methods of HwPCManagerEx by reflection, so that class is resolved
 * only at run time. Each wrapper looks up a method by name and exact parameter types, then invokes
 * it with a null receiver. On any of the four reflective exceptions it logs and passes its own
 * error code to reportError, which maps the exception type to a fail stage. None of these
 * exceptions escapes, so CastManager's sequence of audio calls continues past a failure.
 */
package com.hihonor.smartiot.fusiondesktop.business.cast;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射调用多路音路方法
 */
public class MultiAudioInvokeUtil {
    public static final String TAG = "MultiAudioInvokeUtil";

    /**
     * registerAudioDeviceSelect
     */
    public static void registerAudioDeviceSelect() {
        try {
            Class<?> cls = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method method = cls.getMethod("registerAudioDeviceSelect");
            method.invoke(null);
        } catch (InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            LogUtil.error(TAG, "registerAudioDeviceSelect exception : " + e);
            reportError(16005, e);
        }
    }

    /**
     * Maps the exception type to a fail stage and leaves 1000 for any other type; a null exception
     * reports nothing. For example, a NoSuchMethodException in setAsynCastApp gives
     * reportError(16008, e), which reports stage 1003.
     */
    public static void reportError(int errorCode, Exception exception) {
        if (exception == null) {
            return;
        }
        int failStage = 1000;
        if (exception instanceof InvocationTargetException) {
            failStage = 1006;
        } else if (exception instanceof NoSuchMethodException) {
            failStage = 1003;
        } else if (exception instanceof IllegalAccessException) {
            failStage = 1005;
        } else if (exception instanceof ClassNotFoundException) {
            failStage = 1004;
        }
        FusionDesktopReporter.reportError(906013016, 1, errorCode, exception.getMessage(), failStage, 0);
    }

    /**
     * setAsynCastApp
     *
     * @param pkg pkg
     */
    public static void setAsynCastApp(String pkg) {
        try {
            Class<?> cls = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            // getMethod matches parameter types exactly, so the lookup finds only a method that
            // takes a String.
            Class<?>[] args = new Class[] {String.class};
            Method method = cls.getMethod("setAsynCastApp", args);
            method.invoke(null, pkg);
        } catch (InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            LogUtil.error(TAG, "setAsynCastApp exception : " + e);
            reportError(16008, e);
        }
    }

    /**
     * setDesktopModeToAudioService
     *
     * @param mode mode
     */
    public static void setDesktopModeToAudioService(int mode) {
        try {
            Class<?> cls = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            // Integer.TYPE matches a primitive int parameter; the boxed mode is unboxed by invoke.
            Class<?>[] args = new Class[] {Integer.TYPE};
            Method method = cls.getMethod("setDesktopModeToAudioService", args);
            method.invoke(null, mode);
        } catch (InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            LogUtil.error(TAG, "setDesktopModeToAudioService exception : " + e);
            reportError(16004, e);
        }
    }

    /**
     * setIsAsynCastMode
     *
     * @param isAsyn isAsyn
     */
    public static void setIsAsynCastMode(boolean isAsyn) {
        try {
            Class<?> cls = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            // Boolean.TYPE matches a primitive boolean parameter; a lookup with Boolean.class
            // would not match it and would throw NoSuchMethodException.
            Class<?>[] args = new Class[] {Boolean.TYPE};
            Method method = cls.getMethod("setIsAsynCastMode", args);
            method.invoke(null, isAsyn);
        } catch (InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            LogUtil.error(TAG, "setIsAsynCastMode exception : " + e);
            reportError(16007, e);
        }
    }

    /**
     * unregisterAudioDeviceSelect
     */
    public static void unregisterAudioDeviceSelect() {
        try {
            Class<?> cls = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method method = cls.getMethod("unregisterAudioDeviceSelect");
            // Invoked with no arguments on a null receiver, as the static counterpart of
            // registerAudioDeviceSelect; failures are reported with code 16006.
            method.invoke(null);
        } catch (InvocationTargetException | NoSuchMethodException
                | IllegalAccessException | ClassNotFoundException e) {
            LogUtil.error(TAG, "unregisterAudioDeviceSelect exception : " + e);
            reportError(16006, e);
        }
    }
}
