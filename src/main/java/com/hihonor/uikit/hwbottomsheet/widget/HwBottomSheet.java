package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwbottomsheet.R;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HwBottomSheet
 */
public class HwBottomSheet extends ViewGroup {
    public static String SYSTEM_PROPERTIES_CLASS = "com.hihonor.android.os.SystemPropertiesEx";

    public static boolean isTablet;

    /**
     * Key is resourceId, value is attrValue. When get the resource from array, look up this map first.
     */
    public static Map attrOverrides = new HashMap<>();

    private static final String TAG = "HwBottomSheet";

    private static final String SHEET_STATE = "sliding_state";

    private static final float TOP_APP_BAR_HEIGHT_RATIO = 0.8f;

    /**
     * Default sheet height in dp when used in launcher.
     */
    private static final int DEFAULT_HEIGHT_GAP = 24;

    private static final int LAUNCHER_HEIGHT_GAP = 40;
    private static final int DESKTOP_SHEET_GAP_VALUE = 40;
    private static final int SHEET_GAP_VALUE = 8;
    private static final int COLLEP_HEIGHT_VALUE = 48;

    private static final int TABLET_MAX_HEIGHT = 899;
    private static final int TABLET_MIN_HEIGHT = 559;

    private static final int MAPPING_COM_VALUE = 300;

    /**
     * state to set when change the state of sheet
     */
    private static final int STATE_CHANGE_NONE = 0;
    private static final int STATE_CHANGE_ENTER = 1;
    private static final int STATE_CHANGE_CLOSE = 2;

    /**
     * states reported by the drag helper
     */
    private static final int DRAG_STATE_IDLE = 0;
    private static final int DRAG_STATE_DRAGGING = 1;
    private static final int DRAG_STATE_SETTLING = 2;

    /**
     * The sheet is desktop state
     */
    public boolean displayInDesktop;

    /**
     * The sheet is fullscreen state
     */
    public boolean displayFullScreen;

    public int statusBarHeight = 0;

    public int screenHeight = 0;

    public SlideVelocityListener slideVelocityListener;

    /**
     * Whether or not the sheet keeps the current state when the keyboard is hidden.
     */
    public boolean keepKeyboardState = false;

    /**
     * Whether the entry animation has been triggered after the first draw.
     */
    public boolean offsetInitialized = false;

    /**
     * Whether or not touching outside of the sheet collapses it.
     */
    public boolean outsideCloseEnabled = true;

    /**
     * Whether or not clicking the minibar changes the sheet state.
     */
    public boolean minibarClickEnabled = true;

    /**
     * Whether keyboard pops up outside bottom sheet.
     */
    public boolean keyboardOutside = false;

    /**
     * Indicate whether or not to trigger touch outside sheet pending close.
     * used together with {@link #outsideCloseEnabled};
     */
    public boolean pendingTouchClose = false;

    /**
     * The flag represents the process of state change was triggered by {@link #hideSheet()}.
     */
    public boolean hideRequested = false;

    /**
     * Whether the alpha cover view is clipped.
     */
    public boolean coverAlphaClip;

    public final List<SheetSlideListener> slideListeners = new ArrayList<SheetSlideListener>(5);

    /**
     * used in launcher
     */
    public boolean usedInLauncher = false;

    /**
     * set true only when used in resolver
     */
    public boolean usedInResolver = false;

    /**
     * used to determine whether the sheet height can be set manually
     */
    public boolean enableManualSheetHeight = false;

    /**
     * id of mDragView(View id in xml file)
     */
    public int dragViewId = -1;

    /**
     * id of mScrollableView(View id in xml file)
     */
    public int scrollableViewId;

    /**
     * id of mMiniBarView(View id in xml file)
     */
    public int miniBarViewId;

    /**
     * id of mDragContentView(View id in xml file)
     */
    public int dragContentViewId;

    /**
     * resource id of indicate drawable()
     */
    public int upToMiddleDrawableId = -1;
    public int middleToDownDrawableId = -1;
    public int downToMiddleDrawableId = -1;
    public int middleToUpDrawableId = -1;
    public int indicatorDownDrawableId = -1;
    public int indicatorMiddleDrawableId = -1;
    public int indicatorUpDrawableId = -1;

    /**
     * indicate drawable, used as animation drawable
     */
    public Drawable upToMiddleDrawable;
    public Drawable middleToDownDrawable;
    public Drawable downToMiddleDrawable;
    public Drawable middleToUpDrawable;

    /**
     * current orientation of device
     */
    public int lastOrientation = -1;

    // view of drag: indicateView and the original dragView
    public DragOuterLayoutView dragOuterLayoutView;
    public View dragView;

    // content view of dragView, drag content manually or drag whole view by default
    public View dragContentView;
    public int dragContentBasePadding = 0;

    // view of drag that shows when the sheet is collapsed
    public View miniBarView;

    // scrollable view inside the drag content
    public View scrollableView;

    // main view behind the sheet
    public View mainContentView;
    public int mainContentViewId;

    // view that can show Alpha Color when slide sheet
    public CoverAlphaView coverAlphaView;
    public int lastOffset;

    public boolean indicateEnabled = true;
    public boolean indicateClickable = true;
    public IndicateView indicateView;

    public CoverShadowView coverShadowView;
    public CloseTempListener closeTempListener;

    public int indicatorHeight;
    public HwViewDragHelper dragHelper;
    public boolean hasIndicatorResources;

    public int velocityThreshold = 7000;

    public boolean touchEnabled;

    public View sheetContentView;

    public int slideRange;

    public float slideOffset;

    public Context mContext;
    public float sheetWidthPercent = 1.0F;

    public boolean enableAnchor = true;
    public int anchorHeight = 0;
    public float anchorPoint = 1.0f;
    public float slideOffsetThreshold = 1.0f;

    public HwColumnSystem HwColumnSystem;
    public int columnWidth;
    public int maxColWidth;
    public int minColWidth;

    public float lastTouchX;
    public float lastTouchY;

    public float downX;
    public float downY;

    public int collapsedOffset;
    public int expandedOffset;
    public boolean childScrolling = false;
    public boolean touchIntercepted;
    public boolean miniBarIndicatorVisible = false;

    public ScrollChildListener scrollChildListener;
    public KeyBoardListenerHelper keyBoardHelper;

    public int heightGap;
    public int sheetHeight = -1;
    public int sideMargin;

    public boolean safeHorizontalEnabled = true;
    public boolean safeBottomEnabled = true;
    public boolean adjustNavigation = false;
    public int navigationHeight;
    public int appliedNavigationHeight;
    public int appliedGap;
    public boolean animateNext;

    /**
     *  SafeInsets helper which is responsible for MultiWindows.
     */
    public HwWidgetSafeInsets safeInsets = new HwWidgetSafeInsets(this);

    public SheetState sheetState = SheetState.COLLAPSED;
    public SheetState lastSettledState = SheetState.COLLAPSED;

    public boolean needsLayout = true;

    public boolean useRoundCorner = true;

    public boolean deferredShow = false;

    /**
     * Whether or not the slide operation will close the sheet when sheet rest at bottom.
     */
    public boolean slideCloseEnabled = true;

    /**
     * Whether or not the sheet will restore last state after keyboard hidden.
     */
    public boolean rememberKeyboardState = true;

    /**
     * Whether or not the sheet minibar is always visible.
     */
    public boolean fixedMinibar = false;

    /**
     * Whether or not the sheet reacts to touching outside.
     */
    public boolean touchOutsideEnabled = true;

    /**
     * Whether or not the sheet contain a hidden toolbar.
     */
    public boolean useHiddenToolbar = false;

    public int lastKeyboardHeight = -1;

    public int keyboardPaddingOffset = -1;

    public SheetState stateBeforeKeyboard = null;

    public boolean keyboardListenEnabled = true;

    public boolean autoHeightGap = true;

    public boolean draggingUp = false;

    /** Whether or not the blur of the main content is enabled.*/
    public boolean blurEnabled = true;

    /** The feature of blur is supported or not.*/
    public boolean blurSupported = false;

    public int dragViewColor;
    public int indicatorColor;
    public int coverAlphaColor;
    public float dampingFactor = 0.4f;
    public boolean layerTypeEnabled = true;

    public boolean enableColumn;
    public boolean enableMinibar = true;

    public boolean allowAnchorLandscapePhone = false;
    public boolean allowAnchorLandscapeTablet = false;

    public SheetClickListener clickListener;

    public boolean animateWhenCreate = true;

    public boolean animateWhenExit = true;

