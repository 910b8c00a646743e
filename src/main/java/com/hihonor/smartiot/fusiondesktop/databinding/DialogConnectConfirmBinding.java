/*
 * Holds the confirmation dialog's root view together with its Lottie animation and title and
 * content text views. bind looks each view up by ID and throws if one is absent. The inflate
 * overloads inflate dialog_connect_confirm and pass its root to bind.
 */
package com.hihonor.smartiot.fusiondesktop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.smartiot.fusiondesktop.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 融合桌面确认悬浮窗布局
 *
 */
public final class DialogConnectConfirmBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final HwTextView contentView;

    @NonNull
    public final HwTextView titleView;

    public DialogConnectConfirmBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
        @NonNull HwTextView contentView, @NonNull HwTextView titleView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentView = contentView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConnectConfirmBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID looked up, so after a break it names the view that was not
        // found. The checks run animation, content, title, and the first absent view is the one
        // reported.
        missingId: {
            id = R.id.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.content;
            HwTextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new DialogConnectConfirmBinding(rootView, animationView, contentView, titleView);
        }
        // The exception message uses the resource name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogConnectConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the root is inflated without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConnectConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachment off makes inflate return the layout's own root rather than the
        // parent, so bind always searches the layout. Attaching is then done by hand.
        View root = inflater.inflate(R.layout.dialog_connect_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
