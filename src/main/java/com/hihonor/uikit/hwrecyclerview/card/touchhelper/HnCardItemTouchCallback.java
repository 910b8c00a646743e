/*
 * Drag callback for card-styled lists that keeps card backgrounds and group spacing correct as
 * items move. After each move it re-styles the target item and the cards just outside the moved
 * range. It also refreshes the left neighbour's spacer when the move changes whether a group
 * boundary lies next to it. Selecting an item plays a click animation. Releasing it plays a card
 * release animation keyed by card type when the item has a card drawable background, and otherwise
 * uses the parent's reset animation.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 位置变化的itemMove Callback抽象类。
 *
 */
public abstract class HnCardItemTouchCallback extends HnOrdinaryItemTouchCallback {
    @Override
    public Interpolator getInterpolator(RecyclerView recyclerView) {
        return AnimationUtils.loadInterpolator(recyclerView.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);
    }

    /**
     * Card type -1 counts as unknown and never marks a change; (1, 2) is a change, while (2, 2)
     * and (-1, 3) are not.
     */
    public final boolean isTypeChanged(int zeroType, int origType) {
        return zeroType != -1 && origType != -1 && origType != zeroType;
    }

    public final void notifySpacerChanged(Adapter adapter, int position) {
        // Notifies with the spacer payload so this rebind can be told apart from a plain item
        // change.
        adapter.notifyItemChanged(position, "CardSpacerPayload");
    }

    public final void refreshNeighborEffects(RecyclerView recyclerView, int position,
            int targetPos, int drawableId) {
        Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HnCardTypeCallBack)) {
            return;
        }
        HnCardTypeCallBack cardTypeCallBack = (HnCardTypeCallBack) adapter;
        // Orders the two positions low to high; moving 5 to 2 gives the range 2..5, so the
        // neighbours refreshed are 1 and 6.
        int startIndex = position - targetPos < 0 ? position : targetPos;
        int endIndex = position - targetPos < 0 ? targetPos : position;
        ViewHolder holderLeft = recyclerView.findViewHolderForAdapterPosition(startIndex - 1);
        ViewHolder holderRight = recyclerView.findViewHolderForAdapterPosition(endIndex + 1);
        // The bounds checks keep the refresh inside the list; a visible neighbour is re-styled
        // directly, and an off-screen one is only marked changed for the adapter to rebind.
        if (startIndex > 0) {
            if (holderLeft != null) {
                HnCardEffectUtils.updateCardAtPosition(holderLeft.itemView, cardTypeCallBack,
                        startIndex - 1, drawableId);
            } else {
                adapter.notifyItemChanged(startIndex - 1);
            }
        }
        if (endIndex < recyclerView.getAdapter().getItemCount() - 1) {
            if (holderRight != null) {
                HnCardEffectUtils.updateCardAtPosition(holderRight.itemView, cardTypeCallBack,
                        endIndex + 1, drawableId);
            } else {
                adapter.notifyItemChanged(endIndex + 1);
            }
        }
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder,
            int fromPos, @NonNull ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        Adapter adapter = recyclerView.getAdapter();
        // Without a card adapter and an HwRecyclerView there are no card types or drawable id to
        // work with, so nothing beyond the parent's move is refreshed.
        if (adapter == null || !(adapter instanceof HnAbsCardAdapter)
                || !(recyclerView instanceof HwRecyclerView)) {
            HnLogger.warning("HnCardItemTouchCallback", "Invalid adapter or recyclerView");
            return;
        }
        HnAbsCardAdapter cardAdapter = (HnAbsCardAdapter) adapter;
        int itemStyle = ((HwRecyclerView) recyclerView).getCardDrawableId();
        // The target item is styled for fromPos, the slot it takes when the dragged item passes
        // it.
        HnCardEffectUtils.updateCardAtPosition(target.itemView, cardAdapter, fromPos, itemStyle);
        // 1 刷新带移动卡片UI，刷新移动卡片两端卡片UI，刷新移动后卡片分组卡片间距
        int typeFrom = cardAdapter.getItemCardType(fromPos);
        int typeTo = cardAdapter.getItemCardType(toPos);
        // Position just before the moved range: moving 3 to 6 and moving 6 to 3 both give 2.
        int leftPos = fromPos < toPos ? fromPos - 1 : toPos - 1;
        // 2 刷新移动后左边分组间距
        if (leftPos >= 0) {
            int typeLeft = cardAdapter.getItemCardType(leftPos);
            // Notifies only when the boundary status flips; with left type 1, from type 1 and to
            // type 2 the checks give false and true, so the spacer at leftPos is refreshed.
            if (isTypeChanged(typeLeft, typeFrom) != isTypeChanged(typeLeft, typeTo)) {
                notifySpacerChanged(adapter, leftPos);
            }
        }
        refreshNeighborEffects(recyclerView, fromPos, toPos, itemStyle);
    }

    @Override
    public AnimatorSet createSelectedAnimator(ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder.itemView != null) {
            // Cards use a click animation when lifted instead of the parent's elevate animation.
            return HnCardAnimUtils.createClickAnimatorSet(viewHolder.itemView);
        }
        return null;
    }

    @Override
    public Animator getPlayTogetherAnimator(@NonNull RecyclerView recyclerView,
            ViewHolder viewHolder) {
        HnLogger.info("HnCardItemTouchCallback", "getPlayTogetherAnimator start");
        Adapter adapter = recyclerView.getAdapter();
        // 当ViewHolder为null或无法获取ViewHolder的卡片类型时，返回默认的动画实现
        if (viewHolder == null || viewHolder.itemView == null
                || !(adapter instanceof HnCardTypeCallBack)) {
            return super.getPlayTogetherAnimator(recyclerView, viewHolder);
        }
        // The holder's current adapter position gives the card type that shapes the release
        // animation.
        int viewHolderCardType = ((HnCardTypeCallBack) adapter).getCardType(
                viewHolder.getAdapterPosition());
        // 卡片背景时使用卡片动画实现
        if (viewHolder.itemView.getBackground() instanceof HnCardDrawable) {
            return HnCardAnimUtils.createReleaseAnimatorSet(viewHolder.itemView, viewHolderCardType);
        } else {
            return super.getPlayTogetherAnimator(recyclerView, viewHolder);
        }
    }
}
