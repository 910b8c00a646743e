/*
 * Delivers floating-ball commands to an assistant content provider by calling its handleFloatBall
 * method with a Bundle. showFloatBall flattens a FloatBallEvent into Bundle keys, encoding bitmaps
 * as Base64 PNG text, and proceeds only off the main thread and after
 * YOYOCardUtil.isSignedWithPlatformKey passes. setContinuedTime sends only a deadline and
 * businessId. Both public senders return silently, without calling the provider, when invoked on
 * the main thread.
 */
package com.hihonor.assistant.cardmgrsdk.floatball;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.WorkerThread;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgr.utils.YOYOCardUtil;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

public class FloatBallSender {
    private static final String TAG = "FloatBallSender";
    private static final String METHOD_HANDLE_FLOAT_BALL = "handleFloatBall";
    public static final String CONTENT_URL = "content://com.hihonor.assistant.business";

    /**
     * Reads the hidden privateFlags field of the assistant package's ApplicationInfo through
     * reflection and tests one bit of it; a missing package, a missing field or a denied access
     * all give false.
     */
    private boolean checkAssistantPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info1 = pm.getApplicationInfo("com.hihonor.assistant", 0);
            Field privateFlags = info1.getClass().getDeclaredField("privateFlags");
            boolean isSignedWithPlatformKey = false;
            if (null != privateFlags) {
                isSignedWithPlatformKey = true;
                privateFlags.setAccessible(true);
                int privateFlagsInt = privateFlags.getInt(info1);
                // 1 << 20 is 0x100000; for example privateFlags 0x100008 masks to a nonzero value
                // and gives true, while 0x8 gives false.
                int platformKeyMask = 1 << 20;
                isSignedWithPlatformKey = (privateFlagsInt & platformKeyMask) != 0;
                LogUtil.logInfo(TAG, "isSignedWithPlatformKey:" + isSignedWithPlatformKey);
            }
            return isSignedWithPlatformKey;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, "assistant not install!");
            return false;
        } catch (NoSuchFieldException e) {
            LogUtil.logError(TAG, "NoSuchFieldException ,privateFlags  not found!");
            return false;
        } catch (IllegalAccessException e) {
            LogUtil.logError(TAG, "method invoke error!");
            return false;
        }
    }

    /**
     * Returns an empty string rather than null for a missing bitmap, so the Bundle key is always
     * present. PNG is lossless, so the quality argument of 100 has no effect, and Base64.DEFAULT
     * inserts line breaks into long output.
     */
    public String bitmapToString(Bitmap bitmap) {
        String result = "";
        if (bitmap == null) {
            LogUtil.logInfo(TAG, "no need bitmap!");
            return result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        result = Base64.encodeToString(appicon, Base64.DEFAULT);
        return result;
    }

    @WorkerThread
    public void setContinuedTime(Context context, long deadLine, String businessId) {
        // ContentResolver.call is a blocking cross-process call, and the WorkerThread annotation
        // is not checked at run time, so the thread is tested here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.logError(TAG, "can`t run in main thread!");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putLong("deadLong", deadLine);
        bundle.putString("businessId", businessId);
        // The businessName slot carries the literal "setContinuedTime" instead of a ball name, and
        // there is no displayType, which is how this Bundle differs from a showFloatBall one.
        bundle.putString("businessName", "setContinuedTime");
        try {
            resolver.call(Uri.parse(CONTENT_URL), METHOD_HANDLE_FLOAT_BALL, null, bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "assistant not install!");
        }
    }

    @WorkerThread
    public void showFloatBall(Context context, FloatBallEvent event, long deadLine) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.logError(TAG, "can`t run in main thread!");
            return;
        }
        // Returns silently when the signature check fails, so the caller gets no sign that nothing
        // was sent.
        if (!YOYOCardUtil.isSignedWithPlatformKey(context)) {
            LogUtil.logError(TAG, "checkAssistantPackage ERROR!");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putInt("displayType", event.getDisplayType());
        bundle.putString("business", event.getBusiness());
        bundle.putString("businessId", event.getBusinessId());
        bundle.putString("businessName", event.getBusinessName());
        // The deadline comes from the caller's argument, not from the event.
        bundle.putLong("deadLong", deadLine);
        bundle.putStringArrayList("titles", event.getTitle());
        bundle.putStringArrayList("subtitles", event.getSubtitle());
        bundle.putString("iconUrl", event.getIconUrl());
        bundle.putParcelable("clickPendingIntent", event.getClickPendingIntent());
        bundle.putParcelable("notifyPendingIntent", event.getNotifyPendingIntent());
        bundle.putString("iconBitmap", bitmapToString(event.getIconBitmap()));
        bundle.putString("topBitmap", bitmapToString(event.getTopBitmap()));
        bundle.putString("bottomBitmap", bitmapToString(event.getBottomBitmap()));
        bundle.putBoolean("isTempBall", event.isTempBall());
        resolver.call(Uri.parse(CONTENT_URL), METHOD_HANDLE_FLOAT_BALL, null, bundle);
    }
}
