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
        // performClick toggles the switch, so it is called only when the states differ. Any click
        // listener on the switch also runs.
        if (binding.switchButton.isChecked() != model.isSwitchOpen()) {
            binding.switchButton.performClick();
        }
        if (model.getIconResId() <= 0) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(model.getIconResId());
        }
        // The model's title goes into the view bound as summary, and the model's summary into the
        // view bound as title. That title view is hidden when the summary is empty.
        binding.summary.setText(model.getTitle());
        if (TextUtils.isEmpty(model.getSummary())) {
            binding.title.setVisibility(View.GONE);
        } else {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(model.getSummary());
        }
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.switchButton.setEnabled(enabled);
        binding.summary.setEnabled(enabled);
        binding.icon.setEnabled(enabled);
        binding.title.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
