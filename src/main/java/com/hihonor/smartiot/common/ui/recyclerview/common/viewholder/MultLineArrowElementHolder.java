/*
 * Binds a multi-line row with an optional icon, title, right-hand text, optional arrow and up to
 * two summary lines. Each optional view is explicitly shown or hidden on every bind, because a
 * recycled holder keeps the visibility left by its previous model.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithRightElementBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.ItemModel;

public class MultLineArrowElementHolder extends BaseViewHolder {
    public final ListpatternMultlineWithRightElementBinding binding;

    public MultLineArrowElementHolder(ListpatternMultlineWithRightElementBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(ItemModel model) {
        super.bind(model);
        // An id of 0, the default when the JSON has no iconResId, means no icon.
        if (model.getIconResId() <= 0) {
            binding.hwlistpatternIcon.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternIcon.setVisibility(View.VISIBLE);
            binding.hwlistpatternIcon.setImageResource(model.getIconResId());
        }
        binding.hwlistpatternTitle.setText(model.getTitle());
        binding.hwlistpatternTextRight.setText(model.getContent());
        binding.hwlistpatternArrow.setVisibility(model.isRightArrowVisible() ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so a missing summary hides its line instead
        // of leaving an empty gap.
        if (TextUtils.isEmpty(model.getSummary())) {
            binding.hwlistpatternSummary.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternSummary.setVisibility(View.VISIBLE);
            binding.hwlistpatternSummary.setText(model.getSummary());
        }
        // The second summary follows the same rule on its own, so it can show even when the first
        // summary is hidden.
        if (TextUtils.isEmpty(model.getSummarySub())) {
            binding.hwlistpatternSummary1.setVisibility(View.GONE);
        } else {
            binding.hwlistpatternSummary1.setVisibility(View.VISIBLE);
            binding.hwlistpatternSummary1.setText(model.getSummarySub());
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
        binding.hwlistpatternSummary1.setEnabled(enabled);
        binding.hwlistpatternArrow.setEnabled(enabled);
        binding.getRoot().setEnabled(enabled);
    }
}
