/*
 * Binds the single-title subheader layout to typed fields. inflate creates the view tree and
 * passes its root to bind. bind resolves the one required title view or throws, naming the missing
 * ID.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ListpatternSubheaderTitleSingleBinding implements ViewBinding {

    /**
     * This root is returned by getRoot and must be the LinearLayout at the top of the layout.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HwTextView hwlistpatternTitle;

    public ListpatternSubheaderTitleSingleBinding(@NonNull LinearLayout linearLayout,
                                           @NonNull HwTextView hwTextView) {
        this.rootView = linearLayout;
        this.hwlistpatternTitle = hwTextView;
    }

    @NonNull
    public static ListpatternSubheaderTitleSingleBinding bind(@NonNull View view) {
        // The single required child is looked up under the given root; a view of that ID elsewhere
        // in the window is not used.
        int id = R.id.hwlistpattern_title;
        HwTextView hwTextView = (HwTextView) ViewBindings.findChildViewById(view, id);
        if (hwTextView != null) {
            // Casting the argument to LinearLayout means bind accepts only this layout's root
            // view.
            return new ListpatternSubheaderTitleSingleBinding((LinearLayout) view, hwTextView);
        } else {
            // The resource name is resolved from the view's own Resources, so the message carries
            // the full resource name rather than a bare integer.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
    }

    @NonNull
    public static ListpatternSubheaderTitleSingleBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent only supplies layout params here. The view is attached only when attachToParent is true,
        // which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.listpattern_subheader_title_single, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
