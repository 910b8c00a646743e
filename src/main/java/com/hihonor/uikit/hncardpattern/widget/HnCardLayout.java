/*
 * Builds a notification-style card from XML attributes. The constructor reads the card type and
 * flags, inflates one of three template layouts into itself, fills each template area with a
 * component layout named by an attribute, and then arranges the areas. Only type 1 goes further:
 * applyLayout sets visibility, paddings and text limits at once, then posts a Runnable that
 * toggles crop views and resizes the message text and illustration, which scales the
 * illustration's descendants. setCornerRadius, called later, derives the inner padding from the
 * radius and gives the icon area a concentric rounded outline. The public m-fields are shared
 * state, filled by readAttributes and the constructor and read by the later steps.
 */
package com.hihonor.uikit.hncardpattern.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Card View
 */
@RemoteViews.RemoteView
public final class HnCardLayout extends FrameLayout {
    private static final String TAG = "HnCardTemplate";

    /**
     * Used by findIdByName for resource lookups and by the layout-direction checks.
     */
    public Context mContext;

    /**
     * int return for this value indicates that no desired resource was found on this layout file config
     */
    private static final int RESOURCE_UNDEFINED = 0;

    /**
     * Card type from the hncard_type attribute. 0, 1 and 2 select the templates ending _4_2, _4_1
     * and _2_2 in readAttributes; any other value, including the -1 default when neither namespace
     * sets it, leaves mLayoutResource at 0.
     */
    public int mLayoutType;

    /**
     * Must be set before inflateLayout runs, which is why the constructor calls readAttributes
     * first.
     */
    public int mLayoutResource;

    // card corner radius
    public float mCornerRadius;

    /**
     * These three hide flags are read only for type 1, where each defaults to true; for other
     * types they keep the field default false.
     */
    public boolean mIsHeaderArea;    // whether header(icon and button) area should be hidden

    public boolean mIsMessageArea;    // whether operation area should be hidden

    public boolean mIsMessageHide;    // whether message area should be hidden

    /**
     * readAttributes turns this off when either namespace sets the attribute to false, and
     * setCornerRadius then skips the concentric icon corner.
     */
    public boolean mIsIconNeedDynamicCorner = true;    // whether the icon need a dynamic corner

    // whether the layout is in cut mode, and names of the views toggled by it
    public boolean mIsCutMode = false;
    /**
     * Comma-separated view id names; the posted step in applyLayout hides the named views in cut
     * mode and shows them otherwise.
     */
    public String mCropViewName;

    public boolean mIsHeaderOperReduce;

    /**
     * Cached by the constructor from the inflated template. applyLayout and applyHeaderVisibility
     * use the icon, message and operation areas without null checks, so the type-1 template must
     * contain them.
     */
    public ViewGroup mIconArea;
    public ViewGroup mMessageArea;
    public ViewGroup mIllustrationArea;
    public ViewGroup mOperationArea;

    public ViewGroup mOperationBottomArea;
    public ViewGroup mOperationBottom2Area;
    /**
     * Found by tag inside the message area; applyLayout sets mTextView1's max ems from
     * mMaxEmsWithIcon or mMaxEmsNoIcon.
     */
    public View mTextView1;
    public TextView mTextView2;
    public View mTextView3;
    /**
     * Set to GONE whenever the message area is shrunk or expanded.
     */
    public View mAvoView;

    // modify message and area for AVOArea
    public boolean mIsAvoAreaEnabled = false;
    /**
     * Width offset passed to setMessagesArea when mIsAvoAreaEnabled is true; with the default 0,
     * both branches of the posted step pass the same value.
     */
    public int mAvoMessageIndex = 0;
    /**
     * Max ems for mTextView1 when the icon area is visible (4) and when it is hidden (8).
     */
    public int mMaxEmsWithIcon = 4;
    public int mMaxEmsNoIcon = 8;
    /**
     * Base padding from hn_card_default_padding; after setCornerRadius, mInnerPadding plus this
     * value is never below it.
     */
    public float mBasePadding = 0;

