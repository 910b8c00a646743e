package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager of the uikit's lists; LayoutCallback is the type of their per-child layout
 * hooks (HwScaleLayoutCallback).
 */
public class HwLinearLayoutManager extends LinearLayoutManager {
    public HwLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Lays out one child of an HwRecyclerView, e.g. scales it by its position.
     */
    public abstract static class LayoutCallback {
        public abstract void onLayoutChild(View view, HwRecyclerView recyclerView);
    }
}
