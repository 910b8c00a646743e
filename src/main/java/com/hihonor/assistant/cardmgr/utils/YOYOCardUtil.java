/*
 * Reports whether the package com.hihonor.assistant is platform-signed by reflectively reading the
 * privateFlags field of its ApplicationInfo and testing the bit that the code names
 * platformSigned. The context only supplies the PackageManager, so the answer concerns that fixed
 * package, not the caller. Every failure path returns false.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;

public class YOYOCardUtil {
    public static boolean isSignedWithPlatformKey(Context context) {
        if (context == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    "com.hihonor.assistant", 0);

            boolean isPlatformSigned = false;
            Field field = appInfo.getClass().getDeclaredField("privateFlags");
            if (field != null) {
                // The field is not public, so access must be enabled before getInt.
                field.setAccessible(true);
                int flag = field.getInt(appInfo);
                final int platformSigned = 1 << 20;

                // Example: a flag of 0x100008 masks to 0x100000, giving true; a flag of 0x8 masks
                // to 0, giving false.
                isPlatformSigned = (flag & platformSigned) != 0;
                LogUtil.logInfo("YOYOCardUtil", "isSignedWithPlatformKey:" + isPlatformSigned);
            }

            return isPlatformSigned;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError("YOYOCardUtil", "assistant not install!");
            return false;
        } catch (NoSuchFieldException e1) {
            LogUtil.logError("YOYOCardUtil", "NoSuchFieldException ,privateFlags  not found!");
            return false;
        } catch (IllegalAccessException e2) {
            LogUtil.logError("YOYOCardUtil", "method invoke error!");
            return false;
        }
    }
}