    public Path clipPath = new Path();

    // the list shows the views need to bine attr
    public List<LayoutArea> areaBindings = new ArrayList<LayoutArea>() {
        {
            // Each entry pairs a template area id with the attribute whose value names the
            // component layout for that area; inflateLayout walks the list in this order.
            add(new LayoutArea(R.id.hncard_layout_area_icon, "hncard_layout_icon"));
            add(new LayoutArea(R.id.hncard_layout_area_title, "hncard_layout_title"));
            add(new LayoutArea(R.id.hncard_layout_area_illustration, "hncard_layout_illustration"));
            add(new LayoutArea(R.id.hncard_layout_area_message, "hncard_layout_message"));
            add(new LayoutArea(R.id.hncard_layout_area_operation, "hncard_layout_operation"));
            add(new LayoutArea(R.id.hncard_layout_area_operation_bottom, "hncard_layout_operation_bottom"));
            add(new LayoutArea(R.id.hncard_layout_area_operation_bottom_2, "hncard_layout_operation_bottom_2"));
        }
    };
    /**
     * Dimensions loaded in readAttributes; mTextIndent and mDefaultPadding drive the no-icon
     * arrangement in applyLayout and the text width math.
     */
    public float mBaselineRadius;
    public int mHoleExtraHeight;
    public int mTextIndent;
    public int mDefaultPadding;
    public int mInnerPadding;    // card content inner padding
    /**
     * Floor for the top padding in setCornerRadius; it is not assigned in this class, so it stays
     * 0 unless set from outside.
     */
    public int minTopPadding;


    /**
     * constructors
     *
     * @param context Context
     */
    public HnCardLayout(Context context) {
        this(context, null);
    }

    /**
     * constructors
     *
     * @param context Context
     * @param attrs attrs
     */
    public HnCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructors
     *
     * @param context Context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public HnCardLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * constructors
     *
     * @param context Context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public HnCardLayout(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        // All shorter constructors end here.
        super(context, attrs, defStyleAttr, defStyleRes);
        // readAttributes must run before inflation because it chooses mLayoutResource and the
        // flags applyLayout reads.
        mContext = context;
        readAttributes(context, attrs);

        // inflate layout resource id
        this.inflateLayout(context, attrs, this);
        // The inflated template is the card's first child, so all area lookups go through it.
        if (getChildAt(0) != null) {
            mIconArea = getChildAt(0).findViewById(R.id.hncard_layout_area_icon);
            mMessageArea = getChildAt(0).findViewById(R.id.hncard_layout_area_message);
            mIllustrationArea = getChildAt(0).findViewById(R.id.hncard_layout_area_illustration);
            mOperationArea = getChildAt(0).findViewById(R.id.hncard_layout_area_operation);
            mOperationBottomArea = getChildAt(0).findViewById(R.id.hncard_layout_area_operation_bottom);
            mOperationBottom2Area = getChildAt(0).findViewById(R.id.hncard_layout_area_operation_bottom_2);
            // The text views and the avo view are found by tag within the message area, not by id.
            mTextView1 = mMessageArea.findViewWithTag("hncard_view_message_text_1");
            mTextView2 = mMessageArea.findViewWithTag("hncard_view_message_text_2");
            mTextView3 = mMessageArea.findViewWithTag("hncard_view_message_text_3");
            mAvoView = mMessageArea.findViewWithTag("hncard_avoview");
            applyLayout();
        }

    }

