/*
 * Builds a rounded stack card. On construction it reads the content layout, title text or icon,
 * card type and no-padding flag from styled attributes, caches the layer colors, and inflates one
 * of three layouts: titled, no-title padded, or no-title without padding. Each title, icon or
 * content setter updates those fields and calls inflateContent again. That call discards all
 * children and re-resolves cardView and backgroundView, then reapplies the top or second-layer
 * foreground chosen by cardType. setCardGradientForeBackground blends the layer colors by a
 * fraction in 0..1. A static mirrored background bitmap is shared by every instance.
 */
package com.hihonor.uikit.hnstackviewitempattern.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnstackviewitempattern.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * HnStackViewItemView is used to decorate the layout in the stackview
 * according to stack pattern.
 * Show title and content if card has title, otherwise show content only.
 */
@RemoteViews.RemoteView
public class HnStackViewItemView extends CardView {
    private static final String TAG = "HnStackViewItemView";

    /**
     * Shared by every instance. It holds the 3x2 mirrored composite built by setBackgroundBitmap,
     * not the bitmap that was passed in.
     */
    public static Bitmap backgroundBitmap;

    /**
     * Holds the width of the last bitmap passed to setBackgroundBitmap, not the width of the
     * composite. It is written before the size check, so it changes even when that call returns
     * early.
     */
    public static int backgroundBitmapWidth;

    public static int backgroundBitmapHeight;

    /**
     * Starts at 1.0, which means no scaling.
     */
    public static float viewScaleX = 1.0f;

    public static float viewScaleY = 1.0f;

    /**
     * A single LayoutParams instance reused by every addView call below, across all cards.
     * Mutating it would change all of them.
     */
    public static final LinearLayout.LayoutParams MATCH_PARENT_PARAMS =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * Layout resource inflated as content when useContentView is false. A value of 0 means nothing
     * is inflated.
     */
    public int contentId;

    public String titleContent;

    public Drawable titleIcon;

    public Drawable animationIcon;

    public int titleIconId;

    /**
     * A value of 1 selects the second-layer background and mask; any other value selects the
     * top-layer ones.
     */
    public int cardType;

    /**
     * Honoured only for cards with neither title text nor icon. The title, icon and padded-content
     * setters reset it to false.
     */
    public boolean noPadding = false;

    public HnStackViewInformation information;

    public int firstOverlayColor;

    public int secondOverlayColor;

    public int topBackgroundColor;

    public int secondBackgroundColor;

    public boolean colorModeChange = false;

    public View contentView;

    public Context context;

    public LayoutInflater inflater;

    public ImageView titleIconAnimationView;

    public ImageView titleIconView;

    public int lastMeasuredWidth = -1;

    public int lastMeasuredHeight = -1;

    public Drawable oldBackgroundDrawable;

    /**
     * When true, the existing contentView is attached directly; when false, contentId is inflated.
     */
    public boolean useContentView;

    /**
     * Stays at -1 until a fraction is stored. setCardGradientForeBackground stores only values in
     * 0..1, while setCurColorFraction stores any value unchecked.
     */
    public float cardForeBackgroundFraction = -1.0f;

    public boolean forbiddenUpdateBackground = false;

    /**
     * When true, the foreground setters leave cardView's background alone and color blending tints
     * only the foreground.
     */
    public boolean cancelColorAndBlurLayer = false;

    /**
     * Reused on every draw so that dispatchDraw allocates nothing.
     */
    public RectF clipRect = new RectF();

    public Path clipPath = new Path();

    public LinearLayout cardView;

    public CardView backgroundView;

    /**
     * HnStackViewItemView context only parameter constructor.
     *
     * @param context Context
     */
    public HnStackViewItemView(Context context) {
        this(context, null);
    }

