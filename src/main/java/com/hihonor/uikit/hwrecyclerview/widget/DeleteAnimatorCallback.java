/*
 * Ends the delete flow early, or hands back the delete animator, when the item animator asks for
 * one. It reads the last visible delete position and the delete item list, both set on this object
 * or the list beforehand. Every early exit resets the list's delete state and tells the delete
 * controller the delete ended, with false when there is no input and true when nothing needs
 * animating. Otherwise it adds overlay drawables to the surviving rows that are fully transparent
 * and returns the animator that HwRecyclerView builds.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.util.List;

class DeleteAnimatorCallback implements HwDefaultItemAnimator.ItemDeleteCallBack {
    /**
     * RecyclerView
     */
    public HwRecyclerView recyclerView;

    /**
     * ItemAnimator
     */
    public HwDefaultItemAnimator itemAnimator;

    /**
     * deleteItemInfos
     */
    public List<HwRecyclerView.DeleteItemInfo> deleteItemInfos;

    @Override
    public Animator getDeleteAnimator() {
        // Runs before any check, so the callback is cleared on every path, including the three
        // early returns.
        itemAnimator.setItemDeleteCallBack(null);
        int lastVisiblePos = HwRecyclerView.getLastVisiblePosForDelete(recyclerView);
        if (lastVisiblePos < 0) {
            HnLogger.warning("HwRecyclerView", "setDeleteAnimatorInfoCallBack: mLastVisiblePosForDelete is "
                + "size is 0");
            HwRecyclerView.resetDeleteState(recyclerView);
            HwRecyclerView.getDeleteController(recyclerView).onDeleteEnd(false);
            return null;
        } else if (deleteItemInfos == null || deleteItemInfos.size() == 0) {
            HnLogger.warning("HwRecyclerView", "setDeleteAnimatorInfoCallBack: size of "
                + "deleteItemInfos is 0");
            HwRecyclerView.resetDeleteState(recyclerView);
            HwRecyclerView.getDeleteController(recyclerView).onDeleteEnd(false);
            return null;
        } else {
            // 非删除项中 alpha 为 0 的子View才添加覆盖图层。
            int addCount = 0;
            for (HwRecyclerView.DeleteItemInfo info : deleteItemInfos) {
                if (info.isDeleteItem) {
                    continue;
                }
                if (info.itemView == null || info.itemView.getAlpha() != 0) {
                    continue;
                }
                if (info.overlay != null && info.overlayDrawable != null) {
                    info.overlay.add(info.overlayDrawable);
                    info.isOverlayAdded = true;
                    addCount++;
                }
            }
            // Surviving rows that still have some alpha need no overlay; if none were transparent
            // (for example, all at alpha 1), the delete counts as finished (true) with no
            // animator.
            if (addCount <= 0) {
                HwRecyclerView.resetDeleteState(recyclerView);
                HwRecyclerView.getDeleteController(recyclerView).onDeleteEnd(true);
                return null;
            }
        }
        // At least one overlay was added, so the animator from HwRecyclerView drives the rest.
        return HwRecyclerView.createDeleteAnimator(recyclerView);
    }
}
