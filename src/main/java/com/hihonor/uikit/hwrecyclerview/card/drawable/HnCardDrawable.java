/*
 * Draws a list card background by wrapping an inflated LayerDrawable that holds a rounded
 * GradientDrawable background layer and a divider layer, and forwards most Drawable and callback
 * calls to that layer. inflate must succeed first: it sets layerDrawable, finds both child layers
 * by id, and reads the base corner radius and insets from dimension resources. Each horizontal
 * layer inset is built from a base inset plus an offset plus a padding in updateLayerInsets, and
 * updateChildBounds then pushes those insets straight into the child bounds. The corner type picks
 * which corners are rounded and whether the divider shows, and prepareClip arms a clip that
 * applies to the next draw only.
 */
package com.hihonor.uikit.hwrecyclerview.card.drawable;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.IHnSafeInsetsApplicable;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * HnCardDrawable: Card shaped background built from a layer drawable
 */
public class HnCardDrawable extends Drawable implements Drawable.Callback, IHnSafeInsetsApplicable {
    private static final String TAG = "HnCardDrawable";
    // Used for handling cornerRadius and color, position, etc.
    public GradientDrawable backgroundDrawable;
    // Used for drawing color, position, etc.
    public Drawable dividerDrawable;
    /**
     * The inflated layer list; most methods below dereference it without a null check, so they
     * rely on inflate having set it.
     */
    public LayerDrawable layerDrawable;
    /**
     * Divider inset defaults come straight from the max start/end dimensions; the background
     * defaults are those same dimensions minus the list card padding.
     */
    public int dividerStartInset;
    public int dividerEndInset;
    public int backgroundStartInset;
    public int backgroundEndInset;
    /**
     * Padding added to both the background and divider insets in updateLayerInsets.
     */
    public int startPadding;
    public int endPadding;
    /**
     * Selects the rounded corners (see getCornerRadii); types 1 and 2 make drawBackground show the
     * divider, others hide it.
     */
    public int cornerType;
    /**
     * Four radii in the order top-left, top-right, bottom-right, bottom-left, matching the
     * setCornerRadii parameters that the animators drive.
     */
    public float[] cornerRadii;
    /**
     * Base radius read from the list card corner dimension; every corner type is built from it.
     */
    public float cornerRadius;
    /**
     * Clip state set by prepareClip and consumed by the next drawBackground, which clears
     * clipPending and clipOnTop.
     */
    public boolean clipPending;
    public boolean clipOnTop;
    public boolean dividerVisibleOnCheck;
    /**
     * Reused on every clipped draw so drawing allocates no new rect or path objects.
     */
    public RectF clipRect;
    public Path clipPath;
    /**
     * Receives the clip path or the background bounds on each draw when set.
     */
    public HnBlurSwitch blurSwitch;
    /**
     * Extra start/end offsets added to both layers' insets.
     */
    public int startOffset;
    public int endOffset;
    public int clipHeight;

    /**
     * getOutline
     *
     * @param outline the Outline
     */
    @Override
    public void getOutline(Outline outline) {
        // Uses the background layer's outline so shadows and outline clipping follow its rounded
        // corners; falls back to the default when inflate found no GradientDrawable.
        if (backgroundDrawable != null) {
            backgroundDrawable.getOutline(outline);
        } else {
            super.getOutline(outline);
        }
    }

    /**
     * getChangingConfigurations
     */
    @Override
    public int getChangingConfigurations() {
        return layerDrawable.getChangingConfigurations();
    }

    /**
     * hasFocusStateSpecified
     */
    @Override
    public boolean hasFocusStateSpecified() {
        return layerDrawable.hasFocusStateSpecified();
    }

    /**
     * invalidateDrawable
     *
     * @param who the Drawable
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        layerDrawable.invalidateDrawable(who);
    }

    /**
     * invalidateSelf
     */
    @Override
    public void invalidateSelf() {
        // Invalidating the layer notifies its own callback, while super notifies the host of this
        // wrapper; the host only redraws through the second call.
        layerDrawable.invalidateSelf();
        super.invalidateSelf();
    }

    /**
     * isAutoMirrored
     */
    @Override
    public boolean isAutoMirrored() {
        return layerDrawable.isAutoMirrored();
    }

