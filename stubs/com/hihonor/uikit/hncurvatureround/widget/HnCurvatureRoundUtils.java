package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

// Stand-in for the UI kit's curvature (squircle) corner helper: plain round rects, with a per-view
// switch.
public class HnCurvatureRoundUtils {
    private static final Map<View, Boolean> ENABLED = new WeakHashMap<>();

    public static void setCurvatureRound(View view, boolean enable) {
        ENABLED.put(view, enable);
    }

    public static boolean isCurvatureRoundEnabled(View view) {
        return Boolean.TRUE.equals(ENABLED.get(view));
    }

    public static Path createRoundRectPath(Context context, Path path, boolean curvature, RectF rect, float radius) {
        Path result = path == null ? new Path() : path;
        result.reset();
        result.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return result;
    }

    public static void clipRoundRect(Context context, Canvas canvas, Path path, boolean curvature, RectF rect,
            float radius) {
        canvas.clipPath(createRoundRectPath(context, path, curvature, rect, radius));
    }
}
