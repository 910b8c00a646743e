/*
 * Moves one captured child of the parent through the idle, dragging and settling states. The
 * parent feeds touches to shouldInterceptTouchEvent and processTouchEvent. A child is captured
 * once vertical movement passes the slop, then moved through the callback's clamps. On release,
 * the callback picks a target by calling settleCapturedViewAt, and the parent must call
 * continueSettling each frame until it returns false. smoothSlideViewTo starts the same kind of
 * settle from code rather than from a release.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Drags one child of a parent vertically/horizontally and settles it with a scroller. A drag the
 * parent marks as limited moves the child by only dampingFactor of the finger's movement.
 */
public class HwViewDragHelper {
    public static final int STATE_IDLE = 0;

    public static final int STATE_DRAGGING = 1;

    public static final int STATE_SETTLING = 2;

    /**
     * Milliseconds; a settle across the whole drag range lasts twice this, capped at
     * MAX_SETTLE_DURATION.
     */
    private static final int BASE_SETTLE_DURATION = 256;

    private static final int MAX_SETTLE_DURATION = 600;

    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1, which is fast at first and slows to rest; for example,
     * f(0.5) = 0.96875.
     */
    private static final Interpolator QUINTIC = t -> {
        float x = t - 1.0f;
        return x * x * x * x * x + 1.0f;
    };

    /** When set, a settle towards targetState 1 follows targetTop as the parent changes it. */
    public boolean updateHeightInAnimation;

    /** The state change (0 none, 1 enter, 2 close) of the running settle. */
    public int targetState;

    /** Top the running settle heads for; Integer.MIN_VALUE keeps the scroller's own target. */
    public int targetTop = Integer.MIN_VALUE;

    private final ViewGroup parent;

    private final Callback callback;

    private final OverScroller scroller;

    private final int touchSlop;

    private final float maxVelocity;

    /**
     * Assigned only inside setDragState, so the callback hears every change.
     */
    private int dragState;

    /**
     * The child being dragged or settled; cleared whenever setDragState switches to idle.
     */
    private View capturedView;

    /**
     * Invalidated on every settle step so it redraws in step with the moving child.
     */
    private View shadowView;

    private float dampingFactor = 1.0f;

    /**
     * Position of the previous event, so each move drags by the difference since then.
     */
    private float lastX;

    private float lastY;

    /**
     * Where the gesture began; the slop is measured from here, and capture looks for the child
     * under this point, not under the current finger.
     */
    private float initialX;

    private float initialY;

    /**
     * True only while onViewReleased runs, the one window in which settleCapturedViewAt is
     * allowed.
     */
    private boolean releaseInProgress;

    private VelocityTracker velocityTracker;