    /**
     * isStateful
     */
    @Override
    public boolean isStateful() {
        return layerDrawable.isStateful();
    }

    /**
     * scheduleDrawable
     *
     * @param who the Drawable
     * @param what the Runnable
     * @param when the long time
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.layerDrawable.scheduleDrawable(who, what, when);
    }

    /**
     * setAutoMirrored
     *
     * @param mirrored true or false
     */
    @Override
    public void setAutoMirrored(boolean mirrored) {
        layerDrawable.setAutoMirrored(mirrored);
    }

    /**
     * setHotspot
     *
     * @param x the float
     * @param y the float
     */
    @Override
    public void setHotspot(float x, float y) {
        layerDrawable.setHotspot(x, y);
    }

    /**
     * setHotspotBounds
     *
     * @param left the int
     * @param top the int
     * @param right the int
     * @param bottom the int
     */
    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        layerDrawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * setTintBlendMode
     *
     * @param blendMode the BlendMode
     */
    @Override
    public void setTintBlendMode(BlendMode blendMode) {
        layerDrawable.setTintBlendMode(blendMode);
    }

    /**
     * setTintList
     *
     * @param tint the ColorStateList
     */
    @Override
    public void setTintList(ColorStateList tint) {
        layerDrawable.setTintList(tint);
    }

