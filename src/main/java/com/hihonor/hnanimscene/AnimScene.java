/*
 * Resolves typed animation parameters (string, int, float, boolean or interpolator) for one named
 * scene. The constructor runs initialize, which builds a reusable lookup key and checks for an xml
 * resource named after the scene in the "androidhnext" package. If that resource exists, each
 * getParameter call is delegated to AnimSceneEx.getParameter. Otherwise the scene xml in the app's
 * own package is parsed by AnimSceneUtil into a map of raw strings. Plain stored strings are
 * converted in place, and "package:type/name" references are resolved through Resources.
 */
package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.hihonor.android.content.res.AnimSceneEx;

import java.security.InvalidParameterException;
import java.util.Map;

public class AnimScene {
    public String sceneName;

    /**
     * Maps each parameter key to its raw string from the scene xml; initialize fills it only when
     * the extended resource was not found, and otherwise leaves it unset.
     */
    public Map parameters;

    /**
     * Shared lookup key: initialize fixes level "0" and the scene name, and setKey overwrites
     * target, animator and name before every map read through this instance.
     */
    public ParameterKey currentKey;

    /**
     * Requested result types; the number each one carries equals the code getParameterFromSystem
     * passes to AnimSceneEx.getParameter for that type.
     */
    public enum TypeValue {
        TYPE_STRING(0), TYPE_INT(1), TYPE_FLOAT(2), TYPE_BOOLEAN(3), TYPE_INTERPOLATOR(4);
        private int value;

