/*
 * Adds topSpacing above the item at adapter position 0 only.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HnListTopDecoration extends RecyclerView.ItemDecoration {
    /**
     * Starts at 0 and has no effect until a caller assigns it.
     */
    public int topSpacing;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Matches by adapter position, so the gap stays with the first item and not with the first
        // visible child.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.top = this.topSpacing;
        }
    }
}
