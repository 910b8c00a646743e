/*
 * Maps an item type number to a freshly inflated view holder. createViewHolder switches on the
 * type and calls one create method, which inflates the matching view-binding layout against the
 * parent and wraps it in its holder. Types 1 to 7 and 99 each have a layout, and any other value
 * falls back to a sub header. The adapter calls createViewHolder from onCreateViewHolder, so a
 * holder only binds models of the type it was made for.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithChoiceBinding;
import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithRightElementBinding;
import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithSeelbarBinding;
import com.hihonor.smartiot.common.databinding.ListpatternMultlineWithSwitchElementBinding;
import com.hihonor.smartiot.common.databinding.ListpatternSinglelineWithRightElementBinding;
import com.hihonor.smartiot.common.databinding.ListpatternSinglelineWithRightSwitchBinding;
import com.hihonor.smartiot.common.databinding.ListpatternSubbottomBtnSingleBinding;
import com.hihonor.smartiot.common.databinding.ListpatternSubheaderTitleSingleBinding;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.BaseViewHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineArrowElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineChoiceElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineSeekbarElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineSwitchElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SingleLineElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SingleLineSwitchHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SubBottomHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SubHeaderHolder;

public class ViewHolderFactory {
    /**
     * Type 4 is a multi-line row with an icon, title, right text, arrow and two summaries.
     * Inflating with attachToRoot false lets RecyclerView attach the view itself, while the parent
     * still supplies the layout params.
     */
    public final BaseViewHolder createMultLineArrowHolder(ViewGroup parent) {
        ListpatternMultlineWithRightElementBinding binding = ListpatternMultlineWithRightElementBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MultLineArrowElementHolder(binding);
    }

    /**
     * Type 7 is a row with a title, a value text and a seekbar, and the adapter makes these rows
     * non-clickable.
     */
    public final BaseViewHolder createMultLineSeekbarHolder(ViewGroup parent) {
        ListpatternMultlineWithSeelbarBinding binding = ListpatternMultlineWithSeelbarBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MultLineSeekbarElementHolder(binding);
    }

    /**
     * Type 5 is a multi-line row with an icon, two texts and a switch.
     */
    public final BaseViewHolder createMultLineSwitchHolder(ViewGroup parent) {
        ListpatternMultlineWithSwitchElementBinding binding = ListpatternMultlineWithSwitchElementBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MultLineSwitchElementHolder(binding);
    }

    /**
     * Type 6 is a multi-line row whose checkbox mirrors isChecked and takes no taps itself.
     */
    public final BaseViewHolder createMultLineChoiceHolder(ViewGroup parent) {
        ListpatternMultlineWithChoiceBinding binding = ListpatternMultlineWithChoiceBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MultLineChoiceElementHolder(binding);
    }

    /**
     * Type 2 is a single-line row with a title, right text and optional arrow.
     */
    public final BaseViewHolder createSingleLineHolder(ViewGroup parent) {
        ListpatternSinglelineWithRightElementBinding binding = ListpatternSinglelineWithRightElementBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new SingleLineElementHolder(binding);
    }

    /**
     * Type 3 is a single-line row with a title and a switch.
     */
    public final BaseViewHolder createSingleLineSwitchHolder(ViewGroup parent) {
        ListpatternSinglelineWithRightSwitchBinding binding = ListpatternSinglelineWithRightSwitchBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new SingleLineSwitchHolder(binding);
    }

    /**
     * Type 99 is a bottom button row, hidden when the title is empty.
     */
    public final BaseViewHolder createSubBottomHolder(ViewGroup parent) {
        ListpatternSubbottomBtnSingleBinding binding = ListpatternSubbottomBtnSingleBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new SubBottomHolder(binding);
    }

    /**
     * Type 1, and the fallback for unknown types, is a group title row that the adapter also makes
     * non-clickable.
     */
    public final BaseViewHolder createSubHeaderHolder(ViewGroup parent) {
        ListpatternSubheaderTitleSingleBinding binding = ListpatternSubheaderTitleSingleBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new SubHeaderHolder(binding);
    }

    /**
     * The viewType comes from ItemModel.getItemType through the adapter. For example, a model with
     * itemType 5 gets a MultLineSwitchElementHolder.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return createSubHeaderHolder(parent);
            case 2:
                return createSingleLineHolder(parent);
            case 3:
                return createSingleLineSwitchHolder(parent);
            case 4:
                return createMultLineArrowHolder(parent);
            case 5:
                return createMultLineSwitchHolder(parent);
            case 6:
                return createMultLineChoiceHolder(parent);
            case 7:
                return createMultLineSeekbarHolder(parent);
            case 99:
                return createSubBottomHolder(parent);
            // An unknown type such as 8 still gets a holder, so the row renders as a title instead
            // of failing.
            default:
                return createSubHeaderHolder(parent);
        }
    }
}
