/*
 * Release behaviour for single-column card lists. Items with a card drawable background return
 * with a spring animation, and other cases fall back to the card callback's release. Every
 * animation runs for 200 ms instead of 250.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;

/**
 * 单列模式下的ItemTouch Callback抽象类。
 *
 */
public abstract class HnSingleCardGroupTouchCallback extends HnCardItemTouchCallback {
    @Override
    public Animator getPlayTogetherAnimator(@NonNull RecyclerView recyclerView,
            ViewHolder viewHolder) {
        HnLogger.info("HnSingleCardItemTouchCallback", "getPlayTogetherAnimator start");
        Adapter adapter = recyclerView.getAdapter();
        // 当ViewHolder为null或无法获取ViewHolder的卡片类型时，返回默认的动画实现
        if (viewHolder == null || viewHolder.itemView == null
                || !(adapter instanceof HnCardTypeCallBack)) {
            return super.getPlayTogetherAnimator(recyclerView, viewHolder);
        }
        // 卡片背景时使用单卡片动画实现
        if (viewHolder.itemView.getBackground() instanceof HnCardDrawable) {
            View displayView = null;
            if (viewHolder.itemView != null) {
                displayView = viewHolder.itemView;
            }
            return HnCardAnimUtils.createSpringReleaseAnimatorSet(displayView);
        } else {
            return super.getPlayTogetherAnimator(recyclerView, viewHolder);
        }
    }

    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType,
            float animateDx, float animateDy) {
        // Replaces the ordinary callback's 250 ms for all animation types and distances.
        return 200L;
    }
}