    /**
     * HnStackViewItemView context and attrs parameter constructor.
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public HnStackViewItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.HnStackViewItemPatternStyle);
    }

    /**
     * HnStackViewItemView context, attrs and defStyle parameter constructor.
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr int
     */
    public HnStackViewItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super and readAttributes both get the themed wrapper, so attributes resolve against the
        // widget's default theme. init must come after readAttributes because inflateContent
        // depends on the title, icon, content id and noPadding read there.
        super(getThemedContext(context, defStyleAttr), attrs, defStyleAttr);
        readAttributes(getThemedContext(context, defStyleAttr), attrs, defStyleAttr);
        init();
    }

    /**
     * Delegates to HwWidgetCompat.wrapContext, passing the style attribute and
     * Theme_Magic_HnStackViewItemView.
     */
    public static Context getThemedContext(Context contextThemeWrapper, int defStyleResId) {
        return HwWidgetCompat.wrapContext(contextThemeWrapper, defStyleResId,
                R.style.Theme_Magic_HnStackViewItemView);
    }

    /**
     * get the stackview background bitmap.
     *
     * @return Bitmap
     */
    public static Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * get view scale x.
     *
     * @return float.
     */
    public static float getViewScaleX() {
        return viewScaleX;
    }

    /**
     * get view scale y.
     *
     * @return float.
     */
    public static float getViewScaleY() {
        return viewScaleY;
    }

    /**
     * Set the stackview background bitmap and build its mirrored copy.
     *
     * @param bitmap Bitmap
     */
    public static void setBackgroundBitmap(Bitmap bitmap) {
        // On null or recycled input, the previous shared composite and sizes stay unchanged.
        if (null == bitmap || bitmap.isRecycled()) {
            HnLogger.error(TAG, "Bitmap is null when setBackgroundBitmap.");
            return;
        }

        backgroundBitmapWidth = bitmap.getWidth();
        backgroundBitmapHeight = bitmap.getHeight();
        // The size fields were already overwritten above, so a zero-sized bitmap leaves them out
        // of step with backgroundBitmap.
        if (backgroundBitmapWidth <= 0 || backgroundBitmapHeight <= 0) {
            HnLogger.error(TAG, "Size is not correct.");
            return;
        }

        // Scale the bitmap to its own size.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap,
                backgroundBitmapWidth, backgroundBitmapHeight, false);

        // Mirroring the edges.
        final int bitmapScaleNum = 3;
        // The composite is three source widths wide and two source heights tall. For example, a
        // 100x50 source gives a 300x100 composite.
        final int bitmapMirrorScaleNum = 2;
        Matrix matrix = new Matrix();
        int scaleBitmapWidth = scaleBitmap.getWidth();
        int scaleBitmapHeight = scaleBitmap.getHeight();
        if (scaleBitmapWidth <= 0 || scaleBitmapHeight <= 0) {
            HnLogger.error(TAG, "scaleBitmapWidth or scaleBitmapHeight <= 0");
            return;
        }

        // Create the mirror bitmaps.
        matrix.setScale(1, -1);
        // Each setScale call replaces the whole matrix, so this copy is flipped top to bottom and
        // the next one left to right, never both.
        Bitmap mirrorVerticallyBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0,
                scaleBitmapWidth, scaleBitmapHeight, matrix, false);
        matrix.setScale(-1, 1);
        Bitmap mirrorHorizontallyBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0,
                scaleBitmapWidth, scaleBitmapHeight, matrix, false);

        // A new ARGB_8888 bitmap starts fully transparent. In source-sized cells, the draws below
        // place the vertical flip at top middle (w,0), a horizontal flip at bottom left (0,h), the
        // original at bottom middle (w,h) and another horizontal flip at bottom right (2w,h). The
        // top-left and top-right cells stay transparent. With a 100x50 source, the origins are
        // (100,0), (0,50), (100,50) and (200,50).
        Bitmap doubleBitmap = Bitmap.createBitmap(backgroundBitmapWidth * bitmapScaleNum,
                backgroundBitmapHeight * bitmapMirrorScaleNum,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(doubleBitmap);
        canvas.drawBitmap(mirrorVerticallyBitmap, backgroundBitmapWidth, 0, null);
        canvas.drawBitmap(mirrorHorizontallyBitmap, 0, backgroundBitmapHeight, null);
        canvas.drawBitmap(scaleBitmap, backgroundBitmapWidth, backgroundBitmapHeight, null);
        canvas.drawBitmap(mirrorHorizontallyBitmap, backgroundBitmapWidth * bitmapMirrorScaleNum,
                backgroundBitmapHeight, null);

        backgroundBitmap = doubleBitmap;
        // The logged pixel comes from the argument's center, not from the composite.
        HnLogger.info(TAG, "Set background bitmap successfully, center pixel value is "
                + bitmap.getPixel(backgroundBitmapWidth / 2, backgroundBitmapHeight / 2));
    }

    /**
     * Wraps the bitmap and, when an earlier background was recorded in oldBackgroundDrawable,
     * cross-fades from it over 300 ms; otherwise it sets the bitmap directly. It does not update
     * oldBackgroundDrawable itself.
     */
    private void setGradientCardViewBackground(Bitmap bitmap) {
        if (null == this.backgroundView) {
            HnLogger.error(TAG, "mBackgroundView is null, cannot set gradient background.");
            return;
        }

        if (null == bitmap) {
            HnLogger.error(TAG, "bitmap is null, cannot set gradient background.");
            return;
        }

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        //set the background change smooth animation.
        if (null == this.oldBackgroundDrawable) {
            this.backgroundView.setBackground(drawable);
        } else {
            final int transitionDuration = 300;
            TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[]{this.oldBackgroundDrawable, drawable});
            this.backgroundView.setBackground(transitionDrawable);
            transitionDrawable.startTransition(transitionDuration);
        }
    }

    /**
     * With no title text and no icon, it picks the no-padding or padded no-title layout; otherwise
     * it picks the titled layout. The root is inflated with attachToRoot false so its own layout
     * params are kept, then added. After this call, cardView and backgroundView refer to the new
     * layout's views.
     */
    public final void inflateContent() {
        removeAllViews();
        View root;
        if (TextUtils.isEmpty(titleContent) && titleIcon == null) {
            if (noPadding) {
                root = inflater.inflate(R.layout.hnstackview_layout_without_title_and_padding, this, false);
            } else {
                root = inflater.inflate(R.layout.hnstackview_layout_with_notitle, this, false);
            }
            buildNoTitleView(root);
        } else {
            root = inflater.inflate(R.layout.hnstackview_layout_with_title, this, false);
            buildTitleView(root);
        }
        addView(root);
    }

    /**
     * Reads against defStyleAttr, with Widget_Magic_HnStackViewItemPattern as the fallback style.
     * The finally block recycles the TypedArray even if a read throws.
     */
    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HnStackViewItemPattern, defStyleAttr,
                R.style.Widget_Magic_HnStackViewItemPattern);
        try {
            this.contentId = typedArray.getResourceId(R.styleable.HnStackViewItemPattern_hnstackviewcontentid, 0);

            this.titleIconId = typedArray.getResourceId(R.styleable.HnStackViewItemPattern_hnstackviewtitleiconid, 0);
            // A resource id of 0 means the attribute is unset, so titleIcon stays null.
            if (0 != titleIconId) {
                this.titleIcon = getResources().getDrawable(titleIconId);
            }

            this.titleContent = typedArray
                    .getString(R.styleable.HnStackViewItemPattern_hnstackviewtitlecontent);
            // noPadding is read only for untitled cards, so a card with title text or an icon is
            // always padded.
            if (TextUtils.isEmpty(this.titleContent) && titleIcon == null) {
                noPadding = typedArray.getBoolean(R.styleable.HnStackViewItemPattern_noPadding, false);
            }
            this.cardType = typedArray.getInteger(R.styleable.HnStackViewItemPattern_hnstackviewitemtype, 0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The instanceof test also rejects null. The two no-title layouts use different view ids, so
     * the lookups must follow the same noPadding value that chose the layout in inflateContent.
     */
    public final void buildNoTitleView(View root) {
        if (null == root || !(root instanceof ViewGroup)) {
            HnLogger.error(TAG, "build no title view failed, layout is null");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) root;
        // Pick the views according to the padding mode.
        if (noPadding) {
            cardView = viewGroup.findViewById(R.id.hnstackview_cardview_without_title_padding);
            backgroundView = viewGroup.findViewById(R.id.background_view_notitle_nopadding);
        } else {
            cardView = viewGroup.findViewById(R.id.hnstackview_cardview_with_no_title);
            backgroundView = viewGroup.findViewById(R.id.background_view_notitle);
        }
        backgroundView.setClipToOutline(false);
        // Set the foreground, default is the top layer pattern.
        updateForeground();
        // A supplied view may still belong to the old cardView that removeAllViews detached.
        // addView throws for a view that already has a parent, so it is removed from that parent
        // first. A null contentView leaves the container empty.
        if (useContentView) {
            if (null != contentView) {
                ViewParent vp = contentView.getParent();
                if (null != vp) {
                    ((ViewGroup) vp).removeView(contentView);
                }
                cardView.addView(contentView, MATCH_PARENT_PARAMS);
            }
        } else {
            if (0 != contentId) {
                // With attachToRoot true, inflate returns cardView itself, so contentView is taken
                // as the last child added to the container.
                inflater.inflate(contentId, cardView, true);
                contentView = cardView.getChildAt(cardView.getChildCount() - 1);
            }
        }
    }

    /**
     * Clips children to a rounded rectangle with the card radius, using curvature-style corners
     * when HnCurvatureRoundUtils reports them enabled for this view. A zero width or height skips
     * clipping. Saving and restoring to the count keeps the clip from affecting later drawing.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (viewWidth == 0 || viewHeight == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        int count = canvas.save();
        clipRect.set(0, 0, viewWidth, viewHeight);
        HnCurvatureRoundUtils.clipRoundRect(getContext(), canvas,
                clipPath, HnCurvatureRoundUtils.isCurvatureRoundEnabled(this),
                clipRect, getRadius());

        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Caches the inflater used by inflateContent and the four colors blended by
     * setCardGradientForeBackground. Zero elevation and a transparent card color leave the look to
     * the inner views. inflateContent runs last so the radius and colors are set before the layout
     * is built.
     */
    public final void init() {
        context = getContext();
        inflater = LayoutInflater.from(context);
        firstOverlayColor = context.getResources().getColor(R.color.hnstackview_first_overlay);
        secondOverlayColor = context.getResources().getColor(R.color.hnstackview_second_overlay);
        topBackgroundColor = context.getResources().getColor(R.color.hnstackview_top_background);
        secondBackgroundColor = context.getResources().getColor(R.color.hnstackview_second_background);
        setCardElevation(0);
        setRadius(getResources().getDimension(R.dimen.hnstackview_corner_radius));
        setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
        inflateContent();
    }

    /**
     * Unlike the no-title layouts, content goes into the hnstackview_content_view_stub container
     * rather than into cardView. Text and icon views are filled only when their value is present.
     */
    public final void buildTitleView(View root) {
        if (null == root || !(root instanceof ViewGroup)) {
            HnLogger.error(TAG, "build title view failed, layout is null");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) root;
        // The icon views are looked up only when an icon exists. Otherwise these fields are not
        // reassigned by this build.
        if (titleIcon != null) {
            titleIconAnimationView = viewGroup.findViewById(R.id.hnstackview_title_icon_copy);
            titleIconView = viewGroup.findViewById(R.id.hnstackview_title_icon);
            titleIconView.setImageDrawable(titleIcon);
        }
        if(!TextUtils.isEmpty(titleContent)) {
            TextView titleTextView = viewGroup.findViewById(R.id.hnstackview_title_content);
            titleTextView.setText(titleContent);
        }
        ViewGroup contentContainer = viewGroup.findViewById(R.id.hnstackview_content_view_stub);
        cardView = viewGroup.findViewById(R.id.hnstackview_cardview_with_title);
        backgroundView = viewGroup.findViewById(R.id.background_view_title);
        backgroundView.setClipToOutline(false);
        // Set the foreground, default is the top layer pattern.
        updateForeground();
        if (useContentView) {
            if (null != contentView) {
                ViewParent vp = contentView.getParent();
                if (null != vp) {
                    ((ViewGroup) vp).removeView(contentView);
                }
                contentContainer.addView(contentView, MATCH_PARENT_PARAMS);
            }
        } else {
            if (0 != contentId) {
                inflater.inflate(contentId, contentContainer, true);
                contentView = contentContainer.getChildAt(contentContainer.getChildCount() - 1);
            }
        }
    }

    /**
     * When layers are cancelled, the background is kept as it is, while the mask foreground is
     * always applied. setCardGradientForeBackground casts both drawables to GradientDrawable.
     */
    public final void setSecondForeground() {
        if (null == cardView) {
            HnLogger.error(TAG, "cardview is null, set second foreground failed!");
            return;
        }
        if (!cancelColorAndBlurLayer) {
            cardView.setBackground(getResources().getDrawable(R.drawable.hnstackview_second_background));
        }
        cardView.setForeground(getResources().getDrawable(R.drawable.hnstackview_second_mask));
    }

    /**
     * get the color fraction.
     *
     * @return float
     */
    public float getCardForeBackgroundFraction() {
        return cardForeBackgroundFraction;
    }

    /**
     * get the self pattern content view.
     *
     * @return View
     */
    public View getHnStackViewContentView() {
        return contentView;
    }

    /**
     * get the info of the view.
     *
     * @return HnStackViewInformation
     */
    public HnStackViewInformation getHnStackViewInformation() {
        return this.information;
    }

    /**
     * Returns the current pattern title content.
     *
     * @return String
     */
    public String getHnStackViewTitleContent() {
        return titleContent;
    }

    /**
     * Returns the current pattern title icon.
     *
     * @return Drawable
     */
    public Drawable getHnStackViewTitleIcon() {
        return titleIcon;
    }

    /**
     * Add the itemview to linearlayout if view is not in parent.
     *
     * @return LinearLayout.
     */
    public LinearLayout getLinearLayoutItem() {
        // Returns a new wrapper only when this card has no parent; otherwise it returns null. The
        // wrapper turns off child and padding clipping, so the card's drawing is not cut at the
        // wrapper's bounds.
        if (this.getParent() == null) {
            LinearLayout cardsLayout = new LinearLayout(getContext());
            cardsLayout.addView(this, MATCH_PARENT_PARAMS);
            cardsLayout.setClipToPadding(false);
            cardsLayout.setClipChildren(false);
            return cardsLayout;
        } else {
            HnLogger.error(TAG, "cardView is already in parent layout, can't add to linearlayout");
            return null;
        }
    }

    /**
     * Returns the background of the current view.
     *
     * @return Drawable
     */
    public Drawable getOldBackgroundDrawable() {
        return oldBackgroundDrawable;
    }

    /**
     * Returns the pattern title icon view.
     *
     * @return ImageView
     */
    public ImageView getTitleIconAnimationView() {
        return titleIconAnimationView;
    }

    /**
     * Returns the current pattern title icon view.
     *
     * @return ImageView
     */
    public ImageView getTitleIconView() {
        return titleIconView;
    }

    /**
     * Same steps as setSecondForeground, using the top-layer background and mask drawables.
     */
    public final void setTopForeground() {
        if (null == cardView) {
            HnLogger.error(TAG, "cardview is null, set top foreground failed!");
            return;
        }
        if (!cancelColorAndBlurLayer) {
            cardView.setBackground(getResources().getDrawable(R.drawable.hnstackview_top_background));
        }
        cardView.setForeground(getResources().getDrawable(R.drawable.hnstackview_top_mask));
    }

    /**
     * initiate the foreground data.
     */
    public void updateForeground() {
        // Set foreground according to different pattern; type 1 is the second layer.
        if (cardType == 1) {
            setSecondForeground();
        } else {
            setTopForeground();
        }
    }

    /**
     * Set the animation icon.
     *
     * @param animationIcon Drawable
     */
    public void setAnimationIcon(Drawable animationIcon) {
        this.animationIcon = animationIcon;
        // The view is updated only when a titled layout with an icon has been built, since
        // titleIconAnimationView is only looked up then.
        if (null != titleIcon && null != titleIconAnimationView) {
            titleIconAnimationView.setImageDrawable(this.animationIcon);
        }
    }

    /**
     * set the flag that whether need to dismiss the foreground.
     *
     * @param cancelColorAndBlurLayer boolean
     */
    public void setCancelColorAndBlurLayer(boolean cancelColorAndBlurLayer) {
        // Turning the flag on swaps cardView's background for the translucent drawable.
        // backgroundView's background is cleared for either value. Turning the flag off restores
        // nothing here: the layer background returns only when a foreground setter runs again, for
        // example through setCardType or a rebuild.
        HnLogger.info(TAG, "This card cancel color and blur layer: " + cancelColorAndBlurLayer);
        this.cancelColorAndBlurLayer = cancelColorAndBlurLayer;
        if (cardView != null && cancelColorAndBlurLayer) {
            cardView.setBackground(getResources().getDrawable(R.drawable.hnstackview_translucent_background));
        }
        if (backgroundView != null) {
            backgroundView.setBackground(null);
        }
    }

    /**
     * Set the foreground for each view by the color fraction.
     *
     * @param colorFraction float
     */
    public void setCardGradientForeBackground(float colorFraction) {
        if (null == cardView) {
            HnLogger.error(TAG, "cardView is null, can't set foreground.");
            return;
        }

        // An out-of-range fraction returns before anything is stored, so both the stored fraction
        // and the colors stay unchanged.
        if (colorFraction > 1.0f || colorFraction < 0.0f) {
            return;
        }
        this.cardForeBackgroundFraction = colorFraction;

        // The evaluator goes from its first color at 0 to its second at 1. A fraction of 0
        // therefore gives the second-layer colors, 1 gives the top-layer colors, and 0.5 gives a
        // color midway between them.
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        // Set the background color.
        if (!cancelColorAndBlurLayer) {
            Integer mixBackColor = (Integer) argbEvaluator.evaluate(colorFraction,
                    secondBackgroundColor, topBackgroundColor);
            // mutate() gives this card its own drawable state, so recoloring does not spread to
            // other drawables loaded from the same resource. The cast assumes the background is a
            // GradientDrawable.
            if (null != cardView.getBackground()) {
                ((GradientDrawable) (cardView.getBackground().mutate())).setColor(mixBackColor);
            }
        }

        // Set the foreground color.
        Integer mixForeColor = (Integer) argbEvaluator.evaluate(colorFraction,
                secondOverlayColor, firstOverlayColor);
        // Runs even when layers are cancelled. The same mutate and cast rules apply to the mask.
        if (null != cardView.getForeground()) {
            ((GradientDrawable)(cardView.getForeground().mutate())).setColor(mixForeColor);
        }
    }

    /**
     * Set the card type.
     *
     * @param typeValue int
     */
    public void setCardType(int typeValue) {
        // Reapplies the layer drawables right away without rebuilding. Before cardView exists, the
        // foreground setters only log.
        this.cardType = typeValue;
        // Set foreground according to different pattern.
        updateForeground();
    }

    /**
     * Set the background for the current view.
     *
     * @param drawable Drawable
     */
    public void setCardViewBackground(Drawable drawable) {
        // Ignored while layers are cancelled. The stored drawable becomes the start of the
        // cross-fade in setGradientCardViewBackground.
        if (cancelColorAndBlurLayer) {
            return;
        }
        if (null == this.backgroundView) {
            HnLogger.error(TAG, "mBackgroundView is null, cannot set background.");
            return;
        }
        if (null == drawable) {
            HnLogger.error(TAG, "drawable is null, cannot set background.");
            return;
        }
        this.backgroundView.setBackground(drawable);
        this.oldBackgroundDrawable = drawable;
    }

    /**
     * Set the color mode change flag.
     *
     * @param isDarkMode boolean
     */
    public void setColorModeChange(boolean isDarkMode) {
        this.colorModeChange = isDarkMode;
    }

    /**
     * Set the content view.
     *
     * @param resourceId int
     */
    public void setContentId(int resourceId) {
        // A value of 0 is accepted: after the rebuild, the content area is empty. noPadding is
        // cleared, so content set this way is always padded.
        if (resourceId == 0) {
            HnLogger.warning(TAG, "contentId is 0, will clear content in cardview.");
        }
        this.useContentView = false;
        this.contentId = resourceId;
        this.noPadding = false;
        inflateContent();
    }

    /**
     * Method to set content view.
     *
     * @param resId should be layout of the view
     */
    public void setContentIdWithoutPadding(int resId) {
        // Refused for titled cards, because inflateContent would pick the titled layout, which has
        // no unpadded variant.
        if (null != titleIcon || !TextUtils.isEmpty(titleContent)) {
            HnLogger.error(TAG, "This card has title, not support to set no padding");
            return;
        }
        if (resId == 0) {
            HnLogger.warning(TAG, "Will clear content in setContentIdWithoutPadding.");
        }
        this.noPadding = true;
        this.useContentView = false;
        this.contentId = resId;
        inflateContent();
    }

    /**
     * Method to set content view.
     *
     * @param view should be the content view
     */
    public void setContentViewWithoutPadding(View view) {
        if (null != titleIcon || !TextUtils.isEmpty(titleContent)) {
            HnLogger.error(TAG, "This card has title, not support to set no padding");
            return;
        }
        // A null view is accepted: the rebuild leaves the content area empty.
        if (null == view) {
            HnLogger.warning(TAG, "Will clear content in setContentViewWithoutPadding.");
        }
        this.noPadding = true;
        this.useContentView = true;
        this.contentView = view;
        inflateContent();
    }

    /**
     * set the color fraction.
     *
     * @param colorFraction float
     */
    public void setCurColorFraction(float colorFraction) {
        // Stores the value with no range check and no redraw, unlike
        // setCardGradientForeBackground.
        this.cardForeBackgroundFraction = colorFraction;
    }

    /**
     * set the flag whether the card can be updated.
     *
     * @param forbiddenBackgroundUpdate boolean
     */
    public void setForbiddenUpdateBackground(boolean forbiddenBackgroundUpdate) {
        forbiddenUpdateBackground = forbiddenBackgroundUpdate;
    }

    /**
     * set value to the info of the view.
     *
     * @param info HnStackViewInformation
     */
    public void setHnStackViewInformation(HnStackViewInformation info) {
        this.information = info;
    }

    /**
     * Setter for the pattern title icon.
     *
     * @param icon Drawable
     */
    public void setIcon(Drawable icon) {
        if (null == icon) {
            HnLogger.warning(TAG, "title icon is null, will clear title icon in cardview pattern.");
        }
        // A null icon combined with empty title text switches the rebuild to the padded no-title
        // layout.
        this.titleIcon = icon;
        this.noPadding = false;
        inflateContent();
    }

    /**
     * Set the content view.
     *
     * @param patternContentView View
     */
    public void setPatternContentView(View patternContentView) {
        if (null == patternContentView) {
            HnLogger.warning(TAG, "patternContentView is null, will clear content in cardview.");
        }
        // Switches to direct attachment, so contentId is ignored until setContentId is called.
        this.useContentView = true;
        this.contentView = patternContentView;
        this.noPadding = false;
        inflateContent();
    }

    /**
     * Setter for pattern title content.
     *
     * @param title String
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            HnLogger.warning(TAG, "titleContent is empty, will clear title text in cardview pattern.");
        }
        // Empty text combined with a null icon switches the rebuild to the padded no-title layout.
        this.titleContent = title;
        this.noPadding = false;
        inflateContent();
    }
}
