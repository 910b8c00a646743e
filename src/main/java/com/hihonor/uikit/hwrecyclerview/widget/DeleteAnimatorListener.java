/*
 * Listens to the delete animator. At start it marks the deleted rows' views and asks card adapters
 * to rebind them. At end it resets each delete entry, removes the range from the adapter and
 * refreshes it. It then scrolls so the child captured as the top-most one stays where it was on
 * screen, and finally resets the delete state and tells the controller the delete ended.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.List;

/**
 * DeleteAnimatorListener
 *
 */
class DeleteAnimatorListener extends AnimatorListenerAdapter {
    /**
     * RecyclerView
     */
    public HwRecyclerView recyclerView;

    /**
     * RecyclerView Adapter
     */
    public RecyclerView.Adapter adapter;

    @Override
    public void onAnimationEnd(Animator animation) {
        if (HwRecyclerView.getDeleteItemInfos(recyclerView) == null
                || HwRecyclerView.getDeleteItemInfos(recyclerView).size() == 0) {
            return;
        }
        // Taken before the removal and notifyDataSetChanged, so its old top offset can still be
        // read afterwards.
        View maxTopChild = HwRecyclerView.getMaxTopChild(recyclerView);
        int len = HwRecyclerView.getDeleteItemInfos(recyclerView).size();
        for (int i = 0; i < len; i++) {
            HwRecyclerView.DeleteItemInfo.resetState(
                    (HwRecyclerView.DeleteItemInfo) HwRecyclerView.getDeleteItemInfos(recyclerView).get(i));
        }
        // Passes the whole info list as indices 0 to len - 1; three entries give 0..2.
        HwRecyclerView.removeItemRange(recyclerView, adapter, 0, len - 1, false);
        adapter.notifyDataSetChanged();
        if (maxTopChild == null) {
            HwRecyclerView.resetDeleteState(recyclerView);
            if (HwRecyclerView.getDeleteController(recyclerView) != null) {
                HwRecyclerView.getDeleteController(recyclerView).onDeleteEnd(true);
            }
            return;
        }
        // 删除后仍然在同样位置显示同一个view。
        int curPos = HwRecyclerView.getDeleteController(recyclerView).getPosition(maxTopChild);
        if (curPos >= 0) {
            recyclerView.scrollToPosition(curPos);
            // scrollToPosition brings the item to the top, and this moves it back down to its old
            // offset: with top 150 and top padding 20, scrollBy(0, -130).
            recyclerView.scrollBy(0, -(maxTopChild.getTop() - recyclerView.getPaddingTop()));
        }
        HwRecyclerView.resetDeleteState(recyclerView);
        if (HwRecyclerView.getDeleteController(recyclerView) != null) {
            HwRecyclerView.getDeleteController(recyclerView).onDeleteEnd(true);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        for (HwRecyclerView.DeleteItemInfo itemInfo
                : (List<HwRecyclerView.DeleteItemInfo>) HwRecyclerView.getDeleteItemInfos(recyclerView)) {
            if (!itemInfo.isDeleteItem) {
                continue;
            }
            View itemView = itemInfo.itemView;
            if (itemView == null) {
                continue;
            }
            // Only rows flagged as deleted with a view get the tag; surviving rows are left alone.
            itemView.setTag(R.id.magic_card_view_delete_item, true);
            if (adapter instanceof HnAbsCardAdapter
                    && ((HnAbsCardAdapter) adapter).isCardEffectEnabled()) {
                // Card adapters with the effect on rebind the row with this payload, so its card
                // spacing is redrawn for the deletion.
                adapter.notifyItemChanged(itemInfo.position, "CardSpacerPayload");
            }
        }
        super.onAnimationStart(animator);
    }
}
