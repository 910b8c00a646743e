package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that hands every laid-out child of an HwRecyclerView to a layout callback,
 * e.g. to scale it by its position.
 */
public class HwLinearLayoutManager extends LinearLayoutManager {
    private LayoutCallback layoutCallback;

    private HwRecyclerView recyclerView;

    public HwLinearLayoutManager(Context context) {
        super(context);
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view instanceof HwRecyclerView ? (HwRecyclerView) view : null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        dispatchLayoutChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        dispatchLayoutChildren();
        return scrolled;
    }

    private void dispatchLayoutChildren() {
        if (layoutCallback == null || recyclerView == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            layoutCallback.onLayoutChild(getChildAt(i), recyclerView);
        }
    }

    /**
     * Called for each child after layout and scroll.
     */
    public abstract static class LayoutCallback {
        public abstract void onLayoutChild(View view, HwRecyclerView recyclerView);
    }
}
