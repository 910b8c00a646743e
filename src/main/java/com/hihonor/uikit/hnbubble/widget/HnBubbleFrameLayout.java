/*
 * Draws a tooltip-style bubble, a rounded body with a curved arrow aimed at an anchor view or
 * anchor point, and works out where in the window it should sit. updateBubble runs one pass:
 * queryDecoRegion reads fold-screen decoration data by reflection, refreshLayout gathers screen,
 * rotation, inset and anchor geometry, picks the arrow direction and measures against the room
 * beside the anchor, and layoutAndAnimate fixes the arrow offset, shifts the bubble inside the
 * window edges, rebuilds the path and runs the show animation. Each step reads public fields the
 * previous step wrote, so the order matters. onDraw paints the shadow and the filled path.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.hnanimscene.AnimScene;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwcolumnsystem.widget.HwDisplaySizeUtil;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * The arrow direction type and the shadow parameter tables come from HnBubbleStyle. The public
 * fields below are the shared state that the measuring, layout and drawing steps pass to one
 * another.
 */
public class HnBubbleFrameLayout extends FrameLayout implements HnBubbleStyle {
    private static final String TAG = "HnBubbleFrameLayout";

    /**
     * Copied from the measured size in layoutAndAnimate, so both include the strip reserved for
     * the arrow.
     */
    public int mBubbleWidth;
    public int mBubbleHeight;
    /**
     * Window position computed by the layout*Arrow methods. In RTL, mLayoutX is counted from the
     * right window edge to the bubble's right edge, while mLtrLayoutX keeps the value measured
     * from the left edge.
     */
    public int mLayoutX;
    public int mLayoutY;
    public int mLtrLayoutX;
    /**
     * Shadow offsets and blur radius passed to mShadowPaint.setShadowLayer. setShadowParams
     * replaces them from the style tables.
     */
    public int mShadowOffsetX;
    public int mShadowOffsetY;
    public int mShadowElevation;
    /**
     * When set, its layout direction decides RTL in place of this view's own (see
     * isBubbleLayoutRtl).
     */
    public FrameLayout mContentLayout;
    public View mAnchorView;
    public boolean mSupportRtl;
    public boolean mAnimEnabled = true;
    public int mAnimDuration;
    public int mShowDuration;
    public int mSelectedIndex = -1;
    public boolean mForcedRtl;
    public boolean mForcedPortrait;
    public boolean mIsRtlForced;
    public boolean mIsPortraitForced;
    /**
     * Anchor bounds in window coordinates from getLocationInWindow, refreshed by
     * updateAnchorMetrics.
     */
    public RectF mAnchorRect;
    public boolean mShadowEnabled;
    /**
     * Arrow base widths: the vertical one is used by TOP and BOTTOM arrows, the horizontal one by
     * LEFT and RIGHT. mArrowHeight is the strip kept free for the arrow through padding.
     */
    public int mVerticalArrowWidth;
    public int mHorizontalArrowWidth;
    public int mArrowHeight;
    /**
     * Body rectangle inside this view with the arrow strip left out. updateBubbleBounds sets it
     * and the path builders read it.
     */
    public int mBubbleLeft;
    public int mBubbleTop;
    public int mBubbleRight;
    public int mBubbleBottom;
    public int mBubbleColor;
    /**
     * Filled from the column system by getColumnSuggestWidth.
     */
    public int mColumnCount;
    public int mColumnWidth;
    public int mGutter;
    public float mWindowRatio;
    public Paint mBubblePaint;
    public Path mArrowPath;
    /**
     * When true, the column system is set up from mColumnWindowWidth, mColumnWindowHeight and
     * mDensity instead of from the context.
     */
    public boolean mUseCustomColumn;
    public int mColumnWindowWidth;
    public int mColumnWindowHeight;
    public float mDensity;
    public boolean mColumnEnabled;
    public HwColumnSystem mColumnSystem;
    public Context mContext;
    public float mDisplayDensity;
    public int mBubbleRadius;

    /**
     * Offsets for the TOP and BOTTOM arrow curve, relative to the arrow's start point. The arrow
     * is three quadratic curves joined by two straight lines, and the control points bend each
     * curve.
     */
    public int mVerticalControlX1;
    public int mVerticalControlY1;
    public int mVerticalControlX2;
    public int mVerticalControlY2;
    public int mVerticalControlX3;
    public int mVerticalControlY3;
    public int mVerticalTargetX1;
    public int mVerticalTargetY1;
    public int mVerticalTargetX2;
    public int mVerticalTargetY2;
    public int mVerticalTargetX3;
    public int mVerticalTargetY3;
    public int mVerticalTargetX4;
    public int mVerticalTargetY4;
    public int mVerticalTargetX5;
    public int mVerticalTargetY5;

    /**
     * Same scheme for LEFT and RIGHT arrows, with the roles of X and Y swapped.
     */
    public int mHorizontalControlX1;
    public int mHorizontalControlY1;
    public int mHorizontalControlX2;
    public int mHorizontalControlY2;
    public int mHorizontalControlX3;
    public int mHorizontalControlY3;
    public int mHorizontalTargetX1;
    public int mHorizontalTargetY1;
    public int mHorizontalTargetX2;
    public int mHorizontalTargetY2;
    public int mHorizontalTargetX3;
    public int mHorizontalTargetY3;
    public int mHorizontalTargetX4;
    public int mHorizontalTargetY4;
    public int mHorizontalTargetX5;
    public int mHorizontalTargetY5;

    /**
     * Offsets for the skew arrow. It starts one corner radius in from the left or right body edge
     * instead of at a centered reference position.
     */
    public int mSkewControlX1;
    public int mSkewControlY1;
    public int mSkewControlX2;
    public int mSkewControlY2;
    public int mSkewControlX3;
    public int mSkewControlY3;
    public int mSkewTargetX1;
    public int mSkewTargetY1;
    public int mSkewTargetX2;
    public int mSkewTargetY2;
    public int mSkewTargetX3;
    public int mSkewTargetY3;
    public int mSkewTargetX4;
    public int mSkewTargetY4;
    public int mSkewTargetX5;
    public int mSkewTargetY5;

    /**
     * Extra margin kept between the arrow and the body's rounded corner when the arrow slides
     * along an edge.
     */
    public int mArrowOffsetLimit;
    /**
     * Distances of the anchor center from a side edge. Inside mHorizontalArrowThreshold a side
     * arrow is used; between it and mSkewArrowThreshold a skew arrow is used.
     */
    public int mSkewArrowThreshold;
    public int mHorizontalArrowThreshold;
    public int mRefArrowWidth;
    /**
     * mDisplaySafeRect comes from the display's safe insets. mSafeInsets is a caller override that
     * takes priority in updateEdgeInsets once it is set.
     */
    public Rect mDisplaySafeRect;
    public Rect mSafeInsets;
    /**
     * Direction asked for by the caller or the style, which may be AUTO, START or END.
     * mArrowDirection holds the resolved side.
     */
    public HnBubbleStyle.ArrowDirection mPreferredDirection;
    /**
     * Gap between the anchor and the arrow tip. mEdgeSpace is the margin kept from the window
     * edges.
     */
    public int mArrowPointSpace;
    public int mEdgeSpace;
    /**
     * Correction added to the bubble position so the arrow lands on the anchor and the body stays
     * inside the margins. resetArrowState clears it after each layout.
     */
    public int mShiftX;
    public int mShiftY;
    /**
     * Four-slot arrays in left, top, right, bottom order. mDisplayInsets is in the natural
     * orientation and mEdgeInsets is rotated into the current one. mWindowSize holds width, then
     * height.
     */
    public int[] mDisplayInsets;
    public int[] mEdgeInsets;
    public int[] mWindowSize;
    public boolean mIsPortrait;
    public int mScreenWidth;
    public int mScreenHeight;
    public int mRotation;
    public int mAnchorCenterX;
    public int mAnchorCenterY;
    /**
     * Show animators run from the from-values to the to-values and dismiss animators run the
     * reverse; all four are built in initAnimators.
     */
    public ValueAnimator mShowScaleAnimator;
    public ValueAnimator mShowAlphaAnimator;
    public ValueAnimator mDismissScaleAnimator;
    public ValueAnimator mDismissAlphaAnimator;
    public float mFromAlpha;
    public float mToAlpha;
    public float mFromScale;
    public float mToScale;
    public int mLongDuration;
    public Interpolator mScaleExitInterpolator;
    public Interpolator mAlphaExitInterpolator;
    /**
     * mArrowOffset is the applied, signed shift in pixels of the arrow center from the middle of
     * its edge. mRequestedArrowOffset is the caller's value. A non-zero mArrowOffsetRatio replaces
     * that value with the given fraction of the available offset.
     */
    public int mArrowOffset;
    public int mRequestedArrowOffset;
    public float mArrowOffsetRatio;
    public boolean mIsVerticalArrow;
    public boolean mUseAnchorPoint;
    public boolean mBlurGradeSet = false;
    public int mShadowColor;
    public int mShadowBaseType;
    public int mShadowLevel;
    public boolean mArrowInCenter;
    public Path mBubblePath;
    public HwTextView mTitleView;
    public HwTextView mMessageView;
    public HwImageView mCancelButton;
    public HwImageView mImageView;
    /**
     * Compared with 256, 512 and 768 to pick button margins, content spacers and a column width
     * rule.
     */
    public int mLayoutType;
    public View mTopSpace;
    public View mBottomSpace;
    public LinearLayout mContentContainer;
    public HwButton mFirstButton;
    public HwButton mSecondButton;
    public int mHotRectPlus;
    public LinearLayout mButtonContainer;
    public int mVerticalMinWidth;
    public int mHorizontalMinWidth;
    public int mMinHeight;
    public int mThresholdHeight;
    public boolean mIsRtl;
    public int mUiNightMode;
    public int mShadowStartColor;
    public AnimScene mAnimScene;
    public int mClickEffectColor;
    public int mShadowAlpha;
    /**
     * Resolved arrow side, BOTTOM until a direction is chosen.
     */
    public HnBubbleStyle.ArrowDirection mArrowDirection = HnBubbleStyle.ArrowDirection.BOTTOM;
    public int mCutoutMode = 0;
    /**
     * -1 marks these as unset, so defaults from resources or from measurement apply.
     */
    public int mCustomMinWidth = -1;
    public int mCustomMinHeight = -1;
    public int mCustomWindowWidth = -1;
    public int mCustomWindowHeight = -1;
    public int mMaxWidth = -1;
    public int mDefaultWidth = -1;
    public int mAnchorPointX = -1;
    public int mAnchorPointY = -1;
    /**
     * Room beside the anchor, computed by measureBubble. A value of -1 or any non-positive value
     * means no limit in clampMaxWidth and clampMaxHeight.
     */
    public int mLimitWidth = -1;
    public int mLimitHeight = -1;
    public int mBubbleOffsetX = 0;
    public int mBubbleOffsetY = 0;
    /**
     * When true, updateArrowPosition uses the raw screen size instead of ordering it by portrait
     * or landscape.
     */
    public boolean mConfigChangeRebuild = false;
    /**
     * Set by the direction logic for anchors near a side edge and cleared after each layout.
     */
    public boolean mIsSkewArrow = false;
    public boolean mIsSkewLeft = false;
    /**
     * mApplySafeInsets allows rotated display insets to be used. mHasSafeInsets records that
     * setSafeInsets was called.
     */
    public boolean mApplySafeInsets = true;
    public boolean mHasSafeInsets = false;
    public PorterDuff.Mode mColorBlendMode = PorterDuff.Mode.SRC_OVER;
    public Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mBlurGrade = -1;
    public HnBlurSwitch mBlurSwitch;
    public Path mBlurPath;
    public boolean mBlurStatus;
    public float mBackgroundAlpha = 0.0F;
    /**
     * Objects obtained by reflection. They are kept as Object and type-checked before use by
     * getDecoMode and getDecoRegion.
     */
    public Object mDecoMode;
    public Object mLayoutParamsEx;
    public Object mDecoRegionEx;
    public Object mDecoRegion;
    public Object mDecoSafeInset;
    public WindowManager.LayoutParams mWindowLayoutParams;
    public Object mFoldScreenManager;
    /**
     * Set by the isArrowOverlapDeco* checks and cleared again in clampArrowOffset, so a conflict
     * carries into later layout passes until it is cleared.
     */
    public boolean mTopDecoConflict = false;
    public boolean mBottomDecoConflict = false;
    public boolean mIsVerticalInwardFold = false;
    public SpringInterpolator mSpringInterpolator;

    public HnBubbleFrameLayout(Context context) {
        this(context, null);
    }

