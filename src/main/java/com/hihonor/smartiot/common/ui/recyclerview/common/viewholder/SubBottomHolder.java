/*
 * Binds a bottom row holding one button labelled with the model's title; the whole button area is
 * hidden when the title is null or empty.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternSubbottomBtnSingleBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public class SubBottomHolder extends BaseViewHolder {
    public final ListpatternSubbottomBtnSingleBinding binding;

    public SubBottomHolder(ListpatternSubbottomBtnSingleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        // Hiding the layout rather than the button also frees its space. The old label stays set
        // but unseen until a non-empty title arrives.
        if (TextUtils.isEmpty(model.getTitle())) {
            binding.hwlistpatternButtonLayout.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternButtonLayout.setVisibility(View.VISIBLE);
            binding.hwlistpatternButton.setText(model.getTitle());
        }
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        // Both the layout and the button are set, so the button also shows its disabled look.
        binding.hwlistpatternButtonLayout.setEnabled(enabled);
        binding.hwlistpatternButton.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
