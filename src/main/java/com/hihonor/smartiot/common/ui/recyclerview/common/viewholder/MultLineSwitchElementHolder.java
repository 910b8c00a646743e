/*
 * Binds a multi-line row with a switch, an optional icon and two texts. The title goes into the
 * summary view, and the summary goes into the title view, which is hidden when the summary is
 * empty.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithSwitchElementBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public class MultLineSwitchElementHolder extends BaseViewHolder {

    public final ListpatternMultlineWithSwitchElementBinding binding;

    public MultLineSwitchElementHolder(ListpatternMultlineWithSwitchElementBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        // Toggles the switch with performClick only when it differs from isSwitchOpen, so the
        // switch's click handling runs as it would for a tap; a matching state leaves the switch
        // untouched.
        if (binding.hwlistpatternSwitch.isChecked() != model.isSwitchOpen()) {
            binding.hwlistpatternSwitch.performClick();
        }
        // Ids of zero or less hide the icon.
        if (model.getIconResId() <= 0) {
            binding.hwlistpatternIcon.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternIcon.setVisibility(View.VISIBLE);
            binding.hwlistpatternIcon.setImageResource(model.getIconResId());
        }
        binding.hwlistpatternSummary.setText(model.getTitle());
        // A null or empty summary hides the upper text line.
        if (TextUtils.isEmpty(model.getSummary())) {
            binding.hwlistpatternTitle.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternTitle.setVisibility(View.VISIBLE);
            binding.hwlistpatternTitle.setText(model.getSummary());
        }
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.hwlistpatternSwitch.setEnabled(enabled);
        binding.hwlistpatternSummary.setEnabled(enabled);
        binding.hwlistpatternIcon.setEnabled(enabled);
        binding.hwlistpatternTitle.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
