/*
 * Loads images through Glide synchronously and returns them as Bitmaps, either as-is from a URL or
 * circle-cropped from a URL or an integer resource id. Each method blocks the calling thread until
 * the request future completes, so call it from a background thread. Any load failure or
 * interruption is logged and turned into a null result, so callers must check for null.
 */
package com.hihonor.smartiot.common.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

import java.util.concurrent.ExecutionException;

public class GlideUtil {

    public static Bitmap loadBitmap(String url) {
        try {
            return Glide.with(BaseUtil.getContext()).asBitmap().load(url).submit().get();
        } catch (ExecutionException e) {
            LogUtil.info("GlideUtil", "getBitmap, ExecutionException e=" + e);
        } catch (InterruptedException e) {
            LogUtil.info("GlideUtil", "getBitmap, InterruptedException e=" + e);
            // Catching InterruptedException clears the thread's interrupt flag; setting it again
            // lets code further up this thread still see the interruption.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * CircleCrop crops the decoded image to a centred circle and leaves the corners outside it
     * transparent.
     */
    public static Bitmap loadRoundBitmapById(int id) {
        try {
            return Glide.with(BaseUtil.getContext()).asBitmap().load(id).transform(new CircleCrop()).submit().get();
        } catch (ExecutionException e) {
            LogUtil.info("GlideUtil", "getRoundBitmap, ExecutionException e=" + e);
        } catch (InterruptedException e) {
            LogUtil.info("GlideUtil", "getRoundBitmap, InterruptedException e=" + e);
            Thread.currentThread().interrupt();
        }
        return null;
    }

    public static Bitmap loadRoundBitmap(String url) {
        try {
            return Glide.with(BaseUtil.getContext()).asBitmap().load(url).transform(new CircleCrop()).submit().get();
        } catch (ExecutionException e) {
            LogUtil.info("GlideUtil", "getRoundBitmap, ExecutionException e=" + e);
        } catch (InterruptedException e) {
            LogUtil.info("GlideUtil", "getRoundBitmap, InterruptedException e=" + e);
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