    /**
     * setTintMode
     *
     * @param tintMode the PorterDuff.Mode
     */
    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        layerDrawable.setTintMode(tintMode);
    }

    /**
     * setVisible
     *
     * @param visible true or false
     * @param restart true or false
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return layerDrawable.setVisible(visible, restart);
    }

    /**
     * unscheduleDrawable
     *
     * @param who the Drawable
     * @param what the Runnable
     */
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        layerDrawable.unscheduleDrawable(who, what);
    }

    /**
     * applyTheme
     *
     * @param theme the Theme
     */
    @Override
    public void applyTheme(Resources.Theme theme) {
        layerDrawable.applyTheme(theme);
    }

    /**
     * canApplyTheme
     */
    @Override
    public boolean canApplyTheme() {
        return layerDrawable.canApplyTheme();
    }

    /**
     * jumpToCurrentState
     */
    @Override
    public void jumpToCurrentState() {
        layerDrawable.jumpToCurrentState();
    }

    /**
     * onLayoutDirectionChanged
     *
     * @param layoutDirection the int
     */
    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        return layerDrawable.onLayoutDirectionChanged(layoutDirection);
    }

    /**
     * A drawable can change its size based on level. This means a drawable can also decide its padding based on level.
     * Therefore, this method is used to retrieve the padding based on the current level of the drawable.
     *
     * @param padding the Rect
     */
    @Override
    public boolean getPadding(Rect padding) {
        return layerDrawable.getPadding(padding);
    }

    /**
     * @param states states int[]
     * @return true if the state of the drawable changes, false otherwise
     */
    @Override
    public boolean onStateChange(int[] states) {
        // LayerDrawable.onStateChange is protected, so it is reached through reflection; any
        // result that is not a Boolean true, including a failed call, is reported as no change.
        Object obj = HwReflectUtil.invokeMethod(layerDrawable, "onStateChange", new Class[] {int[].class},
            new Object[] {states}, LayerDrawable.class);
        HnLogger.info(TAG, "onStateChange = " + obj);
        if (obj instanceof Boolean && (Boolean) obj) {
            return true;
        }
        return false;
    }

    /**
     * public int getOpacity()
     */
    @Override
    public int getOpacity() {
        return layerDrawable.getOpacity();
    }

    /**
     * constructor of the HnCardDrawable
     */
    public HnCardDrawable() {
        cornerRadii = new float[] {0f, 0f, 0f, 0f};
        clipRect = new RectF();
        clipPath = new Path();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // LayerDrawable applies its per-layer insets when it lays out children from these bounds.
        layerDrawable.setBounds(bounds);
    }

    /**
     * Set the offset will redraw the card according to the startOffset and endOffset
     *
     * @param startOffset The left offset in px units
     * @param endOffset The right offset in px units
     */
    @Override
    public void setOffsets(int startOffset, int endOffset) {
        // The insets must be recomputed before updateChildBounds, which reads them back from the
        // layer drawable.
        HnLogger.info(TAG, "StartOffset = " + startOffset + " EndOffset = " + endOffset);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        updateLayerInsets();
        updateChildBounds();
        invalidateSelf();
    }

    /**
     * Get the Inset of the divider on the left
     *
     * @return dividerStartInset
     */
    public int getDividerStartInset() {
        return dividerStartInset;
    }

    /**
     * Get the Inset of divider on the right
     *
     * @return dividerEndInset
     */
    public int getDividerEndInset() {
        return dividerEndInset;
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // super.inflate reads the common drawable attributes; the card attribute is read
        // afterwards with the theme when one is given.
        super.inflate(r, parser, attrs, theme);
        TypedArray typedArray = obtainAttributes(r, theme, attrs, R.styleable.HnCardDrawable);
        Drawable background = typedArray.getDrawable(R.styleable.HnCardDrawable_hnCardBackground);
        typedArray.recycle();
        // A non-LayerDrawable attribute leaves layerDrawable null, and the forwarding methods then
        // have no layer to use.
        if (!(background instanceof LayerDrawable)) {
            HnLogger.error(TAG, "background source type is invalid. background = " + background);
            return;
        }
        layerDrawable = (LayerDrawable) background;
        dividerDrawable = ((LayerDrawable) background).findDrawableByLayerId(R.id.card_divider);
        // Example: with max start 24 px and list card padding start 12 px, the divider start inset
        // is 24 and the background start inset is 12; the int casts drop any fraction.
        cornerRadius = r.getDimension(R.dimen.magic_corner_radius_listcard);
        dividerStartInset = (int) r.getDimension(R.dimen.magic_dimens_max_start);
        dividerEndInset = (int) r.getDimension(R.dimen.magic_dimens_max_end);
        backgroundStartInset = (int) (r.getDimension(R.dimen.magic_dimens_max_start)
                - r.getDimension(R.dimen.magic_dimens_listcard_padding_start));
        backgroundEndInset = (int) (r.getDimension(R.dimen.magic_dimens_max_end)
                - r.getDimension(R.dimen.magic_dimens_listcard_padding_end));
        Drawable drawable = ((LayerDrawable) background).findDrawableByLayerId(R.id.card_background);
        // On this early return the layer and divider are already set but backgroundDrawable stays
        // null and the insets are not applied.
        if (!(drawable instanceof GradientDrawable)) {
            HnLogger.error(TAG, "background source type is invalid. currentDrawable = " + drawable);
            return;
        }
        backgroundDrawable = (GradientDrawable) drawable;
        updateLayerInsets();
        syncCornerRadii();
    }

    /**
     * Copies the background layer's single corner radius into all four entries so the animator
     * starts from the values the layer was inflated with.
     */
    public final void syncCornerRadii() {
        if (backgroundDrawable == null) {
            return;
        }
        int length = cornerRadii.length;
        for (int i = 0; i < length; i++) {
            cornerRadii[i] = backgroundDrawable.getCornerRadius();
        }
    }

    /**
     * Each frame sets the divider alpha from the corner type, then either draws through a one-time
     * clip or reports the full background bounds to the blur switch.
     */
    public final void drawBackground(Canvas canvas) {
        if (layerDrawable == null) {
            HnLogger.error(TAG, "drawBackground failed background drawable is null");
            return;
        }
        // Types 0 and 3 round the bottom corners, so the divider is hidden there; types 1 and 2
        // continue into another card item below.
        if (cornerType == 1 || cornerType == 2) {
            dividerDrawable.setAlpha(255);
        } else {
            dividerDrawable.setAlpha(0);
        }
        if (clipPending) {
            canvas.save();
            // Eight x/y values: top corners square, bottom corners rounded with cornerRadius.
            float[] radii = new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            Rect bounds = backgroundDrawable.getBounds();
            // Default clip keeps only the top clipHeight pixels of the background.
            clipRect.set(bounds.left, bounds.top, bounds.right, bounds.top + clipHeight);
            if (clipOnTop) {
                // Example: background top 0, bottom 100, radius 16, clipHeight 40 gives a clip
                // from 0 to 76, hiding the bottom 24 pixels with rounded bottom corners at 76.
                clipRect.set(bounds.left, bounds.top, bounds.right,
                        bounds.bottom + cornerRadius - clipHeight);
                clipOnTop = false;
                // Runs after the alpha set above, so the flag from prepareClip decides the divider
                // on this frame.
                updateDividerAlpha();
            } else if (clipHeight < cornerRadius) {
                // Example: top 0, radius 16, clipHeight 10 gives a rect from -6 to 10, 16 pixels
                // tall, so the rounded corners still fit while 10 pixels stay visible.
                clipRect.set(bounds.left, bounds.top - (cornerRadius - clipHeight),
                        bounds.right, bounds.top + clipHeight);
            }
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
            if (blurSwitch != null) {
                blurSwitch.setBlurClipPath(clipPath);
            }
            // The path is emptied so the next clipped draw builds its shape from scratch instead
            // of adding a second rect.
            clipPath.reset();
            // Clearing here makes the clip last one frame; later draws are unclipped until
            // prepareClip is called again.
            clipPending = false;
            layerDrawable.draw(canvas);
            canvas.restore();
        } else {
            if (blurSwitch != null) {
                Rect bounds = backgroundDrawable.getBounds();
                // Without a clip the blur region is the background layer's full bounds, insets
                // included.
                blurSwitch.setBlurBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
            layerDrawable.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawBackground(canvas);
    }

    @Override
    public int getAlpha() {
        return layerDrawable.getAlpha();
    }

    @Override
    public int getIntrinsicHeight() {
        return layerDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return layerDrawable.getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        layerDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        layerDrawable.setColorFilter(colorFilter);
    }

    @Override
    public Drawable mutate() {
        // Returns this rather than the layer so callers keep the wrapper and its card logic.
        layerDrawable.mutate();
        // Fetch the child layers again after mutating the layerDrawable.
        final Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.card_background);
        // If the background layer is no longer a GradientDrawable, the previous reference is kept.
        if (drawable instanceof GradientDrawable) {
            backgroundDrawable = (GradientDrawable) drawable;
        }
        dividerDrawable = layerDrawable.findDrawableByLayerId(R.id.card_divider);
        return this;
    }

    @Override
    public void setDither(boolean dither) {
        layerDrawable.setDither(dither);
    }

    public int getStartPadding() {
        return startPadding;
    }

    public int getEndPadding() {
        return endPadding;
    }

    // Corner types: 0 all corners, 1 top corners, 2 no corners, 3 bottom corners.
    public final float[] getCornerRadii(int type) {
        // Each call returns a fresh array, so an animator's end values are never shared with
        // cornerRadii; unknown types give all zeros.
        switch (type) {
        case 0:
            return new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        case 1:
            return new float[] {cornerRadius, cornerRadius, 0f, 0f};
        case 2:
            return new float[] {0f, 0f, 0f, 0f};
        case 3:
            return new float[] {0f, 0f, cornerRadius, cornerRadius};
        default:
            return new float[] {0f, 0f, 0f, 0f};
        }
    }

    /**
     * Applies one uniform radius to both the stored radii and the background layer, then redraws.
     */
    public final void setCornerRadius(float radius) {
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        if (backgroundDrawable != null) {
            backgroundDrawable.setCornerRadius(radius);
        }
        invalidateSelf();
    }

    public final void updateLayerInsets() {
        // A missing layer id gives index -1 and that layer's insets are skipped.
        int backgroundIndex = layerDrawable.findIndexByLayerId(R.id.card_background);
        // Resolving direction from the default locale makes start/end insets land on the
        // right/left sides in a right-to-left locale.
        layerDrawable.setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
        if (backgroundIndex >= 0) {
            // Example: background start inset 12, start offset 8 and start padding 4 give a start
            // inset of 24.
            layerDrawable.setLayerInsetStart(backgroundIndex,
                    backgroundStartInset + startOffset + getStartPadding());
            layerDrawable.setLayerInsetEnd(backgroundIndex,
                    backgroundEndInset + endOffset + getEndPadding());
        }
        int dividerIndex = layerDrawable.findIndexByLayerId(R.id.card_divider);
        if (dividerIndex >= 0) {
            layerDrawable.setLayerInsetStart(dividerIndex,
                    dividerStartInset + startOffset + getStartPadding());
            layerDrawable.setLayerInsetEnd(dividerIndex,
                    dividerEndInset + endOffset + getEndPadding());
        }
    }

    /**
     * Sets each child's left and right from the layer insets while keeping its current top and
     * bottom, so inset changes show without waiting for a bounds change.
     */
    public final void updateChildBounds() {
        if (layerDrawable == null) {
            return;
        }
        Rect bounds = layerDrawable.getBounds();
        int backgroundIndex = layerDrawable.findIndexByLayerId(R.id.card_background);
        if (backgroundIndex >= 0 && backgroundDrawable != null) {
            Rect backgroundBounds = backgroundDrawable.getBounds();
            if (layerDrawable.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                // Example: bounds 0 to 1080, start inset 20, end inset 12: left-to-right gives 20
                // to 1068; the right-to-left branch swaps the insets to give 12 to 1060.
                backgroundDrawable.setBounds(bounds.left + layerDrawable.getLayerInsetStart(backgroundIndex),
                        backgroundBounds.top, bounds.right - layerDrawable.getLayerInsetEnd(backgroundIndex),
                        backgroundBounds.bottom);
            } else {
                backgroundDrawable.setBounds(bounds.left + layerDrawable.getLayerInsetEnd(backgroundIndex),
                        backgroundBounds.top, bounds.right - layerDrawable.getLayerInsetStart(backgroundIndex),
                        backgroundBounds.bottom);
            }
        }
        int dividerIndex = layerDrawable.findIndexByLayerId(R.id.card_divider);
        if (dividerIndex >= 0 && dividerDrawable != null) {
            Rect dividerBounds = dividerDrawable.getBounds();
            if (layerDrawable.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                dividerDrawable.setBounds(bounds.left + layerDrawable.getLayerInsetStart(dividerIndex),
                        dividerBounds.top, bounds.right - layerDrawable.getLayerInsetEnd(dividerIndex),
                        dividerBounds.bottom);
            } else {
                dividerDrawable.setBounds(bounds.left + layerDrawable.getLayerInsetEnd(dividerIndex),
                        dividerBounds.top, bounds.right - layerDrawable.getLayerInsetStart(dividerIndex),
                        dividerBounds.bottom);
            }
        }
    }

    /**
     * Unknown types leave the radii unchanged but are still stored as cornerType.
     */
    public final void applyCornerType(int type) {
        switch (type) {
        case 0:
            setCornerRadius(cornerRadius);
            break;
        case 1:
            setCornerRadii(cornerRadius, cornerRadius, 0f, 0f);
            break;
        case 2:
            setCornerRadii(0f, 0f, 0f, 0f);
            break;
        case 3:
            setCornerRadii(0f, 0f, cornerRadius, cornerRadius);
            break;
        default:
            break;
        }
        // Stored last; drawBackground reads it to decide divider visibility.
        cornerType = type;
    }

    /**
     * Set the divider startInset and endInset, the backgroundView startInset and endInset
     * according to the cornerType, cornerRadiusStart, cornerRadiusEnd.
     *
     * @param cornerType The cornerType of the card
     * @param cornerRadiusStart The dividerStartInset of the card
     * @param cornerRadiusEnd The dividerEndInset of the card
     * @param startPadding The startPadding of the card
     * @param endPadding The endPadding of the card
     */
    public void updateInsets(int cornerType, int cornerRadiusStart,
            int cornerRadiusEnd, int startPadding, int endPadding) {
        // A negative value keeps the current divider inset, while the paddings are always
        // replaced.
        dividerStartInset = cornerRadiusStart < 0 ? dividerStartInset : cornerRadiusStart;
        dividerEndInset = cornerRadiusEnd < 0 ? dividerEndInset : cornerRadiusEnd;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        // Insets, then child bounds, then corners, so the new insets reach the children before the
        // redraw that setCornerRadii triggers.
        updateLayerInsets();
        updateChildBounds();
        applyCornerType(cornerType);
    }

    /**
     * Set the Card startInset and endInset, not change divider's Inset.
     *
     * @param cornerRadiusStart The backgroundStartInset of the card
     * @param cornerRadiusEnd The backgroundEndInset of the card
     *
     */
    public void setBackgroundInsets(int cornerRadiusStart, int cornerRadiusEnd) {
        // Only stores the values; the layer picks them up on the next updateLayerInsets, as run by
        // setOffsets or updateInsets.
        backgroundStartInset = cornerRadiusStart < 0 ? backgroundStartInset : cornerRadiusStart;
        backgroundEndInset = cornerRadiusEnd < 0 ? backgroundEndInset : cornerRadiusEnd;
    }

    /**
     * setCornerType
     *
     * @param cornerType the int
     */
    public void setCornerType(int cornerType) {
        applyCornerType(cornerType);
    }

    /**
     * Also the setter that the property name cornerRadii resolves to, so each animation frame
     * passes four floats here.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topRight;
        cornerRadii[2] = bottomRight;
        cornerRadii[3] = bottomLeft;
        if (backgroundDrawable != null) {
            // GradientDrawable takes x/y pairs per corner, so each radius is written twice to keep
            // every corner circular.
            backgroundDrawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight,
                    bottomRight, bottomLeft, bottomLeft});
        }
        invalidateSelf();
    }

    /**
     * setDividerColor
     *
     * @param color the int
     */
    public void setDividerColor(int color) {
        final Drawable drawable = dividerDrawable;
        if (drawable != null && drawable instanceof GradientDrawable) {
            // Mutating first keeps the color change from reaching other drawables that share this
            // divider's constant state; dividers that are not GradientDrawables are left
            // unchanged.
            final GradientDrawable gradientDrawable = ((GradientDrawable) drawable.mutate());
            gradientDrawable.setColor(color);
        }
    }

    /**
     * Set the right offset of the card
     *
     * @param endOffset The right offset in px units
     */
    public void setEndOffset(int endOffset) {
        // Only stores the value; unlike setOffsets it recomputes no insets and does not redraw.
        this.endOffset = endOffset;
    }

    /**
     * Set the left offset of the card
     *
     * @param startOffset The left offset in px units
     */
    public void setStartOffset(int startOffset) {
        // Only stores the value; it takes effect at the next updateLayerInsets.
        this.startOffset = startOffset;
    }

    /**
     * createCornerRadiiAnimator
     *
     * @param newCornerType the int
     */
    public ObjectAnimator createCornerRadiiAnimator(int newCornerType) {
        // Animates from a snapshot of the current radii to the target type's radii, calling
        // setCornerRadii with four floats on each frame.
        return ObjectAnimator.ofMultiFloat(this, "cornerRadii",
                new float[][] {cornerRadii.clone(), getCornerRadii(newCornerType)});
    }

    /**
     * createCornerRadiiAnimatorAlt
     *
     * @param newCornerType the int
     */
    public ObjectAnimator createCornerRadiiAnimatorAlt(int newCornerType) {
        // Same as above, but passes the cornerRadii field itself as the start values instead of a
        // clone.
        return ObjectAnimator.ofMultiFloat(this, "cornerRadii",
                new float[][] {cornerRadii, getCornerRadii(newCornerType)});
    }

    /**
     * prepareClip
     *
     * @param height the int
     * @param isScrollUp the boolean
     * @param visibleOnCheck the boolean
     */
    public void prepareClip(int height, boolean isScrollUp, boolean visibleOnCheck) {
        // Arms the clip for the next drawBackground; the invalidate requests that draw.
        clipPending = true;
        clipHeight = height;
        clipOnTop = isScrollUp;
        dividerVisibleOnCheck = visibleOnCheck;
        invalidateSelf();
    }

    /**
     * Called only from the clipped top branch of drawBackground; a true flag shows the divider
     * once and is then cleared.
     */
    public final void updateDividerAlpha() {
        if (dividerVisibleOnCheck) {
            dividerDrawable.setAlpha(255);
            dividerVisibleOnCheck = false;
        } else {
            dividerDrawable.setAlpha(0);
        }
    }

    /**
     * getCornerType
     */
    public int getCornerType() {
        return cornerType;
    }

    /**
     * setBlurSwitch
     *
     * @param blurSwitch HnBlurSwitch
     */
    public void setBlurSwitch(HnBlurSwitch blurSwitch) {
        this.blurSwitch = blurSwitch;
    }

    /**
     * With a theme, theme attribute references in the XML are resolved; without one, only plain
     * resources are read, and no default style is applied.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
