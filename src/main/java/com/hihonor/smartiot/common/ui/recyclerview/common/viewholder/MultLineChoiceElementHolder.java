/*
 * Binds a multi-line selectable row: a checkbox showing isChecked, an optional icon, a title and
 * an optional summary. The checkbox only displays state, and taps go to the row, whose click the
 * adapter passes to its listener.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithChoiceBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public class MultLineChoiceElementHolder extends BaseViewHolder {

    public final ListpatternMultlineWithChoiceBinding binding;

    public MultLineChoiceElementHolder(ListpatternMultlineWithChoiceBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        binding.hwlistpatternCheckbox.setChecked(model.isChecked());
        // Made non-clickable so a tap on the box falls through to the row's listener. Otherwise
        // the box would toggle on its own and drift out of step with the model.
        binding.hwlistpatternCheckbox.setClickable(false);
        // Ids of zero or less hide the icon, and the visibility is reset on every bind for
        // recycled holders.
        if (model.getIconResId() <= 0) {
            binding.hwlistpatternIcon.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternIcon.setVisibility(View.VISIBLE);
            binding.hwlistpatternIcon.setImageResource(model.getIconResId());
        }
        binding.hwlistpatternTitle.setText(model.getTitle());
        if (TextUtils.isEmpty(model.getSummary())) {
            binding.hwlistpatternSummary.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternSummary.setVisibility(View.VISIBLE);
            binding.hwlistpatternSummary.setText(model.getSummary());
        }
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.hwlistpatternTitle.setEnabled(enabled);
        binding.hwlistpatternIcon.setEnabled(enabled);
        binding.hwlistpatternSummary.setEnabled(enabled);
        binding.hwlistpatternCheckbox.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
