/*
 * Holds typed references to the views of the listpattern_multline_with_choice layout: a check box,
 * an icon, a summary and a title under a LinearLayout root. inflate builds the layout and passes
 * the new row to bind, which looks up each child by ID, and the constructor stores what bind
 * found. Every field is final and set once, so one binding describes one inflated row for its
 * whole life.
 */
package com.hihonor.smartiot.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.smartiot.common.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

/**
 * 多选模式列表
 *
 */
public final class ListpatternMultlineWithChoiceBinding implements ViewBinding {
    /**
     * Root of the row, returned by getRoot. bind casts the view it is given to LinearLayout, so a
     * layout with another root type fails there with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 多选框
     */
    @NonNull
    public final HwCheckBox hwlistpatternCheckbox;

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
     * 标题 主要文字内容
     */
    @NonNull
    public final HwTextView hwlistpatternTitle;

    public ListpatternMultlineWithChoiceBinding(@NonNull LinearLayout rootView,
            @NonNull HwCheckBox hwlistpatternCheckbox, @NonNull HwImageView hwlistpatternIcon,
            @NonNull HwTextView hwlistpatternSummary, @NonNull HwTextView hwlistpatternTitle) {
        this.rootView = rootView;
        this.hwlistpatternCheckbox = hwlistpatternCheckbox;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternSummary = hwlistpatternSummary;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the row itself rather than the
     * parent. The row is then added to the parent by hand when asked, so bind always receives the
     * row as its root.
     */
    @NonNull
    public static ListpatternMultlineWithChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listpattern_multline_with_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListpatternMultlineWithChoiceBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search. On the first null, break leaves the block with id still
        // naming that view, so the exception below reports the first missing view in lookup order.
        // For example, a layout that lacks only the icon passes the check box lookup and fails
        // with the icon's name.
        missingId: {
            id = R.id.hwlistpattern_checkbox;
            HwCheckBox hwlistpatternCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternCheckbox == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_icon;
            HwImageView hwlistpatternIcon = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternIcon == null) {
                break missingId;
            }

            // The summary ID comes from the list pattern library's R class, not this module's R,
            // so the layout must give the summary view that library's ID.
            id = com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_summary;
            HwTextView hwlistpatternSummary = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternSummary == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_title;
            HwTextView hwlistpatternTitle = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTitle == null) {
                break missingId;
            }

            return new ListpatternMultlineWithChoiceBinding((LinearLayout) rootView,
                    hwlistpatternCheckbox, hwlistpatternIcon, hwlistpatternSummary,
                    hwlistpatternTitle);
        }
        // getResourceName turns the numeric ID back into its package:type/name form so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