        TypeValue(int num) {
            value = num;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Set once by detectExtendedResources; when true, getParameter bypasses the parsed map and
     * resolveResourceId uses the package named in the stored value.
     */
    public boolean useExtendedXml;

    public Context context;

    public AnimScene(Context context, String name) throws ParameterInvalidException {
        this.context = context;
        sceneName = name;
        // Runs during construction, so a missing or malformed scene makes the constructor itself
        // throw ParameterInvalidException.
        initialize();
    }

    public Object getParameter(String target, String animator, String name, TypeValue typeValue)
            throws ParameterInvalidException {
        if (useExtendedXml) {
            return getParameterFromSystem(target, animator, name, typeValue);
        } else {
            return lookupParameter(target, animator, name, typeValue);
        }
    }

    public final Object lookupParameter(String target, String animator, String name,
        TypeValue typeValue) throws ParameterInvalidException {
        // The key must be updated before containsKey, because the map is queried with this same
        // mutable key object.
        setKey(target, animator, name);
        if (!parameters.containsKey(currentKey)) {
            throw new ParameterInvalidException("No such parameters.");
        }

        // A stored value without a colon, requested as anything but an interpolator, is parsed
        // directly. A colon, or any interpolator request, treats the value as a resource reference
        // such as "pkg:integer/duration".
        boolean useContextRes = (!((String) parameters.get(currentKey)).contains(":")
                && typeValue != TypeValue.TYPE_INTERPOLATOR);
        if (useContextRes) {
            return parseStoredValue(typeValue);
        } else {
            return getResourceValue(typeValue);
        }
    }

    public final Object getParameterFromSystem(String target, String animator, String name,
        TypeValue typeValue) {
        try {
            // Every case passes the numeric code that matches TypeValue.getValue for the requested
            // type.
            switch (typeValue) {
                case TYPE_STRING:
                    return AnimSceneEx.getParameter(context, sceneName, target, animator, name, 0);
                case TYPE_INT:
                    return AnimSceneEx.getParameter(context, sceneName, target, animator, name, 1);
                case TYPE_FLOAT:
                    return AnimSceneEx.getParameter(context, sceneName, target, animator, name, 2);
                case TYPE_BOOLEAN:
                    return AnimSceneEx.getParameter(context, sceneName, target, animator, name, 3);
                case TYPE_INTERPOLATOR:
                    return AnimSceneEx.getParameter(context, sceneName, target, animator, name, 4);
                default:
                    throw new ParameterInvalidException("Invalid type value");
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, propagates unchanged, because the generic cast in
            // sneakyThrow is erased at runtime.
            throw sneakyThrow(thrown);
        }
    }

    public final Object getResourceValue(TypeValue value) throws ParameterInvalidException {
        int resId = resolveResourceId();
        // getIdentifier returns 0 when no resource matches the name, type and package taken from
        // the stored reference.
        if (resId == 0) {
            throw new ParameterInvalidException(
                    "get error resId = 0, please check parameter format");
        }

        switch (value) {
            case TYPE_STRING:
                try {
                    return context.getResources().getString(resId);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_INT:
                try {
                    int intValue = context.getResources().getInteger(resId);
                    return new Integer(intValue);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    float floatValue = context.getResources().getFloat(resId);
                    return new Float(floatValue);
                } catch (Resources.NotFoundException | NumberFormatException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    boolean booleanValue = context.getResources().getBoolean(resId);
                    return new Boolean(booleanValue);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_INTERPOLATOR:
                try {
                    // Interpolators are always loaded from a resource id, so lookupParameter
                    // routes them here even when the stored value has no colon.
                    return AnimationUtils.loadInterpolator(context, resId);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    public final Object parseStoredValue(TypeValue value) throws ParameterInvalidException {
        String storedValue = (String) parameters.get(currentKey);
        switch (value) {
            case TYPE_STRING:
                return storedValue;
            case TYPE_INT:
                try {
                    // Hex form: "0x1F" drops the prefix and parses "1F" in base 16, giving 31;
                    // anything else, such as "12", is parsed as decimal.
                    if (storedValue.startsWith("0x")) {
                        int intValue = Integer.parseInt(
                                ((String) parameters.get(currentKey)).substring(2), 16);

                        return new Integer(intValue);
                    }

                    return new Integer((String) parameters.get(currentKey));
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                } catch (NumberFormatException e) {
                    throw new ParameterInvalidException("NumberFormatException: " + e.getMessage());
                } catch (ClassCastException e) {
                    throw new ParameterInvalidException("ClassCastException: " + e.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    return new Float((String) parameters.get(currentKey));
                } catch (NumberFormatException e) {
                    throw new ParameterInvalidException("NumberFormatException: " + e.getMessage());
                } catch (ClassCastException e) {
                    throw new ParameterInvalidException("ClassCastException: " + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    // Only exact lowercase "true" or "false" is accepted, so "True" or "1" fails
                    // with ParameterInvalidException.
                    if ("true".equals((String) parameters.get(currentKey))
                            || "false".equals((String) parameters.get(currentKey))) {
                        return new Boolean((String) parameters.get(currentKey));
                    } else {
                        throw new ParameterInvalidException(
                                "parameter is not a boolean value, please check.");
                    }
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    public final int resolveResourceId() throws ParameterInvalidException {
        // "pkg:integer/duration" splits on ':' and '/' into ["pkg", "integer", "duration"], giving
        // name, type and package for getIdentifier; any other part count is rejected.
        String[] resArray = ((String) parameters.get(currentKey)).split("[:/]");
        if (resArray == null || resArray.length != 3) {
            throw new ParameterInvalidException("Incorrect parameter name.");
        }

        if (useExtendedXml) {
            return context.getResources().getIdentifier(resArray[2], resArray[1], resArray[0]);
        } else {
            // Outside extended mode the package part of the reference is ignored, and the name is
            // looked up in the app's own package.
            return context.getResources().getIdentifier(resArray[2], resArray[1],
                    context.getPackageName());
        }
    }

    public final void detectExtendedResources() {
        try {
            // A non-zero id means the scene xml exists in that package, which switches every later
            // lookup to AnimSceneEx.
            int sceneId = context.getResources().getIdentifier(sceneName, "xml",
                    "androidhnext");

            if (sceneId == 0) {
                useExtendedXml = false;
            } else {
                useExtendedXml = true;
            }
        } catch (InvalidParameterException e) {
            Log.d("AnimScene", "invalid parameters: " + e.getMessage());
            useExtendedXml = false;
        }
    }

    public final void initialize() throws ParameterInvalidException {
        currentKey = new ParameterKey();
        // Level stays "0" for every lookup; setKey never changes it or the scene name.
        currentKey.setLevel("0");
        currentKey.setSceneName(sceneName);
        try {
            detectExtendedResources();
            if (!useExtendedXml) {
                // The scene is parsed only when extended resources are absent.
                parameters = AnimSceneUtil.loadScene(context, sceneName);
                if (parameters == null) {
                    throw new ParameterInvalidException("The parsed xml content is empty!");
                }
            }
        } catch (ParameterInvalidException | Resources.NotFoundException e) {
            // Resources.NotFoundException, raised by AnimSceneUtil.loadScene when the xml cannot
            // be loaded, is rethrown as ParameterInvalidException so callers catch a single type.
            throw new ParameterInvalidException(e.getMessage());
        }
    }

    public final void setKey(String target, String animator, String name) {
        currentKey.setTarget(target);
        currentKey.setAnimator(animator);
        currentKey.setName(name);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
