/*
 * Holds typed references to the icon, summary, switch and title of the
 * listpattern_multline_with_switch_element layout under a LinearLayout root. inflate produces the
 * row and passes it to bind. bind resolves the four children by ID in a fixed order and calls the
 * constructor, which stores them in final fields. A layout missing any of the four children makes
 * bind throw instead of return.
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
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * 右侧有Switch的多行模式列表
 *
 */
public final class ListpatternMultlineWithSwitchElementBinding implements ViewBinding {
    /**
     * Root view returned by getRoot. bind casts the given view to LinearLayout, so a root of
     * another type fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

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
     * 右边显示的开关
     */
    @NonNull
    public final HwSwitch hwlistpatternSwitch;

    /**
     * 标题 主要文字内容
     */
    @NonNull
    public final HwTextView hwlistpatternTitle;

    public ListpatternMultlineWithSwitchElementBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView hwlistpatternIcon, @NonNull HwTextView hwlistpatternSummary,
            @NonNull HwSwitch hwlistpatternSwitch, @NonNull HwTextView hwlistpatternTitle) {
        this.rootView = rootView;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternSummary = hwlistpatternSummary;
        this.hwlistpatternSwitch = hwlistpatternSwitch;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The row is inflated without attaching, so the inflater returns the row rather than the
     * parent. It is added to the parent by hand when requested, so bind always gets the row.
     */
    @NonNull
    public static ListpatternMultlineWithSwitchElementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listpattern_multline_with_switch_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListpatternMultlineWithSwitchElementBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to that view's ID, so breaking on the first null leaves
        // that ID for the message below. For a layout without a switch, the icon and summary are
        // found, and the error names the switch.
        missingId: {
            id = R.id.hwlistpattern_icon;
            HwImageView hwlistpatternIcon = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternIcon == null) {
                break missingId;
            }

            // The summary ID is taken from the list pattern library's R class. The icon, switch
            // and title IDs come from this module's R.
            id = com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_summary;
            HwTextView hwlistpatternSummary = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternSummary == null) {
                break missingId;
            }

            // The switch is typed as the phone hwswitch widget. A view of another class under this
            // ID fails with a ClassCastException at this assignment rather than returning null.
            id = R.id.hwlistpattern_switch;
            HwSwitch hwlistpatternSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternSwitch == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_title;
            HwTextView hwlistpatternTitle = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTitle == null) {
                break missingId;
            }

            return new ListpatternMultlineWithSwitchElementBinding((LinearLayout) rootView,
                    hwlistpatternIcon, hwlistpatternSummary, hwlistpatternSwitch,
                    hwlistpatternTitle);
        }
        // Converts the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
