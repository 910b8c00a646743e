package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a dragged item: raises and moves it while dragging, restores it afterwards.
 */
public interface HnItemTouchUIUtil {
    void clearView(View view);

    void onSelected(View view);

    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive);
}
