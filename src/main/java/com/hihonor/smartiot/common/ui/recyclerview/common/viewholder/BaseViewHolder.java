/*
 * Defines the contract the row holders follow: bind applies the model's enabled flag through
 * setContentEnabled, and each subclass calls super.bind first and then fills its own views.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(ItemModel model) {
        setContentEnabled(model.isEnable());
    }

    public abstract View getItemView();

    public abstract void setContentEnabled(boolean enabled);
}
