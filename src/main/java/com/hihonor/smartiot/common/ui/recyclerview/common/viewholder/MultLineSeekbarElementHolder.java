/*
 * Binds a row whose seekbar edits the model's volume directly. The summary shows the current
 * value, and every progress change is written back with setVolume, so a rebind restores the last
 * position. The adapter gives these rows no click listener.
 */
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
        binding.hwlistpatternTitle.setText(model.getTitle());
        // The summary is the raw volume number; for example, a volume of 40 shows as "40".
        binding.hwlistpatternSummary.setText(String.valueOf(model.getVolume()));
        // Detach the previous listener first, because setProgress below would otherwise fire it
        // and write this value into the model the recycled holder showed before.
        binding.hwlistpatternSeekbar.setOnSeekBarChangeListener((HwSeekBar.OnSeekBarChangeListener) null);
        binding.hwlistpatternSeekbar.setProgress(model.getVolume());
        // Attached after setProgress, so only later changes reach it. fromUser is not checked, so
        // programmatic changes are written back as well.
        binding.hwlistpatternSeekbar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
                binding.hwlistpatternSummary.setText(String.valueOf(progress));
                model.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(HwSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(HwSeekBar seekBar) {
            }
        });
    }

    @Override
    public View getItemView() {
        return binding.getRoot();
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        binding.hwlistpatternTitle.setEnabled(enabled);
        binding.hwlistpatternSeekbar.setEnabled(enabled);
        binding.hwlistpatternSummary.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
