/*
 * Binds a single-line row showing the title, a right-hand text, and an arrow that appears only
 * when isRightArrowVisible is true.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternSinglelineWithRightElementBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public class SingleLineElementHolder extends BaseViewHolder {
    public final ListpatternSinglelineWithRightElementBinding binding;

    public SingleLineElementHolder(ListpatternSinglelineWithRightElementBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        binding.hwlistpatternTitle.setText(model.getTitle());
        // Null content shows as empty text. The view stays visible, unlike the optional views of
        // the multi-line rows.
        binding.hwlistpatternTextRight.setText(model.getContent());
        binding.hwlistpatternArrow.setVisibility(model.isRightArrowVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        // Disabling the root also stops its click listener from firing, so a disabled row ignores
        // taps.
        binding.hwlistpatternTitle.setEnabled(enabled);
        binding.hwlistpatternTextRight.setEnabled(enabled);
        binding.hwlistpatternArrow.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
