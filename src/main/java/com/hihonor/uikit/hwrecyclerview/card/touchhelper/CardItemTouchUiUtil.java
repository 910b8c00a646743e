/*
 * Draws a dragged RecyclerView item. While the drag is active, it lifts the item above every other
 * visible child: it stores the original elevation in a view tag and then raises the item. On each
 * draw it moves the item by the drag offset. clearView undoes both steps by restoring the tagged
 * elevation, clearing the tag and zeroing translation. onDraw must find the tag empty again before
 * the next drag can lift the item.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 封装托棒视觉效果实现。
 *
 */
class CardItemTouchUiUtil implements HnItemTouchUIUtil {
    /**
     * Shared instance; the class keeps no per-view fields because the saved elevation lives in
     * each view's tag, so one object can serve every list.
     */
    public static final HnItemTouchUIUtil instance = new CardItemTouchUiUtil();

    public CardItemTouchUiUtil() {}

    /**
     * Scans the RecyclerView's current children, skips the dragged one and returns the highest
     * elevation, never below 0; for other children at 2 and 4 it returns 4, so onDraw lifts the
     * dragged item to 5.
     */
    public static float getMaxOtherElevation(@NonNull RecyclerView recyclerView,
            @NonNull View draggingView) {
        int childCount = recyclerView.getChildCount();
        float maxElevation = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == draggingView) {
                continue;
            }
            float elevation = ViewCompat.getElevation(child);
            if (elevation > maxElevation) {
                maxElevation = elevation;
            }
        }
        return maxElevation;
    }

    @Override
    public void clearView(View view) {
        // 恢复View的originElevation
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        // Only a Float saved by onDraw is restored; any other tag value leaves the current
        // elevation unchanged.
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, (Float) tag);
        }
        // 清除setTag记录的originElevation
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0F);
        view.setTranslationY(0F);
    }

    @Override
    public void onSelected(View view) {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            Object originElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // 仅当item的originElevation为null时，记录originElevation，设置更高的Elevation，
            // 使阴影置于其他卡片之上
            if (originElevation == null) {
                originElevation = ViewCompat.getElevation(view);
                float newElevation = 1F + getMaxOtherElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, originElevation);
            }
        }
        // Translation follows the offset on every frame, whether or not the drag is currently
        // active.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {

    }
}
