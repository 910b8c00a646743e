/*
 * Adds bottomSpacing below the final adapter item and leaves every other item's offsets at zero.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HnListBottomDecoration extends RecyclerView.ItemDecoration {
    /**
     * Not set by this class, so it is 0 until a caller assigns it.
     */
    public int bottomSpacing;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter nothing is added; when the adapter is empty, a view without a position
        // (-1) also matches.
        if (adapter != null && childAdapterPosition == adapter.getItemCount() - 1) {
            rect.bottom = this.bottomSpacing;
        }
    }
}
