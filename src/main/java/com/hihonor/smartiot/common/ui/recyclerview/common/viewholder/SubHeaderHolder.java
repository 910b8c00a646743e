/*
 * Binds a group title row that shows only the model's title. The adapter makes these rows
 * non-clickable, and the factory also uses this holder for unknown item types.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternSubheaderTitleSingleBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

/**
 * Holder for title group
 */
public class SubHeaderHolder extends BaseViewHolder {
    public final ListpatternSubheaderTitleSingleBinding binding;

    public SubHeaderHolder(ListpatternSubheaderTitleSingleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        // A null title shows as empty text, and the row itself stays in place.
        binding.hwlistpatternTitle.setText(model.getTitle());
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.hwlistpatternTitle.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
