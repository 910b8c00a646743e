/*
 * Holds typed references to the arrow, icon, right-hand text and title of the
 * listpattern_singleline_with_right_element layout under a LinearLayout root. inflate creates the
 * row and passes it to bind. bind resolves the four children by ID in a fixed order and constructs
 * the binding, or throws naming the first child it could not find.
 */
package com.hihonor.smartiot.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 右侧有元素的单行模式列表
 *
 */
public final class ListpatternSinglelineWithRightElementBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to LinearLayout, so a different root type fails
     * with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 箭头图标
     */
    @NonNull
    public final HwImageView hwlistpatternArrow;

    /**
     * 图标
     */
    @NonNull
    public final HwImageView hwlistpatternIcon;

    /**
     * 右边显示的TextView
     */
    @NonNull
    public final HwTextView hwlistpatternTextRight;

    /**
     * 标题 主要文字内容
     */
    @NonNull
    public final TextView hwlistpatternTitle;

    /**
     * The arrow and the icon are both HwImageView and sit next to each other in the parameter
     * list, so passing them in the wrong order still compiles but binds each field to the other
     * view.
     */
    public ListpatternSinglelineWithRightElementBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView hwlistpatternArrow, @NonNull HwImageView hwlistpatternIcon,
            @NonNull HwTextView hwlistpatternTextRight, @NonNull TextView hwlistpatternTitle) {
        this.rootView = rootView;
        this.hwlistpatternArrow = hwlistpatternArrow;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternTextRight = hwlistpatternTextRight;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is false, so the inflater returns the row rather than the parent. The row is
     * attached to the parent explicitly when asked, and bind always receives the row.
     */
    @NonNull
    public static ListpatternSinglelineWithRightElementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listpattern_singleline_with_right_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListpatternSinglelineWithRightElementBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID in id first, so a break leaves the ID of the first missing
        // view for the message. With the arrow and icon present but no right-hand text, the error
        // names the right-hand text, and the title is not searched.
        missingId: {
            id = R.id.hwlistpattern_arrow;
            HwImageView hwlistpatternArrow = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternArrow == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_icon;
            HwImageView hwlistpatternIcon = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternIcon == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_text_right;
            HwTextView hwlistpatternTextRight = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTextRight == null) {
                break missingId;
            }

            // The title is typed as a plain TextView while the right-hand text is an HwTextView,
            // so any TextView under the title ID satisfies this lookup.
            id = R.id.hwlistpattern_title;
            TextView hwlistpatternTitle = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTitle == null) {
                break missingId;
            }

            return new ListpatternSinglelineWithRightElementBinding((LinearLayout) rootView,
                    hwlistpatternArrow, hwlistpatternIcon, hwlistpatternTextRight,
                    hwlistpatternTitle);
        }
        // The resource name of the failing ID makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
