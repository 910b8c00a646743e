/*
 * Base drag callback for list items that turns off long-press drag and swiping and uses a fixed
 * 250 ms duration with a shared cubic-bezier interpolator. When a drag starts, it clears the
 * pressed state and plays the animator from createSelectedAnimator, which subclasses replace. When
 * the item is cleared, it drops the pressed state again. On release it plays a reset animation for
 * the item view.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;

/**
 * 普通的ItemTouchHelper的Callback抽象类
 *
 */
public abstract class HnOrdinaryItemTouchCallback extends HnItemTouchHelper.Callback {
    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType,
            float animateDx, float animateDy) {
        // Same length for every animation type and drag distance.
        return 250L;
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        HnLogger.info("HnOrdinaryItemTouchCallback",
                "onSelectedChanged start viewHolder = " + viewHolder + " actionState = "
                        + actionState);
        // Acts only when a drag begins; idle and swipe states pass straight to the parent.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null
                && viewHolder.itemView != null) {
            // 拖动时取消按压状态
            viewHolder.itemView.setPressed(false);
            AnimatorSet set = createSelectedAnimator(viewHolder);
            if (set != null) {
                set.start();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Default lift animation; returns null for a missing view, and onSelectedChanged then skips
     * starting anything.
     */
    public AnimatorSet createSelectedAnimator(ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder.itemView != null) {
            return HnCardAnimUtils.createElevateAnimatorSet(viewHolder.itemView);
        }
        return null;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
        HnLogger.info("HnOrdinaryItemTouchCallback", "clearView start");
        // 拖动结束后取消按压状态
        viewHolder.itemView.setPressed(false);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public Animator getPlayTogetherAnimator(@NonNull RecyclerView recyclerView,
            ViewHolder viewHolder) {
        HnLogger.info("HnOrdinaryItemTouchCallback", "getPlayTogetherAnimator start");
        Adapter adapter = recyclerView.getAdapter();
        // 当ViewHolder为null时，返回默认的动画实现
        if (viewHolder == null || viewHolder.itemView == null) {
            return super.getPlayTogetherAnimator(recyclerView, viewHolder);
        }
        // Every released item with a view gets the reset animation; the parent default is used
        // only when the holder or view is missing.
        return HnCardAnimUtils.createResetAnimatorSet(viewHolder.itemView);
    }

    @Override
    public Interpolator getInterpolator(RecyclerView recyclerView) {
        return AnimationUtils.loadInterpolator(recyclerView.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);
    }

    @Override
    public float getMoveThreshold() {
        return 0.8F;
    }

    /**
     * Final and false, so a long press never starts a drag through this callback; drags must be
     * started by other calls.
     */
    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final void onSwiped(ViewHolder viewHolder, int direction) {
    }
}
