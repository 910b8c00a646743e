/*
 * Wraps an HnCardLayout as the binding root; rootLayout is assigned from outside, and getRoot
 * returns null until it is set.
 */
package com.hihonor.smartiot.fusiondesktop.databinding;

import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

/**
 * 融合桌面动态卡片布局
 *
 */
public final class DynamicFusionDesktopBinding implements ViewBinding {

    public HnCardLayout rootLayout;

    @Override
    public HnCardLayout getRoot() {
        return rootLayout;
    }

}
