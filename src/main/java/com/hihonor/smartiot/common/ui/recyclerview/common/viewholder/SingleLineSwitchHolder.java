/*
 * Binds a single-line row with a title and a switch set to the model's isSwitchOpen.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternSinglelineWithRightSwitchBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public class SingleLineSwitchHolder extends BaseViewHolder {
    public final ListpatternSinglelineWithRightSwitchBinding binding;

    public SingleLineSwitchHolder(ListpatternSinglelineWithRightSwitchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        binding.hwlistpatternTitle.setText(model.getTitle());
        // Clicks only on a mismatch. For example, if the switch is on and isSwitchOpen is false,
        // one click turns it off. The click also runs the switch's click handling as a tap would.
        if (binding.hwlistpatternSwitch.isChecked() != model.isSwitchOpen()) {
            binding.hwlistpatternSwitch.performClick();
        }
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.hwlistpatternTitle.setEnabled(enabled);
        // A disabled switch cannot be toggled by touch.
        binding.hwlistpatternSwitch.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
