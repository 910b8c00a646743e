/*
 * Binds the single-button bottom bar layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by ID and either returns a binding
 * holding the root and both children or throws. The binding only keeps references and adds no
 * state of its own.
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
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

/**
 * The root field is typed as LinearLayout, so the layout's root element must be a LinearLayout, or
 * bind fails with a ClassCastException.
 */
public final class ListpatternSubbottomBtnSingleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwButton hwlistpatternButton;

    @NonNull
    public final HwColumnLinearLayout hwlistpatternButtonLayout;

    public ListpatternSubbottomBtnSingleBinding(@NonNull LinearLayout linearLayout, @NonNull HwButton hwButton,
                                                 @NonNull HwColumnLinearLayout hwColumnLinearLayout) {
        this.rootView = linearLayout;
        this.hwlistpatternButton = hwButton;
        this.hwlistpatternButtonLayout = hwColumnLinearLayout;
    }

    @NonNull
    public static ListpatternSubbottomBtnSingleBinding bind(@NonNull View view) {
        // id holds the ID currently being looked up, so the exception thrown below names the first
        // child that was not found.
        int id = R.id.hwlistpattern_button;
        HwButton hwButton = (HwButton)ViewBindings.findChildViewById(view, id);
        if (hwButton != null) {
            // Reassigning id only after the button is found keeps the error accurate. If the
            // button is missing, the message names hwlistpattern_button; if only the layout is
            // missing, it names hwlistpattern_button_layout.
            id = R.id.hwlistpattern_button_layout;
            HwColumnLinearLayout hwColumnLinearLayout =
                (HwColumnLinearLayout)ViewBindings.findChildViewById(view, id);
            if (hwColumnLinearLayout != null) {
                // The cast assumes the passed view is the layout root; any other view type throws
                // here.
                return new ListpatternSubbottomBtnSingleBinding((LinearLayout)view, hwButton,
                    hwColumnLinearLayout);
            }
        }
        // Execution reaches this point only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListpatternSubbottomBtnSingleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                               @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params. The view is added only
        // when attachToParent is true, and then viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.listpattern_subbottom_btn_single, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
