/*
 * Looks up, once when the class is first initialized, reflective handles to blur methods on the
 * window-manager, layout-params and view extension classes, plus a LayoutParamsEx constructor that
 * takes WindowManager.LayoutParams. Static fields initialize in declaration order, so the
 * class-name strings must stay above the handles that read them. The constructor handle is null
 * when its class or constructor cannot be found, so callers must null-check it before use.
 */
package com.hihonor.uikit.hnstackviewitempattern.widget;

import android.view.View;
import android.view.WindowManager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflection handles for the blur related system APIs.
 *
 */
public class BlurReflectionUtil {
    private static final String TAG = "BlurReflectionUtil";
    /**
     * These names are plain, non-final static fields. They are assigned before the handles below
     * because of declaration order. Reassigning one later does not re-resolve handles that were
     * already looked up.
     */
    public static String windowManagerExClassName = "com.hihonor.android.view.WindowManagerEx";
    public static String layoutParamsExClassName = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
    public static String viewExClassName = "com.hihonor.android.view.ViewEx";

    /**
     * Declared after the class-name fields so that layoutParamsExClassName already holds its value
     * when this initializer runs. Moved above them, the lookup would receive a null name.
     */
    public static final Constructor layoutParamsExConstructor = createLayoutParamsExConstructor();

    public static final Method getBlurFeatureEnabledMethod = HwReflectUtil.getMethod("getBlurFeatureEnabled", new Class[0], windowManagerExClassName);

    public static final Method setBlurModeMethod = HwReflectUtil.getMethod("setBlurMode", new Class[]{View.class, int.class}, windowManagerExClassName);

    public static final Method addHwFlagsMethod = HwReflectUtil.getMethod("addHwFlags", new Class[]{int.class}, layoutParamsExClassName);

    public static final Method setBlurStyleMethod = HwReflectUtil.getMethod("setBlurStyle", new Class[]{int.class}, layoutParamsExClassName);

    public static final Method setBlurEnabledMethod = HwReflectUtil.getMethod("setBlurEnabled", new Class[]{View.class, boolean.class}, viewExClassName);

    public static final Method setBlurCornerRadiusMethod = HwReflectUtil.getMethod("setBlurCornerRadius", new Class[]{View.class, int.class, int.class},viewExClassName);

    /**
     * Returns null instead of throwing when the class or its one-argument constructor is missing,
     * and logs which of the two lookups failed.
     */
    public static Constructor createLayoutParamsExConstructor() {
        try {
            return Class.forName(layoutParamsExClassName).getConstructor(WindowManager.LayoutParams.class);
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "LayoutParamsEx class not found: " + layoutParamsExClassName);
        } catch (NoSuchMethodException e) {
            HnLogger.error(TAG, "LayoutParamsExClass constructor not found: " + layoutParamsExClassName);
        }
        return null;
    }
}
