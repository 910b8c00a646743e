/*
 * Item animator for card moves that takes its move and change interpolator and its change duration
 * from public fields, and forwards change animations to registered move listeners. A change counts
 * as a card move only when the item view carries a Float under the card-effect previous-elevation
 * tag. At the start of such a change, listeners are told the move began. At its end they are told
 * it finished, before the saved elevation is put back and the tag cleared.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

import java.util.List;

/**
 * 表示RecyclerView的默认ItemAnimator，用于卡片拖动动画效果。
 *
 */
public class HnCardItemAnimator extends HwDefaultItemAnimator {
    /**
     * Returned for both move and change animations; set from outside through the public field.
     */
    public Interpolator interpolator;

    /**
     * Returned as the change duration in milliseconds, widened to long.
     */
    public int changeDuration;

    public List<HnCardItemMoveListener> moveListeners;

    @Override
    public boolean isChangeAnimationDisabled() {
        // Keeps change animations running, which the listener callbacks below rely on.
        return false;
    }

    @Override
    public Interpolator getMoveInterpolator() {
        return interpolator;
    }

    @Override
    public Interpolator getChangeInterpolator() {
        return interpolator;
    }

    @Override
    public long getChangeDuration() {
        return changeDuration;
    }

    public final void notifyMoveListenersStarting(ViewHolder item) {
        for (HnCardItemMoveListener listener : moveListeners) {
            if (listener != null) {
                listener.onMoveStarting(item);
            }
        }
    }

    public final void notifyMoveListenersFinished(ViewHolder item) {
        for (HnCardItemMoveListener listener : moveListeners) {
            if (listener != null) {
                listener.onMoveFinished(item);
            }
        }
    }

    @Override
    public void onChangeStarting(ViewHolder item, boolean oldItem) {
        if (item.itemView.getTag(R.id.card_effect_item_previous_elevation) instanceof Float) {
            notifyMoveListenersStarting(item);
        }
    }

    @Override
    public void onChangeFinished(ViewHolder item, boolean oldItem) {
        // Skips null holders or views; a missing Float tag means this change was not a tracked
        // card move, so elevation and listeners are left alone.
        if (item == null || item.itemView == null) {
            return;
        }
        Object previousElevation = item.itemView.getTag(R.id.card_effect_item_previous_elevation);
        if (!(previousElevation instanceof Float)) {
            return;
        }
        // Listeners run while the view still has its raised elevation and tag; the restore and
        // clear follow.
        notifyMoveListenersFinished(item);
        item.itemView.setElevation((Float) previousElevation);
        item.itemView.setTag(R.id.card_effect_item_previous_elevation, null);
    }

    /**
     * 卡片移动过程监听器。
     *
     */
    public interface HnCardItemMoveListener {
        /**
         * 卡片移动开始回调
         *
         * @param holder holder
         */
        void onMoveStarting(ViewHolder holder);

        /**
         * 卡片移动结束回调
         *
         * @param holder holder
         */
        void onMoveFinished(ViewHolder holder);
    }
}