    public HnBubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * The view's context is wrapped with the bubble theme, while mContext keeps the caller's
     * context for system services and reflection. readAttributes must run before the paint setup,
     * which needs mBubbleColor and the shadow values. initDisplayRects must run before any layout
     * pass because it creates the inset and window-size arrays.
     */
    public HnBubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr);

        mContext = context;
        // Used as the density when the column system is set up for an explicit window size.
        mDisplayDensity = getResources().getDisplayMetrics().density;
        mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mArrowPath = new Path();
        mBubblePath = new Path();
        mBlurPath = new Path();
        mColumnSystem = new HwColumnSystem(context);
        mColumnSystem.setColumnType(16);
        mUseCustomColumn = false;
        mColumnSystem.updateConfigation(context);
        // A ViewGroup skips onDraw by default; clearing this flag lets the bubble path be painted.
        setWillNotDraw(false);
        readAttributes(context, attrs, defStyleAttr);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setColor(mBubbleColor);
        mShadowPaint.setColor(Color.TRANSPARENT);
        // The paint itself is transparent, so drawing a path with it shows only the shadow layer.
        // Until setShadowParams or setBubbleAlpha runs, the shadow uses mShadowStartColor.
        mShadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, mShadowStartColor);
        initDisplayRects();
        // initAnimators reads its timing from the animation scene, so it follows the attribute
        // reading.
        initAnimators();
        initWindowParams();
    }

    /**
     * Returns how far the arrow center may move from the middle of its edge while staying clear of
     * the rounded corner and of mArrowOffsetLimit. Example with a vertical arrow: width 200, arrow
     * width 24, radius 16, limit 8 gives (200 - 24) / 2 - 16 - 8 = 64. Small bubbles can give a
     * negative result.
     */
    private int getArrowAvailableOffset() {
        int offset;
        if (mIsVerticalArrow) {
            offset = (mBubbleWidth - mVerticalArrowWidth) / 2 - mBubbleRadius;
        } else {
            offset = (mBubbleHeight - mHorizontalArrowWidth) / 2 - mBubbleRadius;
        }
        return offset - mArrowOffsetLimit;
    }

    /**
     * A missing region gives an empty Rect, so the height is 0.
     */
    private int getDecoHeight() {
        return getDecoRegion().bottom - getDecoRegion().top;
    }

    /**
     * Returns -1 when the reflected mode is missing or is not an Integer, which makes
     * isDecoAvailable false.
     */
    private int getDecoMode() {
        if (mDecoMode instanceof Integer) {
            return (Integer) mDecoMode;
        }
        HnLogger.error(TAG, "DecoMode is illegal.");
        return -1;
    }

    private Rect getDecoRegion() {
        if (mDecoRegion instanceof Rect) {
            return (Rect) mDecoRegion;
        }
        HnLogger.error(TAG, "DecoMode is illegal.");
        return new Rect();
    }

    private int getDecoWidth() {
        return getDecoRegion().right - getDecoRegion().left;
    }

    /**
     * Asks the fold-screen manager by reflection. Returns -1 when there is no manager or the call
     * does not return an Integer.
     */
    private int getDisplayMode() {
        if (mFoldScreenManager == null) {
            HnLogger.error(TAG, "mHwFoldScreenManagerEx is null.");
            return -1;
        }
        Object object = HwReflectUtil.invokeMethod(mFoldScreenManager,
                "getDisplayMode", null, null,
                "com.hihonor.android.fsm.HwFoldScreenManagerEx");
        if (object instanceof Integer) {
            return (Integer) object;
        }
        HnLogger.error(TAG, "DisplayMode can not instanceof Integer.");
        return -1;
    }

    /**
     * Loads the scene's alpha, scale, duration and exit interpolators. If a parameter is invalid,
     * the exception is logged, values read before it are kept, the rest keep their defaults, and
     * mAnimDuration stays as it was.
     */
    private void getParameters() {
        try {
            mAnimScene = new AnimScene(mContext, "anim_bubble_show_and_dismiss");

            mFromAlpha = (Float) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "fromAlpha", AnimScene.TypeValue.TYPE_FLOAT);
            mToAlpha = (Float) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "toAlpha", AnimScene.TypeValue.TYPE_FLOAT);
            mFromScale = (Float) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "fromScale", AnimScene.TypeValue.TYPE_FLOAT);
            mToScale = (Float) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "toScale", AnimScene.TypeValue.TYPE_FLOAT);
            mLongDuration = (Integer) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "longDuration", AnimScene.TypeValue.TYPE_INT);
            mScaleExitInterpolator = (Interpolator) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "scaleExitInterpolator", AnimScene.TypeValue.TYPE_INTERPOLATOR);
            mAlphaExitInterpolator = (Interpolator) mAnimScene.getParameter("bubble", "bubbleAnim",
                    "alphaExitInterpolator", AnimScene.TypeValue.TYPE_INTERPOLATOR);

            // The dismiss animators use this duration.
            mAnimDuration = mLongDuration;
        } catch (ParameterInvalidException e) {
            HnLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Returns the coordinate where the arrow path starts: X along the body edge for vertical
     * arrows, Y for horizontal ones. A non-zero mArrowOffset is used only if it fits within
     * getArrowAvailableOffset; otherwise the arrow is centered. Example: width 200, arrow width
     * 24, offset 30, left 0 gives 100 - 12 + 30 = 118. An offset of 80 with 64 available falls
     * back to 88.
     */
    private int getReferencePosition() {
        int availableOffset = getArrowAvailableOffset();
        int offset;
        if (Math.abs(mArrowOffset) <= availableOffset && mArrowOffset != 0) {
            if (mIsVerticalArrow) {
                offset = mBubbleWidth / 2 - mRefArrowWidth / 2 + mArrowOffset + mBubbleLeft;
            } else {
                offset = mBubbleHeight / 2 - mRefArrowWidth / 2 + mArrowOffset + mBubbleTop;
            }
        } else {
            if (mIsVerticalArrow) {
                offset = mBubbleWidth / 2 - mRefArrowWidth / 2 + mBubbleLeft;
            } else {
                offset = mBubbleHeight / 2 - mRefArrowWidth / 2 + mBubbleTop;
            }
        }
        return offset;
    }

    /**
     * Wraps the context with the bubble theme. It is static so the constructor can call it inside
     * the super call.
     */
    public static Context createThemedContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnBubble);
    }

    /**
     * Besides storing the direction, picks the matching arrow width and moves the padding to the
     * arrow side so children stay on the body. START and END fall into the horizontal branch.
     */
    private void setArrowDirectionInternal(HnBubbleStyle.ArrowDirection direction) {
        mArrowDirection = direction;
        if (direction == HnBubbleStyle.ArrowDirection.BOTTOM
                || direction == HnBubbleStyle.ArrowDirection.TOP) {
            mIsVerticalArrow = true;
            mRefArrowWidth = mVerticalArrowWidth;
        } else {
            mIsVerticalArrow = false;
            mRefArrowWidth = mHorizontalArrowWidth;
        }
        setArrowPadding(mArrowHeight);
    }

    /**
     * Rebuilds the path at once, so the body bounds must already match the current size for the
     * arrow to be placed correctly.
     */
    private void setArrowOffsetInternal(int offset) {
        mArrowOffset = offset;
        updateBubblePath();
        invalidate();
    }

    /**
     * Replaces all four paddings, which clears the padding left over from a previous direction.
     * START and END get no padding.
     */
    private void setArrowPadding(int padding) {
        switch (mArrowDirection) {
            case LEFT:
                setPadding(padding, 0, 0, 0);
                break;
            case RIGHT:
                setPadding(0, 0, padding, 0);
                break;
            case TOP:
                setPadding(0, padding, 0, 0);
                break;
            case BOTTOM:
                setPadding(0, 0, 0, padding);
                break;
            default:
                setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * Does nothing until a blur switch exists; after that, each present text or image child gets
     * the contrast setting.
     */
    private void setColorContrastEnhance(boolean enhance) {
        if (mBlurSwitch == null) {
            return;
        }
        if (mTitleView != null) {
            mBlurSwitch.setColorContrastEnhance(mTitleView, enhance);
        }
        if (mMessageView != null) {
            mBlurSwitch.setColorContrastEnhance(mMessageView, enhance);
        }
        if (mCancelButton != null) {
            mBlurSwitch.setColorContrastEnhance(mCancelButton, enhance);
        }
        if (mImageView != null) {
            mBlurSwitch.setColorContrastEnhance(mImageView, enhance);
        }
    }

    /**
     * A base type of 1 selects BASE_TYPE_SHADOW_PARAMS and any other value selects SHADOW_PARAMS.
     * The row for the level holds offsetY and elevation in dp, scaled by mDensity, followed by a
     * color resource. mShadowAlpha keeps mShadowColor >> 24, which setBubbleAlpha later scales.
     */
    private void setShadowParams(int level) {
        if (mShadowBaseType != 1) {
            int[][] params = HnBubbleStyle.SHADOW_PARAMS;
            mShadowOffsetY = (int) (params[level][0] * mDensity);
            mShadowElevation = (int) (params[level][1] * mDensity);
            mShadowColor = getResources().getColor(params[level][2]);
        } else {
            int[][] params = HnBubbleStyle.BASE_TYPE_SHADOW_PARAMS;
            mShadowOffsetY = (int) (params[level][0] * mDensity);
            mShadowElevation = (int) (params[level][1] * mDensity);
            mShadowColor = getResources().getColor(params[level][2]);
        }
        mShadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, mShadowColor);
        mShadowAlpha = mShadowColor >> 24;
    }

    /**
     * Builds the RIGHT arrow from the body's right edge at currentOffsetY. It bulges outward by
     * positive X offsets and returns to the edge at currentOffsetY + mHorizontalTargetY5.
     */
    private void drawRightArrowPath(int currentOffsetY) {
        int currentOffsetX = mBubbleRight;
        mArrowPath.moveTo(currentOffsetX, currentOffsetY);
        mArrowPath.quadTo(currentOffsetX, currentOffsetY + mHorizontalControlY1,
                currentOffsetX + mHorizontalTargetX1, currentOffsetY + mHorizontalTargetY1);
        mArrowPath.lineTo(currentOffsetX + mHorizontalTargetX2, currentOffsetY + mHorizontalTargetY2);
        mArrowPath.quadTo(currentOffsetX + mHorizontalControlX2, currentOffsetY + mHorizontalControlY2,
                currentOffsetX + mHorizontalTargetX3, currentOffsetY + mHorizontalTargetY3);
        mArrowPath.lineTo(currentOffsetX + mHorizontalTargetX4, currentOffsetY + mHorizontalTargetY4);
        mArrowPath.quadTo(currentOffsetX + mHorizontalControlX3, currentOffsetY + mHorizontalControlY3,
                currentOffsetX, currentOffsetY + mHorizontalTargetY5);
    }

    /**
     * Clears the skew flags and shifts after a layout, so the next refreshLayout starts from a
     * plain arrow with no shift.
     */
    private void resetArrowState() {
        mIsSkewArrow = false;
        mIsSkewLeft = false;
        mShiftX = 0;
        mShiftY = 0;
    }

    /**
     * Sets up the column system from the context itself.
     */
    private void initColumnSystem(Context context) {
        mColumnSystem.setColumnType(16);
        mColumnSystem.updateConfigation(context);
    }

    /**
     * Centers the bubble on the anchor horizontally and places it above the anchor. Example:
     * anchor center 300, width 200, no shift or offset gives mLtrLayoutX 200. In RTL with a 1080
     * window, mLayoutX is 1080 - 300 - 100 = 680, the distance from the right edge.
     */
    private void layoutBottomArrow() {
        int halfWidth = mBubbleWidth / 2;
        int ltrX = mAnchorCenterX - halfWidth + mShiftX + mBubbleOffsetX;
        mLtrLayoutX = ltrX;
        if (mIsRtl) {
            mLayoutX = mWindowSize[0] - mAnchorCenterX - halfWidth - mShiftX + mBubbleOffsetX;
        } else {
            mLayoutX = ltrX;
        }
        int anchorY = mUseAnchorPoint ? mAnchorPointY : (int) mAnchorRect.top;
        // The bubble's bottom, including the arrow strip, ends mArrowPointSpace above the anchor's
        // top (or above the anchor point).
        mLayoutY = anchorY - mBubbleHeight + mShiftY - mArrowPointSpace + mBubbleOffsetY;
        // The pivot sits at the arrow tip, so the scale animation grows out of the arrow.
        setPivotX(halfWidth + mArrowOffset);
        setPivotY(mBubbleHeight);
    }

    /**
     * With the decoration region active and the view top at least the decoration height down,
     * checks rotation 270 (anchor top minus the point space not above the band) and rotation 180
     * (anchor center not above it). It reports and records in mTopDecoConflict an anchor center
     * outside [start, end].
     */
    private boolean isArrowOverlapDecoTop(int start, int end) {
        if (isDecoAvailable() && getTop() >= getDecoHeight() && mRotation == Surface.ROTATION_270
                && mAnchorRect.top - mArrowPointSpace >= getDecoHeight()) {
            if (mAnchorCenterX < start || mAnchorCenterX > end) {
                mTopDecoConflict = true;
                return true;
            }
        }
        if (isDecoAvailable() && getTop() >= getDecoHeight() && mRotation == Surface.ROTATION_180
                && mAnchorCenterY >= getDecoHeight()) {
            if (mAnchorCenterX < start || mAnchorCenterX > end) {
                mTopDecoConflict = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Applies only to layout type 512 with a visible image. It adds top and bottom spacers when
     * the title, message and button together are shorter than the image, then measures again.
     * Example: title 40 plus an 8 margin, message 30, button 60 with a 12 margin (36 + 24):
     * content 138 against image 160 gives top space (160 - 138 + 24) / 2 = 23 and a bottom space
     * of 23 - 24, clamped to 0.
     */
    private void layoutContentSpacers() {
        if (mLayoutType != 512 || mImageView == null || mImageView.getVisibility() != VISIBLE) {
            return;
        }
        int imageHeight = mImageView.getMeasuredHeight();
        int titleHeight = mTitleView != null && mTitleView.getVisibility() == VISIBLE
                ? mTitleView.getMeasuredHeight()
                + getResources().getDimensionPixelSize(R.dimen.hnbubble_text_vertical_margin) : 0;
        int messageHeight = mMessageView != null && mMessageView.getVisibility() == VISIBLE
                ? mMessageView.getMeasuredHeight() : 0;
        int buttonMargin;
        int buttonHeight;
        if (mFirstButton != null && mFirstButton.getVisibility() == VISIBLE) {
            buttonMargin = getResources().getDimensionPixelSize(
                    R.dimen.hnbubble_button_container_vertical_margin);
            // The button's own vertical margins are taken out here and added back once through
            // totalMargin.
            buttonHeight = mFirstButton.getMeasuredHeight() - buttonMargin * 2;
        } else {
            buttonMargin = 0;
            buttonHeight = 0;
        }
        int totalMargin = buttonMargin * 2;
        int contentHeight = titleHeight + messageHeight + buttonHeight + totalMargin;
        if (contentHeight < imageHeight && mTopSpace != null && mBottomSpace != null) {
            // Center the text content vertically against the image.
            int spaceHeight = (imageHeight - contentHeight + totalMargin) / 2;
            LinearLayout.LayoutParams topLayoutParams =
                    (LinearLayout.LayoutParams) mTopSpace.getLayoutParams();
            topLayoutParams.height = spaceHeight;
            mTopSpace.setVisibility(VISIBLE);
            mTopSpace.setLayoutParams(topLayoutParams);
            LinearLayout.LayoutParams bottomLayoutParams =
                    (LinearLayout.LayoutParams) mBottomSpace.getLayoutParams();
            int bottomHeight = spaceHeight - totalMargin;
            bottomLayoutParams.height = bottomHeight <= 0 ? 0 : bottomHeight;
            mBottomSpace.setVisibility(VISIBLE);
            mBottomSpace.setLayoutParams(bottomLayoutParams);
        } else {
            if (mTopSpace != null && mBottomSpace != null) {
                mTopSpace.setVisibility(GONE);
                mBottomSpace.setVisibility(GONE);
            }
        }
        // Changing the spacers changes the content height, so the bubble is measured again with
        // the current limits.
        measureBubble();
    }

    /**
     * Builds the TOP arrow upward from mBubbleTop. Subtracting the Y offsets puts the tip above
     * the body, inside the top padding strip.
     */
    private void drawTopArrowPath(int currentOffsetX) {
        mArrowPath.moveTo(currentOffsetX, mBubbleTop);
        mArrowPath.quadTo(currentOffsetX + mVerticalControlX1, mBubbleTop,
                currentOffsetX + mVerticalTargetX1, mBubbleTop - mVerticalTargetY1);
        mArrowPath.lineTo(currentOffsetX + mVerticalTargetX2, mBubbleTop - mVerticalTargetY2);
        mArrowPath.quadTo(currentOffsetX + mVerticalControlX2, mBubbleTop - mVerticalControlY2,
                currentOffsetX + mVerticalTargetX3, mBubbleTop - mVerticalTargetY3);
        mArrowPath.lineTo(currentOffsetX + mVerticalTargetX4, mBubbleTop - mVerticalTargetY4);
        mArrowPath.quadTo(currentOffsetX + mVerticalControlX3, mBubbleTop,
                currentOffsetX + mVerticalTargetX5, mBubbleTop);
    }

    /**
     * With the decoration active, applies in rotation 0 with the anchor center in the bottom band,
     * or in rotation 270 near the region. It is true when the anchor center minus the decoration
     * width lies in [end, start]. updateArrowDirectionAuto passes the larger bound as start.
     */
    private boolean isArrowInDecoRight(int start, int end) {
        if (isDecoAvailable() && mRotation == Surface.ROTATION_0 && mAnchorCenterY > mScreenHeight - getDecoHeight()) {
            if (mAnchorCenterX - getDecoWidth() >= end && mAnchorCenterX - getDecoWidth() <= start) {
                return true;
            }
        }
        if (isDecoAvailable() && mRotation == Surface.ROTATION_270 && isNearDecoRegion()) {
            if (mAnchorCenterX - getDecoWidth() >= end && mAnchorCenterX - getDecoWidth() <= start) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends any running show animation first, so the dismiss starts from the final show values.
     * With animation disabled, end() applies the dismiss end values at once. A dismiss that is
     * already running is left alone.
     */
    public void startDismissAnimation() {
        cancelShowAnimators();
        if (mAnimEnabled && !isDismissAnimating()) {
            mDismissScaleAnimator.setDuration(mAnimDuration);
            mDismissAlphaAnimator.setDuration(mAnimDuration);
            mDismissScaleAnimator.start();
            mDismissAlphaAnimator.start();
        } else if (!mAnimEnabled) {
            mDismissScaleAnimator.end();
            mDismissAlphaAnimator.end();
        }
    }

    /**
     * Rounds half up for positive products. Example: 17 at scale 1.5 is 25.5, and adding 0.5 gives
     * 26.
     */
    public int roundScale(int value, float scale) {
        return (int) (value * scale + 0.5F);
    }

    /**
     * Truncates toward zero. Example: 17 at scale 1.5 gives 25.
     */
    public int floorScale(int value, float scale) {
        return (int) (value * scale);
    }

    /**
     * Chooses the arrow for AUTO, deciding the side first from bands across the window width.
     * Example with zero insets, a 1080 window, a horizontal threshold of 48 and a skew threshold
     * of 120: an anchor center below 48 gets LEFT, 48 to 120 a left skew arrow, 960 to 1032 a
     * right skew arrow, and above 1032 RIGHT. Side arrows return at once; skew and middle cases go
     * on to pick TOP or BOTTOM.
     */
    private void updateArrowDirectionAuto() {
        int offset = mSkewArrowThreshold;
        int horizontalOffset = mHorizontalArrowThreshold;
        int leftThreshold = mEdgeInsets[0] + offset;
        int leftHorizontalThreshold = mEdgeInsets[0] + horizontalOffset;
        int rightThreshold = mWindowSize[0] - offset - mEdgeInsets[2];
        int rightHorizontalThreshold = mWindowSize[0] - horizontalOffset - mEdgeInsets[2];
        // The decoration checks also choose skew or side arrows when the anchor sits beside the
        // region, with the bands shifted by the decoration width.
        if (mAnchorCenterX >= leftHorizontalThreshold && mAnchorCenterX <= leftThreshold
                || isArrowInDecoRight(leftThreshold, leftHorizontalThreshold)) {
            mIsSkewArrow = true;
            mIsSkewLeft = true;
        } else if (mAnchorCenterX >= rightThreshold && mAnchorCenterX <= rightHorizontalThreshold
                || isArrowInDecoRange(rightThreshold, rightHorizontalThreshold)) {
            mIsSkewArrow = true;
            mIsSkewLeft = false;
        } else if (mAnchorCenterX < leftHorizontalThreshold
                || isLeftArrowDecoConflict(leftHorizontalThreshold)) {
            setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.LEFT);
            return;
        } else if (mAnchorCenterX > rightHorizontalThreshold
                || isRightArrowDecoConflict(rightHorizontalThreshold)) {
            setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.RIGHT);
            return;
        }
        // When the window height is at least 480 dp, the arrow points up if the anchor center is
        // in the top third. Example: height 2400 and anchor center 700, which is below 800, gives
        // TOP.
        if (isLargeWidth(mWindowSize[1])) {
            if (mAnchorCenterY < mWindowSize[1] / 3) {
                setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.TOP);
            } else {
                setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.BOTTOM);
            }
        } else {
            // Otherwise it keeps a current vertical direction, or falls back to BOTTOM, and then
            // compares the room above and below the anchor.
            if (mIsVerticalArrow) {
                setArrowDirectionInternal(mArrowDirection);
            } else {
                setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.BOTTOM);
            }
            // Example: anchor top 300, anchor bottom 360, top inset 80, edge space 24, window
            // height 2000 give upSpace 196 and downSpace 1616, so the arrow becomes TOP and the
            // bubble opens below.
            float upSpace = mAnchorRect.top - mEdgeInsets[1] - mEdgeSpace;
            float downSpace = mWindowSize[1] - mAnchorRect.bottom - mEdgeSpace;
            // When the region is active but the anchor is not near it, the decoration height is
            // taken off downSpace in rotations 0 and 90 and off upSpace in 270 and 180.
            if (!isNearDecoRegion() && isDecoAvailable()) {
                if (mRotation != Surface.ROTATION_270 && mRotation != Surface.ROTATION_180) {
                    if (mRotation == Surface.ROTATION_0 || mRotation == Surface.ROTATION_90) {
                        downSpace = mWindowSize[1] - mAnchorRect.bottom - getDecoHeight() - mEdgeSpace;
                    }
                } else {
                    upSpace = mAnchorRect.top - getDecoHeight() - mEdgeSpace;
                }
            }
            // The direction is decided again only when the space on the side the current arrow
            // needs is positive. If neither check passes, the direction stays as it is.
            if (upSpace > 0 && mArrowDirection == HnBubbleStyle.ArrowDirection.BOTTOM) {
                if (upSpace < downSpace) {
                    setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.TOP);
                } else {
                    setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.BOTTOM);
                }
            } else if (downSpace > 0 && mArrowDirection == HnBubbleStyle.ArrowDirection.TOP) {
                if (upSpace < downSpace) {
                    setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.TOP);
                } else {
                    setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.BOTTOM);
                }
            }
        }
    }

    /**
     * Caps the height at mLimitHeight when that is positive, then raises it to at least
     * mMinHeight, so the minimum wins. Example: 2000 with a limit of 700 gives 700; with a limit
     * of 30 and a minimum of 48 it gives 48.
     */
    private int clampMaxHeight(int reqHeight) {
        int maxHeight = reqHeight;
        if (mLimitHeight > 0 && maxHeight > mLimitHeight) {
            maxHeight = mLimitHeight;
        }
        return Math.max(maxHeight, mMinHeight);
    }

    /**
     * Maps START and END onto LEFT and RIGHT, mirrored when the layout is RTL and RTL support is
     * on. Other preferred directions leave mArrowDirection unchanged.
     */
    private void applyStartEndArrowDirection() {
        if (mIsRtl && mSupportRtl) {
            if (mPreferredDirection == HnBubbleStyle.ArrowDirection.START) {
                setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.RIGHT);
            } else if (mPreferredDirection == HnBubbleStyle.ArrowDirection.END) {
                setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.LEFT);
            }
        } else if (mPreferredDirection == HnBubbleStyle.ArrowDirection.START) {
            setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.LEFT);
        } else if (mPreferredDirection == HnBubbleStyle.ArrowDirection.END) {
            setArrowDirectionInternal(HnBubbleStyle.ArrowDirection.RIGHT);
        }
    }

    /**
     * Narrows the width in turn by the column suggestion (when it is non-negative and not wider),
     * then by mMaxWidth, then by mLimitWidth. Example: request 1080, suggestion 600, max width
     * 500, limit 800 gives 500.
     */
    private int clampMaxWidth(int reqWidth) {
        int maxWidth = reqWidth;
        // getColumnSuggestWidth also sets up the column system again for the current window size.
        int suggestWidth = getColumnSuggestWidth();
        if (suggestWidth >= 0 && suggestWidth <= maxWidth) {
            maxWidth = suggestWidth;
        }
        if (mMaxWidth > 0 && maxWidth > mMaxWidth) {
            maxWidth = mMaxWidth;
        }
        if (mLimitWidth > 0 && maxWidth > mLimitWidth) {
            maxWidth = mLimitWidth;
        }
        return maxWidth;
    }

    /**
     * Returns the height of the current window bounds, or the display metrics when no window
     * manager is returned. For an Activity it also copies the window's cutout mode into
     * mCutoutMode, replacing any value given to setCutoutMode.
     */
    public int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        if (context instanceof Activity) {
            mCutoutMode = ((Activity) context).getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
        WindowManager windowManager =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null) {
            return windowManager.getCurrentWindowMetrics().getBounds().height();
        } else {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Width counterpart of getScreenHeight, without the cutout side effect.
     */
    public int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null) {
            return windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Returns the rotation of the default display, or 0 when there is no context or window
     * manager.
     */
    public int getDisplayRotation(Context context) {
        if (context != null) {
            WindowManager windowManager =
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            if (windowManager != null) {
                return windowManager.getDefaultDisplay().getRotation();
            }
        }
        return 0;
    }

    /**
     * A null anchor is logged and gives an empty rectangle at the origin, so later layout treats
     * the anchor as sitting at 0, 0.
     */
    public RectF getAnchorRect(View anchor) {
        if (anchor == null) {
            HnLogger.warning(TAG, "you need set an anchor view");
            return new RectF();
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        return new RectF(location[0], location[1],
                location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    }

    /**
     * Rebuilds the outline for normal arrows. The arrow segment starts at getReferencePosition and
     * is closed, then the rounded body comes from the curvature-round helper with the arrow
     * appended. mBubblePath is reassigned to the helper's path.
     */
    private void updateBubblePath() {
        // Resets the paint color, which undoes a pressed-state blend.
        mBubblePaint.setColor(mBubbleColor);
        mArrowPath.reset();
        int refPosition = getReferencePosition();
        switch (mArrowDirection) {
            case LEFT:
                drawLeftArrowPath(refPosition);
                break;
            case RIGHT:
                drawRightArrowPath(refPosition);
                break;
            case TOP:
                drawTopArrowPath(refPosition);
                break;
            case BOTTOM:
                drawBottomArrowPath(refPosition);
                break;
            default:
                break;
        }
        mArrowPath.close();
        RectF rect = new RectF(mBubbleLeft, mBubbleTop, mBubbleRight, mBubbleBottom);
        mBubblePath = HnCurvatureRoundUtils.createRoundRectPath(mContext, null, HnCurvatureRoundUtils.isCurvatureRoundEnabled(this), rect, mBubbleRadius);
        mBubblePath.addPath(mArrowPath);
    }

    /**
     * Compares against 480 dp at the context's density; updateArrowDirectionAuto passes the window
     * height.
     */
    private boolean isLargeWidth(int refWidth) {
        return refWidth >= roundScale(480, mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the outline for skew arrows, which are either TOP or drawn as BOTTOM; any direction
     * other than TOP takes the bottom shape.
     */
    private void rebuildSimpleBubblePath() {
        mBubblePaint.setColor(mBubbleColor);
        mArrowPath.reset();
        if (mArrowDirection == HnBubbleStyle.ArrowDirection.TOP) {
            drawSkewTopArrowPath();
        } else {
            drawSkewBottomArrowPath();
        }
        mArrowPath.close();
        RectF rect = new RectF(mBubbleLeft, mBubbleTop, mBubbleRight, mBubbleBottom);
        mBubblePath = HnCurvatureRoundUtils.createRoundRectPath(mContext, null, HnCurvatureRoundUtils.isCurvatureRoundEnabled(this), rect, mBubbleRadius);
        mBubblePath.addPath(mArrowPath);
    }

    /**
     * With the region active, applies in rotation 0 with the anchor center in the bottom band, or
     * in rotation 270 with it above the decoration height. It is true when the center minus the
     * decoration width lies left of start, which forces a LEFT arrow.
     */
    private boolean isLeftArrowDecoConflict(int start) {
        if (isDecoAvailable() && mRotation == Surface.ROTATION_0 && mAnchorCenterY > mScreenHeight - getDecoHeight()) {
            if (mAnchorCenterX - getDecoWidth() < start) {
                return true;
            }
        }
        if (isDecoAvailable() && mRotation == Surface.ROTATION_270 && mAnchorCenterY < getDecoHeight()) {
            if (mAnchorCenterX - getDecoWidth() <= start) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses end() rather than cancel(), so a running show animation jumps to its final scale and
     * alpha.
     */
    public void cancelShowAnimators() {
        if (mShowAlphaAnimator != null && mShowAlphaAnimator.isRunning()) {
            mShowAlphaAnimator.end();
        }
        if (mShowScaleAnimator != null && mShowScaleAnimator.isRunning()) {
            mShowScaleAnimator.end();
        }
    }

    /**
     * Same as cancelShowAnimators for the dismiss pair, so their end values are applied before a
     * show starts.
     */
    public void cancelDismissAnimators() {
        if (mDismissAlphaAnimator != null && mDismissAlphaAnimator.isRunning()) {
            mDismissAlphaAnimator.end();
        }
        if (mDismissScaleAnimator != null && mDismissScaleAnimator.isRunning()) {
            mDismissScaleAnimator.end();
        }
    }

    /**
     * Counts as animating while either dismiss animator is still running.
     */
    public boolean isDismissAnimating() {
        return mDismissAlphaAnimator.isRunning() || mDismissScaleAnimator.isRunning();
    }

    /**
     * Rotations 0 and 180 count as portrait.
     */
    public boolean isPortraitRotation() {
        return mRotation == Surface.ROTATION_0 || mRotation == Surface.ROTATION_180;
    }

    public boolean isShowAnimating() {
        return mShowAlphaAnimator.isRunning() || mShowScaleAnimator.isRunning();
    }

    /**
     * Places the bubble to the right of the anchor, with its left edge mArrowPointSpace past the
     * anchor's right side. Example: anchor right 100 and point space 8 give mLtrLayoutX 108. In
     * RTL with a 1080 window and width 200, mLayoutX is 1080 - 100 - 200 - 8 = 772.
     */
    private void layoutLeftArrow() {
        int anchorTipX = mUseAnchorPoint ? mAnchorPointX : (int) mAnchorRect.right;
        int ltrX = anchorTipX + mShiftX + mArrowPointSpace + mBubbleOffsetX;
        mLtrLayoutX = ltrX;
        if (mIsRtl) {
            mLayoutX = mWindowSize[0] - anchorTipX - mBubbleWidth - mShiftX - mArrowPointSpace + mBubbleOffsetX;
        } else {
            mLayoutX = ltrX;
        }
        mLayoutY = mAnchorCenterY - mBubbleHeight / 2 + mShiftY + mBubbleOffsetY;
        // The pivot sits on the left edge at the arrow's height, so scaling starts from the tip.
        setPivotX(0.0F);
        setPivotY(mBubbleHeight / 2 + mArrowOffset);
    }

    /**
     * The skew arrow starts one corner radius in from the body edge nearest the anchor and extends
     * inward, using plus X offsets for a left skew and minus X offsets for a right skew.
     */
    private void drawSkewBottomArrowPath() {
        if (mIsSkewLeft) {
            int startDrawPosition = mBubbleLeft + mBubbleRadius;
            mArrowPath.moveTo(startDrawPosition, mBubbleBottom);
            mArrowPath.quadTo(startDrawPosition + mSkewControlX1, mBubbleBottom,
                    startDrawPosition + mSkewTargetX1, mBubbleBottom + mSkewTargetY1);
            mArrowPath.lineTo(startDrawPosition + mSkewTargetX2, mBubbleBottom + mSkewTargetY2);
            mArrowPath.quadTo(startDrawPosition + mSkewControlX2, mBubbleBottom + mSkewControlY2,
                    startDrawPosition + mSkewTargetX3, mBubbleBottom + mSkewTargetY3);
            mArrowPath.lineTo(startDrawPosition + mSkewTargetX4, mBubbleBottom + mSkewTargetY4);
            mArrowPath.quadTo(startDrawPosition + mSkewControlX3, mBubbleBottom,
                    startDrawPosition + mSkewTargetX5, mBubbleBottom);
        } else {
            int startDrawPosition = mBubbleRight - mBubbleRadius;
            mArrowPath.moveTo(startDrawPosition, mBubbleBottom);
            mArrowPath.quadTo(startDrawPosition - mSkewControlX1, mBubbleBottom,
                    startDrawPosition - mSkewTargetX1, mBubbleBottom + mSkewTargetY1);
            mArrowPath.lineTo(startDrawPosition - mSkewTargetX2, mBubbleBottom + mSkewTargetY2);
            mArrowPath.quadTo(startDrawPosition - mSkewControlX2, mBubbleBottom + mSkewControlY2,
                    startDrawPosition - mSkewTargetX3, mBubbleBottom + mSkewTargetY3);
            mArrowPath.lineTo(startDrawPosition - mSkewTargetX4, mBubbleBottom + mSkewTargetY4);
            mArrowPath.quadTo(startDrawPosition - mSkewControlX3, mBubbleBottom,
                    startDrawPosition - mSkewTargetX5, mBubbleBottom);
        }
    }

    /**
     * Mirror of layoutLeftArrow: the bubble's right edge sits mArrowPointSpace left of the anchor.
     * Example: anchor left 500, width 200, point space 8 give mLtrLayoutX 292. In RTL with a 1080
     * window, mLayoutX is 1080 - 500 + 8 = 588.
     */
    private void layoutRightArrow() {
        int anchorTipX = mUseAnchorPoint ? mAnchorPointX : (int) mAnchorRect.left;
        int ltrX = anchorTipX - mBubbleWidth + mShiftX - mArrowPointSpace + mBubbleOffsetX;
        mLtrLayoutX = ltrX;
        if (mIsRtl) {
            mLayoutX = mWindowSize[0] - anchorTipX - mShiftX + mArrowPointSpace + mBubbleOffsetX;
        } else {
            mLayoutX = ltrX;
        }
        mLayoutY = mAnchorCenterY - mBubbleHeight / 2 + mShiftY + mBubbleOffsetY;
        setPivotX(mBubbleWidth);
        setPivotY(mBubbleHeight / 2 + mArrowOffset);
    }

    /**
     * With the region active, applies in rotation 90 with the anchor center in the bottom band, or
     * in rotation 180 with it above the decoration height. It is true when the center is at or
     * past end minus the decoration width, which forces a RIGHT arrow.
     */
    private boolean isRightArrowDecoConflict(int end) {
        if (isDecoAvailable() && mRotation == Surface.ROTATION_90 && mAnchorCenterY > mScreenHeight - getDecoHeight()) {
            if (mAnchorCenterX >= end - getDecoWidth()) {
                return true;
            }
        }
        if (isDecoAvailable() && mRotation == Surface.ROTATION_180 && mAnchorCenterY < getDecoHeight()) {
            if (mAnchorCenterX >= end - getDecoWidth()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Centers the bubble on the anchor and places it below. Example: anchor bottom 360, point
     * space 8, no shift or offset gives mLayoutY 368.
     */
    private void layoutTopArrow() {
        int halfWidth = mBubbleWidth / 2;
        int ltrX = mAnchorCenterX - halfWidth + mShiftX + mBubbleOffsetX;
        mLtrLayoutX = ltrX;
        if (mIsRtl) {
            mLayoutX = mWindowSize[0] - mAnchorCenterX - halfWidth - mShiftX + mBubbleOffsetX;
        } else {
            mLayoutX = ltrX;
        }
        int anchorY = mUseAnchorPoint ? mAnchorPointY : (int) mAnchorRect.bottom;
        mLayoutY = anchorY + mShiftY + mArrowPointSpace + mBubbleOffsetY;
        setPivotX(halfWidth + mArrowOffset);
        setPivotY(0.0F);
    }

    /**
     * Same shape as drawSkewBottomArrowPath, drawn upward from mBubbleTop by subtracting the Y
     * offsets.
     */
    private void drawSkewTopArrowPath() {
        if (mIsSkewLeft) {
            int startDrawPosition = mBubbleLeft + mBubbleRadius;
            mArrowPath.moveTo(startDrawPosition, mBubbleTop);
            mArrowPath.quadTo(startDrawPosition + mSkewControlX1, mBubbleTop,
                    startDrawPosition + mSkewTargetX1, mBubbleTop - mSkewTargetY1);
            mArrowPath.lineTo(startDrawPosition + mSkewTargetX2, mBubbleTop - mSkewTargetY2);
            mArrowPath.quadTo(startDrawPosition + mSkewControlX2, mBubbleTop - mSkewControlY2,
                    startDrawPosition + mSkewTargetX3, mBubbleTop - mSkewTargetY3);
            mArrowPath.lineTo(startDrawPosition + mSkewTargetX4, mBubbleTop - mSkewTargetY4);
            mArrowPath.quadTo(startDrawPosition + mSkewControlX3, mBubbleTop,
                    startDrawPosition + mSkewTargetX5, mBubbleTop);
        } else {
            int startDrawPosition = mBubbleRight - mBubbleRadius;
            mArrowPath.moveTo(startDrawPosition, mBubbleTop);
            mArrowPath.quadTo(startDrawPosition - mSkewControlX1, mBubbleTop,
                    startDrawPosition - mSkewTargetX1, mBubbleTop - mSkewTargetY1);
            mArrowPath.lineTo(startDrawPosition - mSkewTargetX2, mBubbleTop - mSkewTargetY2);
            mArrowPath.quadTo(startDrawPosition - mSkewControlX2, mBubbleTop - mSkewControlY2,
                    startDrawPosition - mSkewTargetX3, mBubbleTop - mSkewTargetY3);
            mArrowPath.lineTo(startDrawPosition - mSkewTargetX4, mBubbleTop - mSkewTargetY4);
            mArrowPath.quadTo(startDrawPosition - mSkewControlX3, mBubbleTop,
                    startDrawPosition - mSkewTargetX5, mBubbleTop);
        }
    }

    /**
     * Computes the body bounds, then handles either the skew placement or, for a normal arrow, the
     * offset, shift and placement. The bounds come first because the path builders read them.
     */
    private void layoutBubbleAndArrow() {
        updateBubbleBounds();
        if (mIsSkewArrow) {
            layoutSkewBubble();
            rebuildSimpleBubblePath();
            return;
        }
        int maxOffset = getArrowAvailableOffset();
        // A ratio overrides the requested offset. Example: ratio 0.5 with 64 available gives 32;
        // -1.0 gives -64.
        if (Float.compare(mArrowOffsetRatio, 0.0F) != 0) {
            mRequestedArrowOffset = (int) (mArrowOffsetRatio * maxOffset);
        }
        // An offset that is too large lets clampArrowOffset choose one that keeps the bubble
        // inside the window. This includes the Integer.MAX_VALUE that readAttributes stores when
        // no offset attribute is given.
        if (Math.abs(mRequestedArrowOffset) > maxOffset) {
            clampArrowOffset();
        } else {
            // For vertical arrows in RTL the offset is negated, so it mirrors along with the
            // layout.
            int signedOffset = mIsRtl && mSupportRtl && mIsVerticalArrow
                    ? -mRequestedArrowOffset : mRequestedArrowOffset;
            setArrowOffsetInternal(signedOffset);
            computeArrowOffsetShift();
        }

        // The layout methods read the mShiftX, mShiftY and mArrowOffset values set above.
        switch (mArrowDirection) {
            case LEFT:
                layoutLeftArrow();
                break;
            case TOP:
                layoutTopArrow();
                break;
            case RIGHT:
                layoutRightArrow();
                break;
            case BOTTOM:
                layoutBottomArrow();
                break;
            default:
                break;
        }
    }

    /**
     * getParameters must run first because the animators are built from the scene values. The show
     * animators share a spring interpolator whose duration becomes mShowDuration. The dismiss
     * animators use mAnimDuration and the exit interpolators.
     */
    private void initAnimators() {
        getParameters();
        mSpringInterpolator = new SpringInterpolator(600.0F, 36.0F);
        mShowDuration = (int) mSpringInterpolator.getDuration();
        mShowScaleAnimator = ValueAnimator.ofFloat(mFromScale, mToScale);
        mShowScaleAnimator.setDuration(mShowDuration);
        mShowScaleAnimator.setInterpolator(mSpringInterpolator);
        mShowScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                // Scale is applied to this view as a whole, around the pivot that the layout step
                // placed at the arrow.
                setScaleX(animatedValue);
                setScaleY(animatedValue);
            }
        });

        mShowAlphaAnimator = ValueAnimator.ofFloat(mFromAlpha, mToAlpha);
        mShowAlphaAnimator.setDuration(mShowDuration);
        mShowAlphaAnimator.setInterpolator(mSpringInterpolator);
        mShowAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                // Alpha goes through setBubbleAlpha so the fill, shadow and children fade
                // together; postInvalidate then repaints the fill.
                setBubbleAlpha(animatedValue);
                postInvalidate();
            }
        });

        mDismissScaleAnimator = ValueAnimator.ofFloat(mToScale, mFromScale);
        mDismissScaleAnimator.setDuration(mAnimDuration);
        mDismissScaleAnimator.setInterpolator(mScaleExitInterpolator);
        mDismissScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                setScaleX(animatedValue);
                setScaleY(animatedValue);
            }
        });
        mDismissAlphaAnimator = ValueAnimator.ofFloat(mToAlpha, mFromAlpha);
        mDismissAlphaAnimator.setDuration(mAnimDuration);
        mDismissAlphaAnimator.setInterpolator(mAlphaExitInterpolator);
        mDismissAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                setBubbleAlpha(animatedValue);
                postInvalidate();
            }
        });
    }

    /**
     * Acts only when neither button is GONE and at least one label is ellipsized. It hides the
     * first button, measures the container so the second gets the full width, then caps both
     * widths so they share the row. Example: container 400, first button 150 wide and not clipped,
     * second clipped at 300: the second may use 400 - 150 = 250.
     */
    private void adjustButtonWidths() {
        if (mFirstButton == null || mSecondButton == null
                || mFirstButton.getVisibility() == GONE
                || mSecondButton.getVisibility() == GONE) {
            return;
        }
        boolean firstEllipsized = isTextEllipsized(mFirstButton);
        boolean secondEllipsized = isTextEllipsized(mSecondButton);
        if (firstEllipsized || secondEllipsized) {
            int firstWidth = mFirstButton.getMeasuredWidth();
            // firstWidth is read before hiding, so it keeps the width from the shared-row measure.
            mFirstButton.setVisibility(View.GONE);
            int totalWidth;
            int margin;
            // The width basis and the margin depend on the layout type and on whether the cancel
            // button is shown.
            if (mLayoutType == 512) {
                totalWidth = mContentContainer.getMeasuredWidth();
                margin = getResources().getDimensionPixelSize(
                        R.dimen.hnbubble_button_total_margin_horizontal);
            } else if (mLayoutType == 256) {
                totalWidth = mBubbleWidth;
                margin = getResources().getDimensionPixelSize(
                        R.dimen.hnbubble_button_total_margin);
            } else {
                if (mCancelButton != null && mCancelButton.getVisibility() == VISIBLE) {
                    totalWidth = mBubbleWidth;
                    margin = getResources().getDimensionPixelSize(
                            R.dimen.hnbubble_button_total_margin_vertical2);
                } else {
                    totalWidth = mBubbleWidth;
                    margin = getResources().getDimensionPixelSize(
                            R.dimen.hnbubble_button_total_margin_vertical);
                }
            }
            int parentWidth =
                    MeasureSpec.makeMeasureSpec(totalWidth - margin, MeasureSpec.EXACTLY);
            int parentHeight =
                    MeasureSpec.makeMeasureSpec(mButtonContainer.getMeasuredHeight(), MeasureSpec.EXACTLY);
            mButtonContainer.measure(parentWidth, parentHeight);
            // Checked again after the solo measure; if the label is still ellipsized, it does not
            // fit even on its own.
            secondEllipsized = isTextEllipsized(mSecondButton);
            int secondWidth = mSecondButton.getMeasuredWidth();
            mFirstButton.setVisibility(View.VISIBLE);
            int containerWidth = mButtonContainer.getMeasuredWidth();
            int maxWidth = containerWidth / 2;
            // When both labels are clipped, or both buttons are at least half the container wide,
            // each gets half the container.
            if ((firstEllipsized && secondEllipsized)
                    || (firstWidth >= maxWidth && secondWidth >= maxWidth)) {
                mSecondButton.setMaxWidth(maxWidth);
                mFirstButton.setMaxWidth(maxWidth);
            } else {
                if (firstWidth < secondWidth) {
                    mSecondButton.setMaxWidth(containerWidth - firstWidth);
                } else {
                    mFirstButton.setMaxWidth(containerWidth - secondWidth);
                }
            }
        }
    }

    /**
     * Example: width 200, height 100, arrow height 10. A BOTTOM arrow gives the body (0, 0, 200,
     * 90) and a LEFT arrow gives (10, 0, 200, 100).
     */
    private void updateBubbleBounds() {
        mBubbleLeft = mArrowDirection == HnBubbleStyle.ArrowDirection.LEFT ? mArrowHeight : 0;
        mBubbleTop = mArrowDirection == HnBubbleStyle.ArrowDirection.TOP ? mArrowHeight : 0;
        mBubbleRight = mBubbleWidth - (mArrowDirection == HnBubbleStyle.ArrowDirection.RIGHT ? mArrowHeight : 0);
        mBubbleBottom = mBubbleHeight - (mArrowDirection == HnBubbleStyle.ArrowDirection.BOTTOM ? mArrowHeight : 0);
    }

    /**
     * Fills mEdgeInsets by priority: first the explicit insets from setSafeInsets; else the
     * display insets rotated into the current rotation, when allowed and no custom window size is
     * set; else zeros.
     */
    private void updateEdgeInsets() {
        if (mHasSafeInsets && mSafeInsets != null) {
            mEdgeInsets[0] = mSafeInsets.left;
            mEdgeInsets[1] = mSafeInsets.top;
            mEdgeInsets[2] = mSafeInsets.right;
            mEdgeInsets[3] = mSafeInsets.bottom;
            return;
        }
        if (mApplySafeInsets && mCustomWindowWidth == -1 && mCustomWindowHeight == -1) {
            // Rotate the display insets into the current orientation.
            switch (mRotation) {
                // Rotation 0 copies the insets as they are. Rotation 90 shifts by one slot, so the
                // left edge takes the display top; 180 shifts by two and 270 by three. Depending
                // on mCutoutMode, one side is then zeroed.
                case Surface.ROTATION_0:
                    for (int i = 0; i < 4; i++) {
                        mEdgeInsets[i] = mDisplayInsets[i];
                    }
                    if (mCutoutMode == 2) {
                        mEdgeInsets[1] = 0;
                    }
                    break;
                case Surface.ROTATION_90:
                    for (int i = 0; i < 4; i++) {
                        mEdgeInsets[i] = mDisplayInsets[(i + 1) % 4];
                    }
                    if (mCutoutMode != 3 && mCutoutMode != 1) {
                        mEdgeInsets[0] = 0;
                    }
                    break;
                case Surface.ROTATION_180:
                    for (int i = 0; i < 4; i++) {
                        mEdgeInsets[i] = mDisplayInsets[(i + 2) % 4];
                    }
                    if (mCutoutMode == 2) {
                        mEdgeInsets[3] = 0;
                    }
                    break;
                case Surface.ROTATION_270:
                    for (int i = 0; i < 4; i++) {
                        mEdgeInsets[i] = mDisplayInsets[(i + 3) % 4];
                    }
                    if (mCutoutMode != 3 && mCutoutMode != 1) {
                        mEdgeInsets[2] = 0;
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        // Reached when the insets are switched off or a custom window size is in use.
        for (int i = 0; i < 4; i++) {
            mEdgeInsets[i] = 0;
        }
    }

    /**
     * Wraps the Activity's window attributes (null for other contexts) and creates the fold-screen
     * manager by reflection. mIsVerticalInwardFold takes the manager's answer and falls back to
     * false when the call fails. Without a manager it keeps its default.
     */
    private void initWindowParams() {
        if (mContext instanceof Activity) {
            mWindowLayoutParams = ((Activity) mContext).getWindow().getAttributes();
        }
        mLayoutParamsEx = HwReflectUtil.newInstance(
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx",
                new Class[]{WindowManager.LayoutParams.class},
                new Object[]{mWindowLayoutParams});
        Object manager = HwReflectUtil.newInstance(
                "com.hihonor.android.fsm.HwFoldScreenManagerEx",
                null, null);
        mFoldScreenManager = manager;

        if (manager != null) {
            Object invoke = HwReflectUtil.invokeMethod(manager,
                    "isVerticalInwardFoldDevice", null, null,
                    "com.hihonor.android.fsm.HwFoldScreenManagerEx");
            if (invoke instanceof Boolean) {
                mIsVerticalInwardFold = (Boolean) invoke;
            } else {
                mIsVerticalInwardFold = false;
                HnLogger.error(TAG, " No reflection successful.");
            }
        }
    }

    /**
     * Sets mWindowSize. A custom window size takes priority. Otherwise the screen width and height
     * are ordered by orientation, unless mConfigChangeRebuild asks for the raw values. Example: a
     * portrait 1080 x 2400 screen gives [1080, 2400], and landscape gives [2400, 1080].
     */
    private void updateArrowPosition() {
        if (mCustomWindowWidth == -1 && mCustomWindowHeight == -1) {
            if (mConfigChangeRebuild) {
                mWindowSize[0] = mScreenWidth;
                mWindowSize[1] = mScreenHeight;
            } else if (mIsPortrait) {
                mWindowSize[0] = Math.min(mScreenWidth, mScreenHeight);
                mWindowSize[1] = Math.max(mScreenWidth, mScreenHeight);
            } else {
                mWindowSize[0] = Math.max(mScreenWidth, mScreenHeight);
                mWindowSize[1] = Math.min(mScreenWidth, mScreenHeight);
            }
            // For these cutout modes, the safe top is subtracted from the height in portrait or
            // from the width in landscape. The landscape subtraction is skipped on a vertical
            // inward-fold device in display mode 2.
            if (mCutoutMode == 2) {
                if (mIsPortrait) {
                    mWindowSize[1] -= mDisplaySafeRect.top;
                } else if (!isVerticalInwardFoldDevice() || getDisplayMode() != 2) {
                    mWindowSize[0] -= mDisplaySafeRect.top;
                }
            } else if (mCutoutMode == 0 && !mIsPortrait
                    && (!isVerticalInwardFoldDevice() || getDisplayMode() != 2)) {
                mWindowSize[0] -= mDisplaySafeRect.top;
            }
            return;
        }
        mWindowSize[0] = mCustomWindowWidth;
        mWindowSize[1] = mCustomWindowHeight;
    }

    /**
     * Reads the display safe insets at construction. mDisplayInsets starts as a copy in left, top,
     * right, bottom order, and queryDecoRegion may later overwrite its top and bottom.
     */
    private void initDisplayRects() {
        Rect rect = HwDisplaySizeUtil.getDisplaySafeInsets();
        mDisplaySafeRect = rect;
        int[] paddings = new int[4];
        mDisplayInsets = paddings;
        mEdgeInsets = new int[4];
        mWindowSize = new int[2];
        paddings[0] = rect.left;
        paddings[1] = rect.top;
        paddings[2] = rect.right;
        paddings[3] = rect.bottom;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    public int getAnimDuration() {
        return mAnimDuration;
    }

    public HnBubbleStyle.ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    public int getArrowOffset() {
        return mArrowOffset;
    }

    public int getArrowPointSpace() {
        return mArrowPointSpace;
    }

    public boolean getBlurStatus() {
        return mBlurStatus;
    }

    public HnBlurSwitch getBlurSwitch() {
        return mBlurSwitch;
    }

    public int getBubbleColor() {
        return mBubbleColor;
    }

    public HwImageView getBubbleImageView() {
        return mImageView;
    }

    public HwTextView getBubbleMessageView() {
        return mMessageView;
    }

    public int getBubbleOffsetX() {
        return mBubbleOffsetX;
    }

    public int getBubbleOffsetY() {
        return mBubbleOffsetY;
    }

    public Path getBubblePath() {
        return mBubblePath;
    }

    public int getBubbleRadius() {
        return mBubbleRadius;
    }

    public HwTextView getBubbleTitleView() {
        return mTitleView;
    }

    public HwImageView getCancelButtonView() {
        return mCancelButton;
    }

    /**
     * Updates mWindowRatio and the column fields as side effects. With eight columns, a ratio
     * above 1.33 and layout type 768, it returns three columns plus two gutters, for example 3 ×
     * 100 + 2 × 24 = 348. Otherwise it sets up the column system again for the window, minus the
     * decoration width near the region, and returns the suggested width.
     */
    public int getColumnSuggestWidth() {
        mWindowRatio = (float) mWindowSize[0] / mWindowSize[1];
        // The count, gutter and column width are read before the update further down in this
        // method.
        mColumnCount = mColumnSystem.getTotalColumnCount();
        mGutter = mColumnSystem.getGutter();
        mColumnWidth = (int) mColumnSystem.getSingleColumnWidth();
        if (mColumnCount == 8 && mWindowRatio > 1.33F && mLayoutType == 768) {
            return mColumnWidth * 3 + mGutter * 2;
        }
        if (isNearDecoRegion()) {
            mColumnSystem.updateConfigation(getContext(),
                    mWindowSize[0] - getDecoWidth(), mWindowSize[1], mDisplayDensity);
        } else {
            mColumnSystem.updateConfigation(getContext(), mWindowSize[0], mWindowSize[1], mDisplayDensity);
        }
        return mColumnSystem.getSuggestWidth();
    }

    public int getCutoutMode() {
        return mCutoutMode;
    }

    public HwButton getFirstButton() {
        return mFirstButton;
    }

    public int getMinHeight() {
        return mMinHeight;
    }

    public int getMinWidth() {
        return mIsVerticalArrow ? mVerticalMinWidth : mHorizontalMinWidth;
    }

    public HwButton getSecondButton() {
        return mSecondButton;
    }

    public int getShadowElevation() {
        return mShadowElevation;
    }

    public int getShadowOffsetX() {
        return mShadowOffsetX;
    }

    public int getShadowOffsetY() {
        return mShadowOffsetY;
    }

    /**
     * Queries the decoration region for the current window insets by reflection. If no region
     * object comes back, it returns early and the earlier mDecoRegion, mDecoSafeInset and
     * mDecoMode stay. With the region active, the top and bottom display insets are refreshed.
     */
    private void queryDecoRegion() {
        WindowManager windowManager = ((WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE));
        WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
        mDecoRegionEx = HwReflectUtil.invokeMethod(mLayoutParamsEx,
                "getDisplayDecoRegion", new Class[]{WindowInsets.class},
                new Object[]{windowInsets},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        if (mDecoRegionEx == null) {
            return;
        }
        mDecoRegion = HwReflectUtil.invokeMethod(mDecoRegionEx, "getDecoRegion",
                null, null,
                "com.hihonor.android.view.DisplayDecoRegionEx");
        mDecoSafeInset = HwReflectUtil.invokeMethod(mDecoRegionEx,
                "getDecoSafeInset", null, null,
                "com.hihonor.android.view.DisplayDecoRegionEx");
        // The mode is read with a null target and the anchor view as the argument.
        mDecoMode = HwReflectUtil.invokeMethod(null,
                "getDisplayDecoMode", new Class[]{View.class}, new Object[]{mAnchorView},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        if (isDecoAvailable()) {
            updateInsetsForRotation(windowInsets);
        }
    }

    private boolean isBubbleLayoutRtl() {
        if (mContentLayout != null) {
            return mContentLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Gathers screen size, rotation, anchor bounds, RTL and orientation, then the anchor center
     * and the window size. Forced RTL and portrait flags take priority over the detected ones.
     * Example: an anchor from 100.0 to 301.0 gives a center of (int) 401.0 / 2 = 200.
     */
    private void updateAnchorMetrics() {
        mScreenWidth = getScreenWidth(mContext);
        mScreenHeight = getScreenHeight(mContext);
        mRotation = getDisplayRotation(mContext);
        mAnchorRect = getAnchorRect(mAnchorView);
        mIsRtl = mIsRtlForced ? mForcedRtl : isBubbleLayoutRtl();
        mIsPortrait = mIsPortraitForced ? mForcedPortrait : isPortraitRotation();
        mAnchorCenterX = mUseAnchorPoint ? mAnchorPointX
                : (int) (mAnchorRect.right + mAnchorRect.left) / 2;
        mAnchorCenterY = mUseAnchorPoint ? mAnchorPointY
                : (int) (mAnchorRect.bottom + mAnchorRect.top) / 2;
        // Must follow the orientation update, because the window size depends on mIsPortrait.
        updateArrowPosition();
    }

    /**
     * True with the region active and either rotation 0 with the anchor center in the bottom band,
     * or rotation 270 near the region. clampArrowOffset then takes the decoration width out of the
     * space on the left.
     */
    private boolean isDecoBottomConflict() {
        if (isDecoAvailable() && mAnchorCenterY > mScreenHeight - getDecoHeight() && mRotation == Surface.ROTATION_0) {
            return true;
        }
        return isDecoAvailable() && mRotation == Surface.ROTATION_270 && isNearDecoRegion();
    }

    /**
     * Draws color0 and then color1 over it on a one-pixel bitmap. It then draws that bitmap onto
     * itself through a transparent color filter in the given mode and returns the resulting pixel.
     */
    private int blendColors(int color0, int color1, PorterDuff.Mode mode) {
        Paint paint0 = new Paint();
        Paint paint1 = new Paint();
        paint0.setColor(color0);
        paint0.setStyle(Paint.Style.FILL);
        paint1.setColor(color1);
        paint1.setStyle(Paint.Style.FILL);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0.0F, 0.0F, 1.0F, 1.0F, paint0);
        canvas.drawRect(0.0F, 0.0F, 1.0F, 1.0F, paint1);
        paint0.setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, mode));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint0);
        return bitmap.getPixel(0, 0);
    }

    /**
     * True with the region active and either rotation 90 with the anchor center in the bottom
     * band, or rotation 180 near the region. clampArrowOffset then takes the decoration width out
     * of the space on the right.
     */
    private boolean isDecoRotationConflict() {
        if (isDecoAvailable() && mRotation == Surface.ROTATION_90 && mAnchorCenterY > mScreenHeight - getDecoHeight()) {
            return true;
        }
        return isDecoAvailable() && mRotation == Surface.ROTATION_180 && isNearDecoRegion();
    }

    /**
     * Needs a vertical inward-fold device, display mode 2 and decoration mode 1; the mode lookups
     * run by reflection when this is evaluated.
     */
    private boolean isDecoAvailable() {
        return isVerticalInwardFoldDevice() && getDisplayMode() == 2 && getDecoMode() == 1;
    }

    /**
     * Switches to point mode: the point replaces the anchor view's edges and center in later
     * layout passes until setAnchorView is called.
     */
    public HnBubbleFrameLayout setAnchorPoint(int x, int y) {
        mUseAnchorPoint = true;
        mAnchorPointX = x;
        mAnchorPointY = y;
        return this;
    }

    /**
     * Chooses an arrow offset and a shift when the requested offset does not fit. The space left
     * and right of a bubble centered on the anchor shows which side overflows. Example with a
     * vertical arrow: anchor center 60, width 200, zero inset, edge space 16 give 60 - 100 - 16 =
     * -56. With 64 available, the arrow moves to -56 and mShiftX is 56, so the body starts at 16
     * and the arrow still points at 60.
     */
    private void clampArrowOffset() {
        int availableOffset = getArrowAvailableOffset();
        if (mIsVerticalArrow) {
            int deserveOffset = mAnchorCenterX - mBubbleWidth / 2 - mEdgeInsets[0] - mEdgeSpace;
            int deserveOffset2 = mWindowSize[0] - mAnchorCenterX - mBubbleWidth / 2 - mEdgeInsets[2]
                    - mEdgeSpace;
            if (isDecoBottomConflict()) {
                deserveOffset = mAnchorCenterX
                        - (getDecoRegion().right - getDecoRegion().left) - mBubbleWidth / 2
                        - mEdgeInsets[0] - mEdgeSpace;
            } else if (isDecoRotationConflict()) {
                deserveOffset2 = mWindowSize[0] - mAnchorCenterX - mBubbleWidth / 2 - mEdgeInsets[2]
                        - mEdgeSpace - (getDecoRegion().right - getDecoRegion().left);
            }
            if (deserveOffset < 0) {
                // When the overflow is larger than the available offset, the arrow stops at its
                // limit while the shift still covers the whole overflow. Example: a center of 20
                // gives -96, an arrow offset of -64 and a shift of 96.
                if (deserveOffset + availableOffset >= 0) {
                    setArrowOffsetInternal(deserveOffset);
                } else {
                    setArrowOffsetInternal(-availableOffset);
                }
                mShiftX = -deserveOffset;
            } else if (deserveOffset2 < 0) {
                if (deserveOffset2 + availableOffset >= 0) {
                    setArrowOffsetInternal(-deserveOffset2);
                } else {
                    setArrowOffsetInternal(availableOffset);
                }
                mShiftX = deserveOffset2;
            } else {
                setArrowOffsetInternal(0);
                mShiftX = 0;
            }
        } else {
            // The horizontal case works on Y with the top and bottom insets, and may subtract the
            // decoration height at the top or the bottom.
            int deserveOffset = mAnchorCenterY - mBubbleHeight / 2 - mEdgeInsets[1] - mEdgeSpace;
            int deserveOffset2 = mWindowSize[1] - mAnchorCenterY - mBubbleHeight / 2 - mEdgeInsets[3]
                    - mEdgeSpace;
            if (isArrowOverlapDecoBottom(mEdgeInsets[0] + mHorizontalArrowThreshold,
                    mWindowSize[0] - mHorizontalArrowThreshold - mEdgeInsets[2]) || mBottomDecoConflict) {
                deserveOffset2 = mWindowSize[1] - mAnchorCenterY - mBubbleHeight / 2 - mEdgeInsets[3]
                        - mEdgeSpace - getDecoHeight();
                // The conflict flag is cleared when the anchor center is inside the decoration
                // band and its X is past a horizontal threshold.
                if (mAnchorCenterY > mScreenHeight - getDecoHeight()
                        && mAnchorCenterX >= mHorizontalArrowThreshold + mEdgeInsets[0]) {
                    mBottomDecoConflict = false;
                }
                if (mAnchorCenterY > mScreenHeight - getDecoHeight()
                        && mAnchorCenterX <= mWindowSize[0] - mHorizontalArrowThreshold - mEdgeInsets[2]) {
                    mBottomDecoConflict = false;
                }
            }
            if (isArrowOverlapDecoTop(mEdgeInsets[0] + mHorizontalArrowThreshold,
                    mWindowSize[0] - mHorizontalArrowThreshold - mEdgeInsets[2]) || mTopDecoConflict) {
                deserveOffset = mAnchorCenterY - mBubbleHeight / 2 - mEdgeInsets[1] - mEdgeSpace
                        - getDecoHeight();
                if (mAnchorRect.top - mArrowPointSpace < getDecoHeight()
                        && mAnchorCenterX >= mHorizontalArrowThreshold + mEdgeInsets[0]) {
                    mTopDecoConflict = false;
                }
                if (mAnchorRect.top - mArrowPointSpace < getDecoHeight()
                        && mAnchorCenterX <= mWindowSize[0] - mHorizontalArrowThreshold - mEdgeInsets[2]) {
                    mTopDecoConflict = false;
                }
            }
            if (deserveOffset < 0) {
                if (deserveOffset + availableOffset >= 0) {
                    setArrowOffsetInternal(deserveOffset);
                } else {
                    setArrowOffsetInternal(-availableOffset);
                }
                mShiftY = -deserveOffset;
            } else if (deserveOffset2 < 0) {
                if (deserveOffset2 + availableOffset >= 0) {
                    setArrowOffsetInternal(-deserveOffset2);
                } else {
                    setArrowOffsetInternal(availableOffset);
                }
                mShiftY = deserveOffset2;
            } else {
                setArrowOffsetInternal(0);
                mShiftY = 0;
            }
        }
    }

    /**
     * Switches back to view mode; an earlier anchor point is kept but ignored.
     */
    public HnBubbleFrameLayout setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        mUseAnchorPoint = false;
        return this;
    }

    /**
     * Builds the BOTTOM arrow downward from mBubbleBottom, starting at X currentOffsetX.
     */
    private void drawBottomArrowPath(int currentOffsetX) {
        mArrowPath.moveTo(currentOffsetX, mBubbleBottom);
        mArrowPath.quadTo(currentOffsetX + mVerticalControlX1, mBubbleBottom,
                currentOffsetX + mVerticalTargetX1, mBubbleBottom + mVerticalTargetY1);
        mArrowPath.lineTo(currentOffsetX + mVerticalTargetX2, mBubbleBottom + mVerticalTargetY2);
        mArrowPath.quadTo(currentOffsetX + mVerticalControlX2, mBubbleBottom + mVerticalControlY2,
                currentOffsetX + mVerticalTargetX3, mBubbleBottom + mVerticalTargetY3);
        mArrowPath.lineTo(currentOffsetX + mVerticalTargetX4, mBubbleBottom + mVerticalTargetY4);
        mArrowPath.quadTo(currentOffsetX + mVerticalControlX3, mBubbleBottom,
                currentOffsetX + mVerticalTargetX5, mBubbleBottom);
    }

    /**
     * A null direction is ignored. Any direction other than AUTO is stored at once; START and END
     * count as horizontal there and are mapped to LEFT or RIGHT during refreshLayout.
     */
    public HnBubbleFrameLayout setPreferredDirection(HnBubbleStyle.ArrowDirection direction) {
        if (direction == null) {
            return this;
        }
        mPreferredDirection = direction;
        if (direction != HnBubbleStyle.ArrowDirection.AUTO) {
            setArrowDirectionInternal(direction);
        }
        return this;
    }

    private void setBubbleWidthMode(Context context) {
        if (mUseCustomColumn) {
            initCustomColumnSystem(context);
        } else {
            initColumnSystem(context);
        }
    }

    /**
     * Stores the caller's offset and applies it now, negated for vertical arrows in RTL.
     * layoutBubbleAndArrow recomputes the offset from mRequestedArrowOffset on the next update.
     */
    public HnBubbleFrameLayout setArrowOffset(int offset) {
        mRequestedArrowOffset = offset;
        setArrowOffsetInternal(mIsRtl && mSupportRtl && mIsVerticalArrow ? -offset : offset);
        return this;
    }

    /**
     * Sets up the column configuration again after a configuration change, using the custom window
     * values when mUseCustomColumn is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUseCustomColumn) {
            mColumnSystem.setColumnType(16);
            mColumnSystem.updateConfigation(mContext, mColumnWindowWidth, mColumnWindowHeight, mDensity);
        } else {
            mColumnSystem.setColumnType(16);
            mColumnSystem.updateConfigation(mContext);
        }
    }

    /**
     * Draws the shadow and then the bubble fill from mBubblePath; the children are drawn
     * afterwards by dispatchDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The outline follows the bubble path, so outline-based effects such as elevation shadows
        // match the arrow shape.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (outline != null) {
                    outline.setPath(mBubblePath);
                }
            }
        });
        super.onDraw(canvas);
        if (mShadowEnabled && mBlurPath != null && mBlurStatus) {
            // Keep the shadow from showing through the blurred bubble.
            canvas.save();
            canvas.clipOutPath(mBubblePath);
            canvas.drawPath(mBubblePath, mShadowPaint);
            canvas.restore();
        } else if (mShadowEnabled) {
            canvas.drawPath(mBubblePath, mShadowPaint);
        }
        // FILL_AND_STROKE with a 0.1 width adds a hairline edge to the fill.
        mBubblePaint.setStrokeWidth(0.1F);
        mBubblePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(mBubblePath, mBubblePaint);
    }

    /**
     * Turns off clipping on the parent so the shadow, the arrow and the scaled bubble can draw
     * past this view's bounds.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parentView = getParent();
        if (parentView instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parentView;
            parentGroup.setClipChildren(false);
            parentGroup.setClipToPadding(false);
        }
    }

    /**
     * With columns on, the incoming size is first narrowed by clampMaxWidth and clampMaxHeight,
     * keeping the spec modes. The measured size is then raised to the minimum width for the
     * arrow's orientation and to the minimum height. Custom minimums override the defaults, and a
     * custom minimum height also replaces mMinHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mColumnEnabled) {
            setBubbleWidthMode(mContext);
            int widthSpec;
            int reqWidth = MeasureSpec.getSize(widthMeasureSpec);
            int widthModel = MeasureSpec.getMode(widthMeasureSpec);
            reqWidth = clampMaxWidth(reqWidth);
            widthSpec = MeasureSpec.makeMeasureSpec(reqWidth, widthModel);
            int reqHeight = MeasureSpec.getSize(heightMeasureSpec);
            int heightModel = MeasureSpec.getMode(heightMeasureSpec);
            reqHeight = clampMaxHeight(reqHeight);
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(reqHeight, heightModel));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int minWidth = mIsVerticalArrow ? mVerticalMinWidth : mHorizontalMinWidth;
        if (mCustomMinWidth != -1) {
            minWidth = mCustomMinWidth;
        }
        int minHeight = mCustomMinHeight == -1 ? mMinHeight : mCustomMinHeight;
        mMinHeight = minHeight;
        if (measuredWidth < minWidth || measuredHeight < minHeight) {
            // If the edge that carries the arrow was too short, the arrow is recentered, since no
            // offset fits there.
            if (mIsVerticalArrow && measuredWidth < minWidth || !mIsVerticalArrow && measuredHeight < mMinHeight) {
                setArrowOffsetInternal(0);
            }
            measuredWidth = Math.max(measuredWidth, minWidth);
            measuredHeight = Math.max(measuredHeight, minHeight);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores the arrow offset saved under arrow_position, then passes the nested parent
        // state on. The offset is stored without rebuilding the path.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            try {
                if (bundle.containsKey("arrow_position")) {
                    mArrowOffset = bundle.getInt("arrow_position", -1);
                }
                Parcelable instanceState = bundle.getParcelable("instanceState");
                if (instanceState != null) {
                    super.onRestoreInstanceState(instanceState);
                }
            } catch (BadParcelableException e) {
                HnLogger.error(TAG, "Parcelable, onRestoreInstanceState error");
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Wraps the parent state and the applied arrow offset in a Bundle that onRestoreInstanceState
     * unpacks.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        try {
            bundle.putParcelable("instanceState", super.onSaveInstanceState());
            bundle.putInt("arrow_position", mArrowOffset);
        } catch (BadParcelableException e) {
            HnLogger.error(TAG, "Parcelable, onSaveInstanceState error");
        }
        return bundle;
    }

    /**
     * Reads the styled attributes with the bubble defaults, then fixed dimensions from resources.
     * A missing offset attribute leaves Integer.MAX_VALUE, which layoutBubbleAndArrow treats as
     * too large and clamps.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HnBubble, defStyleAttr,
                R.style.Widget_Magic_HnBubble);
        Resources res = getResources();
        mShadowStartColor = res.getColor(R.color.shadow_paint_start_color);
        mDensity = res.getDisplayMetrics().density;
        mPreferredDirection = HnBubbleStyle.ArrowDirection.getDirection(array.getInt(
                R.styleable.HnBubble_hnArrowDirection, HnBubbleStyle.ArrowDirection.AUTO.value));
        mRequestedArrowOffset = array.getDimensionPixelOffset(R.styleable.HnBubble_hnArrowOffset, Integer.MAX_VALUE);
        mArrowOffsetRatio = array.getFloat(R.styleable.HnBubble_hnArrowOffsetRatio, 0.0F);
        mBubbleColor = array.getColor(R.styleable.HnBubble_hnBubbleColor,
                res.getColor(R.color.magic_color_tooltips_bg));
        mMaxWidth = array.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleMaxWidth, -1);
        mDefaultWidth = array.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleDefaultWidth, -1);
        mArrowInCenter = array.getBoolean(R.styleable.HnBubble_hnArrowInCenter, false);
        mArrowPointSpace = array.getDimensionPixelSize(R.styleable.HnBubble_hnArrowPointSpace,
                res.getDimensionPixelSize(R.dimen.hnbubble_arrow_point_space));

        // setArrowOffset(0) replaces that default, so a centered arrow starts with a request of
        // zero.
        if (mArrowInCenter) {
            setArrowOffset(0);
        }

        mColumnEnabled = array.getBoolean(R.styleable.HnBubble_hnColumnEnabled, true);
        mSupportRtl = array.getBoolean(R.styleable.HnBubble_hnSupportRTL, true);
        mShadowEnabled = array.getBoolean(R.styleable.HnBubble_hnShadowEnabled, true);
        mShadowLevel = array.getInt(R.styleable.HnBubble_hnShadowLevel, 2);
        mShadowBaseType = array.getInt(R.styleable.HnBubble_hnShadowBaseType, 0);
        // The default shadow values come from row 2 of SHADOW_PARAMS, which matches the default
        // level of 2.
        int[][] shadowParams = HnBubbleStyle.SHADOW_PARAMS;
        mShadowElevation = array.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowElevation,
                floorScale(shadowParams[2][1], mDensity));
        mShadowOffsetX = array.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowOffsetX, 0);
        mShadowOffsetY = array.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowOffsetY,
                floorScale(shadowParams[2][0], mDensity));
        mShadowColor = array.getColor(R.styleable.HnBubble_hnShadowColor,
                res.getColor(shadowParams[2][2]));
        mShadowAlpha = mShadowColor >> 24;

        array.recycle();
        mBubbleRadius = res.getDimensionPixelOffset(R.dimen.hnbubble_bubble_radius);

        // These thresholds drive updateArrowDirectionAuto, updateSkewArrowDirection and
        // clampArrowOffset.
        mArrowOffsetLimit = res.getDimensionPixelSize(R.dimen.hnbubble_arrow_offset_limit_value);
        mSkewArrowThreshold = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_offset_limit_value);
        mHorizontalArrowThreshold = res.getDimensionPixelSize(R.dimen.hnbubble_skew_bubble_offset_limit_value);

        mVerticalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_arrow_width);
        mHorizontalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_arrow_width);
        mArrowHeight = res.getDimensionPixelSize(R.dimen.hnbubble_default_arrow_height);

        mEdgeSpace = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_edge_space);
        mVerticalMinWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_min_width);
        mHorizontalMinWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_min_width);
        mMinHeight = res.getDimensionPixelSize(R.dimen.hnbubble_min_height);

        mThresholdHeight = res.getDimensionPixelSize(R.dimen.hnbubble_threshold_height);

        mHotRectPlus = res.getDimensionPixelSize(R.dimen.hnbubble_hot_rect_plus);

        mClickEffectColor = res.getColor(R.color.magic_clickeffic_default_color);

        readVerticalBezierDimens(res);
        readSkewVertBezierDimens(res);
    }

    public HnBubbleFrameLayout setArrowPointSpace(int arrowPointSpaceOffset) {
        mArrowPointSpace = arrowPointSpaceOffset;
        return this;
    }

    /**
     * Loads the vertical and horizontal curve offsets used by the four straight-arrow path
     * builders.
     */
    private void readVerticalBezierDimens(Resources res) {
        mVerticalControlX1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x1);
        mVerticalControlY1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y1);
        mVerticalControlX2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x2);
        mVerticalControlY2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y2);
        mVerticalControlX3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x3);
        mVerticalControlY3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y3);
        mVerticalTargetX1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x1);
        mVerticalTargetY1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y1);
        mVerticalTargetX2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x2);
        mVerticalTargetY2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y2);
        mVerticalTargetX3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x3);
        mVerticalTargetY3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y3);
        mVerticalTargetX4 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x4);
        mVerticalTargetY4 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y4);
        mVerticalTargetX5 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x5);
        mVerticalTargetY5 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y5);

        mHorizontalControlX1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x1);
        mHorizontalControlY1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y1);
        mHorizontalControlX2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x2);
        mHorizontalControlY2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y2);
        mHorizontalControlX3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x3);
        mHorizontalControlY3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y3);
        mHorizontalTargetX1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x1);
        mHorizontalTargetY1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y1);
        mHorizontalTargetX2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x2);
        mHorizontalTargetY2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y2);
        mHorizontalTargetX3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x3);
        mHorizontalTargetY3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y3);
        mHorizontalTargetX4 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x4);
        mHorizontalTargetY4 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y4);
        mHorizontalTargetX5 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x5);
        mHorizontalTargetY5 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y5);
    }

    public HnBubbleFrameLayout setAnimEnabled(boolean enable) {
        mAnimEnabled = enable;
        return this;
    }

    /**
     * Refreshes only the top and bottom display insets. The top takes the largest of the system
     * and status-bar insets, and in rotation 0 or 180 the cutout inset as well; the bottom takes
     * the navigation bar.
     */
    private void updateInsetsForRotation(WindowInsets windowInsets) {
        Insets statusBars = windowInsets.getInsets(WindowInsets.Type.statusBars());
        Insets navigationBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        Insets displayCutout = windowInsets.getInsets(WindowInsets.Type.displayCutout());
        Insets systemInset = windowInsets.getSystemWindowInsets();

        int rotation = 0;
        if (mContext != null) {
            WindowManager windowManager = ((WindowManager) mContext.getSystemService(
                    Context.WINDOW_SERVICE));
            if (windowManager != null) {
                rotation = windowManager.getDefaultDisplay().getRotation();
            }
        }
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mDisplayInsets[1] = Math.max(systemInset.top, Math.max(statusBars.top, displayCutout.top));
                mDisplayInsets[3] = navigationBars.bottom;
                break;
            case Surface.ROTATION_90:
                mDisplayInsets[1] = Math.max(systemInset.top, statusBars.top);
                mDisplayInsets[3] = navigationBars.bottom;
                break;
            case Surface.ROTATION_270:
                mDisplayInsets[1] = Math.max(systemInset.top, statusBars.top);
                mDisplayInsets[3] = navigationBars.bottom;
                break;
            default:
                break;
        }
    }

    /**
     * Levels outside the range of SHADOW_PARAMS throw IllegalArgumentException.
     */
    public HnBubbleFrameLayout setShadowLevel(int level) {
        if (level < 0 || level >= HnBubbleStyle.SHADOW_PARAMS.length) {
            throw new IllegalArgumentException("Level not valid");
        }
        mShadowLevel = level;
        setShadowParams(level);
        return this;
    }

    /**
     * True with the region active, in rotation 90 with the anchor center in the bottom band or in
     * rotation 180 near the region, when the center lies in [startRange, endRange] shifted left by
     * the decoration width. This gives a right skew arrow.
     */
    private boolean isArrowInDecoRange(int startRange, int endRange) {
        if (isDecoAvailable() && mRotation == Surface.ROTATION_90 && mAnchorCenterY > mScreenHeight - getDecoHeight()) {
            if (mAnchorCenterX >= startRange - getDecoWidth() && mAnchorCenterX <= endRange - getDecoWidth()) {
                return true;
            }
        }
        if (isDecoAvailable() && mRotation == Surface.ROTATION_180 && isNearDecoRegion()) {
            if (mAnchorCenterX >= startRange - getDecoWidth() && mAnchorCenterX <= endRange - getDecoWidth()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the dismiss animators first, so the show starts from their end values. With animation
     * disabled, it jumps to the final show values and restores the full shadow color that
     * setBubbleAlpha had scaled.
     */
    public void startShowAnimation() {
        cancelDismissAnimators();
        if (mAnimEnabled && !isShowAnimating()) {
            mShowScaleAnimator.setDuration(mShowDuration);
            mShowAlphaAnimator.setDuration(mShowDuration);
            mShowScaleAnimator.start();
            mShowAlphaAnimator.start();
        } else if (!mAnimEnabled) {
            mShowScaleAnimator.end();
            mShowAlphaAnimator.end();
            mShadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY, mShadowColor);
        }
    }

    /**
     * Read by updateEdgeInsets; it has no effect once setSafeInsets has been called.
     */
    public void setApplySafeInsets(boolean applySafeInsets) {
        mApplySafeInsets = applySafeInsets;
    }

    /**
     * Passing false leaves the current offset as it is.
     */
    public void setArrowInCenter(boolean arrowInCenter) {
        if (arrowInCenter) {
            setArrowOffset(0);
        }
    }

    /**
     * Scales the fill alpha in setBubbleAlpha while blur is on.
     */
    public void setBackgroundAlpha(float backgroundAlpha) {
        mBackgroundAlpha = backgroundAlpha;
    }

    /**
     * Grades 100 to 107 create a new blur switch and apply the current blur state again. Any other
     * value resets the grade to -1 and keeps the existing switch.
     */
    public void setBlurGrade(int grade) {
        if (100 <= grade && grade <= 107) {
            mBlurGrade = grade;
            mBlurSwitch = new HnBlurSwitch(getContext(), this, mBlurGrade);
            mBlurGradeSet = true;
            setViewBlurEnable(getBlurStatus());
            return;
        }
        mBlurGrade = -1;
    }

    public void setBlurPaintPercentage(float percentage) {
    }

    /**
     * Only stores the flag; setViewBlurEnable is what applies blur.
     */
    public void setBlurStatus(boolean blurStatus) {
        mBlurStatus = blurStatus;
    }

    public void setBluredPressPaintPercentage(float percentage) {
    }

    /**
     * Scales the fill, the shadow and the children by alpha. The fill alpha is 255 × alpha, or 229
     * × alpha when mUiNightMode is 32. With blur it is also multiplied by mBackgroundAlpha, so the
     * default of 0 makes the fill transparent over the blur. Example: alpha 0.5, no blur, other
     * mode gives 127.
     */
    public void setBubbleAlpha(float alpha) {
        boolean blurStatus = getBlurStatus();
        int nightAlpha = 229;
        if (blurStatus) {
            mBubblePaint.setAlpha((int) (mBackgroundAlpha * alpha * (mUiNightMode != 32 ? 255 : nightAlpha)));
        } else {
            mBubblePaint.setAlpha((int) ((mUiNightMode != 32 ? 255 : nightAlpha) * alpha));
        }
        // The rebuilt shadow color carries only the alpha byte, so its RGB part becomes 0.
        mShadowPaint.setShadowLayer(mShadowElevation, mShadowOffsetX, mShadowOffsetY,
                (int) (mShadowAlpha * alpha) << 24);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    public void setClickEffectColor(int color) {
        mClickEffectColor = color;
    }

    public void setColorBlendMode(PorterDuff.Mode mode) {
        mColorBlendMode = mode;
    }

    /**
     * Read by updateArrowPosition on the next update.
     */
    public void setConfigChangeWhetherRebuild(boolean rebuild) {
        mConfigChangeRebuild = rebuild;
    }

    /**
     * If the context is an Activity, the next getScreenHeight call replaces this value with the
     * window's own mode.
     */
    public void setCutoutMode(int cutoutMode) {
        mCutoutMode = cutoutMode;
    }

    /**
     * Moves the band for side arrows on the next refresh.
     */
    public void setHorizontalArrowThreshold(int threshold) {
        mHorizontalArrowThreshold = threshold;
    }

    /**
     * Without blur, the pressed fill is the click color blended over the bubble color with
     * mColorBlendMode. With blur, the fill becomes the click color at alpha 12 when pressed and
     * alpha 0 when released.
     */
    public void setIsPressed(boolean pressed) {
        if (!mBlurStatus) {
            if (pressed) {
                int blendedColor = blendColors(mBubbleColor, mClickEffectColor, mColorBlendMode);
                mBubblePaint.setColor(blendedColor);
            } else {
                mBubblePaint.setColor(mBubbleColor);
            }
        } else if (pressed) {
            mBubblePaint.setColor(mClickEffectColor);
            mBubblePaint.setAlpha(12);
        } else {
            mBubblePaint.setAlpha(0);
        }
        invalidate();
    }

    /**
     * Takes effect on the next onMeasure; -1 restores the resource minimum.
     */
    public void setMinHeight(int minHeight) {
        mCustomMinHeight = minHeight;
    }

    /**
     * Takes effect on the next onMeasure; -1 restores the minimum for the arrow's orientation.
     */
    public void setMinWidth(int minWidth) {
        mCustomMinWidth = minWidth;
    }

    /**
     * Once this is called, the explicit insets stay in effect; a null rect makes updateEdgeInsets
     * fall back to the other rules.
     */
    public void setSafeInsets(Rect safeInsets) {
        mHasSafeInsets = true;
        mSafeInsets = safeInsets;
    }

    /**
     * Moves the band for skew arrows on the next refresh.
     */
    public void setSkewArrowThreshold(int threshold) {
        mSkewArrowThreshold = threshold;
    }

    /**
     * Returns early unless the device supports blur and the blur outline method exists. With no
     * grade set, night mode picks 105 and other modes pick 101. Enabling turns off the blur shadow
     * and turns on the overlay. Without an explicit grade, the overlay color comes from the same
     * resource that supplies the default bubble color.
     */
    public void setViewBlurEnable(boolean enable) {
        if (!HnBlurSwitch.isDeviceBlurAbility(getContext())) {
            return;
        }
        if (!HwReflectUtil.isMethodExist("setAlpha", new Class[]{float.class}, "com.hihonor.android.graphics.BlurOutlineEx")) {
            return;
        }
        setBlurStatus(enable);
        int uiMode = getContext().getResources().getConfiguration().uiMode;
        int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mBlurGrade == -1) {
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                mBlurGrade = 105;
            } else {
                mBlurGrade = 101;
            }
        }
        if (mBlurSwitch == null) {
            mBlurSwitch = new HnBlurSwitch(getContext(), this, mBlurGrade);
        }
        if (enable) {
            mBlurSwitch.setBlurShadowEnabled(false);
            mBlurSwitch.setOverlayEnabled(true);
            if (!mBlurGradeSet) {
                mBlurSwitch.setOverlayColor(mContext.getResources().getColor(R.color.magic_color_tooltips_bg));
            }
        }
        mBlurSwitch.setViewBlurEnable(enable);
        setColorContrastEnhance(enable);
    }

    /**
     * Forces the orientation used for the window size, overriding the one derived from rotation.
     */
    public void setWhetherPortrait(boolean portrait) {
        mIsPortraitForced = true;
        mForcedPortrait = portrait;
    }

    /**
     * Looks at the ellipsis count of the last line. A view that has not been laid out yet has no
     * Layout and counts as not ellipsized.
     */
    private boolean isTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True with the region active when the anchor center is in the bottom band in rotation 0 or
     * 90. In rotation 270 or 180 it is true for a BOTTOM arrow whose room above, less the minimum
     * height, falls short of the band; for a TOP arrow under an anchor above the band; and for a
     * RIGHT arrow whose measured height exceeds the band or whose anchor top is near it.
     */
    private boolean isNearDecoRegion() {
        if (isDecoAvailable()) {
            if (mAnchorCenterY > mScreenHeight - getDecoHeight() && (mRotation == Surface.ROTATION_0
                    || mRotation == Surface.ROTATION_90)) {
                return true;
            } else if (mArrowDirection == HnBubbleStyle.ArrowDirection.BOTTOM
                    && mAnchorRect.top - mArrowPointSpace - mEdgeSpace - mMinHeight < getDecoHeight()
                    && (mRotation == Surface.ROTATION_270 || mRotation == Surface.ROTATION_180)) {
                return true;
            } else if (mArrowDirection == HnBubbleStyle.ArrowDirection.TOP
                    && mAnchorRect.bottom < getDecoHeight() && (mRotation == Surface.ROTATION_270
                    || mRotation == Surface.ROTATION_180)) {
                return true;
            } else if (mArrowDirection == HnBubbleStyle.ArrowDirection.RIGHT
                    && (mRotation == Surface.ROTATION_270 || mRotation == Surface.ROTATION_180)) {
                if (getMeasuredHeight() > getDecoHeight()) {
                    return true;
                }
                if (mAnchorRect.top - mEdgeSpace < getDecoHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Places a skew bubble so that the arrow start, one corner radius in from the edge, sits at
     * the anchor center, clamped to the edge margin. Example for a left skew: center 80, radius
     * 16, edge space 16, zero inset give max(64, 16) = 64, so the arrow starts at 80.
     */
    private void layoutSkewBubble() {
        if (mIsSkewLeft) {
            int ltrX = Math.max(mAnchorCenterX - mBubbleRadius, mEdgeSpace + mEdgeInsets[0]);
            mLtrLayoutX = ltrX;
            if (mIsRtl) {
                mLayoutX = mWindowSize[0] - ltrX - mBubbleWidth;
            } else {
                mLayoutX = ltrX;
            }
            setPivotX(mBubbleRadius);
        } else {
            int windowWidth = mWindowSize[0];
            // The right case works with distances from the right edge. Example: window 1080,
            // center 1000, radius 16, width 200 give a right space of 64, mLtrLayoutX 1080 - 64 -
            // 200 = 816, and an RTL mLayoutX of 64.
            int rightSpace = windowWidth - mAnchorCenterX - mBubbleRadius;
            int minRightSpace = mEdgeSpace + mEdgeInsets[2];
            mLtrLayoutX = windowWidth - Math.max(rightSpace, minRightSpace) - mBubbleWidth;
            if (mIsRtl) {
                mLayoutX = Math.max(rightSpace, minRightSpace);
            } else {
                mLayoutX = mLtrLayoutX;
            }
            setPivotX(mBubbleWidth - mBubbleRadius);
        }
        if (mArrowDirection == HnBubbleStyle.ArrowDirection.TOP) {
            // Uses mAnchorPointY while the anchor point is in use. mShiftY and mBubbleOffsetY are
            // not applied to skew bubbles.
            int arrowTopY = mUseAnchorPoint ? mAnchorPointY : (int) mAnchorRect.bottom;
            mLayoutY = arrowTopY + mArrowPointSpace;
            setPivotY(0.0F);
        } else {
            int arrowBottomY = mUseAnchorPoint ? mAnchorPointY : (int) mAnchorRect.top;
            mLayoutY = arrowBottomY - mBubbleHeight - mArrowPointSpace;
            setPivotY(mBubbleHeight);
        }
    }

    private boolean isVerticalInwardFoldDevice() {
        return mIsVerticalInwardFold;
    }

    /**
     * Builds the LEFT arrow from mBubbleLeft, bulging outward by subtracting the X offsets.
     */
    private void drawLeftArrowPath(int currentOffsetY) {
        int currentOffsetX = mBubbleLeft;
        mArrowPath.moveTo(currentOffsetX, currentOffsetY);
        mArrowPath.quadTo(currentOffsetX, currentOffsetY + mHorizontalControlY1,
                currentOffsetX - mHorizontalTargetX1, currentOffsetY + mHorizontalTargetY1);
        mArrowPath.lineTo(currentOffsetX - mHorizontalTargetX2, currentOffsetY + mHorizontalTargetY2);
        mArrowPath.quadTo(currentOffsetX - mHorizontalControlX2, currentOffsetY + mHorizontalControlY2,
                currentOffsetX - mHorizontalTargetX3, currentOffsetY + mHorizontalTargetY3);
        mArrowPath.lineTo(currentOffsetX - mHorizontalTargetX4, currentOffsetY + mHorizontalTargetY4);
        mArrowPath.quadTo(currentOffsetX - mHorizontalControlX3, currentOffsetY + mHorizontalControlY3,
                currentOffsetX, currentOffsetY + mHorizontalTargetY5);
    }

    /**
     * Recomputes the geometry, resolves the direction and measures. AUTO runs the full choice, a
     * fixed vertical arrow only checks for skew, and a fixed horizontal one maps START and END. It
     * does not place the bubble; layoutAndAnimate does that.
     */
    public void refreshLayout() {
        updateAnchorMetrics();
        updateEdgeInsets();

        if (mPreferredDirection == HnBubbleStyle.ArrowDirection.AUTO) {
            updateArrowDirectionAuto();
        } else if (mIsVerticalArrow) {
            updateSkewArrowDirection();
        } else {
            applyStartEndArrowDirection();
        }

        // Measuring needs the direction, because the limits depend on which side the bubble opens
        // toward.
        measureBubble();
        layoutContentSpacers();
    }

    private void initCustomColumnSystem(Context context) {
        mColumnSystem.setColumnType(16);
        mColumnSystem.updateConfigation(context, mColumnWindowWidth, mColumnWindowHeight, mDensity);
    }

    /**
     * A full update: the decoration data first, because the insets and limits read it, then
     * geometry and measuring, then placement and animation.
     */
    public void updateBubble(boolean withAnimation) {
        queryDecoRegion();
        refreshLayout();
        layoutAndAnimate(withAnimation);
    }

    private void readSkewVertBezierDimens(Resources res) {
        mSkewControlX1 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x1);
        mSkewControlY1 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y1);
        mSkewControlX2 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x2);
        mSkewControlY2 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y2);
        mSkewControlX3 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_x3);
        mSkewControlY3 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y3);
        mSkewTargetX1 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x1);
        mSkewTargetY1 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y1);
        mSkewTargetX2 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x2);
        mSkewTargetY2 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y2);
        mSkewTargetX3 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x3);
        mSkewTargetY3 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y3);
        mSkewTargetX4 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x4);
        mSkewTargetY4 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y4);
        mSkewTargetX5 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_x5);
        mSkewTargetY5 = res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y5);
    }

    /**
     * Uses the measured size, so refreshLayout or another measure pass must come first. An
     * animated show restarts from the start values; otherwise end() jumps to the final scale and
     * alpha.
     */
    public void layoutAndAnimate(boolean withAnimation) {
        mBubbleWidth = getMeasuredWidth();
        mBubbleHeight = getMeasuredHeight();

        adjustButtonWidths();
        layoutBubbleAndArrow();
        // Clears the skew flags and shifts once the layout fields are written.
        resetArrowState();

        if (withAnimation && mAnimEnabled) {
            mShowScaleAnimator.start();
            mShowAlphaAnimator.start();
        } else {
            mShowScaleAnimator.end();
            mShowAlphaAnimator.end();
        }
    }

    /**
     * Records mBottomDecoConflict and returns true when the region is active, the view bottom
     * reaches the bottom band in rotation 0 or 90, the anchor center is not inside the band, and
     * its X lies outside [start, end].
     */
    private boolean isArrowOverlapDecoBottom(int start, int end) {
        if (isDecoAvailable() && getBottom() >= mScreenHeight - getDecoHeight() && mRotation == Surface.ROTATION_0
                && mAnchorCenterY <= mScreenHeight - getDecoHeight()) {
            if (mAnchorCenterX < start || mAnchorCenterX > end) {
                mBottomDecoConflict = true;
                return true;
            }
        }
        if (isDecoAvailable() && getBottom() >= mScreenHeight - getDecoHeight() && mRotation == Surface.ROTATION_90
                && mAnchorCenterY <= mScreenHeight - getDecoHeight()) {
            if (mAnchorCenterX < start || mAnchorCenterX > end) {
                mBottomDecoConflict = true;
                return true;
            }
        }
        return false;
    }

    /**
     * For fixed TOP or BOTTOM arrows, marks a skew arrow when the anchor center falls between the
     * side threshold and the skew threshold, without changing the direction.
     */
    private void updateSkewArrowDirection() {
        int offset = mSkewArrowThreshold;
        int horizontalOffset = mHorizontalArrowThreshold;
        int rightThreshold = mWindowSize[0] - offset - mEdgeInsets[2];
        int rightHorizontalThreshold = mWindowSize[0] - horizontalOffset - mEdgeInsets[2];
        if (mAnchorCenterX >= mEdgeInsets[0] + horizontalOffset && mAnchorCenterX <= offset + mEdgeInsets[0]) {
            mIsSkewArrow = true;
            mIsSkewLeft = true;
        } else if (mAnchorCenterX >= rightThreshold && mAnchorCenterX <= rightHorizontalThreshold) {
            mIsSkewArrow = true;
            mIsSkewLeft = false;
        }
    }

    /**
     * Turns the applied arrow offset into a shift that puts the arrow over the anchor, then adds a
     * push back inside the edge margin. Example: center 540, width 200, offset 30, window 1080,
     * edge space 16: the arrow is 130 from the bubble's left edge, both spaces are positive, and
     * mShiftX is -30, so the body starts at 410 and the arrow lands at 540.
     */
    private void computeArrowOffsetShift() {
        if (mIsVerticalArrow) {
            int refWidth = mBubbleWidth;
            int offset = refWidth / 2 + mArrowOffset;
            int spaceLeft = mAnchorCenterX - offset - mEdgeInsets[0] - mEdgeSpace;
            int spaceRight = mWindowSize[0] - mAnchorCenterX - (refWidth - offset)
                    - mEdgeInsets[2] - mEdgeSpace;
            int anchorCenterOffset = -mArrowOffset;
            // Example of a push: a spaceLeft of -20 adds 20 to the shift.
            if (spaceLeft < 0) {
                anchorCenterOffset += -spaceLeft;
            } else if (spaceRight < 0) {
                anchorCenterOffset += spaceRight;
            }
            mShiftX = anchorCenterOffset;
        } else {
            int refHeight = mBubbleHeight;
            int offset = refHeight / 2 + mArrowOffset;
            int spaceTop = mAnchorCenterY - offset - mEdgeInsets[1] - mEdgeSpace;
            int spaceBottom = mWindowSize[1] - mAnchorCenterY - (refHeight - offset)
                    - mEdgeInsets[3] - mEdgeSpace;
            int anchorCenterOffset;
            if (spaceTop < 0) {
                anchorCenterOffset = -spaceTop - mArrowOffset;
            } else if (spaceBottom < 0) {
                anchorCenterOffset = spaceBottom - mArrowOffset;
            } else {
                anchorCenterOffset = -mArrowOffset;
            }
            mShiftY = anchorCenterOffset;
        }
    }

    /**
     * Sets mLimitWidth and mLimitHeight from the room on the side where the bubble opens, less the
     * insets, margins and decoration, then measures. A default width strictly between the minimum
     * and the maximum is used exactly; otherwise the width may grow up to the maximum. Example:
     * with a BOTTOM arrow, anchor top 600, point space 8, top inset 80 and edge space 24 give a
     * height limit of 488.
     */
    private void measureBubble() {
        int minBubbleWidth = mIsVerticalArrow ? mVerticalMinWidth : mHorizontalMinWidth;

        mLimitWidth = -1;
        mLimitHeight = mWindowSize[1] - mEdgeInsets[1] - mEdgeInsets[3] - mEdgeSpace * 2;
        if (mArrowDirection == HnBubbleStyle.ArrowDirection.LEFT) {
            int arrowTipX = mUseAnchorPoint ? mAnchorPointX : (int) mAnchorRect.right;
            mLimitWidth = mWindowSize[0] - arrowTipX - mArrowPointSpace - mEdgeInsets[2] - mEdgeSpace;
            if (isDecoAvailable() && mRotation == Surface.ROTATION_90 && mAnchorCenterY > mScreenHeight - getDecoHeight()) {
                mLimitWidth = mWindowSize[0] - arrowTipX - mArrowPointSpace - mEdgeInsets[2] - mEdgeSpace
                        - getDecoWidth();
            }
        } else if (mArrowDirection == HnBubbleStyle.ArrowDirection.RIGHT) {
            int arrowTipX = mUseAnchorPoint ? mAnchorPointX : (int) mAnchorRect.left;
            mLimitWidth = arrowTipX - mArrowPointSpace - mEdgeInsets[0] - mEdgeSpace;
            if (isDecoAvailable() && ((mRotation == Surface.ROTATION_0
                    && mAnchorCenterY > mScreenHeight - getDecoHeight()) || (mRotation == Surface.ROTATION_270
                    && isNearDecoRegion()))) {
                mLimitWidth = arrowTipX - mArrowPointSpace - mEdgeInsets[0] - mEdgeSpace - getDecoWidth();
            }
        }
        if (mArrowDirection == HnBubbleStyle.ArrowDirection.TOP) {
            int arrowPeakY = mUseAnchorPoint ? mAnchorPointY : (int) mAnchorRect.bottom;
            mLimitHeight = mWindowSize[1] - arrowPeakY - mArrowPointSpace - mEdgeInsets[3] - mEdgeSpace;
            if (isDecoAvailable() && (mRotation == Surface.ROTATION_0
                    || mRotation == Surface.ROTATION_90)) {
                mLimitHeight = mWindowSize[1] - arrowPeakY - mArrowPointSpace - mEdgeInsets[3] - mEdgeSpace
                        - getDecoHeight();
            }
        } else if (mArrowDirection == HnBubbleStyle.ArrowDirection.BOTTOM) {
            int arrowPeakY = mUseAnchorPoint ? mAnchorPointY : (int) mAnchorRect.top;
            mLimitHeight = arrowPeakY - mArrowPointSpace - mEdgeInsets[1] - mEdgeSpace;
            if (isDecoAvailable() && (mRotation == Surface.ROTATION_270
                    || mRotation == Surface.ROTATION_180) && !isNearDecoRegion()) {
                mLimitHeight = arrowPeakY - mArrowPointSpace - mEdgeInsets[1] - mEdgeSpace - getDecoHeight();
            }
        }
        int maxWidth = clampMaxWidth(mWindowSize[0]);
        int maxHeight = clampMaxHeight(mWindowSize[1]);
        int widthSpec;
        if (mDefaultWidth <= minBubbleWidth || mDefaultWidth >= maxWidth) {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(mDefaultWidth, MeasureSpec.EXACTLY);
        }
        measure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        // A bubble that reaches the limit is measured again at exactly the limit height.
        if (mLimitHeight > 0 && getMeasuredHeight() >= mLimitHeight) {
            measure(widthSpec, MeasureSpec.makeMeasureSpec(mLimitHeight, MeasureSpec.EXACTLY));
        }
    }
}
