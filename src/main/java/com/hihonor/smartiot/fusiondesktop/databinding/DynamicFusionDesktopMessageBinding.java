/*
 * Wraps a LinearLayout as the binding root; getRoot returns the public rootLayout field, which is
 * null until assigned.
 */
package com.hihonor.smartiot.fusiondesktop.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 融合桌面动态消息布局
 *
 */
public final class DynamicFusionDesktopMessageBinding implements ViewBinding {
    public LinearLayout rootLayout;

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

}
