/*
 * Lets a wrapping adapter hand back the RecyclerView adapter it wraps.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import androidx.recyclerview.widget.RecyclerView;

public interface HnWrapperAdapterCallBack {
    RecyclerView.Adapter getWrappedAdapter();
}
