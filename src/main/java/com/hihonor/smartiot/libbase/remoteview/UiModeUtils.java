/*
 * Dark-mode helpers: one reads the system night-mode setting, the other returns a copy of a bitmap
 * whose pixels keep their colors but have alpha scaled by 0.82.
 */
package com.hihonor.smartiot.libbase.remoteview;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

/**
 * 深色模式相关
 */
public class UiModeUtils {
    private static final String TAG = "UiModeUtils";

    // 图片不透明度降低 18%
    private static final float PIC_TRANS_RATE = 0.82f;

    /**
     * 是否是深色模式
     *
     * @return true深色模式，false非深色模式
     */
    public static boolean isNightMode() {
        UiModeManager uiModeManager = (UiModeManager) BaseUtil.getContext().getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager == null) {
            LogUtil.warn(TAG, "UiModeManager null");
            return false;
        }
        LogUtil.info(TAG, "UiModeManager return mode is " + uiModeManager.getNightMode());
        // Only MODE_NIGHT_YES counts; MODE_NIGHT_NO, MODE_NIGHT_AUTO and any other value return
        // false.
        return uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }

    /**
     * 深色模式
     * 降低图片每个像素的不透明度
     *
     * @param src 源图片
     * @return 降低不透明度以后的图片
     */
    public static Bitmap applyNightMode(Bitmap src) {
        if (src == null) {
            return null;
        }
        LogUtil.info(TAG, "getNightModeBitmap begin");
        long curTime = System.currentTimeMillis();
        // The mutable ARGB_8888 copy receives the changes while pixels are read from src, which
        // stays untouched.
        Bitmap dstBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i < src.getWidth(); ++i) {
            for (int j = 0; j < src.getHeight(); ++j) {
                int pix = src.getPixel(i, j);
                // Alpha is truncated after scaling: 255 becomes 209 (from 209.1), 100 becomes 82,
                // 0 stays 0. One getPixel and one setPixel per pixel make the cost grow with width
                // times height, as logged below.
                dstBitmap.setPixel(i, j, Color.argb((int) (PIC_TRANS_RATE * Color.alpha(pix)),
                    Color.red(pix), Color.green(pix), Color.blue(pix)));
            }
        }
        LogUtil.info(TAG, "getNightModeBitmap end cost(ms) " + (System.currentTimeMillis() - curTime));
        return dstBitmap;
    }
}
