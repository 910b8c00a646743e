package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the gestures on a list after a delete. A vertical drag longer than the touch slop counts
 * as a scroll away from the undo offer and is reported to the listener once; events are sent to
 * the system as broadcasts.
 */
public class HwRollbackRuleDetector {
    private final RollBackScrollListener listener;

    private View view;

    private float downY;

    private boolean reported;

    public HwRollbackRuleDetector(RollBackScrollListener listener) {
        this.listener = listener;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void reset() {
        reported = false;
    }

    public void onMotionEvent(MotionEvent event) {
        if (view == null || event == null) {
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !reported
                && Math.abs(event.getY() - downY) > android.view.ViewConfiguration.get(view.getContext())
                .getScaledTouchSlop()) {
            reported = true;
            if (listener != null) {
                listener.onRollBackScroll();
            }
        }
    }

    public void sendEvent(String action) {
        if (view != null) {
            view.getContext().sendBroadcast(new Intent(action).setPackage(view.getContext().getPackageName()));
        }
    }

    /**
     * Told when the user scrolls the list after a delete.
     */
    public interface RollBackScrollListener {
        void onRollBackScroll();
    }
}
