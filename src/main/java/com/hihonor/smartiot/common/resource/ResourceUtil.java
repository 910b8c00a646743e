/*
 * Resolves a resource name to an ID within the app's own package, trying the drawable type first
 * and then mipmap.
 */
package com.hihonor.smartiot.common.resource;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;

/**
 * ResourceUtil
 *
 */
public class ResourceUtil {
    public static int getDrawableId(String name) {
        Context context = BaseUtil.getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * A null or empty name returns 0 without a lookup. Because getIdentifier yields 0 when nothing
     * matches, a drawable wins over a mipmap with the same name, and a total miss returns 0.
     */
    public static int getResourceId(String name) {
        int result = 0;
        if (TextUtils.isEmpty(name)) {
            return result;
        }

        result = getDrawableId(name);
        if (result > 0) {
            return result;
        }

        result = getMipmapId(name);
        return Math.max(result, 0);
    }

    public static int getMipmapId(String name) {
        Context context = BaseUtil.getContext();
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
