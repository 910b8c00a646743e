/*
 * Applies card backgrounds to preference rows at draw time instead of bind time. On each onDraw it
 * walks the attached children and turns off each PreferenceViewHolder's dividers. It then asks the
 * HnCardPreferenceGroupAdapter for the child's card type, applies it through
 * HnCardEffectUtils.updateCardState and blurs children whose background is an HnCardDrawable. It
 * does this only for an HwRecyclerView whose HnCardPreferenceGroupAdapter returns true from
 * shouldApplyByDecoration, which is also when the adapter's own bind skips this work.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public class HnCardEffectDecoration extends RecyclerView.ItemDecoration {
    private static final String LOG_TAG = "HnCardEffectDecoration";

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The casts below rely on this check; any other list or adapter gets nothing drawn here.
        if (!(adapter instanceof HnCardPreferenceGroupAdapter) || !(recyclerView instanceof HwRecyclerView)) {
            HnLogger.error(LOG_TAG, "Out of use HwRecyclerview or HnCardPreferenceGroupAdapter.");
            return;
        }
        HnCardPreferenceGroupAdapter hnCardPreferenceGroupAdapter = (HnCardPreferenceGroupAdapter) adapter;
        // Without the adapter's opt-in, its bind path applies the cards instead.
        if (!hnCardPreferenceGroupAdapter.shouldApplyByDecoration()) {
            HnLogger.warning(LOG_TAG, "Not allow to apply card effect by decoration.");
            return;
        }
        int childCount = recyclerView.getChildCount();
        // Only attached children are visited, so an item off screen gets its card state when it is
        // next drawn as a child.
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (childAt != null) {
                int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(childAdapterPosition);
                if (findViewHolderForAdapterPosition instanceof PreferenceViewHolder) {
                    PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) findViewHolderForAdapterPosition;
                    preferenceViewHolder.setDividerAllowedAbove(false);
                    preferenceViewHolder.setDividerAllowedBelow(false);
                }
                Preference item = hnCardPreferenceGroupAdapter.getItem(childAdapterPosition);
                int cardType = -1;
                // A missing preference or one without a parent gets card type -1, and the adapter
                // is not asked.
                if (item == null || item.getParent() == null) {
                    HnLogger.warning(LOG_TAG, "preference or its parent is null.");
                } else {
                    cardType = hnCardPreferenceGroupAdapter.getCardType(childAdapterPosition);
                }
                HwRecyclerView hwRecyclerView = (HwRecyclerView) recyclerView;
                // This runs on every draw pass, so card states follow adapter changes without a
                // rebind.
                HnCardEffectUtils.updateCardState(childAt, cardType, hnCardPreferenceGroupAdapter, childAdapterPosition, hwRecyclerView.getCardDrawableId());
                if (childAt.getBackground() instanceof HnCardDrawable) {
                    hwRecyclerView.setItemViewBlur(childAt);
                }
            }
        }
    }
}