    private HwViewDragHelper(Context context, ViewGroup parent, float sensitivity, Callback callback) {
        this.parent = parent;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // A lower sensitivity gives a larger slop; at sensitivity 0.5, a system slop of 8 px
        // becomes 16 px.
        touchSlop = (int) (configuration.getScaledTouchSlop() * (1 / sensitivity));
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context, QUINTIC);
    }

    public static HwViewDragHelper create(ViewGroup parent, float sensitivity, Callback callback, Context context) {
        return new HwViewDragHelper(context, parent, sensitivity, callback);
    }

    public int getViewDragState() {
        return dragState;
    }

    public int getTouchSlop() {
        return touchSlop;
    }

    public float getDampingFactor() {
        return dampingFactor;
    }

    public void setDampingFactor(float dampingFactor) {
        this.dampingFactor = dampingFactor;
    }

    public void setShadowView(View shadowView) {
        this.shadowView = shadowView;
    }

    public void setDragState(int state) {
        // A repeated state is ignored, so the callback sees each transition once, and going idle
        // also releases the captured view.
        if (dragState == state) {
            return;
        }
        dragState = state;
        callback.onViewDragStateChanged(state);
        if (state == STATE_IDLE) {
            capturedView = null;
        }
    }

    /**
     * Drops only the velocity data; the drag state and captured view stay as they are.
     */
    public void cancel() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void abort() {
        cancel();
        // A running settle jumps straight to its end position before going idle, so the child is
        // not left midway.
        if (dragState == STATE_SETTLING && capturedView != null) {
            scroller.abortAnimation();
            moveTo(scroller.getFinalX(), scroller.getFinalY());
        }
        setDragState(STATE_IDLE);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                // A down during a settle tries to catch the moving child at once; otherwise
                // capture waits for the slop on a move.
                if (dragState == STATE_SETTLING) {
                    tryCapture(findTopChildUnder((int) initialX, (int) initialY));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragState == STATE_IDLE && pastSlop(event)) {
                    tryCapture(findTopChildUnder((int) initialX, (int) initialY));
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        // True once a drag has started, so the parent takes the rest of the gesture.
        return dragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent event, boolean dragLimited) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                // Unlike interception, a down here tries to capture right away, whether or not a
                // settle is running.
                tryCapture(findTopChildUnder((int) initialX, (int) initialY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragState == STATE_DRAGGING) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (dragLimited) {
                        // Only vertical movement is damped; with a factor of 0.5, a 40 px finger
                        // move shifts the child 20 px.
                        dy *= dampingFactor;
                    }
                    dragBy((int) dx, (int) dy);
                } else if (pastSlop(event)) {
                    tryCapture(findTopChildUnder((int) initialX, (int) initialY));
                }
                // Updated even while not dragging, so the first drag step measures from the latest
                // event, not from the down point.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragState == STATE_DRAGGING) {
                    releaseCapturedView(event);
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragState == STATE_DRAGGING) {
                    // A cancelled drag is released with zero velocity so the callback still picks
                    // a resting place.
                    dispatchViewReleased(0, 0);
                }
                cancel();
                break;
            default:
                break;
        }
    }

    /** Ends the drag with the gesture's velocity; the callback decides where the view settles. */
    public void releaseCapturedView(MotionEvent event) {
        float xvel = 0;
        float yvel = 0;
        if (velocityTracker != null) {
            // Pixels per second (the 1000 ms unit), capped at the system maximum fling velocity.
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
        }
        dispatchViewReleased(xvel, yvel);
    }

    /** Settles the released view; settleMode 3 (an upward drag) settles at the base duration. */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop, int settleMode) {
        // Only dispatchViewReleased sets the flag, so this works only from inside the callback's
        // onViewReleased.
        if (!releaseInProgress) {
            throw new IllegalStateException("Cannot settle outside onViewReleased");
        }
        // A settle started by a release carries no state change and no moving target.
        targetState = 0;
        targetTop = Integer.MIN_VALUE;
        return forceSettle(finalLeft, finalTop, settleMode == 3);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop, int stateChange, View shadow) {
        capturedView = child;
        targetState = stateChange;
        targetTop = Integer.MIN_VALUE;
        if (shadow != null) {
            shadowView = shadow;
        }
        boolean started = forceSettle(finalLeft, finalTop, false);
        // forceSettle goes idle when there is no distance to cover, but setDragState skips the
        // clearing if the state was already idle, so the child is released here instead.
        if (!started && dragState == STATE_IDLE) {
            capturedView = null;
        }
        return started;
    }

    /**
     * Must be called per frame while it returns true. deferCallbacks posts the final switch to
     * idle to the parent's message queue instead of firing it during this call.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        if (dragState != STATE_SETTLING || capturedView == null) {
            return false;
        }
        boolean keepGoing = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // When entering with updateHeightInAnimation set, a changed targetTop restarts the scroll
        // from the current point toward the new top within the time left. For example, 150 ms into
        // a 400 ms settle, the new scroll gets 250 ms.
        if (keepGoing && updateHeightInAnimation && targetState == 1 && targetTop != Integer.MIN_VALUE
                && targetTop != scroller.getFinalY()) {
            int remaining = Math.max(scroller.getDuration() - scroller.timePassed(), 0);
            scroller.startScroll(x, y, 0, targetTop - y, remaining);
        }
        moveTo(x, y);
        if (shadowView != null) {
            shadowView.invalidate();
        }
        // Ends early once the child sits on the final point, even if the scroller's time has not
        // run out.
        if (keepGoing && x == scroller.getFinalX() && y == scroller.getFinalY()) {
            scroller.abortAnimation();
            keepGoing = false;
        }
        if (!keepGoing) {
            if (deferCallbacks) {
                parent.post(() -> setDragState(STATE_IDLE));
            } else {
                setDragState(STATE_IDLE);
            }
        }
        return dragState == STATE_SETTLING;
    }

    private boolean forceSettle(int finalLeft, int finalTop, boolean baseDuration) {
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;
        // With nothing to move, any running scroll is stopped and false is returned.
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        // Kept at least 1 so a callback reporting 0 still yields a finite ratio.
        int range = Math.max(callback.getViewVerticalDragRange(capturedView), 1);
        // Duration grows with the share of the range covered: dy 500 in a range of 1000 gives 256
        // × 1.5 = 384 ms; anything past 600 ms is capped.
        int duration = baseDuration ? BASE_SETTLE_DURATION : (int) Math.min(MAX_SETTLE_DURATION,
                BASE_SETTLE_DURATION * (1 + (float) Math.abs(dy) / range));
        scroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    private void dispatchViewReleased(float xvel, float yvel) {
        releaseInProgress = true;
        callback.onViewReleased(capturedView, xvel, yvel);
        releaseInProgress = false;
        // If the callback did not start a settle, the drag simply ends in idle.
        if (dragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    private void dragBy(int dx, int dy) {
        // Each axis goes through the callback's clamp; the defaults return 0, so an axis that is
        // not overridden pins the child at 0.
        int left = callback.clampViewPositionHorizontal(capturedView, capturedView.getLeft() + dx, dx);
        int top = callback.clampViewPositionVertical(capturedView, capturedView.getTop() + dy, dy);
        moveTo(left, top);
    }

    /**
     * Moves by offsetting rather than by a new layout, and notifies the callback only when
     * something actually moved.
     */
    private void moveTo(int left, int top) {
        int dx = left - capturedView.getLeft();
        int dy = top - capturedView.getTop();
        if (dx != 0) {
            capturedView.offsetLeftAndRight(dx);
        }
        if (dy != 0) {
            capturedView.offsetTopAndBottom(dy);
        }
        if (dx != 0 || dy != 0) {
            callback.onViewPositionChanged(capturedView, left, top, dx, dy);
        }
    }

    private boolean tryCapture(View child) {
        if (child == null) {
            return false;
        }
        // Already dragging this child, so the capture is kept without asking the callback again.
        if (child == capturedView && dragState == STATE_DRAGGING) {
            return true;
        }
        // A new capture stops any running settle; the pointer id is always passed as 0.
        if (callback.tryCaptureView(child, 0)) {
            scroller.abortAnimation();
            capturedView = child;
            callback.onViewCaptured(child, 0);
            setDragState(STATE_DRAGGING);
            return true;
        }
        return false;
    }

    private boolean pastSlop(MotionEvent event) {
        // Only vertical distance counts, so sideways movement never starts a capture.
        return Math.abs(event.getY() - initialY) > touchSlop;
    }

    private void startGesture(MotionEvent event) {
        initialX = lastX = event.getX();
        initialY = lastY = event.getY();
    }

    private void trackVelocity(MotionEvent event) {
        // A new gesture starts with fresh velocity data.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private View findTopChildUnder(int x, int y) {
        // Searches from the last child, which is drawn on top, using the children's current
        // bounds.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * What the parent decides while a child is dragged and settled.
     */
    public abstract static class Callback {
        /**
         * Returning true lets the child be captured and dragged.
         */
        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        /**
         * Used only to scale the settle duration; forceSettle treats 0 as 1.
         */
        public int getViewVerticalDragRange(View child) {
            return 0;
        }
    }
}
