/*
 * Wraps a rollback rule detector built in the constructor from the given scroll listener. Each
 * method forwards to it and does nothing when the public field has been set to null. Motion
 * events, the attached view and reset calls pass straight through.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 撤销删除规范检测
 *
 */
public class HwRollbackRuleDetectorProxy {
    public HwRollbackRuleDetector mRollbackRuleDetector;

    public HwRollbackRuleDetectorProxy(HwRollbackRuleDetector.RollBackScrollListener listener) {
        mRollbackRuleDetector = new HwRollbackRuleDetector(listener);
    }

    public void onMotionEvent(MotionEvent event) {
        if (mRollbackRuleDetector != null) {
            mRollbackRuleDetector.onMotionEvent(event);
        }
    }

    public void notifyRollBackUsed() {
        if (mRollbackRuleDetector != null) {
            // Reports rollback use as a fixed intent action string.
            mRollbackRuleDetector.sendEvent("com.hihonor.control.intent.action.RollBackUsedEvent");
        }
    }

    public void attachView(View view) {
        if (mRollbackRuleDetector != null) {
            mRollbackRuleDetector.attachView(view);
        }
    }

    public void reset() {
        if (mRollbackRuleDetector != null) {
            mRollbackRuleDetector.reset();
        }
    }
}
