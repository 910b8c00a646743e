package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithSeelbarBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

/**
 * Holder for multiple lines containing seekbars
 */
public class MultLineSeekbarElementHolder extends BaseViewHolder {
    public final ListpatternMultlineWithSeelbarBinding binding;

    public MultLineSeekbarElementHolder(ListpatternMultlineWithSeelbarBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        binding.title.setText(model.getTitle());
        // The label shows the raw volume as text, for example 35 shows as "35".
        binding.summary.setText(String.valueOf(model.getVolume()));
        binding.seekBar.setProgress(model.getVolume());
        // A new listener replaces the previous row's one on every bind. From here on, progress
        // changes go only to this row's model.
        binding.seekBar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void a(HwSeekBar seekBar, int progress, boolean fromUser) {
                binding.summary.setText(String.valueOf(progress));
                model.setVolume(progress);
            }

            @Override
            public void b(HwSeekBar seekBar) {
            }

            @Override
            public void c(HwSeekBar seekBar) {
            }
        });
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.title.setEnabled(enabled);
        binding.seekBar.setEnabled(enabled);
        binding.summary.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