    /**
     * The constructor method. Inflate the view.
     *
     * @param context The context of the application running.
     */
    public HwBottomSheet(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The constructor method. Get UIData and initialize components.
     *
     * @param context The context of the application running.
     * @param attrs   The attrs of the component.
     */
    public HwBottomSheet(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor method with default style
     *
     * @param context  The context of the application running.
     * @param attrs    The attrs of the component.
     * @param defStyle default style.
     */
    public HwBottomSheet(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void setDragView(int dragViewId) {
        this.dragViewId = dragViewId;
        setDragView(findViewById(dragViewId));
    }

    /**
     * Switching drag views removes the old view's click handling and passes its current padding to
     * safeInsets.updateOriginPadding.
     */
    private void setDragView(View dragView) {
        if (this.dragView != null) {
            this.dragView.setOnClickListener(null);
            this.dragView.setClickable(false);
            this.safeInsets.updateOriginPadding(this.dragView.getPaddingLeft(), this.dragView.getPaddingTop(),
                this.dragView.getPaddingRight(), this.dragView.getPaddingBottom());
        } else {
            HnLogger.error(TAG, "mDragView is null!");
        }
        this.dragView = dragView;
        if (this.dragView != null) {
            this.dragView.setClickable(true);
            this.dragView.setFocusable(false);
            this.dragView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Margins are kept when the source already carries them.
        return (params instanceof MarginLayoutParams)
                ? new LayoutParams((MarginLayoutParams) params)
                : new LayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    /**
     * Static accessors used by the inner callback and listener classes.
     */
    private static void showChildren(HwBottomSheet sheet) {
        sheet.makeChildrenVisible();
    }

    private static void dragTo(HwBottomSheet sheet, int top) {
        sheet.dragToOffset(top);
    }

    private static void applyState(HwBottomSheet sheet, SheetState state) {
        sheet.applySheetState(state);
    }

    private static boolean setAnimateNext(HwBottomSheet sheet, boolean value) {
        sheet.animateNext = value;
        return value;
    }

    private static View getSheetContentView(HwBottomSheet sheet) {
        return sheet.sheetContentView;
    }

    private static HwViewDragHelper getDragHelper(HwBottomSheet sheet) {
        return sheet.dragHelper;
    }

    private static float getSlideOffsetOf(HwBottomSheet sheet) {
        return sheet.slideOffset;
    }

    private static float setSlideOffsetOf(HwBottomSheet sheet, float slideOffset) {
        sheet.slideOffset = slideOffset;
        return slideOffset;
    }

    private static int getOffsetForSlide(HwBottomSheet sheet, float slideOffset) {
        return sheet.offsetForSlide(slideOffset);
    }

    private static int getSlideRange(HwBottomSheet sheet) {
        return sheet.slideRange;
    }

    private static boolean isDraggingUp(HwBottomSheet sheet) {
        return sheet.draggingUp;
    }

    private static void invokeClose(HwBottomSheet sheet) {
        sheet.notifyCloseListener();
    }

    private static void applyNavigationHeight(HwBottomSheet sheet, int height) {
        sheet.setNavigationHeight(height);
    }

    private static boolean isTouchIntercepted(HwBottomSheet sheet) {
        return sheet.touchIntercepted;
    }

    private static float offsetToSlide(HwBottomSheet sheet, int offset) {
        return sheet.slideOffsetForY(offset);
    }

    private static SettleTarget settleTarget(HwBottomSheet sheet, float yvel) {
        return sheet.computeSettleTarget(yvel);
    }

    private static SheetState getState(HwBottomSheet sheet) {
        return sheet.sheetState;
    }

    private static boolean isIndicateClickable(HwBottomSheet sheet) {
        return sheet.indicateClickable;
    }

    private static void hideSheetFromListener(HwBottomSheet sheet) {
        sheet.hideSheet();
    }

    private static void runEntryAnimationOf(HwBottomSheet sheet) {
        sheet.runEntryAnimation();
    }

    /**
     * Reacts to keyboard show and hide reported by KeyBoardListenerHelper. On show, the sheet is
     * lifted to EXPANDED and the drag content's bottom padding grows by the keyboard height. On
     * hide, that padding is removed and the state from before the keyboard may be restored.
     */
    private void onKeyboardChange(boolean keyboardShown, int keyBoardHeight) {
        if (!isKeyboardListenEnabled()) {
            return;
        }

        // Avoid animator refreshing twice at startup time.
        if (lastKeyboardHeight == -1 && keyBoardHeight == 0) {
            return;
        }

        // Avoid animator refreshing twice whatever keyboard height is changed or not.
        if (lastKeyboardHeight == keyBoardHeight) {
            return;
        }

        // Apply padding and update expanded state if keyboardShown is true.
        if (keyboardShown) {
            // A sheet that is hidden, dragging, or collapsed without a minibar is not lifted.
            if (getSheetState() == SheetState.ANCHORED || getSheetState() == SheetState.EXPANDED
                || (getSheetState() == SheetState.COLLAPSED && isMinibarEnabled())) {
                int previousPaddingOffset = Math.max(keyboardPaddingOffset, 0);
                if (isKeyboardOutside()) {
                    // When the keyboard pops up outside the sheet, the sheet is lifted without
                    // extra padding.
                    keyboardPaddingOffset = 0;
                } else {
                    // Avoid multiple keyboards triggering the sheet twice lifting.
                    if (lastKeyboardHeight > 0 && keyBoardHeight > 0) {
                        // When a second keyboard replaces the first (both heights non-zero), only
                        // the difference is added: going from 800 to 900 px adds 100 px, not
                        // another 900.
                        keyboardPaddingOffset = previousPaddingOffset + keyBoardHeight - lastKeyboardHeight;
                    } else {
                        keyboardPaddingOffset = keyBoardHeight;
                    }
                }
                // Saved for the first keyboard so the state can be restored when the keyboard hides.
                if (lastKeyboardHeight <= 0 || stateBeforeKeyboard == null) {
                    stateBeforeKeyboard = getSheetState();
                }
                animateTo(SheetState.EXPANDED, true);
                if (dragContentView != null) {
                    dragContentView.setPaddingRelative(dragContentView.getPaddingStart(),
                            dragContentView.getPaddingTop(), dragContentView.getPaddingEnd(),
                            dragContentView.getPaddingBottom() + keyboardPaddingOffset - previousPaddingOffset);
                }
            }
        } else { // Remove padding of drag content view when keyboard hidden.
            if (dragContentView != null) {
                dragContentView.setPaddingRelative(dragContentView.getPaddingStart(),
                        dragContentView.getPaddingTop(), dragContentView.getPaddingEnd(),
                        dragContentView.getPaddingBottom() - keyboardPaddingOffset);
            }
            // keepKeyboardState is set by a user drag or by a non-immediate state change since the
            // last keyboard event. In that case the current state is kept and recorded, instead of
            // restoring the state from before the keyboard.
            if (!keepKeyboardState) {
                if ((stateBeforeKeyboard != null) && (rememberKeyboardState)) {
                    animateTo(stateBeforeKeyboard, true);
                }
                stateBeforeKeyboard = null;
            } else {
                stateBeforeKeyboard = getSheetState();
            }
            keyboardPaddingOffset = 0;
        }

        // Record the keyboard height to distinguish keyboards which report the same height.
        lastKeyboardHeight = keyBoardHeight;
        // Reset here so keepKeyboardState affects only the next keyboard event.
        keepKeyboardState = false;
    }

    /**
     * Check whether the sheet currently handles touch events.
     *
     * @return whether touch events are handled by the sheet.
     */
    public boolean canHandleTouch() {
        // A HIDDEN sheet, or one without sheet content, takes no touches.
        return isEnabled()
                && touchEnabled
                && sheetContentView != null
                && sheetState != SheetState.HIDDEN;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public void computeScroll() {
        HwViewDragHelper helper = dragHelper;
        if (helper == null) {
            return;
        }
        // With updateHeightInAnimation on, the target top is recomputed every frame while
        // targetState is 1, so the settle follows changes to slideRange or sheetHeight during the
        // animation.
        if (helper.updateHeightInAnimation) {
            if (helper.targetState == 1) {
                helper.targetTop = offsetForSlide(1.0F);
            } else {
                helper.targetTop = Integer.MIN_VALUE;
            }
        }
        if (dragHelper.continueSettling(true)) {
            // Disabling the sheet mid-settle stops the animation where it is.
            if (!isEnabled()) {
                dragHelper.abort();
                return;
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float sheetTop = sheetContentView.getTop() + sheetContentView.getTranslationY();
        // Fraction of the way from collapsed to expanded, clamped to [0, 1]. translationY is
        // included, so translated positions count. With collapsed 1850, expanded 24 and a top of
        // 937, the fraction is 0.5. Both offsets are refreshed in every onLayout.
        float alpha = Math.min(Math.max(0.0F, (collapsedOffset - sheetTop) / (collapsedOffset - expandedOffset)),
                1.0F);
        if (coverAlphaView == null) {
            ensureCoverAlpha(getContext());
        }
        if (coverAlphaView != null) {
            coverAlphaView.drawCover(canvas, alpha, sheetContentView);
        }
        // blurEnabled tracks the last value pushed through reflection, so setBlurEnabled is called
        // only on a change: off once the sheet reaches the collapsed position, back on before the
        // next progress update. A missing class is logged and leaves the flag unchanged, so the
        // call is tried again on the next draw.
        if (blurSupported) {
            if (Float.compare(alpha, 0) == 0 && blurEnabled) {
                try {
                    Class mClass = Class.forName("com.hihonor.android.view.ViewEx");
                    HwReflectUtil
                        .invokeMethod((Object) null, "setBlurEnabled", new Class[]{View.class, boolean.class},
                            new Object[]{mainContentView, false}, mClass);
                    blurEnabled = false;
                } catch (ClassNotFoundException e) {
                    HnLogger.error(TAG, e.getMessage());
                }
            }

            if (Float.compare(alpha, 0) != 0) {
                if (!blurEnabled) {
                    try {
                        Class mClass = Class.forName("com.hihonor.android.view.ViewEx");
                        HwReflectUtil
                            .invokeMethod((Object) null, "setBlurEnabled", new Class[]{View.class, boolean.class},
                                new Object[]{mainContentView, true}, mClass);
                        blurEnabled = true;
                    } catch (ClassNotFoundException e) {
                        HnLogger.error(TAG, e.getMessage());
                    }
                }
                // Blur progress follows the same 0 to 1 fraction as the cover alpha.
                HwReflectUtil
                    .invokeMethod((Object) null, "setBlurProgress", new Class[]{View.class, float.class},
                        new Object[]{mainContentView, alpha}, "com.hihonor.android.view.WindowManagerEx");
            }
        }
        // The shadow follows this fraction only while a hide is in progress; at other times
        // updateAlphas sets its alpha.
        if (coverShadowView != null && isHideRequested()) {
            coverShadowView.setAlpha(alpha);
        }
        // The entry animation runs once, on the first draw while offsetInitialized is false, when
        // measurements and offsets already exist. With deferredShow it is posted to run after the
        // current frame instead of inside drawing.
        if (!offsetInitialized) {
            offsetInitialized = true;
            if (!deferredShow) {
                runEntryAnimation();
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        runEntryAnimationOf(HwBottomSheet.this);
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            HnLogger.warning(TAG, "dispatchTouchEvent:Parameter motionEvent is null!");
            return false;
        }

        int action = motionEvent.getActionMasked();
        // onTouchEvent clears autoHeightGap while the user drags, and it is restored here when the
        // gesture ends; isAutoHeightGapDisabled reports it.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
            || action == MotionEvent.ACTION_POINTER_UP) {
            autoHeightGap = true;
        }

        // Closing by an outside touch needs both the DOWN (pendingTouchClose) and the UP outside
        // the sheet, and it only collapses an open sheet. COLLAPSED and HIDDEN are left alone.
        if (isAnimateWhenExit() && action == MotionEvent.ACTION_UP
                && (isTouchOutsideSheet(motionEvent) && outsideCloseEnabled)) {
            if (sheetState != SheetState.COLLAPSED && sheetState != SheetState.HIDDEN && pendingTouchClose) {
                pendingTouchClose = false;
                setSheetState(SheetState.COLLAPSED);
                return super.dispatchTouchEvent(motionEvent);
            }
        }

        // pendingTouchClose lives for one gesture: a DOWN outside arms it, and any UP, CANCEL or
        // POINTER_UP clears it.
        if (action == MotionEvent.ACTION_DOWN) {
            pendingTouchClose = isTouchOutsideSheet(motionEvent) && outsideCloseEnabled;
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {
            pendingTouchClose = false;
        }

        // Once onInterceptTouchEvent has given up a gesture (touchIntercepted), the rest of its
        // events go straight to the children until the next DOWN.
        if (!touchIntercepted || action == MotionEvent.ACTION_DOWN) {
            if (canHandleTouch()) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                switch (action) {
                    // DOWN falls through into the CANCEL/UP case. Because childScrolling was just
                    // cleared, that case only forwards the event.
                    case MotionEvent.ACTION_DOWN: {
                        lastTouchX = x;
                        lastTouchY = y;
                        childScrolling = false;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // After a child scroll, the drag helper's state is forced back to idle so
                        // the next gesture starts from idle.
                        if (childScrolling) {
                            dragHelper.setDragState(DRAG_STATE_IDLE);
                            childScrolling = false;
                        }
                        return super.dispatchTouchEvent(motionEvent);
                    }
                    case MotionEvent.ACTION_MOVE: {
                        return dispatchVerticalTouch(x, y, motionEvent);
                    }
                    default:
                        return super.dispatchTouchEvent(motionEvent);
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Routes a MOVE either to the scrollable child or to the sheet. yOffset > 0 is a finger moving
     * down, < 0 is moving up. Only gestures whose DOWN point (downX/downY, set in
     * isTouchOnDragView) lies over scrollableView are routed; horizontal moves always go to the
     * children.
     */
    public final boolean dispatchVerticalTouch(float x, float y, MotionEvent motionEvent) {
        float xOffset = x - lastTouchX;
        float yOffset = y - lastTouchY;
        lastTouchX = x;
        lastTouchY = y;
        if (isHorizontalDrag(xOffset, yOffset) || !isPointInView(scrollableView, (int) downX, (int) downY)) {
            // Ignore event catch if move horizontal to prevent breaking other touch actions.
            return super.dispatchTouchEvent(motionEvent);
        } else if (yOffset > 0) {
            // Moving down while the list is scrolled away from its start: the list scrolls first.
            if (HwScrollableUtil.getScrollOffset(scrollableView, true) > 0) {
                childScrolling = true;
                return super.dispatchTouchEvent(motionEvent);
            } else {
                // A ScrollChildListener that reports a negative offset keeps the gesture with the
                // content in the same way.
                if (scrollChildListener != null && scrollChildListener.getChildScrollOffset() < 0) {
                    childScrolling = true;
                    return super.dispatchTouchEvent(motionEvent);
                } else if (childScrolling) {
                    // Scroll reaching the start, sending a cancel event to stop scrolling.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The cancel stops the child's scroll. The original event then becomes a DOWN
                    // so the drag helper starts a fresh drag at this point; the caller's event
                    // object is modified.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    // Reuse the previous event, changing event's action.
                    motionEvent.setAction(MotionEvent.ACTION_DOWN);
                }
                // Stop child-scrolling, drag the sheet instead.
                childScrolling = false;
                return onTouchEvent(motionEvent);
            }
        } else if (yOffset < 0) {
            // Moving up while not fully expanded drags the sheet; once at 1, the content scrolls
            // instead.
            if (Float.compare(slideOffset, 1) < 0) {
                childScrolling = false;
                return onTouchEvent(motionEvent);
            } else {
                // Hand-off from dragging the sheet to scrolling the child: the drag is cancelled
                // and the event is turned into a DOWN, so the child sees the start of a gesture.
                if (!childScrolling && dragHelper.getViewDragState() == DRAG_STATE_DRAGGING) {
                    // Cancel current dragging to start child scrolling.
                    dragHelper.cancel();

                    // Reuse the previous event, changing event's action.
                    motionEvent.setAction(MotionEvent.ACTION_DOWN);
                }
                childScrolling = true;
                return super.dispatchTouchEvent(motionEvent);
            }
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public final boolean isHorizontalDrag(float xOffset, float yOffset) {
        return Math.abs(xOffset) > Math.abs(yOffset);
    }

    /**
     * x and y are in this view's coordinates. They are shifted to screen coordinates and tested
     * against the view's screen rectangle, with left/top inclusive and right/bottom exclusive. A
     * null view never contains the point, so without a scrollableView every vertical move goes to
     * the children.
     */
    public final boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] locationInScreen = new int[2];
        getLocationOnScreen(locationInScreen);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        boolean isOnWidth = (locationInScreen[0] + x) >= viewLocation[0]
                && (locationInScreen[0] + x) < viewLocation[0] + view.getWidth();

        boolean isOnHeight = (locationInScreen[1] + y) >= viewLocation[1]
                && (locationInScreen[1] + y) < viewLocation[1] + view.getHeight();
        return isOnWidth && isOnHeight;
    }

    /**
     * Outside means above the sheet's top, or left or right of it. Points below the top and within
     * its width always count as inside.
     */
    public final boolean isTouchOutsideSheet(MotionEvent motionEvent) {
        if (sheetContentView == null) {
            return false;
        }
        if (motionEvent.getY() < sheetContentView.getTop()) {
            return true;
        }
        return motionEvent.getX() < sheetContentView.getLeft() || motionEvent.getX() > sheetContentView.getRight();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        safeInsets.updateWindowInsets(insets);
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        saveDragViewPadding();
        needsLayout = true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        refreshLayoutState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        needsLayout = true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            HnLogger.warning(TAG, "onInterceptTouchEvent:Parameter motionEvent is null!");
            return false;
        }

        // Aborting stops a half-started drag from continuing while a child owns the gesture or the
        // sheet cannot take touches.
        if (!canHandleTouch() || childScrolling) {
            dragHelper.abort();
            return false;
        }

        // With touchOutsideEnabled off, touches outside an open sheet are swallowed, so the
        // content behind it receives none.
        if (!touchOutsideEnabled && isTouchOutsideSheet(motionEvent) && getSheetState() != SheetState.HIDDEN
                && getSheetState() != SheetState.COLLAPSED) {
            return true;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN away from the drag view hands the whole gesture to the children.
                // touchIntercepted then makes dispatchTouchEvent and tryCaptureView ignore it
                // until the next DOWN.
                if (!isTouchOnDragView(motionEvent)) {
                    dragHelper.cancel();
                    touchIntercepted = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing an active drag here lets the helper settle the sheet; returning true
                // keeps the UP from reaching the children.
                if (dragHelper.getViewDragState() == DRAG_STATE_DRAGGING) {
                    dragHelper.releaseCapturedView(motionEvent);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Only touches in vertical direction can be intercepted by the sheet.
                if (!isNotVerticalDrag(motionEvent)) {
                    dragHelper.cancel();
                    touchIntercepted = true;
                    return false;
                }
            }
            default:
                break;
        }

        return dragHelper.shouldInterceptTouchEvent(motionEvent);
    }

    public final boolean isTouchOnDragView(MotionEvent motionEvent) {
        touchIntercepted = false;
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        return isPointInView(dragView, (int) downX, (int) downY);
    }

    public final boolean isNotVerticalDrag(MotionEvent motionEvent) {
        float dx = Math.abs(motionEvent.getX() - downX);
        float dy = Math.abs(motionEvent.getY() - downY);
        return !(dx > dragHelper.getTouchSlop() && dx > dy);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // onMeasure checks the orientation too; whichever runs first after a change calls
        // refreshLayoutState and updates lastOrientation.
        final int orientation = getContext().getResources().getConfiguration().orientation;
        if (lastOrientation == -1) {
            lastOrientation = orientation;
        } else if (lastOrientation != orientation) {
            HnLogger.info(TAG, "orientation changed! last is " + lastOrientation + ", now is " + orientation);
            lastOrientation = orientation;
            refreshLayoutState();
        }
        if (needsLayout) {
            setupViews();
        }
        final int childCount = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            layoutChild(i, parentLeft, parentTop);
        }
        // The drag view's horizontal padding is reapplied from safeInsets on every layout, or set
        // to zero when safeHorizontalEnabled is off.
        applyDragViewPadding();
        needsLayout = false;
        // coverAlphaView is not a child: it is laid out over the full bounds here and drawn in
        // dispatchDraw.
        if (coverAlphaView != null) {
            coverAlphaView.layout(l, t, r, b);
        }
        // Cached for the alpha fraction in dispatchDraw.
        collapsedOffset = offsetForSlide(0.0F);
        expandedOffset = offsetForSlide(1.0F);
    }

    public final void layoutChild(int index, int parentLeft, int parentTop) {
        final View child = getChildAt(index);
        if (child == null) {
            return;
        }
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof LayoutParams)) {
            return;
        }
        final LayoutParams lp = (LayoutParams) params;
        final int childBottom;
        final int childTop;
        // Only the sheet content moves with slideOffset; the other children stay pinned at the top
        // padding.
        if (child == sheetContentView) {
            childTop = offsetForSlide(slideOffset);
        } else {
            childTop = parentTop;
        }

        if (coverShadowView != null) {
            coverShadowView.setSheetTop(offsetForSlide(slideOffset));
        }

        childBottom = childTop + child.getMeasuredHeight();
        final int childLeft = parentLeft + lp.leftMargin + (child == sheetContentView ? sideMargin : 0);
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childBottom);
    }

    public final int makeHeightSpec(LayoutParams params, int parentHeight) {
        int height = params.height;
        if (height == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST);
        }
        int childHeight = parentHeight;
        // A weight strictly between 0 and 1 gives that fraction of the parent height, as an exact
        // size: 0.4 of 2000 is 800 px. A weight of 0, or 1 and above, falls back to the declared
        // height. WRAP_CONTENT ignores the weight and is bounded by the parent.
        if (params.weight > 0 && params.weight < 1) {
            childHeight = (int) (parentHeight * params.weight);
        } else if (height != LayoutParams.MATCH_PARENT) {
            childHeight = height;
        } else {
            HnLogger.info(TAG, "Do Nothing default height = height!");
        }
        return MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
    }

    public final int makeWidthSpec(LayoutParams params, int parentWidth) {
        int width = params.width;
        if (width == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST);
        }
        if (width == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    }

    /**
     * Check whether or not the new spec passing by {@link #onMeasure(int, int)} is valid.
     *
     * @param widthMeasureSpec  the width's measure space.
     * @param heightMeasureSpec the height's measure space.
     * @return the boolean used to show the specs are valid or not.
     */
    public final boolean checkMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        // Exactly three children are required: the main content, the shadow cover that
        // ensureCoverShadow inserts at index 1, and the sheet content at index 2. With any other
        // count, onMeasure returns early.
        if (getChildCount() != 3) {
            return false;
        }
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED width or height, as given by a scrolling parent, is rejected.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            HnLogger.error(TAG, "checkMeasureSpec: Width must have an exact value or match parent.");
            return false;
        }
        if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
            HnLogger.error(TAG, "checkMeasureSpec: Height must have an exact value or match parent");
            return false;
        }
        // index of drag content is 2
        sheetContentView = getChildAt(2);
        if (sheetContentView == null) {
            return false;
        }

        // Without a configured drag view, the whole sheet content acts as the drag handle.
        if (dragView == null) {
            setDragView(sheetContentView);
        }

        // Sheet content that is invisible or gone forces HIDDEN.
        final int childVisibility = sheetContentView.getVisibility();
        if (childVisibility != View.VISIBLE) {
            sheetState = SheetState.HIDDEN;
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int orientation = mContext.getResources().getConfiguration().orientation;

        if (lastOrientation == -1) {
            lastOrientation = orientation;
        } else if (lastOrientation != orientation) {
            lastOrientation = orientation;
            refreshLayoutState();
        }
        if (!checkMeasureSpec(widthMeasureSpec, heightMeasureSpec)) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSize = widthSize - getPaddingLeft() - getPaddingRight();
        int childHeightSize = heightSize - getPaddingTop() - getPaddingBottom();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            measureSheetChild(i, childWidthSize, childHeightSize);
            if (miniBarView != null) {
                if (miniBarIndicatorVisible) {
                    sheetHeight = miniBarView.getMeasuredHeight();
                } else {
                    sheetHeight = miniBarView.getMeasuredHeight() + indicatorHeight;
                }
            }
            View child = getChildAt(i);
            if (child == sheetContentView) {
                if (!isMinibarEnabled()) {
                    // The sheet content is measured MAPPING_COM_VALUE px taller than the space it
                    // gets (see measureSheetChild), so that amount is subtracted again here.
                    // Example: height 2000 px, topMargin 0, MATCH_PARENT, heightGap 24. The
                    // content measures 2300, so without a minibar slideRange = 2300 - 24 - 300 =
                    // 1976 and the expanded top is 2000 - 1976 = 24, exactly heightGap below the
                    // top.
                    slideRange = sheetContentView.getMeasuredHeight() - heightGap - MAPPING_COM_VALUE;
                } else {
                    // With the minibar, the collapsed top sits sheetHeight above the bottom, so
                    // sheetHeight is subtracted too. With sheetHeight 150: 2300 - 150 - 24 - 300 =
                    // 1826, collapsed top 1850, expanded top 1850 - 1826 = 24 again.
                    slideRange = sheetContentView.getMeasuredHeight() - sheetHeight - heightGap - MAPPING_COM_VALUE;
                }
                // anchorHeight becomes a ratio only when 0 < anchorHeight < slideRange, e.g. 913 /
                // 1826 = 0.5. It is recomputed on every measure, so the ratio follows slideRange
                // when the height changes.
                if (anchorHeight > 0 && anchorHeight < slideRange) {
                    anchorPoint = (float) anchorHeight / slideRange;
                    if (indicateView != null) {
                        indicateView.setAnchor(anchorPoint);
                    }
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public final void measureSheetChild(int index, int widthSize, int heightSize) {
        int parentWidth = widthSize;
        final View child = getChildAt(index);
        if (child == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A GONE child is skipped only at index 0; GONE children elsewhere are still measured.
        if ((child.getVisibility() == GONE && index == 0) || !(lp instanceof LayoutParams)) {
            return;
        }
        LayoutParams params = (LayoutParams) lp;
        if (child == sheetContentView) {
            // appliedGap remembers how much heightGap is already in the bottom padding. Repeated
            // measures therefore swap the old amount for the new one instead of stacking it: a
            // change from 24 to 40 adds 16 px once.
            child.setPaddingRelative(child.getPaddingStart(), child.getPaddingTop(), child.getPaddingEnd(),
                    child.getPaddingBottom() - appliedGap + heightGap);
            appliedGap = heightGap;
            int col = (HwColumnSystem != null) ? HwColumnSystem.getTotalColumnCount() : 0;
            // The column width applies only when column layout is on and q() is not 4. Otherwise
            // the width is widthSize times getSheetWidthPercent, which is 1 while column layout is
            // on.
            parentWidth = (isColumnEnabled() && (col != 4))
                    ? columnWidth : ((int) (widthSize * getSheetWidthPercent()));
            // Centres the sheet: 1080 px at 0.8 gives 864 px and 108 px on each side. layoutChild
            // adds this margin only to the sheet content.
            sideMargin = (widthSize - parentWidth) / 2;
        }
        int childHeightSize = heightSize;
        if (child == sheetContentView) {
            // The sheet content gets MAPPING_COM_VALUE px more than the available height, so an
            // expanded MATCH_PARENT sheet reaches that far past the bottom edge.
            // setDragContentPadding adds the same amount to the content's bottom padding, which
            // keeps the padded area above that strip.
            childHeightSize = heightSize - params.topMargin + MAPPING_COM_VALUE;
        }

        final int childWidthSpec = makeWidthSpec(params, parentWidth);
        final int childHeightSpec = makeHeightSpec(params, childHeightSize);
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = null;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Missing or foreign saved state falls back to COLLAPSED. syncHiddenState then swaps
            // COLLAPSED and HIDDEN to match whether the minibar is enabled.
            Serializable sheetStateObj = bundle.getSerializable(SHEET_STATE);
            if (sheetStateObj == null) {
                sheetState = SheetState.COLLAPSED;
            } else {
                if (sheetStateObj instanceof SheetState) {
                    this.sheetState = (SheetState) sheetStateObj;
                    syncHiddenState();
                } else {
                    sheetState = SheetState.COLLAPSED;
                }
            }
            superState = bundle.getParcelable("superState");
            if (superState == null) {
                HnLogger.warning(TAG, "Superstate is null!");
                return;
            }
        }
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // DRAGGING is never saved; the state the drag started from is saved instead.
        bundle.putSerializable(SHEET_STATE, sheetState == SheetState.DRAGGING ? lastSettledState : sheetState);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((h != oldh) || (w != oldw)) {
            needsLayout = true;
        }
    }

    /**
     * Used to receive touch events of child views, you should not call(invoke) this method in most scenarios.
     * If you want to take over the response behavior of the child view,
     * please use method {@link #setScrollableView(View)}.
     *
     * @param event events received by the bottomsheet.
     * @return whether the event was handled or not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !canHandleTouch()) {
            return super.onTouchEvent(event);
        }
        final int applied = event.getActionMasked();
        boolean dragLimited = false;
        if (applied == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            autoHeightGap = false;
            // Dragging is limited when the sheet may not collapse and sits at or below the anchor,
            // or anchoring is off. draggingUp mirrors this flag, and onViewReleased later passes 3
            // instead of 0 to settleCapturedViewAt.
            if (!canCollapse() && (!isAnchorEnabled() || Float.compare(slideOffset, anchorPoint) <= 0)) {
                dragLimited = true;
            }
            draggingUp = dragLimited;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A user drag sets keepKeyboardState, so a later keyboard hide keeps the state the
            // user dragged to.
            keepKeyboardState = true;
        }

        dragHelper.processTouchEvent(event, dragLimited);
        // The event is always consumed while the sheet can handle touches, so the rest of the
        // gesture keeps arriving here.
        return true;
    }

    /**
     * get the height of sheet
     *
     * @return height of sheet
     */
    public int getSheetHeight() {
        return sheetHeight;
    }

    /**
     * get the height of anchor point
     *
     * @return height of anchor point
     */
    public int getAnchorHeight() {
        return anchorHeight;
    }

    /**
     * Set the height of the anchor point.
     * The anchor point will not take effect if the height is set to 0 or greater than the slide range.
     *
     * @param anchorHeight  the height of anchor point.
     */
    public void setAnchorHeight(int anchorHeight) {
        this.anchorHeight = anchorHeight;
        // Outside (0, slideRange) the height is stored but anchorPoint is left unchanged;
        // onMeasure tries the conversion again once slideRange is known. No relayout is requested
        // here.
        if (anchorHeight > 0 && anchorHeight < slideRange) {
            anchorPoint = (float) anchorHeight / slideRange;
            if (indicateView != null) {
                indicateView.setAnchor(anchorPoint);
            }
        }
    }

    /**
     * get current anchor point, from 0 to 1, means the level drag offset
     * ratio between COLLAPSED state to EXPAND state.
     *
     * @return anchor point
     */
    public float getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Set anchor point.
     * If equals 0 or greater than 1, request ignored.
     *
     * @param anchorPoint  the anchor point.
     */
    public void setAnchorPoint(float anchorPoint) {
        // Only values in (0, 1] are accepted; anything else is ignored without notice.
        if (anchorPoint > 0 && Float.compare(anchorPoint, 1) <= 0) {
            if (indicateView != null) {
                indicateView.setAnchor(anchorPoint);
            }

            this.anchorPoint = anchorPoint;
            needsLayout = true;
            requestLayout();
        }
    }

    /**
     * get the velocity threshold
     *
     * @return velocity threshold
     */
    public int getVelocityThreshold() {
        return velocityThreshold;
    }

    /**
     * get the width percent of the screen
     *
     * @return width percentage
     */
    public float getSheetWidthPercent() {
        // While column layout is on, sheetWidthPercent is ignored.
        return isColumnEnabled() ? 1 : sheetWidthPercent;
    }

    public final void initIndicatorDrawables(Context context, Resources resources) {
        if (context == null) {
            return;
        }

        // Custom drawables are used only when all seven ids are set. Otherwise the built-in set is
        // loaded, and the indicator height comes from a dimension, or is 0 when the indicator is
        // off.
        hasIndicatorResources = hasIndicatorResources();
        if (!hasIndicatorResources) {
            indicatorHeight = indicateEnabled
                    ? (int) getResources().getDimension(R.dimen.hwbottomsheet_indicate_height)
                    : 0;

            indicatorDownDrawableId = R.drawable.hwbottomsheet_indicate_down;
            indicatorUpDrawableId = R.drawable.hwbottomsheet_indicate_up;
            indicatorMiddleDrawableId = R.drawable.hwbottomsheet_indicate_middle;
            upToMiddleDrawable = context.getDrawable(R.drawable.hwbottomsheet_up_middle_anim);
            middleToDownDrawable = context.getDrawable(R.drawable.hwbottomsheet_middle_down_anim);
            downToMiddleDrawable = context.getDrawable(R.drawable.hwbottomsheet_dowm_middle_anim);
            middleToUpDrawable = context.getDrawable(R.drawable.hwbottomsheet_middle_up_anim);
        } else {
            upToMiddleDrawable = getResources().getDrawable(upToMiddleDrawableId);
            middleToDownDrawable = getResources().getDrawable(middleToDownDrawableId);
            downToMiddleDrawable = getResources().getDrawable(downToMiddleDrawableId);
            middleToUpDrawable = getResources().getDrawable(middleToUpDrawableId);
            indicatorHeight = getMaxIndicatorHeight();
        }
    }

    public final boolean hasIndicatorResources() {
        boolean indicator1 = upToMiddleDrawableId != -1 && middleToDownDrawableId != -1;
        boolean indicator2 = downToMiddleDrawableId != -1 && middleToUpDrawableId != -1;
        boolean indicator3 = indicatorUpDrawableId != -1 && indicatorMiddleDrawableId != -1
                && indicatorDownDrawableId != -1;
        return indicator1 && indicator2 && indicator3;
    }

    /**
     * The tallest of all seven indicator drawables, so no state's image is cut off. Callers reach
     * this only after hasIndicatorResources() confirmed every id.
     */
    private int getMaxIndicatorHeight() {
        int indicatorHeight = maxOf(
            maxOf(
                maxOf(upToMiddleDrawable.getIntrinsicHeight(), middleToDownDrawable.getIntrinsicHeight()),
                downToMiddleDrawable.getIntrinsicHeight()), middleToUpDrawable.getIntrinsicHeight());
        int downHeight = getResources().getDrawable(indicatorDownDrawableId).getIntrinsicHeight();
        int middleHeight = getResources().getDrawable(indicatorMiddleDrawableId).getIntrinsicHeight();
        int upHeight = getResources().getDrawable(indicatorUpDrawableId).getIntrinsicHeight();
        return maxOf(maxOf(maxOf(indicatorHeight, downHeight), middleHeight), upHeight);
    }

    public final int maxOf(int h1, int h2) {
        return (h1 <= h2) ? h2 : h1;
    }

    public final void readSystemMetrics() {
        statusBarHeight = getSystemDimen(mContext, "dimen", "status_bar_height");
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // attrOverrides is a static map shared by all instances and read only through the get*Attr
        // helpers. It is cleared after every construction, even without attrs, so overrides affect
        // only the next sheet created.
        if (attrs == null) {
            clearAttrOverrides();
            return;
        }

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwBottomSheet);
        dragViewId = getResourceAttr(array, R.styleable.HwBottomSheet_hwDragView, -1);
        scrollableViewId = array.getResourceId(R.styleable.HwBottomSheet_hwScrollableView, -1);
        miniBarViewId = getResourceAttr(array, R.styleable.HwBottomSheet_hwMinbarView, -1);
        dragContentViewId = getResourceAttr(array, R.styleable.HwBottomSheet_hwDragContentView, -1);
        mainContentViewId = array.getResourceId(R.styleable.HwBottomSheet_hwMainContentView, -1);
        usedInLauncher = array.getBoolean(R.styleable.HwBottomSheet_hwUsedInLauncher, false);
        usedInResolver = array.getBoolean(R.styleable.HwBottomSheet_hwUsedInResolver, false);
        enableManualSheetHeight = array.getBoolean(R.styleable.HwBottomSheet_hwEnableManualSheetHeight, false);
        displayInDesktop = array.getBoolean(R.styleable.HwBottomSheet_hwDisplayInDesktop, false);
        displayFullScreen = array.getBoolean(R.styleable.HwBottomSheet_hwDisplayFullScreen, false);
        fixedMinibar = getBooleanAttr(array, R.styleable.HwBottomSheet_hwFixedMinibar, false);
        enableAnchor = getBooleanAttr(array, R.styleable.HwBottomSheet_hwEnableAnchor, true);
        allowAnchorLandscapePhone = array.getBoolean(R.styleable.HwBottomSheet_hwAllowAnchorLandscapePhone, false);
        allowAnchorLandscapeTablet = array.getBoolean(R.styleable.HwBottomSheet_hwAllowAnchorLandscapeTablet, false);
        enableMinibar = getBooleanAttr(array, R.styleable.HwBottomSheet_hwEnableMinibar, true);
        enableColumn = getBooleanAttr(array, R.styleable.HwBottomSheet_hwEnableColumn, false);
        coverAlphaClip = array.getBoolean(R.styleable.HwBottomSheet_hwCoverAlphaClip, true);
        safeBottomEnabled = array.getBoolean(R.styleable.HwBottomSheet_hwEnableSafeBottom, true);
        adjustNavigation = array.getBoolean(R.styleable.HwBottomSheet_hwAdjustNavigation, false);
        safeHorizontalEnabled = getBooleanAttr(array, R.styleable.HwBottomSheet_hwEnableSafeHorizontal, true);
        anchorPoint = array.getFloat(R.styleable.HwBottomSheet_hwAnchorPoint, 1.0f);
        slideOffsetThreshold = array.getFloat(R.styleable.HwBottomSheet_hwSlideOffsetThreshold, 1.0f);
        indicateEnabled = getBooleanAttr(array, R.styleable.HwBottomSheet_hwIndicateEnable, true);
        indicateClickable = array.getBoolean(R.styleable.HwBottomSheet_hwIndicateClick, true);
        useHiddenToolbar = array.getBoolean(R.styleable.HwBottomSheet_hwUseHiddenToolbar, false);
        outsideCloseEnabled = array.getBoolean(R.styleable.HwBottomSheet_hwEnableOutsideClose, true);
        minibarClickEnabled = array.getBoolean(R.styleable.HwBottomSheet_hwEnableMinibarClick, true);
        keyboardListenEnabled = array.getBoolean(R.styleable.HwBottomSheet_hwEnableKeyboardListen, true);
        touchOutsideEnabled = array.getBoolean(R.styleable.HwBottomSheet_hwEnableTouchOutside, true);
        dampingFactor = array.getFloat(R.styleable.HwBottomSheet_hwDampingFactor, 0.4f);

        // The default sheet height in dp is 24 in the launcher, 0 with a manual height or a hidden
        // toolbar, and 48 otherwise. It is converted to px and used only when the attribute is
        // absent.
        final int sheetHeight = isUsedInLauncher() ? DEFAULT_HEIGHT_GAP
                : (enableManualSheetHeight || isUseHiddenToolbar()) ? 0 : COLLEP_HEIGHT_VALUE;
        // getDefaultHeightGap reads statusBarHeight in the resolver case, so readSystemMetrics has
        // to run before this.
        heightGap = getDimensionAttr(array, R.styleable.HwBottomSheet_hwHeightGap, getDefaultHeightGap());
        this.sheetHeight = getDimensionAttr(array, R.styleable.HwBottomSheet_hwSheetHeight, dpToPx(sheetHeight));

        anchorHeight = array.getDimensionPixelSize(R.styleable.HwBottomSheet_hwAnchorHeight, 0);
        miniBarIndicatorVisible = array.getBoolean(R.styleable.HwBottomSheet_hwMinibarIndicatorVisible, false);
        sheetState = getStateAttr(array, R.styleable.HwBottomSheet_hwInitialState, SheetState.COLLAPSED);
        // Initial states the configuration cannot show are replaced by EXPANDED: COLLAPSED without
        // a minibar, and ANCHORED without anchoring.
        if (sheetState == SheetState.COLLAPSED && !isMinibarEnabled()) {
            sheetState = SheetState.EXPANDED;
        } else if (sheetState == SheetState.ANCHORED && !isAnchorEnabled()) {
            sheetState = SheetState.EXPANDED;
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && anchorPoint < 1
                && sheetState == SheetState.ANCHORED && !isAnchorEnabled()) {
            sheetState = SheetState.EXPANDED;
        }

        upToMiddleDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateUpToMiddleDrawable, -1);
        middleToDownDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateMiddleToDownDrawable, -1);
        downToMiddleDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateDownToMiddleDrawable, -1);
        middleToUpDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateMiddleToUpDrawable, -1);
        indicatorUpDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateUpDrawable, -1);
        indicatorMiddleDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateMiddleDrawable, -1);
        indicatorDownDrawableId = array.getResourceId(R.styleable.HwBottomSheet_hwIndicateDownDrawable, -1);
        dragViewColor = array.getColor(R.styleable.HwBottomSheet_hwDragViewColor,
                getResources().getColor(R.color.magic_card_bg));
        indicatorColor = array.getColor(R.styleable.HwBottomSheet_hwIndicatorColor,
                getResources().getColor(R.color.bottom_sheet_indicate_view_color));
        coverAlphaColor = array.getColor(R.styleable.HwBottomSheet_hwCoverAlphaColor,
                getResources().getColor(R.color.magic_mask_thin));
        layerTypeEnabled = array.getBoolean(R.styleable.HwBottomSheet_hwEnableLayerType, true);

        array.recycle();
        clearAttrOverrides();
    }

    private void setDragContentView(View dragContentView) {
        this.dragContentView = dragContentView;
    }

    private void setMiniBarView(View miniBarView) {
        if (null == miniBarView) {
            return;
        }
        this.miniBarView = miniBarView;
        if (minibarClickEnabled) {
            miniBarView.setOnClickListener(clickListener);
        }
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setMainContentView(View mainContentView) {
        this.mainContentView = mainContentView;
    }

    /**
     * Top padding is set to base plus padding, so repeated calls replace the previous value
     * instead of adding to it. Skipped with an active fixed minibar.
     */
    private void setDragContentExtraTopPadding(int padding) {
        if (dragContentView == null) {
            return;
        }
        if (isFixedMinibarActive()) {
            return;
        }
        dragContentView.setPadding(
            dragContentView.getPaddingLeft(),
            dragContentBasePadding + padding,
            dragContentView.getPaddingRight(),
            dragContentView.getPaddingBottom());
    }

    /**
     * An override is used only when its type matches; otherwise the TypedArray value applies. The
     * other get*Attr helpers follow the same rule.
     */
    public final int getResourceAttr(TypedArray array, int resourceId, int defaultValue) {
        if (attrOverrides != null && attrOverrides.containsKey(resourceId)) {
            if (attrOverrides.get(resourceId) instanceof Integer) {
                return (Integer) attrOverrides.get(resourceId);
            }
        }
        return array.getResourceId(resourceId, defaultValue);
    }

    public final SheetState getStateAttr(TypedArray array, int resourceId, SheetState defaultValue) {
        if (attrOverrides != null && attrOverrides.containsKey(resourceId)) {
            if (attrOverrides.get(resourceId) instanceof SheetState) {
                return (SheetState) attrOverrides.get(resourceId);
            }
        }
        // The XML integer is used as an index into values(). This works because every stateValue
        // equals its ordinal; a value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return SheetState.values()[array.getInt(resourceId, defaultValue.getStateValue())];
    }

    public final int getDimensionAttr(TypedArray array, int resourceId, int defaultValue) {
        if (attrOverrides != null && attrOverrides.containsKey(resourceId)) {
            if (attrOverrides.get(resourceId) instanceof Integer) {
                return (Integer) attrOverrides.get(resourceId);
            }
        }
        return array.getDimensionPixelSize(resourceId, defaultValue);
    }

    public final boolean getBooleanAttr(TypedArray array, int resourceId, boolean defaultValue) {
        if (attrOverrides != null && attrOverrides.containsKey(resourceId)) {
            if (attrOverrides.get(resourceId) instanceof Boolean) {
                return (Boolean) attrOverrides.get(resourceId);
            }
        }
        return array.getBoolean(resourceId, defaultValue);
    }

    public final void clearAttrOverrides() {
        if (attrOverrides != null) {
            attrOverrides.clear();
        }
    }

    public void setMiniBarIndicatorVisible(boolean visible) {
        miniBarIndicatorVisible = visible;
    }

    /**
     * Check whether the device reports itself as a tablet.
     *
     * @return whether the device is a tablet.
     */
    public static boolean isTabletDevice() {
        // Any of the caught reflection failures counts as not a tablet.
        try {
            return "tablet".equals((String) Class.forName(SYSTEM_PROPERTIES_CLASS)
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.characteristics", ""));
        } catch (ClassNotFoundException e) {
            HnLogger.error(TAG, "Can't get class for SystemPropertiesEx.");
        } catch (NoSuchMethodException e) {
            HnLogger.error(TAG, "Can't get method for SystemPropertiesEx.");
        } catch (IllegalAccessException | InvocationTargetException e) {
            HnLogger.error(TAG, "Can't get access for SystemPropertiesEx.");
        }
        return false;
    }

    /**
     * Returns 0 when any argument is null or the platform has no resource with that name.
     */
    public final int getSystemDimen(Context context, String type, String name) {
        int dimen = 0;
        if (context != null && type != null && name != null) {
            int identifier = context.getResources().getIdentifier(name, type, "android");
            if (identifier > 0) {
                dimen = context.getResources().getDimensionPixelSize(identifier);
            }
        }
        return dimen;
    }

    /**
     * Order matters here. Metrics come before attributes (the default height gap uses
     * statusBarHeight). Indicator drawables come before updateSheetHeight, which uses
     * indicatorHeight as a floor. isTablet and screenHeight must be set before updateHeightGap.
     */
    public final void init(Context context, AttributeSet attrs) {
        mContext = context;
        lastOrientation = context.getResources().getConfiguration().orientation;
        isTablet = isTabletDevice();
        readSystemMetrics();
        setClipChildren(false);
        readAttributes(context, attrs);
        if (layerTypeEnabled) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        safeInsets.parseAttributes(context, attrs);
        touchEnabled = true;
        clickListener = new SheetClickListener();
        dragHelper = HwViewDragHelper.create(this, 1.0F, new DragCallback(), context);
        dragHelper.setDampingFactor(dampingFactor);
        initIndicatorDrawables(context, context.getResources());
        updateSheetHeight(sheetHeight);
        updateHeightGap(heightGap);
        initColumnSystem();
        initKeyBoardHelper(context);
    }

    public final void initKeyBoardHelper(Context context) {
        // Keyboard and navigation-height tracking exists only for an Activity context; otherwise
        // keyBoardHelper stays null.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        keyBoardHelper = new KeyBoardListenerHelper(activity, usedInLauncher, keyboardListenEnabled);
        keyBoardHelper.setOnNavigationHeightChangeListener(
                new KeyBoardListenerHelper.OnNavigationHeightChangeListener() {
            @Override
            public void onNavigationHeightChange(int navigationHeight) {
                HwBottomSheet.applyNavigationHeight(HwBottomSheet.this, navigationHeight);
            }
        });
        keyBoardHelper.setOnKeyBoardChangeListener(
                (keyboardShown, keyBoardHeight) -> onKeyboardChange(keyboardShown, keyBoardHeight));
    }

    public final void initColumnSystem() {
        HwColumnSystem = new HwColumnSystem(mContext);
        HwColumnSystem.setColumnType(4);
        HwColumnSystem.updateConfigation(mContext);
        columnWidth = HwColumnSystem.getSuggestWidth();
        updateColumnWidth();
    }

    public final void ensureColumnSystem() {
        if (HwColumnSystem == null) {
            HwColumnSystem = new HwColumnSystem(mContext);
        }
        HwColumnSystem.setColumnType(4);
        HwColumnSystem.updateConfigation(mContext);
        columnWidth = HwColumnSystem.getSuggestWidth();
        updateColumnWidth();
    }

    /**
     * Sets a minimum column width: when q() is 8 the width is at least 559 dp, and when it is 12
     * it is at least maxColWidth (899 dp passed through u()). Any other value keeps the column
     * system's p() width.
     */
    public final void updateColumnWidth() {
        minColWidth = dpToPx(TABLET_MIN_HEIGHT);
        maxColWidth = dpToPx(TABLET_MAX_HEIGHT);

        HwColumnSystem hwColumnSystem = new HwColumnSystem(mContext, 4);
        float density = mContext.getResources().getDisplayMetrics().density;
        maxColWidth = hwColumnSystem.updateConfigation(mContext, maxColWidth, this.getHeight(), density);

        int hwCol = HwColumnSystem.getTotalColumnCount();
        boolean minAvailable = hwCol == 8 && columnWidth < minColWidth;
        boolean maxAvailable = HwColumnSystem.getTotalColumnCount() == 12 && columnWidth < maxColWidth;

        if (minAvailable) {
            columnWidth = minColWidth;
        } else if (maxAvailable) {
            columnWidth = maxColWidth;
        } else {
            columnWidth = HwColumnSystem.getSuggestWidth();
        }
    }

    /**
     * Rules: null and DRAGGING targets are refused, and nothing changes while a drag is in
     * progress. A disabled sheet refuses only a repeat of its current state. Before the first
     * layout, a change is accepted even without sheet content.
     */
    public final boolean canChangeTo(SheetState newState) {
        if (!isEnabled() && sheetState == newState) {
            return false;
        }
        boolean result = (newState != null)
                && newState != SheetState.DRAGGING
                && (needsLayout || sheetContentView != null)
                && sheetState != SheetState.DRAGGING;
        return result;
    }

    public final void animateTo(SheetState newState, boolean immediately) {
        changeState(newState, immediately, STATE_CHANGE_NONE);
    }

    public final void changeStateTo(SheetState newState, int stateChange) {
        changeState(newState, false, stateChange);
    }

    public final void changeState(SheetState newState, boolean immediately, int stateChange) {
        if (!canChangeTo(newState)) {
            return;
        }
        // Animated changes set keepKeyboardState, so a following keyboard hide does not undo them.
        if (!immediately) {
            keepKeyboardState = true;
        }
        if (dragHelper.getViewDragState() == DRAG_STATE_SETTLING) {
            // Interrupt current slide state.
            dragHelper.abort();
        }
        // Before the first layout, the state is applied directly; updateSlideOffset then places
        // the sheet during layout without animating.
        if (needsLayout) {
            applySheetState(newState);
        } else {
            // HIDDEN sheet content is made visible again before it slides.
            if (sheetState == SheetState.HIDDEN) {
                sheetContentView.setVisibility(View.VISIBLE);
                requestLayout();
            }
            switch (newState) {
                case COLLAPSED:
                    // Without a minibar, COLLAPSED means leaving the screen: the sheet hides when
                    // allowed, and otherwise only the close listener is told.
                    if (isMinibarEnabled()) {
                        smoothSlideTo(0, 0, stateChange);
                    } else if (canCollapse()) {
                        hideSheet();
                    } else {
                        notifyCloseListener();
                    }
                    break;
                case ANCHORED:
                    smoothSlideTo(anchorPoint, 0, stateChange);
                    break;
                case EXPANDED:
                    smoothSlideTo(1, 0, stateChange);
                    break;
                case HIDDEN:
                    hideSheet();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * whether the enableAnchor and allowAnchorLandscapeTablet are true.
     *
     * @return the boolean used to get whether the anchor is enabled.
     */
    public boolean isAnchorAllowedTabletLandscape() {
        return enableAnchor && allowAnchorLandscapeTablet;
    }

    /**
     * Check Anchor is enabled or not.
     * If it's a tablet device and used in landscape mode, check whether the anchor state
     * is enabled by {@link #setAllowAnchorLandscapeTablet(boolean)}.
     * If it's a phone and used in landscape mode, check whether the anchor state is enabled
     * by {@link #setAllowAnchorLandscapePhone(boolean)}.
     * If it isn't used in landscape, check whether the anchor state is enabled by {@link #setEnableAnchor(boolean)}.
     *
     * @return whether the anchor state is enabled.
     */
    public boolean isAnchorEnabled() {
        // Uses lastOrientation, which follows the configuration only after the next measure or
        // layout.
        if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return isTablet ? isAnchorAllowedTabletLandscape() : isAnchorAllowedPhoneLandscape();
        } else {
            return enableAnchor;
        }
    }

    /**
     * whether the sheet animates into its state when created.
     *
     * @return the boolean used to get whether the function is enabled.
     */
    public boolean isAnimateWhenCreate() {
        return animateWhenCreate;
    }

    /**
     * enable or disable animating the sheet into its state when the Sheet is created.
     *
     * @param animateWhenCreate the boolean used to set whether the function is enabled.
     */
    public void setAnimateWhenCreate(boolean animateWhenCreate) {
        this.animateWhenCreate = animateWhenCreate;
    }

    /**
     * whether the isAnimateWhenExit is true.
     *
     * @return the boolean used to get whether the function is enabled.
     */
    public boolean isAnimateWhenExit() {
        return animateWhenExit;
    }

    /**
     * whether the displayFullScreen is true.
     *
     * @return whether the sheet is in FullScreen.
     */
    public boolean isDisplayFullScreen() {
        return displayFullScreen;
    }

    /**
     * Get whether or not showing the sheet in desktop.
     *
     * @return the boolean parameters of whether or not showing the sheet in desktop.
     */
    public boolean isDisplayInDesktop() {
        return displayInDesktop;
    }

    /**
     * enable or disable collapsing the sheet when the touch is released outside of it.
     *
     * @param outsideCloseEnabled the boolean used to set whether the function is enable.
     */
    public void setAnimateWhenExit(boolean outsideCloseEnabled) {
        this.animateWhenExit = outsideCloseEnabled;
    }

    /**
     * Check whether or not the sheet used in Resolver.
     *
     * @return whether or not used in resolver.
     */
    public final boolean isUsedInResolver() {
        return usedInResolver;
    }

    /**
     * Check whether or not the sheet used in Launcher.
     *
     * @return the boolean used to get whether or not the sheet used in Launcher.
     */
    public boolean isUsedInLauncher() {
        return usedInLauncher;
    }

    /**
     * Check whether the sheet width follows the column system.
     *
     * @return whether the column layout is enabled.
     */
    public boolean isColumnEnabled() {
        return enableColumn;
    }

    /**
     * Check whether the safe horizontal padding is applied.
     *
     * @return whether the safe horizontal padding is enabled.
     */
    public boolean isSafeHorizontalEnabled() {
        return safeHorizontalEnabled;
    }

    /**
     * Check whether the keyboard pops up outside the sheet.
     *
     * @return whether the keyboard is outside the sheet.
     */
    public boolean isKeyboardOutside() {
        return keyboardOutside;
    }

    public final void ensureCoverShadow() {
        if (coverShadowView != null) {
            return;
        }
        coverShadowView =
                (CoverShadowView) LayoutInflater.from(getContext())
                    .inflate(R.layout.hwbottomsheet_shadow_cover, null, false);
        coverShadowView.setUsedInLauncher(usedInLauncher);

        // Inserted at index 1, between the main content and the sheet content, which puts the
        // sheet content at index 2.
        addView(coverShadowView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (dragHelper != null) {
            dragHelper.setShadowView(coverShadowView);
        }
        sheetContentView = getChildAt(2);
        if (sheetContentView != null) {
            coverShadowView.setSheetView(sheetContentView);
        }
    }

    public final void ensureCoverAlpha(Context context) {
        if (coverAlphaView != null) {
            return;
        }
        // Inflated but never added as a child; onLayout and dispatchDraw handle it directly.
        coverAlphaView =
                (CoverAlphaView) LayoutInflater.from(getContext())
                    .inflate(R.layout.hwbottomsheet_light_alpha_cover, null, false);
        coverAlphaView.setCoverColor(coverAlphaColor);
        coverAlphaView.setCoverAlphaClip(coverAlphaClip);
        coverAlphaView.setBottomSheet(this);
    }

    /**
     * whether the allowAnchorLandscapePhone is true.
     *
     * @return the boolean used to get whether the anchor is EnabledLandscapePhone.
     */
    public boolean isAnchorAllowedPhoneLandscape() {
        return enableAnchor && allowAnchorLandscapePhone;
    }

    /**
     * Inflate the outer layout of the drag view.
     *
     * @return the indicate layout.
     */
    public final DragOuterLayoutView inflateIndicateLayout() {
        LayoutInflater inflater = (LayoutInflater) (getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (null == inflater) {
            return null;
        }
        View view = inflater.inflate(
                indicateEnabled
                        ? R.layout.hwbottomsheet_indicate_layout
                        : R.layout.hwbottomsheet_drag_container_layout,
                null);

        if (view instanceof DragOuterLayoutView) {
            return (DragOuterLayoutView) view;
        }
        HnLogger.warning(TAG, "inflateIndicateLayout: Inflater might be null!");
        return null;
    }

    public final DragOuterLayoutView wrapWithIndicator(View dragView) {
        DragOuterLayoutView outerLayout = inflateIndicateLayout();
        if (null == outerLayout) {
            HnLogger.warning(TAG, "inflateDragView: indicator's layout might be null!");
            return null;
        }

        if (indicateEnabled) {
            indicateView = (IndicateView) outerLayout.findViewById(R.id.sheet_indicate);
            if (indicateView != null) {
                indicateView.setBottomSheet(this);
                indicateView.setColor(indicatorColor);
                indicateView.setOnClickListener(clickListener);
                if (hasIndicatorResources) {
                    indicateView.getLayoutParams().height = indicatorHeight;
                }
                indicateView.setUserIndicator(hasIndicatorResources);
                indicateView.setAnchor(anchorPoint);
            }
        }
        setMinibarLayoutParams(dragView);
        setDragContentPadding(dragView);
        outerLayout.addView(dragView, 0);
        return outerLayout;
    }

    /**
     * hideRequested is set before sliding so that dispatchDraw fades the shadow along with the
     * sheet. The target top is the collapsed top.
     */
    public final void hideSheet() {
        hideRequested = true;
        smoothSlideTo(slideOffsetForY(offsetForSlide(0)), 0, STATE_CHANGE_CLOSE);
    }

    /**
     * Get whether hiding the sheet has been requested.
     *
     * @return hideRequested.
     */
    public final boolean isHideRequested() {
        return hideRequested;
    }

    private void setNavigationHeight(int height) {
        if (navigationHeight != height) {
            navigationHeight = height;
            applyNavigationPadding();
            requestLayout();
        }
    }

    public final void applyNavigationPadding() {
        // gap is the difference from what is already applied, so repeated calls do not stack.
        // Going from 0 to 120 px adds 120; a later 96 px adds -24; turning adjustment off adds
        // -96.
        int gap = -appliedNavigationHeight + (isAdjustNavigation() ? navigationHeight : 0);
        appliedNavigationHeight = isAdjustNavigation() ? navigationHeight : 0;
        if (dragContentView == null) {
            if (dragView != null) {
                setDragContentView(dragView);
                dragView.setPadding(dragView.getPaddingLeft(), dragView.getPaddingTop(),
                    dragView.getPaddingRight(), dragView.getPaddingBottom() + gap);
            }
            return;
        }
        dragContentView.setPadding(dragContentView.getPaddingLeft(),
                dragContentView.getPaddingTop(), dragContentView.getPaddingRight(),
                dragContentView.getPaddingBottom() + gap);
    }

    public final void initViews() {
        if (dragViewId != -1) {
            setDragView(findViewById(dragViewId));
        } else {
            HnLogger.error(TAG, "mDragViewResId is null!");
        }

        if (dragContentViewId != -1) {
            setDragContentView(findViewById(dragContentViewId));
        } else {
            setDragContentView(dragView);
        }

        if (scrollableViewId != -1) {
            setScrollableView(findViewById(scrollableViewId));
        }

        if (miniBarViewId != -1) {
            setMiniBarView(findViewById(miniBarViewId));
        }

        if (mainContentViewId != -1) {
            setMainContentView(findViewById(mainContentViewId));
        }
        if (!isUsedInLauncher()) {
            setDragViewBackgroundColor(dragViewColor);
        }

        ensureCoverShadow();
        ensureCoverAlpha(getContext());
    }

    public final void setupViews() {
        ensureCoverShadow();
        ensureCoverAlpha(getContext());
        updateAlphaForState();
        updateSlideOffset();
        updateIndicatorImage();
    }

    /**
     * Slide the sheet to the given offset.
     *
     * @param slideOffset the target slide offset.
     * @param velocity    unused velocity value.
     * @param stateChange the kind of state change that triggered the slide.
     * @return whether the slide was started.
     */
    public boolean smoothSlideTo(float slideOffset, int velocity, int stateChange) {
        if (isEnabled()) {
            View view = sheetContentView;
            if (view != null && dragHelper.smoothSlideViewTo(view, view.getLeft(), offsetForSlide(slideOffset),
                    stateChange, coverShadowView)) {
                makeChildrenVisible();
                postInvalidateOnAnimation();
                return true;
            }
        }
        return false;
    }

    /**
     * Only INVISIBLE children are changed; GONE ones stay gone. The loop stops at the first null
     * child.
     */
    public final void makeChildrenVisible() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                return;
            }
            if (child.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Update the slide offset based on the current sheet state.
     */
    public final void updateSlideOffset() {
        // Before the entry animation, the sheet starts at 0 so it animates up into sheetState.
        if (isAnimateWhenCreate() && !offsetInitialized) {
            slideOffset = 0;
        } else if (sheetState == SheetState.EXPANDED) {
            slideOffset = 1;
        } else if (sheetState == SheetState.ANCHORED) {
            slideOffset = anchorPoint;
        } else if (sheetState == SheetState.HIDDEN) {
            int collapseOffset = offsetForSlide(0);
            // A hidden sheet with a minibar sits one sheetHeight below the collapsed top, which
            // also takes the minibar off screen: 150 / 1826 gives about -0.082.
            if (isMinibarEnabled()) {
                slideOffset = slideOffsetForY(collapseOffset + sheetHeight);
            } else {
                slideOffset = slideOffsetForY(collapseOffset);
            }
        } else {
            slideOffset = 0;
        }
        if (indicateView != null) {
            indicateView.setOffset(slideOffset);
        }
    }

    /**
     * The height never drops below the indicator height or the mode's default (48 dp is 144 px at
     * density 3). The drag content's top padding is rewritten only on an actual change.
     */
    public final void updateSheetHeight(int sheetHeight) {
        int baseHeight = Math.max(sheetHeight, indicatorHeight);
        int colHeight = Math.max(baseHeight, dpToPx(
            isUsedInLauncher() ? DEFAULT_HEIGHT_GAP
                : (enableManualSheetHeight || isUseHiddenToolbar()) ? 0 : COLLEP_HEIGHT_VALUE));
        if (this.sheetHeight != colHeight) {
            this.sheetHeight = colHeight;
            setDragContentExtraTopPadding(colHeight);
        }
    }

    /**
     * Update mHeightGap.
     */
    public final void updateHeightGap(int heightGap) {
        // In the launcher the given gap is taken as is, without the minimums below.
        if (isUsedInLauncher()) {
            this.heightGap = heightGap;
            return;
        }
        int tmpHeightGap = 0;
        if (isDisplayFullScreen()) {
            tmpHeightGap = statusBarHeight;
        }
        if (!isUsedInResolver()) {
            // On a tablet in portrait, the top gap is the status bar part plus 20% of the rest of
            // the screen. screenHeight 2560 without a status bar gap gives 2560 - 2048 = 512 px.
            // With a full-screen status bar of 80 px it gives 2560 - (2480 × 0.8 = 1984) = 576 px.
            if (isTablet && (lastOrientation == Configuration.ORIENTATION_PORTRAIT)) {
                if (screenHeight != 0) {
                    tmpHeightGap = screenHeight
                        - (int) ((screenHeight - tmpHeightGap) * TOP_APP_BAR_HEIGHT_RATIO);
                } else {
                    tmpHeightGap += isDisplayInDesktop() ? dpToPx(DESKTOP_SHEET_GAP_VALUE) : dpToPx(SHEET_GAP_VALUE);
                }
            } else {
                tmpHeightGap += isDisplayInDesktop() ? dpToPx(DESKTOP_SHEET_GAP_VALUE) : dpToPx(SHEET_GAP_VALUE);
            }
        }
        // The requested gap can only raise the computed minimum, never lower it.
        this.heightGap = Math.max(tmpHeightGap, heightGap);
    }

    private int getDefaultHeightGap() {
        if (isUsedInLauncher()) {
            return dpToPx(LAUNCHER_HEIGHT_GAP);
        }
        if (isUsedInResolver()) {
            return statusBarHeight;
        }
        return dpToPx(SHEET_GAP_VALUE);
    }

    /**
     * Rounds half up for positive values: 7 dp at density 1.5 is 10.5 + 0.5, which gives 11 px.
     */
    public final int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Check whether the minibar is enabled.
     *
     * @return whether the minibar is enabled.
     */
    public boolean isMinibarEnabled() {
        return enableMinibar;
    }

    /**
     * Check whether the minibar is fixed and present.
     *
     * @return whether the fixed minibar is active.
     */
    public boolean isFixedMinibarActive() {
        return fixedMinibar && miniBarView != null;
    }

    /**
     * Check whether the sheet may slide down to its bottom.
     *
     * @return whether the sheet can collapse.
     */
    public boolean canCollapse() {
        // Collapsing is refused only when a close listener is set, the minibar is disabled and
        // slide close is off; callers then notify the listener instead.
        if (closeTempListener == null) {
            return true;
        } else if (isMinibarEnabled()) {
            return true;
        } else {
            return slideCloseEnabled;
        }
    }

    /**
     * Maps a slide ratio to the sheet's top. Ratio 0 is the collapsed top: the bottom edge minus
     * sheetHeight with a minibar, the bottom edge itself without one. Ratio 1 is that value minus
     * slideRange. Example with 2000 px, no bottom padding, sheetHeight 150 and slideRange 1826: 0
     * gives 1850, 0.5 gives 937, 1 gives 24. Negative ratios land below the collapsed top.
     */
    public final int offsetForSlide(float slideOffset) {
        final int offset;
        if (!isMinibarEnabled()) {
            offset = getMeasuredHeight() - getPaddingBottom();
        } else {
            offset = getMeasuredHeight() - getPaddingBottom() - sheetHeight;
        }
        return offset - (int) (slideOffset * slideRange);
    }

    /**
     * Without the entry animation, only the shadow view is handed to the drag helper.
     */
    public final void runEntryAnimation() {
        if (isAnimateWhenCreate()) {
            animateNext = true;
            changeStateTo(sheetState, STATE_CHANGE_ENTER);
        } else {
            dragHelper.setShadowView(coverShadowView);
        }
    }

    public final void applySheetState(SheetState state) {
        final SheetState oldState = sheetState;
        if (oldState == state) {
            return;
        }

        sheetState = state;
        notifyStateChanged(this, oldState, state);

        if (dragContentView == null) {
            return;
        }
        // Tapping the content opens the sheet only in the COLLAPSED state with a minibar; every
        // other state removes that listener.
        if (state == SheetState.COLLAPSED && isMinibarEnabled()) {
            dragContentView.setOnClickListener(clickListener);
        } else {
            dragContentView.setOnClickListener(null);
            dragContentView.setClickable(false);
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public final void dragToOffset(int top) {
        // lastSettledState keeps the state the drag started from, for onSaveInstanceState.
        if (sheetState != SheetState.DRAGGING) {
            lastSettledState = sheetState;
        }
        applySheetState(SheetState.DRAGGING);
        slideOffset = slideOffsetForY(top);
        updateIndicatorForOffset(top);
        if (indicateView != null) {
            indicateView.setOffset(slideOffset);
        }
        float indicatorAlpha = getSlideRatio();
        // The minibar fades seven times faster than the slide: alpha 0.3 at slideOffset 0.1, and
        // gone from about 0.143. indicatorAlpha is slideOffset / anchorPoint and can exceed 1
        // above the anchor.
        float minibarFade = slideOffset * 7.0F;
        updateAlphas(1.0F - (minibarFade > 1.0F ? 1.0F : minibarFade), indicatorAlpha);
        // While animateNext is set (from runEntryAnimation until the drag helper goes idle),
        // listeners get onSlide; otherwise they get onSlideOffsetChanged.
        if (animateNext) {
            notifySlide(sheetContentView);
        } else {
            notifySlideInstant(sheetContentView);
        }
    }

    /**
     * This is the inverse of offsetForSlide: (collapsed top - top) / slideRange. A top of 937
     * gives 0.5, and a top below the collapsed one gives a negative ratio. It returns 0 while
     * slideRange is still 0, so nothing is divided by zero.
     */
    public final float slideOffsetForY(int top) {
        final int height = offsetForSlide(0);
        if (slideRange == 0) {
            return 0;
        }
        return (float) (height - top) / slideRange;
    }

    public final void updateAlphas(float minibarAlpha, float contentAlpha) {
        if (isFixedMinibarActive()) {
            return;
        }
        if (miniBarView == null || dragContentView == null) {
            return;
        }
        if (coverAlphaView != null) {
            coverAlphaView.setAlpha(contentAlpha);
        }
        if (coverShadowView != null) {
            coverShadowView.setAlpha(contentAlpha);
        }

        miniBarView.setAlpha(minibarAlpha);
        dragContentView.setAlpha(contentAlpha);

        if (!miniBarIndicatorVisible && indicateEnabled && indicateView != null) {
            indicateView.setAlpha(contentAlpha);
        }
        // Zero alpha also takes a view out of layout. When the minibar is gone, the indicator
        // takes its place, unless the indicator is drawn inside the minibar.
        if (minibarAlpha == 0) {
            miniBarView.setVisibility(View.GONE);
            if (!miniBarIndicatorVisible && indicateEnabled && indicateView != null) {
                indicateView.setVisibility(View.VISIBLE);
            }
        } else {
            miniBarView.setVisibility(View.VISIBLE);
            if (!miniBarIndicatorVisible && indicateEnabled && indicateView != null) {
                indicateView.setVisibility(View.GONE);
            }
        }
        if (contentAlpha == 0) {
            dragContentView.setVisibility(View.GONE);
        } else {
            dragContentView.setVisibility(View.VISIBLE);
        }
    }

    public final float getSlideRatio() {
        // Example: 0.25 / 0.5 = 0.5. An anchorPoint of 0 gives 0 instead of a division by zero.
        return Float.compare(anchorPoint, 0) != 0 ? (slideOffset / anchorPoint) : 0;
    }

    /**
     * whether height gap is disabled used auto height policy
     *
     * @return whether height gap is disabled used auto height policy
     */
    public boolean isAutoHeightGapDisabled() {
        return !autoHeightGap;
    }

    /**
     * get the height gap
     *
     * @return the height gap
     */
    public int getHeightGap() {
        return heightGap;
    }

    /**
     * Get the OuterLayoutView.
     *
     * @return the OuterLayoutView.
     */
    public View getDragOuterLayoutView() {
        return dragOuterLayoutView;
    }

    /**
     * Update the column width and hidden state of the sheet. Called when the configuration
     * or orientation changes.
     */
    public void refreshLayoutState() {
        ensureColumnSystem();
        syncHiddenState();
    }

    /**
     * get the slide offset
     *
     * @return slide offset
     */
    public float getSlideOffset() {
        return slideOffset;
    }

    /**
     * get the current sheet state
     *
     * @return the sheet state
     */
    public SheetState getSheetState() {
        return sheetState;
    }

    /**
     * Update mSheetState.
     */
    public void setSheetState(SheetState newState) {
        changeState(newState, false, STATE_CHANGE_NONE);
    }

    /**
     * Update mSheetHeight.
     */
    public void setSheetHeight(int sheetHeight) {
        updateSheetHeight(sheetHeight);
        requestLayout();
    }

    /**
     * set the height gap
     *
     * @param heightGap the height gap
     */
    public void setHeightGap(int heightGap) {
        int prevHeightGap = this.heightGap;
        updateHeightGap(heightGap);
        if (this.heightGap != prevHeightGap) {
            requestLayout();
        }
    }

    /**
     * set scrollable view
     *
     * @param scrollableViewId resource id of scrollable view
     */
    public void setScrollableViewId(int scrollableViewId) {
        this.scrollableViewId = scrollableViewId;
        if (scrollableViewId != -1) {
            setScrollableView(findViewById(scrollableViewId));
        }
    }

    /**
     * set the width percent of the screen
     *
     * @param mWidthPercent width percentage of screen
     */
    public void setSheetWidthPercent(float mWidthPercent) {
        // ensure the percent will be (0f, 1]
        if (Float.compare(mWidthPercent, 0) > 0 && Float.compare(mWidthPercent, 1) <= 0) {
            this.sheetWidthPercent = mWidthPercent;
            requestLayout();
        }
    }

    /**
     * set adjust the Navigation Height
     *
     * @param adjustNavigationHeight The mode of adjust navigation.
     */
    public void setAdjustNavigationHeight(boolean adjustNavigationHeight) {
        if (adjustNavigation != adjustNavigationHeight) {
            adjustNavigation = adjustNavigationHeight;
            applyNavigationPadding();
            requestLayout();
        }
    }

    /**
     * get whether or not the navigation has adjusted
     *
     * @return is navigation adjusted
     */
    public boolean isAdjustNavigation() {
        return adjustNavigation;
    }

    /**
     * Get whether or not the sheet should enable adjust keyboard state.
     *
     * @return the status of adjust keyboard.
     */
    public boolean isKeyboardListenEnabled() {
        return keyboardListenEnabled;
    }

    /**
     * Disable keyboard listening even if it's in activity or launcher.
     *
     * @param enableKeyboardListen  whether keyboard listening is enabled.
     */
    public void setEnableKeyboardListen(boolean enableKeyboardListen) {
        keyboardListenEnabled = enableKeyboardListen;
    }

    /**
     * set whether or not the bottom has adjusted.
     *
     * @param safeBottomEnabled The mode of safe bottom.
     */
    public void setEnableSafeBottom(boolean safeBottomEnabled) {
        if (this.safeBottomEnabled != safeBottomEnabled) {
            this.safeBottomEnabled = safeBottomEnabled;
            applySafePaddingBottom();
            requestLayout();
        }
    }

    /**
     * get whether or not the bottom has adjusted
     *
     * @return is bottom adjusted
     */
    public boolean isSafeBottomEnabled() {
        return safeBottomEnabled;
    }

    /**
     * Enable the slide operation on the sheet can close it completely.
     * Note that this would be invalid when the Minibar is enabled.
     *
     * @param slideCloseEnabled bool value indicating whether the slide closing is enabled
     */
    public void setEnableSlideClose(boolean slideCloseEnabled) {
        this.slideCloseEnabled = slideCloseEnabled;
    }

    /**
     * Set if the sheet should restore the state it had before the keyboard showed up
     * once the keyboard is hidden.
     *
     * @param rememberKeyboardState whether the sheet should remember the keyboard state or not.
     */
    public void setRememberKeyboardState(boolean rememberKeyboardState) {
        this.rememberKeyboardState = rememberKeyboardState;
    }

    /**
     * Make the sheet component fixed at mini-bar state.
     *
     * @param fixedMinibar whether mini-bar is fixed.
     */
    public void setFixedMinibar(boolean fixedMinibar) {
        this.fixedMinibar = fixedMinibar;
    }

    /**
     * Touch outside won't effect on sheet if set false.
     *
     * @param touchOutsideEnabled whether sheet reponse to touch outside.
     */
    public void setEnableTouchOutside(boolean touchOutsideEnabled) {
        this.touchOutsideEnabled = touchOutsideEnabled;
    }

    /**
     * Check whether or not the sheet have hiding toolbar.
     * @return  the boolean value of the hidden toolbar.
     */
    public boolean isUseHiddenToolbar() {
        return useHiddenToolbar;
    }

    /**
     * Get whether or not the sheet should round the drag view corner.
     *
     * @return the status of using the round corner.
     */
    public boolean isUseRoundCorner() {
        return useRoundCorner;
    }

    /**
     * Enable the operation of rounding drag view corner.
     *
     * @param useRoundCorner the status of using round corner
     */
    public void setUseRoundCorner(boolean useRoundCorner) {
        this.useRoundCorner = useRoundCorner;
    }

    public final void updateIndicatorImage() {
        if (indicateEnabled && indicateView != null && hasIndicatorResources) {
            switch (sheetState) {
                case COLLAPSED:
                    indicateView.setImageResource(indicatorUpDrawableId);
                    break;
                case ANCHORED:
                    indicateView.setImageResource(indicatorMiddleDrawableId);
                    break;
                case EXPANDED:
                    indicateView.setImageResource(indicatorDownDrawableId);
                    break;
                default:
                    break;
            }
        }
    }

    public final void updateIndicatorDown() {
        // The ends (0.98, 0.02) and the anchor (0.5 without anchoring) decide which transition
        // drawable plays.
        boolean upToMiddle = slideOffset >= 0.98f;
        boolean middleToDown = slideOffset >= 0.02f
                && slideOffset < (isAnchorEnabled() ? getAnchorPoint() : 0.5f);
        updateIndicatorIcon(upToMiddle, middleToDown, middleToDownDrawable, upToMiddleDrawable);
    }

    public final void updateIndicatorUp() {
        boolean downToMiddle = Float.compare(slideOffset, 0.98f) <= 0 && slideOffset > 0.5f;
        boolean middleToUp = Float.compare(slideOffset, 0.02f) <= 0;
        updateIndicatorIcon(downToMiddle, middleToUp, downToMiddleDrawable, middleToUpDrawable);
    }

    public final void updateIndicatorIcon(boolean condition1, boolean condition2, Drawable drawable1,
                                     Drawable drawable2) {
        // The animation starts only when a different drawable is being shown, so it is not
        // restarted on every drag frame.
        if (indicateView != null && condition1 && indicateView.getDrawable() != drawable1) {
            startIndicatorAnimation(drawable1);
        } else if (indicateView != null && condition2 && indicateView.getDrawable() != drawable2) {
            startIndicatorAnimation(drawable2);
        }
    }

    /**
     * Animate indicator according to sheet state change
     *
     * @param drawable indicator drawable
     */
    public final void startIndicatorAnimation(Drawable drawable) {
        if (indicateView == null || drawable == null) {
            HnLogger.warning(TAG, "startIndicatorAnimation: Indicate View or Indicator Drawable is null!!");
            return;
        }
        indicateView.setImageDrawable(drawable);
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }

    public final void updateIndicatorForOffset(int top) {
        if (!indicateEnabled) {
            return;
        }
        if (!hasIndicatorResources) {
            return;
        }
        // A decreasing top means the sheet is moving up.
        if (top < lastOffset) {
            updateIndicatorDown();
        } else {
            updateIndicatorUp();
        }
        lastOffset = top;
    }

    public final void updateAlphaForState() {
        float minibarAlpha = 1;
        float contentAlpha = 0;

        switch (sheetState) {
            case EXPANDED:
            case ANCHORED:
                contentAlpha = 1;
                minibarAlpha = 0;
                break;
            case HIDDEN:
                minibarAlpha = 0;
                break;
            default:
                break;
        }
        updateAlphas(minibarAlpha, contentAlpha);
    }

    /**
     * Switch between COLLAPSED and HIDDEN depending on whether the minibar is enabled,
     * and update the visibility of the sheet content accordingly.
     */
    public final void syncHiddenState() {
        // Without a minibar, COLLAPSED is represented as HIDDEN with invisible content. Enabling
        // the minibar turns HIDDEN back into COLLAPSED and resets hideRequested and the shadow
        // alpha.
        if (!enableMinibar && sheetState == SheetState.COLLAPSED) {
            applySheetState(SheetState.HIDDEN);
            if (sheetContentView != null) {
                sheetContentView.setVisibility(View.INVISIBLE);
                requestLayout();
            }
        } else if (enableMinibar && sheetState == SheetState.HIDDEN) {
            applySheetState(SheetState.COLLAPSED);
            hideRequested = false;
            if (coverShadowView != null) {
                coverShadowView.setAlpha(1);
            }
            if (sheetContentView != null) {
                sheetContentView.setVisibility(View.VISIBLE);
                requestLayout();
            }
        }
    }

    /**
     * set whether the sheet shrinks to the bottom instead of showing the minibar.
     *
     * @param isShrinkToBottom true disables the minibar
     */
    public void setIsShrinkToBottom(boolean isShrinkToBottom) {
        this.setEnableMinibar(!isShrinkToBottom);
    }

    /**
     * Set the Velocity threshold.
     *
     * @param velocityThreshold the value of Velocity Threshold.
     */
    public void setVelocityThreshold(int velocityThreshold) {
        this.velocityThreshold = velocityThreshold;
    }

    /**
     * This method is used to set the callback invoked when the sheet should be closed.
     *
     * @param closeTempListener the close callback.
     */
    public void setCloseTempListener(CloseTempListener closeTempListener) {
        this.closeTempListener = closeTempListener;
    }

    public CloseTempListener getCloseTempListener() {
        return closeTempListener;
    }

    public View getCoverAlphaView() {
        return coverAlphaView;
    }

    public CoverShadowView getCoverShadowView() {
        return coverShadowView;
    }

    public IndicateView getIndicateView() {
        return indicateView;
    }

    public ScrollChildListener getScrollChildListener() {
        return scrollChildListener;
    }

    public void setScrollChildListener(ScrollChildListener scrollChildListener) {
        this.scrollChildListener = scrollChildListener;
    }

    public SlideVelocityListener getSlideVelocityListener() {
        return slideVelocityListener;
    }

    /**
     * add the View in this ViewGroup
     *
     * @param view   the view that need to add
     * @param params the LayoutParams of the new View
     */
    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        if (view == null || params == null) {
            HnLogger.warning(TAG, "addView: Parameters are null!");
            return;
        }
        // The drag view is not added itself: it is wrapped in a DragOuterLayoutView (indicator
        // plus drag view) and the wrapper is added. If wrapping fails, nothing is added.
        if (dragViewId != View.NO_ID && view.getId() == dragViewId) {
            dragOuterLayoutView = wrapWithIndicator(view);
            if (null == dragOuterLayoutView) {
                HnLogger.warning(TAG, "addView: indicator's layout might be null!");
                return;
            }
            HnCurvatureRoundUtils.setCurvatureRound(this, true);
            super.addView(dragOuterLayoutView, params);
        } else {
            // The main content gets sheetHeight of extra bottom padding, so the collapsed sheet
            // does not cover its end.
            if (mainContentViewId != View.NO_ID && view.getId() == mainContentViewId) {
                // Leave the place for drag view's collapsed.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                        view.getPaddingBottom() + sheetHeight);
                super.addView(view, params);
            } else {
                super.addView(view, params);
            }
        }
    }

    /**
     * Set the allowAnchorLandscapePhone
     *
     * @param allowAnchorLandscapePhone the flag of allowAnchorLandscapePhone
     */
    public void setAllowAnchorLandscapePhone(boolean allowAnchorLandscapePhone) {
        this.allowAnchorLandscapePhone = allowAnchorLandscapePhone;
    }

    /**
     * Set the allowAnchorLandscapeTablet
     *
     * @param allowAnchorLandscapeTablet the flag of allowAnchorLandscapeTablet
     */
    public void setAllowAnchorLandscapeTablet(boolean allowAnchorLandscapeTablet) {
        this.allowAnchorLandscapeTablet = allowAnchorLandscapeTablet;
    }

    /**
     * Set whether the keyboard pops up outside the sheet
     *
     * @param keyboardOutside the flag of keyboardOutside
     */
    public void setKeyboardOutside(boolean keyboardOutside) {
        this.keyboardOutside = keyboardOutside;
    }

    public final void notifyStateChanged(View bottomSheet, SheetState oldState, SheetState newState) {
        // Listeners are called while holding the list's lock. Adding or removing listeners from
        // inside a callback throws ConcurrentModificationException.
        synchronized (slideListeners) {
            for (SheetSlideListener slideListener : slideListeners) {
                slideListener.onStateChanged(bottomSheet, oldState, newState);
            }
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public final void notifySlide(View bottomSheet) {
        dispatchSlide(bottomSheet, true);
    }

    public final void notifySlideInstant(View bottomSheet) {
        dispatchSlide(bottomSheet, false);
    }

    public final void dispatchSlide(View bottomSheet, boolean animating) {
        synchronized (slideListeners) {
            for (SheetSlideListener slideListener : slideListeners) {
                if (animating) {
                    slideListener.onSlide(bottomSheet, slideOffset);
                    continue;
                }
                slideListener.onSlideOffsetChanged(bottomSheet, slideOffset);
            }
        }
    }

    public final void notifyCloseListener() {
        if (closeTempListener != null) {
            closeTempListener.onClose();
        }
    }

    /**
     * set the listener for monitoring release velocity of the bottom sheet
     *
     * @param slideVelocityListener The velocity listener for bottom sheet.
     *                              Unsets the current listener by passing in null.
     */
    public void setSlideVelocityListener(SlideVelocityListener slideVelocityListener) {
        this.slideVelocityListener = slideVelocityListener;
    }

    /**
     * set whether the safe horizontal padding is applied to the drag content.
     *
     * @param enableSafeHorizontal the flag of safe horizontal padding.
     */
    public void setEnableSafeHorizontal(boolean enableSafeHorizontal) {
        if (this.safeHorizontalEnabled != enableSafeHorizontal) {
            this.safeHorizontalEnabled = enableSafeHorizontal;
            applySafeHorizontalPadding();
            requestLayout();
        }
    }

    /**
     * set the damping factor of the drag
     *
     * @param dampingFactor The damping factor of drag
     */
    public void setDampingFactor(@FloatRange(from = 0.0, to = 1.0) float dampingFactor) {
        // The value is stored only when the drag helper exists; init creates the helper.
        if (this.dragHelper != null) {
            this.dragHelper.setDampingFactor(dampingFactor);
            this.dampingFactor = dampingFactor;
        }
    }

    /**
     * get the damping factor of the drag
     *
     * @return the damping factor
     */
    public float getDampingFactor() {
        if (dragHelper != null) {
            return dragHelper.getDampingFactor();
        }
        return dampingFactor;
    }

    /**
     * Set whether the drag helper updates the target height during animation.
     *
     * @param needUpdate whether the height is updated during animation
     */
    public void setNeedUpdateHeightInAnimation(boolean needUpdate) {
        if (dragHelper != null) {
            dragHelper.updateHeightInAnimation = needUpdate;
        }
    }

    /**
     * Adds the padding dimension when enabled and subtracts it when disabled, so it has to run
     * exactly once per actual toggle; setEnableSafeHorizontal checks for a change first.
     */
    public final void applySafeHorizontalPadding() {
        int safeInsetLeft = (int) ((isSafeHorizontalEnabled())
                ? getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_left)
                : -getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_left));
        int safeInsetRight = (int) ((isSafeHorizontalEnabled())
                ? getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_right)
                : -getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_right));
        if (dragContentView == null) {
            if (dragView != null) {
                setDragContentView(dragView);
                dragView.setPadding(dragView.getPaddingLeft() + safeInsetLeft, dragView.getPaddingTop(),
                    dragView.getPaddingRight() + safeInsetRight, dragView.getPaddingBottom());
            }
            return;
        }
        dragContentView.setPadding(dragContentView.getPaddingLeft() + safeInsetLeft,
                dragContentView.getPaddingTop(), dragContentView.getPaddingRight() + safeInsetRight,
                dragContentView.getPaddingBottom());
    }

    /**
     * Runs only while no drag content view is set yet, which is the first wrap in addView. It adds
     * sheetHeight at the top (skipped with a fixed minibar), and at the bottom it adds the
     * navigation height, MAPPING_COM_VALUE and the bottom padding dimension.
     */
    private void setDragContentPadding(View dragView) {
        if (dragContentView != null) {
            return;
        }
        int safeInsetLeft = (int) ((isSafeHorizontalEnabled())
            ? getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_left) : 0);
        int safeInsetRight = (int) ((isSafeHorizontalEnabled())
            ? getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_right) : 0);
        int safeInsetBottom = (isAdjustNavigation() ? navigationHeight : 0)
            + MAPPING_COM_VALUE
            + ((isSafeBottomEnabled())
            ? (int) (getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_bottom)) : 0);
        int safeInsetTop = isFixedMinibarActive() ? 0 : sheetHeight;
        if (dragContentView == null && dragContentViewId != -1) {
            dragContentView = dragView.findViewById(dragContentViewId);
        }
        if (dragContentView == null) {
            HnLogger.warning(TAG, "setDragContentPadding: Find a null mDragContentView!");
            if (this.dragView != null) {
                HnLogger.info(TAG, "set safe padding for mDragView");
                setDragContentView(this.dragView);
                this.dragView.setPadding(this.dragView.getPaddingLeft() + safeInsetLeft,
                    this.dragView.getPaddingTop() + safeInsetTop,
                    this.dragView.getPaddingRight() + safeInsetRight,
                    this.dragView.getPaddingBottom() + safeInsetBottom);
            } else if (dragView != null) {
                HnLogger.info(TAG, "set safe padding for dragView");
                setDragContentView(dragView);
                dragView.setPadding(dragView.getPaddingLeft() + safeInsetLeft,
                    dragView.getPaddingTop() + safeInsetTop,
                    dragView.getPaddingRight() + safeInsetRight,
                    dragView.getPaddingBottom() + safeInsetBottom);
            }
        }
        if (dragContentView != null) {
            // The base top padding is recorded before sheetHeight is added, so
            // setDragContentExtraTopPadding can later set base plus height.
            dragContentBasePadding = dragContentView.getPaddingTop();
            HnLogger.info(TAG, "set safe padding for mDragContentView, isFixedMinibar() = "
                + isFixedMinibarActive());
            dragContentView.setPadding(dragContentView.getPaddingLeft() + safeInsetLeft,
                dragContentView.getPaddingTop() + safeInsetTop,
                dragContentView.getPaddingRight() + safeInsetRight,
                dragContentView.getPaddingBottom() + safeInsetBottom);
        }
    }

    private void setMinibarLayoutParams(View dragView) {
        // Runs only for the first lookup; an already set minibar or a missing id leaves the layout
        // params alone.
        if (miniBarView == null && miniBarViewId != -1) {
            miniBarView = dragView.findViewById(miniBarViewId);
        } else {
            return;
        }

        if (miniBarView == null) {
            HnLogger.warning(TAG, "setMinibarLayoutParams: Find a null mMiniBarView!");
            return;
        }
        // An indicator drawn inside the minibar makes the minibar taller by the indicator height,
        // with matching top padding. Otherwise the minibar gets a top margin equal to the
        // indicator height, which places it below the indicator.
        if (miniBarIndicatorVisible) {
            miniBarView.setPadding(miniBarView.getPaddingLeft(),
                    miniBarView.getPaddingTop() + indicatorHeight,
                    miniBarView.getPaddingRight(), miniBarView.getPaddingBottom());
            ViewGroup.LayoutParams layoutParams = miniBarView.getLayoutParams();
            layoutParams.height += indicatorHeight;
            miniBarView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = miniBarView.getLayoutParams();
            if (!(layoutParams instanceof MarginLayoutParams)) {
                return;
            }
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            if (marginLayoutParams.topMargin != indicatorHeight) {
                marginLayoutParams.topMargin = indicatorHeight;
                miniBarView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Same add-or-subtract rule as the horizontal padding; setEnableSafeBottom calls it only on a
     * change.
     */
    public final void applySafePaddingBottom() {
        int safeInsetBottom = (int) ((isSafeBottomEnabled())
                ? getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_bottom)
                : -getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_bottom));
        if (dragContentView == null) {
            if (dragView != null) {
                setDragContentView(dragView);
                dragView.setPadding(dragView.getPaddingLeft(), dragView.getPaddingTop(),
                    dragView.getPaddingRight(), dragView.getPaddingBottom() + safeInsetBottom);
            }
            return;
        }
        dragContentView.setPadding(dragContentView.getPaddingLeft(),
                dragContentView.getPaddingTop(), dragContentView.getPaddingRight(),
                dragContentView.getPaddingBottom() + safeInsetBottom);
    }

    public final void applyDragViewPadding() {
        if (dragView != null) {
            Rect rect = safeInsets.getDisplaySafeInsets(dragView);
            dragView.setPadding(isSafeHorizontalEnabled() ? rect.left : 0, dragView.getPaddingTop(),
                isSafeHorizontalEnabled() ? rect.right : 0, dragView.getPaddingBottom());
        }
    }

    /**
     * Record the current padding of the drag view in the safe insets helper.
     */
    public final void saveDragViewPadding() {
        if (dragView == null) {
            return;
        }
        safeInsets.updateOriginPadding(dragView.getPaddingLeft(), dragView.getPaddingTop(), dragView.getPaddingRight(),
                dragView.getPaddingBottom());
    }

    /**
     * set whether the Minibar of sheet will be enable.
     * true is enable
     *
     * @param enableMinibar the flag of Minibar of sheet.
     */
    public void setEnableMinibar(boolean enableMinibar) {
        if (this.enableMinibar == enableMinibar) {
            return;
        }
        this.enableMinibar = enableMinibar;
        syncHiddenState();
    }

    /**
     * set whether the drag indicator is enabled.
     *
     * @param indicateEnable the flag of indicate enabled.
     */
    public void setIndicateEnable(boolean indicateEnable) {
        if (indicateEnabled != indicateEnable) {
            indicateEnabled = indicateEnable;
            // The indicator height is recomputed so the next measure uses it for sheetHeight and
            // slideRange.
            if (hasIndicatorResources()) {
                indicatorHeight = getMaxIndicatorHeight();
            } else {
                indicatorHeight = indicateEnabled ? (int) (getResources()
                        .getDimension(R.dimen.hwbottomsheet_indicate_height)) : 0;
            }
            requestLayout();
        }
    }

    /**
     * set the color of indicator
     * @param color the color of indicator
     */
    public void setIndicatorColor(@ColorInt int color) {
        indicatorColor = color;
        if (indicateView != null) {
            indicateView.setColor(color);
        }
    }

    /**
     * set the top margin of the indicator
     *
     * @param marginTop the top margin of indicator
     */
    public void setIndicatorMarginTop(int marginTop) {
        if (indicateView != null) {
            // The indicator's layout params must be FrameLayout.LayoutParams; any other type
            // throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicateView.getLayoutParams();
            layoutParams.setMargins(0, marginTop, 0, 0);
            indicateView.setLayoutParams(layoutParams);
        }
    }

    /**
     * set the drag layout's alpha cover view clip.
     * true is  need clip
     *
     * @param coverAlphaClip the flag of cover drag alpha need clip.
     */
    public void setCoverAlphaClip(boolean coverAlphaClip) {
        this.coverAlphaClip = coverAlphaClip;
        if (coverAlphaView != null) {
            coverAlphaView.setCoverAlphaClip(coverAlphaClip);
        }
    }

    /**
     * set the drag layout's alpha cover view color.
     *
     * @param color the color of cover view
     */
    public void setCoverAlphaColor(@ColorInt int color) {
        coverAlphaColor = color;
        if (coverAlphaView != null) {
            coverAlphaView.setCoverColor(color);
        }
    }

    /**
     * Set drag view background color
     *
     * @param color the color for drag view
     */
    public void setDragViewBackgroundColor(@ColorInt int color) {
        if (dragContentView == null) {
            return;
        }
        Drawable background = dragContentView.getBackground();
        // A plain colour background is replaced. Any other drawable is tinted with SRC_ATOP so its
        // shape is kept. With no background, a new ColorDrawable is set.
        if (background instanceof ColorDrawable) {
            dragContentView.setBackgroundColor(color);
        } else if (dragContentView.getBackground() != null) {
            BlendModeColorFilter filter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
            dragContentView.getBackground().setColorFilter(filter);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            dragContentView.setBackground(colorDrawable);
        }
    }

    /**
     * whether the enableAnchor is true.
     *
     * @param enableAnchor the boolean used to set whether the function is enabled.
     */
    public void setEnableAnchor(boolean enableAnchor) {
        this.enableAnchor = enableAnchor;
    }

    /**
     * set whether the sheet width follows the column system.
     *
     * @param enableColumn whether the column layout is enabled.
     */
    public void setEnableColumn(boolean enableColumn) {
        this.enableColumn = enableColumn;
    }

    /**
     * A callback for the drag helper.
     */
    public class DragCallback extends HwViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the sheet content can be captured, and not during a gesture already handed to
            // the children.
            return !isTouchIntercepted(HwBottomSheet.this) && child == getSheetContentView(HwBottomSheet.this);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            showChildren(HwBottomSheet.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (getDragHelper(HwBottomSheet.this) != null
                    && getDragHelper(HwBottomSheet.this).getViewDragState() == DRAG_STATE_IDLE) {
                // Once the helper is idle, the final top decides the settled state. Exactly 0 is
                // COLLAPSED with a minibar and HIDDEN (content invisible) without one; below 0 is
                // HIDDEN; between 0 and 1 is ANCHORED with anchoring on, otherwise EXPANDED.
                setAnimateNext(HwBottomSheet.this, false);
                setSlideOffsetOf(HwBottomSheet.this,
                    offsetToSlide(HwBottomSheet.this, getSheetContentView(HwBottomSheet.this).getTop()));

                if (Float.compare(getSlideOffsetOf(HwBottomSheet.this), 1) >= 0) {
                    applyState(HwBottomSheet.this, SheetState.EXPANDED);
                } else if (Float.compare(getSlideOffsetOf(HwBottomSheet.this), 0) == 0) {
                    if (!isMinibarEnabled()) {
                        applyState(HwBottomSheet.this, SheetState.HIDDEN);
                        getSheetContentView(HwBottomSheet.this).setVisibility(View.INVISIBLE);
                    } else {
                        applyState(HwBottomSheet.this, SheetState.COLLAPSED);
                    }
                } else if (Float.compare(getSlideOffsetOf(HwBottomSheet.this), 0) < 0) {
                    applyState(HwBottomSheet.this, SheetState.HIDDEN);
                    getSheetContentView(HwBottomSheet.this).setVisibility(View.INVISIBLE);
                } else if (isAnchorEnabled()) {
                    applyState(HwBottomSheet.this, SheetState.ANCHORED);
                } else {
                    applyState(HwBottomSheet.this, SheetState.EXPANDED);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dragTo(HwBottomSheet.this, top);

            HwBottomSheet.this.invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == null) {
                HnLogger.warning(TAG, "onViewReleased: Parameter releasedChild is null!");
                return;
            }

            SettleTarget target = settleTarget(HwBottomSheet.this, -yvel);

            if (getDragHelper(HwBottomSheet.this) != null) {
                getDragHelper(HwBottomSheet.this)
                        .settleCapturedViewAt(releasedChild.getLeft(), target.targetOffset,
                                isDraggingUp(HwBottomSheet.this) ? 3 : 0);
            }
            HwBottomSheet.this.invalidate();

            // The close listener is called right after the settle has started.
            if (target.hideOnSettle) {
                invokeClose(HwBottomSheet.this);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == null) {
                HnLogger.warning(TAG, "clampViewPositionHorizontal: Parameter child is null!");
                return left;
            }
            final int paddingLeft = getPaddingLeft();
            // Keeps the child inside the horizontal padding.
            final int paddingRight = getWidth() - child.getWidth() - getPaddingRight();

            if (left < paddingLeft) {
                return paddingLeft;
            }
            if (left >= paddingRight) {
                return paddingRight;
            } else {
                return left;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // A drag is held between the expanded and collapsed tops, e.g. [24, 1850].
            final int collapsedOffset = getOffsetForSlide(HwBottomSheet.this, 0f);
            final int expandedOffset = getOffsetForSlide(HwBottomSheet.this, 1f);
            if (top < expandedOffset) {
                top = expandedOffset;
            }
            if (top <= collapsedOffset) {
                return top;
            } else {
                return collapsedOffset;
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getSlideRange(HwBottomSheet.this);
        }
    }

    /**
     * Click listener which moves the sheet to its next state.
     */
    public class SheetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Click steps: COLLAPSED goes to ANCHORED (EXPANDED without anchoring), and EXPANDED
            // goes to ANCHORED. Any other state except ANCHORED goes down. ANCHORED ignores
            // clicks, and indicateClickable blocks only the downward steps.
            if (HwBottomSheet.this.isEnabled() && HwBottomSheet.this.canHandleTouch()) {
                if (getState(HwBottomSheet.this) != SheetState.ANCHORED) {
                    if (getState(HwBottomSheet.this) == SheetState.COLLAPSED && HwBottomSheet.this
                            .isAnchorEnabled()) {
                        setSheetState(SheetState.ANCHORED);
                    } else if (getState(HwBottomSheet.this) == SheetState.COLLAPSED && !HwBottomSheet.this
                            .isAnchorEnabled()) {
                        setSheetState(SheetState.EXPANDED);
                    } else if (getState(HwBottomSheet.this) == SheetState.EXPANDED && HwBottomSheet.this
                            .isAnchorEnabled()) {
                        if (!isIndicateClickable(HwBottomSheet.this)) {
                            return;
                        }
                        setSheetState(SheetState.ANCHORED);
                    } else {
                        if (!isIndicateClickable(HwBottomSheet.this)) {
                            return;
                        }
                        // Close sheet if minibar is not enabled.
                        if (HwBottomSheet.this.isMinibarEnabled()) {
                            setSheetState(SheetState.COLLAPSED);
                        } else if (HwBottomSheet.this.canCollapse()) {
                            hideSheetFromListener(HwBottomSheet.this);
                        } else {
                            invokeClose(HwBottomSheet.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * A data encapsulating the computed target position of a sheet.
     */
    public class SettleTarget {
        public int targetOffset;

        public boolean hideOnSettle;

        public SettleTarget(int targetOffset, boolean hideOnSettle) {
            this.targetOffset = targetOffset;
            this.hideOnSettle = hideOnSettle;
        }
    }

    /**
     * Computes the target sliding position given where the user released the finger and the velocity of their finger
     * when released.
     */
    public final SettleTarget computeSettleTarget(float yvel) {
        // yvel arrives negated from onViewReleased, so a positive value is an upward fling. With
        // the default threshold 7000, minThres marks a fast downward fling and maxThres a fast
        // upward one.
        boolean minThres = yvel <= -velocityThreshold;
        boolean maxThres = yvel >= velocityThreshold;
        if (slideVelocityListener != null) {
            slideVelocityListener.onVelocity(Math.abs(yvel), Math.abs(yvel) >= velocityThreshold);
        }
        boolean hideOnSettle = false;
        final float lastAnchor;
        // In landscape without anchor support, the anchor is treated as 1. That removes the
        // anchored stop, and every "at or above the anchor" branch then means fully expanded.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isAnchorEnabled()) {
            lastAnchor = 1;
        } else {
            lastAnchor = anchorPoint;
        }
        final int targetOffset;
        // Upward fling from at or below the anchor. A fast one goes straight to expanded; a slower
        // one stops at the anchor when anchoring is on.
        if (Float.compare(yvel, 0) > 0 && Float.compare(slideOffset, lastAnchor) <= 0) {
            if (maxThres) {
                targetOffset = offsetForSlide(1);
            } else {
                targetOffset = offsetForSlide(isAnchorEnabled() ? lastAnchor : 1);
            }
        } else if (Float.compare(yvel, 0) > 0 && Float.compare(slideOffset, lastAnchor) > 0) {
            targetOffset = offsetForSlide(1);
        } else if (Float.compare(yvel, 0) < 0 && Float.compare(Math.abs(yvel), 0) != 0
                && Float.compare(slideOffset, lastAnchor) >= 0) {
            // Downward fling from at or above the anchor. Below the fast threshold with anchoring
            // on, it stops at the anchor; otherwise it collapses when collapsing is allowed.
            // slideOffsetThreshold (default 1.0) decides the outcome: at or below it the sheet
            // goes down, above it the sheet springs back to expanded.
            if (isAnchorEnabled() && !minThres) {
                // Settle to a anchoring state if dragged down and dropped on anchoring view.
                targetOffset = (Float.compare(slideOffset, slideOffsetThreshold) <= 0)
                        ? offsetForSlide(lastAnchor)
                        : offsetForSlide(1);
            } else if (canCollapse()) {
                // Collapse the sheet if dragged down and dropped on collapsed view.
                targetOffset = (Float.compare(slideOffset, slideOffsetThreshold) <= 0)
                        ? offsetForSlide(0)
                        : offsetForSlide(1);
            } else if (isAnchorEnabled()) {
                targetOffset = offsetForSlide(lastAnchor);
            } else {
                // hideOnSettle makes onViewReleased call the close listener once the settle has
                // started; the sheet itself returns to expanded.
                targetOffset = offsetForSlide(1);
                // The sheet cannot collapse. Close it.
                hideOnSettle = true;
            }
        } else if (Float.compare(yvel, 0) < 0 && Float.compare(Math.abs(yvel), 0) != 0
                && Float.compare(slideOffset, lastAnchor) < 0) {
            // Downward fling from below the anchor goes to collapsed when allowed. Otherwise the
            // sheet returns to the anchor (or to expanded) and the close listener is called.
            if (canCollapse()) {
                targetOffset = (Float.compare(slideOffset, slideOffsetThreshold) <= 0)
                        ? offsetForSlide(0)
                        : offsetForSlide(1);
            } else {
                // The sheet cannot collapse. Close it.
                targetOffset = offsetForSlide(isAnchorEnabled() ? lastAnchor : 1);
                hideOnSettle = true;
            }
        } else if (Float.compare(slideOffset, (lastAnchor + 1) / 2) >= 0) {
            // A release without vertical velocity snaps to the nearest stop by midpoints. With
            // anchorPoint 0.5: at or above 0.75 goes to expanded, at or above 0.25 goes to the
            // anchor (expanded without anchoring), and anything lower collapses, or returns to
            // expanded with a close request when collapsing is not allowed.
            targetOffset = offsetForSlide(1);
        } else if (Float.compare(slideOffset, lastAnchor / 2) >= 0) {
            targetOffset = offsetForSlide(isAnchorEnabled() ? lastAnchor : 1);
        } else if (canCollapse()) {
            targetOffset = offsetForSlide(0);
        } else {
            // The sheet cannot collapse. Close it.
            targetOffset = offsetForSlide(1);
            hideOnSettle = true;
        }

        // Without a minibar, the collapsed offset is a full hide, so hideRequested is set here and
        // dispatchDraw fades the shadow together with the sheet.
        if (!isMinibarEnabled() && targetOffset == offsetForSlide(0)) {
            hideRequested = true;
        }

        return new SettleTarget(targetOffset, hideOnSettle);
    }

    /**
     * Layout params of the sheet's children, supporting a height weight.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * weight comes from android:layout_weight; makeHeightSpec uses it only in (0, 1).
         */
        public static final int[] ATTRS = {android.R.attr.layout_weight};

        public float weight = 0.0F;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
            if (array != null) {
                weight = array.getFloat(0, 0.0F);
                array.recycle();
            }
        }
    }

    /**
     * A listener for monitoring state transitions.
     */
    public interface SheetSlideListener {
        /**
         * Called when a bottom sheet slides during an animation.
         *
         * @param bottomSheet The bottom sheet.
         * @param slideOffset The new offset of this bottom sheet within its range.
         */
        default void onSlide(View bottomSheet, float slideOffset) {
            onSlideOffsetChanged(bottomSheet, slideOffset);
        }

        /**
         * Called when a bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet.
         * @param oldState    The previous state of this bottom sheet.
         * @param newState    The new state of this bottom sheet.
         */
        void onStateChanged(@NonNull View bottomSheet, SheetState oldState, SheetState newState);

        /**
         * Called when a bottom sheet is sliding.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset The new offset of this bottom sheet within its range.
         */
        void onSlideOffsetChanged(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Callback invoked when the bottom sheet should be closed.
     */
    public interface CloseTempListener {
        /**
         * Called when the user changed the sheet state to close it.
         */
        void onClose();
    }

    /**
     * Listener to track sheet scroll position.
     * <p>
     * This listener could be set by
     * {@link #setScrollChildListener(ScrollChildListener)} method.
     * </p>
     */
    public interface ScrollChildListener {
        /**
         * It will be called when an {@link MotionEvent#ACTION_MOVE} event moving downward is detected.
         * <p>
         * The offset should be the scroll position relative to the start. A negative value means the content
         * has not reached its start, so the event is left to the content instead of dragging the sheet.
         *
         * @return the scroll offset of the content.
         */
        int getChildScrollOffset();
    }

    /**
     * Listener to deliver the velocity info when finger lift and scroll bottom sheet.
     * <p>
     * This listener could be set by
     * {@link #setSlideVelocityListener(SlideVelocityListener)} method.
     * </p>
     */
    public interface SlideVelocityListener {
        /**
         * Used to show velocity info after you slide the bottom sheet.
         *
         * @param velValue       absolute value of the velocity
         * @param velThresholds  is velValue greater than threshold value
         */
        void onVelocity(float velValue, boolean velThresholds);
    }

    /**
     * The states of bottom sheet.
     */
    public enum SheetState {
        /**
         * Indicates the bottom sheet is in the expanded state.
         */
        EXPANDED(0),

        /**
         * Indicates the bottom sheet is in the collapsed state.
         */
        COLLAPSED(1),

        /**
         * Indicates the bottom sheet is in the anchored state.
         */
        ANCHORED(2),

        /**
         * Indicates the bottom sheet is hidden.
         */
        HIDDEN(3),

        /**
         * Indicates the bottom sheet is dragging.
         */
        DRAGGING(4);

        /**
         * stateValue equals the ordinal; getStateAttr depends on that, so the constants must keep
         * this order.
         */
        private final int stateValue;

        SheetState(int stateValue) {
            this.stateValue = stateValue;
        }

        /**
         * Get the value of state.
         *
         * @return the state value.
         */
        public int getStateValue() {
            return stateValue;
        }
    }
}
