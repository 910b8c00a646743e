/*
 * Routes every drawing step of a picked-up or swiped item to the single shared HnItemTouchUIUtil
 * returned by getHnDefaultUIUtil, and adds a release animation for drags. The callback remembers
 * the holder selected for a drag; when ItemTouchHelper later reports the idle state with no
 * holder, it asks the subclass for an animator, applies the optional interpolator and starts it.
 * That release path needs the list, which the callback only learns when the helper is attached
 * through attachToRecyclerView. The per-item move threshold is funnelled into one no-argument
 * value shared by all items.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.graphics.Canvas;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper whose callback draws the dragged card through HnItemTouchUIUtil, plays its own
 * animator when a dragged item is released, and sets the move threshold for every item at once.
 */
public class HnItemTouchHelper extends ItemTouchHelper {
    /**
     * Kept so that attachToRecyclerView can hand the list to the callback's private field.
     */
    private final Callback callback;

    public HnItemTouchHelper(@NonNull Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Without this the callback's list stays null and the release branch of onSelectedChanged
        // never runs; attaching to null clears it and skips that branch as well.
        callback.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Callback of the drag; see ItemTouchHelper.Callback.
     */
    public abstract static class Callback extends ItemTouchHelper.Callback {
        private RecyclerView recyclerView;

        /**
         * Set only for drag selections, not swipes, and cleared on release, so one drag starts at
         * most one release animator.
         */
        private RecyclerView.ViewHolder draggedHolder;

        /**
         * All callbacks share this one instance, so the per-view state it keeps is common to every
         * list.
         */
        public static HnItemTouchUIUtil getHnDefaultUIUtil() {
            return CardItemTouchUiUtil.instance;
        }

        /**
         * Animator played together with the drop of a released item; null plays none.
         */
        public Animator getPlayTogetherAnimator(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return null;
        }

        /**
         * Interpolator of the drop animator; null keeps the animator's own.
         */
        public Interpolator getInterpolator(RecyclerView recyclerView) {
            return null;
        }

        /**
         * Fraction of a target's size the dragged item must cross before a move is reported.
         */
        public float getMoveThreshold() {
            return 0.5f;
        }

        @Override
        public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            // Every holder gets the same answer, so overriding the no-argument version changes the
            // threshold for all items at once.
            return getMoveThreshold();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // ItemTouchHelper reports the end of a drag or swipe as a null holder with
            // ACTION_STATE_IDLE, which the else branch handles.
            if (viewHolder != null) {
                if (actionState == ACTION_STATE_DRAG) {
                    draggedHolder = viewHolder;
                }
                getHnDefaultUIUtil().onSelected(viewHolder.itemView);
            } else if (actionState == ACTION_STATE_IDLE && draggedHolder != null && recyclerView != null) {
                // Copied and cleared before the subclass is asked, so a later idle report without
                // a new drag plays nothing.
                RecyclerView.ViewHolder released = draggedHolder;
                draggedHolder = null;
                Animator animator = getPlayTogetherAnimator(recyclerView, released);
                if (animator != null) {
                    Interpolator interpolator = getInterpolator(recyclerView);
                    if (interpolator != null) {
                        animator.setInterpolator(interpolator);
                    }
                    animator.start();
                }
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Called when the interaction ends, so the item view is restored even when no release
            // animator is played.
            getHnDefaultUIUtil().clearView(viewHolder.itemView);
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            getHnDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState,
                    isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // This holder carries no @NonNull, so a null one is skipped instead of drawn.
            if (viewHolder != null) {
                getHnDefaultUIUtil().onDrawOver(c, recyclerView, viewHolder.itemView, dX, dY, actionState,
                        isCurrentlyActive);
            }
        }
    }
}
