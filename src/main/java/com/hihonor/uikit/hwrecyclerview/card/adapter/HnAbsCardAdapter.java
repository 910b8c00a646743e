/*
 * Base RecyclerView adapter that draws each bound item as part of a card, chosen by where the item
 * sits in a run of items that share a raw card type. Subclasses supply getRawCardType, and
 * computeCardType compares it with the neighbours' values to classify the item. onBindViewHolder
 * then passes that class, with the list's drawable id, to HnCardEffectUtils.updateCardState. The
 * HwRecyclerView is captured on attach and released on detach, and binding adds no card effect
 * while none is held.
 */
package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public abstract class HnAbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements HnCardTypeCallBack {
    private static final String LOG_TAG = "HnAbsCardAdapter";
    /**
     * Set only when attached to an HwRecyclerView; while it is null the bind path logs and skips
     * the card effect.
     */
    public HwRecyclerView recyclerView;

    /**
     * Grouping key for position i: neighbours with equal values form one card, and -1 keeps the
     * item out of every card.
     */
    public abstract int getRawCardType(int i);

    /**
     * Subclasses that override this must call super, or their items get no card background.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(VH vh, int i) {
        if (!isCardEffectEnabled()) {
            HnLogger.info(LOG_TAG, "Card effect is disable.");
            return;
        }
        int cardType = 0;
        HwRecyclerView hwRecyclerView = this.recyclerView;
        if (hwRecyclerView == null) {
            HnLogger.error(LOG_TAG, "Failed to obtain HwRecyclerView.");
            return;
        }
        View view = vh.itemView;
        if (view == null) {
            return;
        }
        HnCurvatureRoundUtils.setCurvatureRound(view, true);
        // When the list forces it, every item is drawn as a middle piece (type 2) whatever its
        // neighbours are.
        if (hwRecyclerView.shouldForceMiddleCardType()) {
            cardType = 2;
        } else {
            cardType = getCardType(i);
        }
        HnCardEffectUtils.updateCardState(vh.itemView, cardType, this, i, hwRecyclerView.getCardDrawableId());
        // Blur is applied only if the item's background is an HnCardDrawable once the card state
        // is set.
        if (view.getBackground() instanceof HnCardDrawable) {
            hwRecyclerView.setItemViewBlur(view);
        }
    }

    /**
     * If the first payload is CardSpacerPayload, the rebind is skipped and the card background
     * stays as it was. Any other payload list, including an empty one, goes through the base
     * adapter to the full bind.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(VH vh, int i, List<Object> list) {
        if (!list.isEmpty() && "CardSpacerPayload".equals(list.get(0))) {
            HnLogger.info(LOG_TAG, "Card spacer payload.");
        } else {
            super.onBindViewHolder(vh, i, list);
        }
    }

    /**
     * Entry point used by the bind path and by HnCardSpacerDecoration; by default it is the
     * neighbour grouping of computeCardType.
     */
    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardType(int position) {
        return computeCardType(position);
    }

    // Position of the item within its card group, from its neighbours' raw types:
    // 0 single, 1 first, 2 middle, 3 last, 4 not part of a card.
    public final int computeCardType(int position) {
        if (getRawCardType(position) == -1) {
            return 4;
        }
        // Example with raw types 5,5,5,7: position 0 gives 1, position 1 gives 2, position 2 gives
        // 3 because 7 differs, and position 3 gives 0 because its only neighbour is 5.
        int itemCount = getItemCount();
        int previous = position - 1;
        int next = position + 1;
        // The first item can only be single or first, and an item with no neighbours is single.
        if (previous < 0) {
            if (next >= itemCount) {
                return 0;
            }
            return getRawCardType(position) == getRawCardType(next) ? 1 : 0;
        }
        // The last item is last if it matches its predecessor and single if it does not.
        if (next >= itemCount) {
            return getRawCardType(previous) == getRawCardType(position) ? 3 : 0;
        } else if (getRawCardType(previous) == getRawCardType(position)) {
            return getRawCardType(position) == getRawCardType(next) ? 2 : 3;
        } else {
            return getRawCardType(position) == getRawCardType(next) ? 1 : 0;
        }
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardTopOffset() {
        return 0;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardBottomOffset() {
        return 0;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardShadowType(int i) {
        return -1;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public boolean shouldApplyByDecoration() {
        return false;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardDividerType(int i) {
        return -1;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public boolean isCardSpacerEnabled() {
        return true;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public boolean isCardEffectEnabled() {
        return true;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardCornerType(int i) {
        return -1;
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardStrokeType(int i) {
        return -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any other RecyclerView is only logged and is not stored.
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            HnLogger.error(LOG_TAG, "The attached recyclerview is not HwRecyclerView, recyclerview = " + recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only the list this adapter holds is released, so detaching from a different RecyclerView
        // keeps the reference.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Final and returns the raw key unchanged, whatever getCardType is overridden to do.
     */
    public final int getItemCardType(int i) {
        return getRawCardType(i);
    }
}