    /**
     * Set Concentric Corner
     *
     * @param radius radius
     */
    private void setConcentricCorner(final float radius) {
        // Only the type-1 template gets a concentric icon corner; a card with no children has
        // nothing to clip.
        if (mLayoutType != 1 || getChildAt(0) == null) {
            return;
        }
        View iconArea = (ViewGroup) getChildAt(0).findViewById(R.id.hncard_layout_area_icon);
        if (iconArea != null) {
            iconArea.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(final View view, final Outline outline) {
                    // Rounds the icon area's full bounds with the radius captured when the
                    // provider was set; setClipToOutline then clips its content to that shape.
                    Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(rect, radius);
                }
            });
            iconArea.setClipToOutline(true);
            HnLogger.info(TAG, "set corner radius for icon: " + radius);
        }
    }

    /**
     * Adjust the message area and the illustration area by a width offset
     *
     * @param cropType width offset applied to the illustration area
     */
    private void setMessagesArea(final int cropType) {
        // Walks from the message area to its first child, then to that child's first child. The
        // inner group needs at least two children, because adjustMessageArea treats child index 1
        // as the text view to resize. It returns without change when the message area is hidden or
        // the structure differs.
        if (mMessageArea != null && mMessageArea.getVisibility() == VISIBLE) {
            ViewGroup linearlayout = (ViewGroup) mMessageArea.getChildAt(0);
            if (linearlayout == null || linearlayout.getChildCount() == 0) {
                return;
            }
            if (!(linearlayout.getChildAt(0) instanceof ViewGroup)) {
                return;
            }
            ViewGroup linearlayout2 = (ViewGroup) linearlayout.getChildAt(0);
            if (linearlayout2.getChildCount() > 1) {
                adjustMessageArea(cropType, linearlayout, linearlayout2);
            }
        }

    }

    private void setMsgAreaRealtive(final int id) {
        View msgArea = findViewById(R.id.hncard_layout_area_message);
        // Requires the message area to sit in a RelativeLayout; its end is anchored to the start
        // of the view with the given id, and an id of 0 leaves START_OF without an anchor.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgArea.getLayoutParams();
        params.addRule(RelativeLayout.START_OF, id);
        msgArea.setLayoutParams(params);
    }

    private void setOpeBottomAreaMargin(int dimension) {
        // Sets only the start margin, so the inset follows the layout direction. It is skipped
        // when the bottom operation area is absent or not visible.
        if (mOperationBottomArea != null && mOperationBottomArea.getVisibility() == VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParam =
                    (ViewGroup.MarginLayoutParams) mOperationBottomArea.getLayoutParams();
            layoutParam.setMarginStart(dimension);
            mOperationBottomArea.setLayoutParams(layoutParam);
        }

    }


    /**
     * find resource by name
     *
     * @param name name
     *
     * @return The resource ID found. Error will return 0.
     */
    public final int findIdByName(String name) {
        // Tries the library's own R.id by reflection first. Any failure is logged and leaves 0,
        // which triggers a getIdentifier lookup in the host app's package; the result is 0 when
        // neither source knows the name.
        int id = RESOURCE_UNDEFINED;
        try {
            id = R.id.class.getField(name).getInt(null);
        } catch (Exception e) {
            HnLogger.info(TAG, "NoSuchFieldException");
        }

        if (id == RESOURCE_UNDEFINED) {
            Resources r = mContext.getResources();
            id = r.getIdentifier(name, "id", mContext.getPackageName());
        }
        return id;
    }

    public final View inflateLayout(Context context, AttributeSet attrs, ViewParent viewParent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater = inflater.cloneInContext(context);
        // With a non-null root, inflate attaches the template to this card and returns the card
        // itself, so the area lookups below search the whole card.
        View HnCardTemplateLayout = inflater.inflate(mLayoutResource, this);

        if (!(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("HnCardTemplate must have a non-null ViewGroup viewParent");
        }
        // check layout resource ID
        if (mLayoutResource == RESOURCE_UNDEFINED) {
            throw new IllegalArgumentException("HnCardTemplate must have a valid layoutResource");
        }
        // inflate components
        for (LayoutArea binding: areaBindings) {
            ViewGroup viewGroup = HnCardTemplateLayout.findViewById(binding.viewId);
            if (viewGroup == null) {
                continue;
            }
            // The component layout comes from the res-auto namespace first, then the androidhnext
            // namespace. An area with neither keeps the visibility set in the template.
            int layout = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", binding.attrName,
                RESOURCE_UNDEFINED);
            if (layout == RESOURCE_UNDEFINED) {
                layout = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/androidhnext",
                    binding.attrName, RESOURCE_UNDEFINED);
            }
            if (layout == RESOURCE_UNDEFINED) {
                continue;
            }
            // Inflated with attachToRoot false so the area's layout params apply, then added
            // explicitly and made visible.
            View componentView = inflater.inflate(layout, viewGroup, false);
            viewGroup.addView(componentView);
            viewGroup.setVisibility(VISIBLE);
        }
        return HnCardTemplateLayout;
    }

    public final List resolveIds(String[] ids) {
        // Keeps one entry per name, in input order, and 0 for names findIdByName cannot resolve.
        // Names are used as given, so spaces after commas stay part of the name.
        List<Integer> list = new ArrayList<>();
        for (String id : ids) {
            int resIds = findIdByName(id);
            list.add(resIds);
        }
        return list;
    }

    // scales sizes of all descendants, and paddings and margins of leaf views
    public final void scaleChildren(double scaleX, double scaleY, ViewGroup viewGroup) {
        // Uses measured sizes, so the results depend on an earlier measure pass. Container
        // children get their width and height scaled, then recurse; leaf views also get paddings
        // and margins scaled, horizontal by scaleX and vertical by scaleY. The int cast truncates:
        // a 101px width at 0.33 becomes 33. Leaf layout params must be MarginLayoutParams, or the
        // cast throws ClassCastException.
        if (viewGroup.getChildCount() > 0) {
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                if (viewGroup.getChildAt(index) instanceof ViewGroup) {
                    ViewGroup tempgroup = (ViewGroup) viewGroup.getChildAt(index);
                    ViewGroup.LayoutParams layoutParams = tempgroup.getLayoutParams();
                    layoutParams.width = (int) (tempgroup.getMeasuredWidth() * scaleX);
                    layoutParams.height = (int) (tempgroup.getMeasuredHeight() * scaleY);
                    tempgroup.setLayoutParams(layoutParams);
                    scaleChildren(scaleX, scaleY, tempgroup);
                } else {
                    View tmpView = viewGroup.getChildAt(index);
                    ViewGroup.LayoutParams layoutParams = tmpView.getLayoutParams();
                    layoutParams.width = (int) (tmpView.getMeasuredWidth() * scaleX);
                    layoutParams.height = (int) (tmpView.getMeasuredHeight() * scaleY);
                    tmpView.setLayoutParams(layoutParams);

                    tmpView.setPadding((int) (tmpView.getPaddingStart() * scaleX),
                            (int) (tmpView.getPaddingTop() * scaleY),
                            (int) (tmpView.getPaddingEnd() * scaleX),
                            (int) (tmpView.getPaddingBottom() * scaleY));

                    ViewGroup.MarginLayoutParams layoutParamsChild =
                            (ViewGroup.MarginLayoutParams) tmpView.getLayoutParams();
                    layoutParamsChild
                        .setMarginStart((int) (layoutParamsChild.getMarginStart() * scaleX));
                    layoutParamsChild.setMarginEnd((int) (layoutParamsChild.getMarginEnd() * scaleX));
                    layoutParamsChild.topMargin = (int) (layoutParamsChild.topMargin * scaleY);
                    layoutParamsChild.bottomMargin = (int) (layoutParamsChild.bottomMargin * scaleY);
                    tmpView.setLayoutParams(layoutParamsChild);

                }
            }
        }
    }

    /**
     * Narrows the illustration by addWidth and sizes textView1 to end mDefaultPadding before a
     * point addWidth past the illustration container's left edge. Example: container left 300,
     * addWidth 20 and padding 16 give msgRight 304; with message area left 24 and start padding 8,
     * textView1 gets 272. Nothing happens while mIsMessageArea is set.
     */
    public final void shrinkMessageArea(int addWidth, View textView1) {
        if (mIsMessageArea) {
            return;
        }

        // Anchors the message area to the start of the illustration's container before the widths
        // are computed.
        int pid = ((ViewGroup)mIllustrationArea.getParent()).getId();
        setMsgAreaRealtive(pid);
        int msgRight = ((ViewGroup)mIllustrationArea.getParent()).getLeft() + addWidth - mDefaultPadding;

        ViewGroup.LayoutParams mLayoutParams1 = textView1.getLayoutParams();
        ViewGroup.LayoutParams mLayoutParams2 = mIllustrationArea.getLayoutParams();
        mLayoutParams1.width = msgRight - (mMessageArea.getLeft() + mMessageArea.getPaddingStart());
        textView1.setLayoutParams(mLayoutParams1);
        mLayoutParams2.width = mIllustrationArea.getWidth() - addWidth;
        mIllustrationArea.setLayoutParams(mLayoutParams2);
        mAvoView.setVisibility(GONE);
        // A measured width of 0 means no measure pass has happened yet; returning here avoids an
        // infinite scale factor.
        if (mIllustrationArea.getMeasuredWidth() == 0) {
            return;
        }
        // The scale is the new width over the measured width, rounded half-up to two decimals:
        // 150/200 gives 0.75 and 100/300 gives 0.33. Height keeps a factor of 1.
        double scaleX = mLayoutParams2.width / (float) mIllustrationArea.getMeasuredWidth();
        scaleChildren(new BigDecimal(scaleX).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), 1, mIllustrationArea);
    }

    /**
     * get Inner Padding
     * @return innerPadding
     */
    public int getInnerPadding() {
        // Before setCornerRadius, mInnerPadding is the truncated base padding, so this returns
        // about twice the base. Afterwards it returns the larger of radius / 2 and mBasePadding,
        // less any fraction dropped by the int cast.
        return (int) (mInnerPadding + mBasePadding);
    }

    /**
     * get Inner Radius
     * @return mCornerRadius
     */
    public float getInnerRadius() {
        return mCornerRadius;
    }

    /**
     * Unlike the default implementation, this ignores the background's minimum height; only the
     * view's own minimum height counts.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return getMinimumHeight();
    }

    /**
     * Widens the illustration by minusWidth and sizes textView1 to stop mDefaultPadding short of a
     * point minusWidth outside the illustration container: beyond its right edge in RTL, before
     * its left edge in LTR. LTR example: container left 300, minusWidth 0 and padding 16 give
     * msgRight 284; with message area left 24 and start padding 8, textView1 gets 252.
     */
    public final void expandMessageArea(int minusWidth, ViewGroup viewgroup, View textView1) {
        if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int msgLeft = ((ViewGroup)mIllustrationArea.getParent()).getRight() + minusWidth + mDefaultPadding;
            ViewGroup.LayoutParams mLayoutParams = textView1.getLayoutParams();
            mLayoutParams.width = mMessageArea.getRight() - mMessageArea.getPaddingStart() - msgLeft;
            textView1.setLayoutParams(mLayoutParams);
        } else {
            int msgRight = ((ViewGroup)mIllustrationArea.getParent()).getLeft() - minusWidth - mDefaultPadding;
            ViewGroup.LayoutParams mLayoutParams = textView1.getLayoutParams();
            mLayoutParams.width = msgRight - (mMessageArea.getLeft() + mMessageArea.getPaddingStart());
            textView1.setLayoutParams(mLayoutParams);
        }
        textView1.invalidate();
        // With exactly two children, the message area loses its START_OF anchor unless
        // mIsMessageArea is set. Otherwise the illustration's weight is cleared so its explicit
        // width is used, and the message area is anchored to the illustration's container.
        if (viewgroup.getChildCount() == 2) {
            if (!mIsMessageArea) {
                setMsgAreaRealtive(0);
            }
        } else {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mIllustrationArea.getLayoutParams();
            lp2.weight = 0;
            mIllustrationArea.setLayoutParams(lp2);
            int pid = ((ViewGroup)mIllustrationArea.getParent()).getId();
            setMsgAreaRealtive(pid);
        }

        ViewGroup.LayoutParams mLayoutParams2 = mIllustrationArea.getLayoutParams();

        // Grows from the current laid-out width, so each call adds minusWidth again.
        mLayoutParams2.width = mIllustrationArea.getWidth() + minusWidth;
        mIllustrationArea.setLayoutParams(mLayoutParams2);
        HnLogger.info(TAG, mLayoutParams2.width + "............." + mLayoutParams2.height);
        mAvoView.setVisibility(GONE);
        if (mIllustrationArea.getMeasuredWidth() == 0) {
            return;
        }
        double scaleX = mLayoutParams2.width / (float) mIllustrationArea.getMeasuredWidth();
        scaleChildren(new BigDecimal(scaleX).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), 1, mIllustrationArea);
        mIllustrationArea.invalidate();
    }

    /**
     * Chooses between expanding and shrinking. In cut mode, textView1 (child index 1 of viewgroup)
     * must be a visible TextView. A visible illustration with a hidden operation area then
     * expands, and a visible illustration with a visible operation area shrinks. Outside cut mode,
     * a visible illustration always shrinks, with no check on textView1.
     */
    public final void adjustMessageArea(int cropType, ViewGroup linearlayout, ViewGroup viewgroup) {
        View textView1 = viewgroup.getChildAt(1);
        if (mIsCutMode) {
            if (textView1 == null || !(textView1 instanceof TextView) || textView1.getVisibility() != VISIBLE) {
                return;
            }
            if (mIllustrationArea.getVisibility() == VISIBLE && mOperationArea.getVisibility() != VISIBLE) {
                expandMessageArea(cropType, linearlayout, textView1);

            } else if (mIllustrationArea.getVisibility() == VISIBLE) {

                shrinkMessageArea(cropType, textView1);
            }

        } else {

            if (mIllustrationArea.getVisibility() == VISIBLE) {
                shrinkMessageArea(cropType, textView1);
            }

        }
    }

    /**
     * read the attributes information according to the type
     *
     * @param context Context
     * @param attrs attrs
     */
    public final void readAttributes(final Context context, final AttributeSet attrs) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        HnLogger.info(TAG, "initResource resources = " + resources + " pkg = " + packageName);
        // The type and the icon-corner flag are read from res-auto first, with androidhnext as the
        // fallback.
        mLayoutType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "hncard_type", -1);
        if (mLayoutType == -1) {
            mLayoutType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/androidhnext", "hncard_type",
                -1);
        }
        // A false in either namespace wins, because the second read happens only while the first
        // still yields true.
        mIsIconNeedDynamicCorner = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
            "hncard_is_icon_need_dynamic_corner", true);
        if (mIsIconNeedDynamicCorner) {
            mIsIconNeedDynamicCorner = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/androidhnext",
                "hncard_is_icon_need_dynamic_corner", true);
        }
        HnLogger.info(TAG,
            "initResource mLayoutType = " + mLayoutType + " mIsIconNeedDynamicCorner: "
                + mIsIconNeedDynamicCorner);
        switch (mLayoutType) {
            case 0:
                mLayoutResource = R.layout.hncard_template_notification_layout_4_2;
                break;
            case 1:
                mLayoutResource = R.layout.hncard_template_notification_layout_4_1;
                break;
            case 2:
                mLayoutResource = R.layout.hncard_template_notification_layout_2_2;
                break;
            default:
                break;
        }
        mBaselineRadius = resources.getDimension(R.dimen.hn_card_baseline_radius);
        // Sets mBasePadding and mInnerPadding from the same dimension; mInnerPadding keeps only
        // the integer part.
        mInnerPadding = (int) (mBasePadding = resources.getDimension(R.dimen.hn_card_default_padding));
        mHoleExtraHeight = (int) resources.getDimension(R.dimen.hn_card_hole_extra_height);
        mTextIndent = (int) resources.getDimension(R.dimen.hn_card_text_indent);
        mDefaultPadding = (int) resources.getDimension(R.dimen.hn_card_default_padding);

        // The hide and mode flags come only from res-auto, and only for type 1.
        if (mLayoutType == 1) {
            mIsHeaderArea = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                    "hncard_head_ishide", true);
            mIsMessageArea = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                    "hncard_operation_ishide", true);
            mIsMessageHide = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                    "hncard_msg_ishide", true);
            mIsHeaderOperReduce = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                    "hncard_head_oper_reduce", false);
            mIsCutMode = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                    "hncard_cutmode", false);
            mIsAvoAreaEnabled = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                    "hncard_is_avoarea_avo", false);
            mCropViewName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "hncard_crop_view");
        }
    }

    /**
     * setPadding takes left and right, not start and end. In LTR the padding goes to the left
     * slot; in RTL it goes to the right slot and the left padding is cleared to 0. Null or
     * non-visible views are skipped.
     */
    public final void setStartPadding(ViewGroup view, int padding) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return;
        }
        if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            view.setPadding(padding, view.getPaddingTop(), view.getPaddingEnd(),
                    view.getPaddingBottom());
        } else {
            view.setPadding(0,
                    view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden area frees its space in the layout.
     */
    public final void setVisibleIf(ViewGroup view, boolean condition) {
        if (condition) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Entries are Integer ids from resolveIds; ids that match no view are skipped.
     */
    public final void updateVisibility(List idsList) {
        for (Object id : idsList) {
            if (findViewById((int) id) == null) {
                continue;
            }
            findViewById((int) id).setVisibility(mIsCutMode ? GONE : VISIBLE);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    private static final String HNCARD_TEMPLATE = "HnCardTemplate";

    /**
     * In cut mode, an area that is currently visible stays visible only if its flag is false.
     * Otherwise, each area whose flag is false is forced visible, and the message area is anchored
     * to the start of the illustration's container.
     */
    public final void applyHeaderVisibility() {
        if (mIsCutMode) {
            if (mIconArea.getVisibility() == VISIBLE) {
                setVisibleIf(mIconArea, !mIsHeaderArea);
            }
            if (mOperationArea.getVisibility() == VISIBLE) {
                setVisibleIf(mOperationArea, !mIsMessageArea);
            }
            if (mMessageArea.getVisibility() == VISIBLE) {
                setVisibleIf(mMessageArea, !mIsMessageHide);
            }

        } else {
            int pid = ((ViewGroup)mIllustrationArea.getParent()).getId();
            setMsgAreaRealtive(pid);
            if (!mIsHeaderArea) {
                setVisibleIf(mIconArea, true);
            }
            if (!mIsMessageArea) {
                setVisibleIf(mOperationArea, true);
            }
            if (!mIsMessageHide) {
                setVisibleIf(mMessageArea, true);
            }
        }
    }

    /**
     * integrate layout elements based on information from views
     */
    public final void applyLayout() {
        // Without a visible illustration, the operation area fills its parent's height below a
        // base-padding top inset. With one, if the operation area is flagged hidden and is not
        // visible, the illustration's weight is cleared; its params must then be LinearLayout
        // params.
        if (mLayoutType != 1) {
            return;
        }
        if (null != mIllustrationArea && null != mOperationArea) {
            if (mIllustrationArea.getVisibility() != VISIBLE) {
                ((View)mOperationArea.getParent()).setPadding(0, (int) mBasePadding, 0, 0);
                ViewGroup.LayoutParams mLayoutParams = mOperationArea.getLayoutParams();
                mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mOperationArea.setLayoutParams(mLayoutParams);
            } else if (mIsMessageArea && mOperationArea.getVisibility() != VISIBLE) {
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mIllustrationArea.getLayoutParams();
                lp2.weight = 0;
                mIllustrationArea.setLayoutParams(lp2);
            }
        }
        // Visibility must be settled first, since the branch below reads mIconArea's visibility.
        applyHeaderVisibility();
        HnLogger.info(HNCARD_TEMPLATE, mIconArea.getVisibility() + "mIconArea.getVisibility()");
        // Without the icon, the message area gets start padding and a text indent, the bottom
        // operation area a start margin, and textView1 the wider mMaxEmsNoIcon limit. With the
        // icon, both insets are cleared and the narrower limit applies.
        if (mIconArea.getVisibility() != VISIBLE) {
            setStartPadding(mMessageArea, mDefaultPadding);

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mMessageArea.getLayoutParams();
            layoutParam.setMarginStart(mTextIndent);
            HnLogger.info(HNCARD_TEMPLATE, "4x1 card without icon area, set indent for message area");
            setOpeBottomAreaMargin(mDefaultPadding);
            if (mTextView1 instanceof TextView && mTextView1.getVisibility() == VISIBLE) {
                ((TextView)mTextView1).setMaxEms(mMaxEmsNoIcon);
                HnLogger.info(HNCARD_TEMPLATE, "textView1 character limit : 9");
            }

        } else {
            HnLogger.info(HNCARD_TEMPLATE, "4x1 card with icon area");
            if (mTextView1 instanceof TextView && mTextView1.getVisibility() == VISIBLE) {
                HnLogger.info(HNCARD_TEMPLATE, "textView1 character limit : 4");
                ((TextView)mTextView1).setMaxEms(mMaxEmsWithIcon);
            }
            HnLogger.info(HNCARD_TEMPLATE, "mIsHeaderArea ：" + mIsHeaderArea);
            setStartPadding(mMessageArea, 0);
            setOpeBottomAreaMargin(0);
        }
        // Deferred with post so crop views are toggled and widths are taken from measured and
        // laid-out sizes on a later message-queue turn, not inside the constructor where nothing
        // has been measured.
        mMessageArea.post(new Runnable() {
            @Override
            public void run() {
                if (mCropViewName != null) {
                    // Crop views are resolved only when mCropViewName was set.
                    String[] ids = mCropViewName.split(",");
                    List idsList = resolveIds(ids);
                    if (idsList.size() > 0) {
                        updateVisibility(idsList);
                    }
                }

                if (mIsAvoAreaEnabled) {
                    setMessagesArea(mAvoMessageIndex);
                } else {
                    setMessagesArea(0);
                }
            }
        });
    }

    /**
     * Set card corner radius and inner padding according to corner radius
     *
     * @param radius corner radius
     */
    public void setCornerRadius(float radius) {
        // Example with mBasePadding 16 and minTopPadding 0: radius 48 gives mInnerPadding 8,
        // padding 8 on every side and inner radius 48 - 8 - 16 = 24; radius 20 gives mInnerPadding
        // 0 and inner radius 4. A radius up to mBasePadding gives no positive inner radius, so the
        // icon corner is left unchanged.
        mCornerRadius = radius;

        // compute card inner padding
        mInnerPadding = (int) (Math.max(radius / 2, mBasePadding) - mBasePadding);
        int paddingTop = Math.max(mInnerPadding, minTopPadding);
        setPadding(mInnerPadding, paddingTop, mInnerPadding, mInnerPadding);

        int realPaddingTop = Math.max(mInnerPadding, minTopPadding);
        HnLogger.debug(TAG, "setCornerRadius : radius = " + radius + " mInnerPadding = " + mInnerPadding + " real top padding ="
            + "  " + realPaddingTop);

        float innerRadius = radius - mInnerPadding - mBasePadding;
        if (mIsIconNeedDynamicCorner && innerRadius > 0) {
            setConcentricCorner(innerRadius);
        }
    }

    /**
     * Pairs a template area's view id with the attribute name whose layout value fills that area.
     */
    public static final class LayoutArea {
        public int viewId;
        public String attrName;

        public LayoutArea(int viewId, String attrName) {
            this.viewId = viewId;
            this.attrName = attrName;
        }
    }
}
