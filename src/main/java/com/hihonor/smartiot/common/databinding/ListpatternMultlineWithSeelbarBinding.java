/*
 * Holds typed references to the seek bar, summary and title of the
 * listpattern_multline_with_seelbar layout under a LinearLayout root. inflate creates the row and
 * passes it to bind, which resolves the three children by ID and hands them to the constructor. If
 * a child is missing, bind throws an exception and returns no binding, so no field is ever null.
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
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 带SeekBar的多行模式列表
 *
 */
public final class ListpatternMultlineWithSeelbarBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to LinearLayout, so the layout's root must be
     * one.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 滑动条
     */
    @NonNull
    public final HwSeekBar hwlistpatternSeekbar;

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

    public ListpatternMultlineWithSeelbarBinding(@NonNull LinearLayout rootView,
            @NonNull HwSeekBar hwlistpatternSeekbar, @NonNull HwTextView hwlistpatternSummary,
            @NonNull HwTextView hwlistpatternTitle) {
        this.rootView = rootView;
        this.hwlistpatternSeekbar = hwlistpatternSeekbar;
        this.hwlistpatternSummary = hwlistpatternSummary;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false returns the row itself, which bind needs as its root. The
     * row is added to the parent afterwards only when attachToParent is true.
     */
    @NonNull
    public static ListpatternMultlineWithSeelbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listpattern_multline_with_seelbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListpatternMultlineWithSeelbarBinding bind(@NonNull View rootView) {
        int id;
        // A break exits with id set to the view just searched, so the message names the first
        // absent view in the order seek bar, summary, title. For example, a layout without a seek
        // bar fails at once, and the summary and title are not searched.
        missingId: {
            id = R.id.hwlistpattern_seekbar;
            HwSeekBar hwlistpatternSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternSeekbar == null) {
                break missingId;
            }

            // The summary ID belongs to the list pattern library's R class, while the seek bar and
            // title IDs come from this module's R.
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

            return new ListpatternMultlineWithSeelbarBinding((LinearLayout) rootView,
                    hwlistpatternSeekbar, hwlistpatternSummary, hwlistpatternTitle);
        }
        // The ID is turned into its resource name so the error says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
