/*
 * Wraps a LinearLayout as the binding root. getRoot returns the public rootLayout field, which is
 * null until assigned despite the NonNull mark.
 */
package com.hihonor.smartiot.fusiondesktop.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 融合桌面动态操作布局
 *
 */
public final class DynamicFusionDesktopOperationBinding implements ViewBinding {
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

}
