/*
 * Lets moves and changes run with interpolators of the subclass's choosing and, by default, skips
 * change animations. animateMove and animateChange record the item views of the animations they
 * prepare; runPendingAnimations then sets the chosen interpolator on each recorded view's
 * ViewPropertyAnimator just before DefaultItemAnimator starts them. Both lists are emptied on
 * every run.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * DefaultItemAnimator whose move and change animations can take their own interpolators and whose
 * change animation can be switched off.
 */
public class HwDefaultItemAnimator extends DefaultItemAnimator {
    private final List<View> pendingMoveViews = new ArrayList<>();

    private final List<View> pendingChangeViews = new ArrayList<>();

    /**
     * When true, changes are applied without animation.
     */
    public boolean isChangeAnimationDisabled() {
        // Returns true, so changes skip animation unless a subclass overrides this with false.
        return true;
    }

    /**
     * Interpolator of move animations; null keeps the default one.
     */
    public Interpolator getMoveInterpolator() {
        return null;
    }

    /**
     * Interpolator of change animations; null keeps the default one.
     */
    public Interpolator getChangeInterpolator() {
        return null;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        boolean scheduled = super.animateMove(holder, fromX, fromY, toX, toY);
        if (scheduled) {
            pendingMoveViews.add(holder.itemView);
        }
        return scheduled;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromX, int fromY, int toX, int toY) {
        if (isChangeAnimationDisabled()) {
            // Both holders must be reported finished so RecyclerView can release them; the new one
            // is reported only when it differs, so a holder changed in place is reported once.
            dispatchChangeFinished(oldHolder, true);
            if (newHolder != null && newHolder != oldHolder) {
                dispatchChangeFinished(newHolder, false);
            }
            // False tells RecyclerView that no pending animation needs running for this change.
            return false;
        }
        boolean scheduled = super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
        // Recorded whether or not super scheduled anything; the next run clears the list either
        // way.
        pendingChangeViews.add(oldHolder.itemView);
        if (newHolder != null) {
            pendingChangeViews.add(newHolder.itemView);
        }
        return scheduled;
    }

    @Override
    public void runPendingAnimations() {
        // Applied after super.animateMove and animateChange have prepared the views and before
        // super starts them.
        applyInterpolator(pendingMoveViews, getMoveInterpolator());
        applyInterpolator(pendingChangeViews, getChangeInterpolator());
        super.runPendingAnimations();
    }

    private static void applyInterpolator(List<View> views, Interpolator interpolator) {
        if (interpolator != null) {
            for (View view : views) {
                view.animate().setInterpolator(interpolator);
            }
        }
        // Cleared even when the interpolator is null, so views from one run never carry over into
        // the next.
        views.clear();
    }
}
