/*
 * Holds typed references to the views of the listpattern_multline_with_right_element layout: an
 * arrow, an icon, two summary lines, a right-hand text and a title under a LinearLayout root.
 * inflate creates the row and passes it to bind. bind finds each of the six children by ID in a
 * fixed order and either builds the binding or throws. Fields are final and set only in the
 * constructor, so one instance describes one inflated row.
 */
package com.hihonor.smartiot.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.smartiot.common.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 右侧有元素的多行模式列表
 *
 */
public final class ListpatternMultlineWithRightElementBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts its argument to LinearLayout, so a root of another type
     * fails with a ClassCastException before the constructor runs.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 导航箭头
     */
    @NonNull
    public final ImageView hwlistpatternArrow;

    /**
     * 图标
     */
    @NonNull
    public final HwImageView hwlistpatternIcon;

    /**
     * 简单描述
     */
    @NonNull
    public final HwTextView hwlistpatternSummary;

    /**
     * 第二行简单描述
     */
    @NonNull
    public final HwTextView hwlistpatternSummary1;

    /**
     * 右边显示的TextView
     */
    @NonNull
    public final TextView hwlistpatternTextRight;

    /**
     * 标题 主要文字内容
     */
    @NonNull
    public final HwTextView hwlistpatternTitle;

    /**
     * Stores the views exactly as bind located them. The two HwTextView summaries sit next to each
     * other in the parameter list, so swapping them still compiles but swaps the two lines on
     * screen.
     */
    public ListpatternMultlineWithRightElementBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView hwlistpatternArrow, @NonNull HwImageView hwlistpatternIcon,
            @NonNull HwTextView hwlistpatternSummary, @NonNull HwTextView hwlistpatternSummary1,
            @NonNull TextView hwlistpatternTextRight, @NonNull HwTextView hwlistpatternTitle) {
        this.rootView = rootView;
        this.hwlistpatternArrow = hwlistpatternArrow;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternSummary = hwlistpatternSummary;
        this.hwlistpatternSummary1 = hwlistpatternSummary1;
        this.hwlistpatternTextRight = hwlistpatternTextRight;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is told not to attach, so it returns the row instead of the parent. Attaching
     * is then done explicitly, which keeps bind's argument the row whether or not attachToParent
     * is set.
     */
    @NonNull
    public static ListpatternMultlineWithRightElementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listpattern_multline_with_right_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListpatternMultlineWithRightElementBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves it holding the ID of the first view
        // that could not be found, and the views after it are not searched. With the arrow present
        // but the icon absent, the message names the icon.
        missingId: {
            id = R.id.hwlistpattern_arrow;
            ImageView hwlistpatternArrow = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternArrow == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_icon;
            HwImageView hwlistpatternIcon = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternIcon == null) {
                break missingId;
            }

            // Both summary IDs come from the list pattern library's R class. The arrow, icon,
            // right-hand text and title use this module's R, and the layout must match each
            // source.
            id = com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_summary;
            HwTextView hwlistpatternSummary = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternSummary == null) {
                break missingId;
            }

            id = com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_summary1;
            HwTextView hwlistpatternSummary1 = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternSummary1 == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_text_right;
            // The right-hand text is typed as a plain TextView, so any TextView subclass under
            // this ID satisfies the lookup.
            TextView hwlistpatternTextRight = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTextRight == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_title;
            HwTextView hwlistpatternTitle = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTitle == null) {
                break missingId;
            }

            return new ListpatternMultlineWithRightElementBinding((LinearLayout) rootView,
                    hwlistpatternArrow, hwlistpatternIcon, hwlistpatternSummary,
                    hwlistpatternSummary1, hwlistpatternTextRight, hwlistpatternTitle);
        }
        // The numeric ID is converted to its resource name so the NullPointerException message can
        // be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
