/*
 * Holds typed references to the switch and title of the listpattern_singleline_with_right_switch
 * layout under a LinearLayout root. inflate creates the row and passes it to bind, which resolves
 * both children by ID and throws if either is absent.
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
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 右侧有Switch的单行模式列表
 *
 */
public final class ListpatternSinglelineWithRightSwitchBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to LinearLayout, so the layout's root must be
     * one.
     */
    @NonNull
    public final LinearLayout rootView;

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

    public ListpatternSinglelineWithRightSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull HwSwitch hwlistpatternSwitch, @NonNull HwTextView hwlistpatternTitle) {
        this.rootView = rootView;
        this.hwlistpatternSwitch = hwlistpatternSwitch;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating without attaching returns the row itself for bind. The row is added to the parent
     * by hand only when attachToParent is true.
     */
    @NonNull
    public static ListpatternSinglelineWithRightSwitchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listpattern_singleline_with_right_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListpatternSinglelineWithRightSwitchBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID being searched, so a break reports whichever of the switch or the title
        // is missing first. The switch is checked first.
        missingId: {
            // This switch comes from the hwswitch package without the phone segment, unlike the
            // multi-line switch row. A view of another class under this ID fails with a
            // ClassCastException at the assignment.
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

            return new ListpatternSinglelineWithRightSwitchBinding((LinearLayout) rootView,
                    hwlistpatternSwitch, hwlistpatternTitle);
        }
        // The numeric ID is mapped to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
