/*
 * Sets each laid-out child's X and Y scale from how far its center is from the list's vertical
 * center, using a quadratic curve.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scales child views by their distance from the vertical center of the list.
 *
 */
public class HwScaleLayoutCallback extends HwLinearLayoutManager.LayoutCallback {
    public float scaleCurvature = 0;

    @Override
    public void onLayoutChild(View view, final HwRecyclerView recyclerView) {
        int height = recyclerView.getHeight();
        // A height of 0 means the list is not measured yet; a layout is requested on a later frame
        // so this can run again with a real height.
        if (height == 0) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.requestLayout();
                }
            });
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int type = adapter.getItemViewType(recyclerView.getChildAdapterPosition(view));
        // 带有该标志位的类型不做缩放
        if ((type & 0x10000000) != 0) {
            return;
        }

        float childCenter = view.getY() + (view.getHeight() / 2f);
        childCenter = Math.abs(childCenter - (height / 2f));
        // With the default curvature 0, every child scales to 1.12. With curvature -0.00001, a
        // child 100 px from the center gets -0.1 + 1.12 = 1.02. Far children can go negative,
        // hence the clamp at 0.
        float scaleFactor = scaleCurvature * childCenter * childCenter + 1.12f;
        if (scaleFactor < 0) {
            scaleFactor = 0;
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
