/*
 * Adds card backgrounds on top of the standard PreferenceGroupAdapter binding. Card types and
 * divider insets come from each preference that implements HnPreferenceCardCallBack, not from
 * comparing neighbours. After the base bind, such an item has its preference dividers turned off
 * and its card state applied through HnCardEffectUtils, unless shouldApplyByDecoration leaves that
 * work to HnCardEffectDecoration. When an item's card type changes, the old corner type is stored
 * in the update_item_card_type view tag, and HnCardSpacerDecoration then gives that item no bottom
 * gap.
 */
package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardDefaultItemAnimator;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnPreferenceCardCallBack;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

@SuppressLint({"RestrictedApi"})
public class HnCardPreferenceGroupAdapter extends PreferenceGroupAdapter implements HnCardTypeCallBack {
    private static final String LOG_TAG = "HnCardPreferenceGroupAdapter";
    // Set only when attached to an HwRecyclerView; while it is null the bind path logs an error
    // and skips the card effect.
    public HwRecyclerView recyclerView;

    public HnCardPreferenceGroupAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
    }

    @Override // androidx.preference.PreferenceGroupAdapter
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder, int position) {
        int cornerType;
        View view = preferenceViewHolder.itemView;
        if (view == null) {
            return;
        }
        // The change marker is reset on every bind and set again below only when the card type
        // really changes.
        if (view.getTag(R.id.update_item_card_type) != null) {
            view.setTag(R.id.update_item_card_type, null);
        }
        // The corner type is read before the base bind, so it reflects the card this recycled view
        // showed last time.
        Drawable background = preferenceViewHolder.itemView.getBackground();
        if (background instanceof HnCardDrawable) {
            cornerType = ((HnCardDrawable) background).getCornerType();
        } else {
            // -1 marks a background that is not a card drawable, and such a background never
            // counts as a type change.
            cornerType = -1;
        }
        super.onBindViewHolder(preferenceViewHolder, position);
        // The base preference bind has already run, so with the card effect off the rows look like
        // plain preferences.
        if (!isCardEffectEnabled()) {
            HnLogger.info(LOG_TAG, "Card effect is disable.");
            return;
        }
        HwRecyclerView hwRecyclerView = this.recyclerView;
        if (hwRecyclerView == null) {
            HnLogger.error(LOG_TAG, "Failed to obtain HwRecyclerView.");
        } else if (shouldApplyByDecoration()) {
            HnLogger.info(LOG_TAG, "Apply card effect by decoration.");
        } else {
            Preference item = getItem(position);
            // Preferences that don't implement HnPreferenceCardCallBack get no card treatment
            // here.
            if (item instanceof HnPreferenceCardCallBack) {
                HnPreferenceCardCallBack hnPreferenceCardCallBack = (HnPreferenceCardCallBack) item;
                int cardType = 2;
                if (!hwRecyclerView.shouldForceMiddleCardType()) {
                    cardType = hnPreferenceCardCallBack.getCardType();
                }
                // Example: a view last drawn with corner type 1 and now bound as card type 3,
                // under an HnCardDefaultItemAnimator, gets the tag value 1. With an old corner
                // type of 3 or -1, or with another animator, the tag stays null.
                if (!(cornerType == -1 || cornerType == cardType || !(hwRecyclerView.getItemAnimator() instanceof HnCardDefaultItemAnimator))) {
                    view.setTag(R.id.update_item_card_type, cornerType);
                }
                // Card drawables take the place of the preference dividers, so both are turned off
                // for carded items.
                preferenceViewHolder.setDividerAllowedAbove(false);
                preferenceViewHolder.setDividerAllowedBelow(false);
                HnCardEffectUtils.updateCardState(view, cardType, this, position, hwRecyclerView.getCardDrawableId());
                if (view.getBackground() instanceof HnCardDrawable) {
                    hwRecyclerView.setItemViewBlur(view);
                }
            }
        }
    }

    // Final, so the card type always comes from the preference itself, and is -1 for items without
    // the callback.
    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public final int getCardType(int i) {
        Preference item = getItem(i);
        if (item instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) item).getCardType();
        }
        return -1;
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

    // A preference's divider start padding replaces the drawable's inset; other items return -1
    // and keep the default.
    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public final int getDividerStartInset(int i) {
        Preference item = getItem(i);
        if (item instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) item).getDividerPaddingStart();
        }
        return -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any other RecyclerView is only logged and is not stored.
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            HnLogger.error(LOG_TAG, "The attached recyclerview is no HwRecyclerView, recyclerview = " + recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Released only when detaching from the list currently held.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    // When a preference inside an HnCardPreferenceCategory changes, that category's edgeUpdater is
    // posted again. Any pending post is removed first, so a burst of changes leaves only one run
    // queued.
    @Override // androidx.preference.PreferenceGroupAdapter
    public void onPreferenceHierarchyChange(Preference preference) {
        PreferenceGroup parent = preference.getParent();
        if (parent instanceof HnCardPreferenceCategory) {
            // Reschedule the category's pending card update.
            HnCardPreferenceCategory category = (HnCardPreferenceCategory) parent;
            category.handler.removeCallbacks(category.edgeUpdater);
            category.handler.post(category.edgeUpdater);
        }
        super.onPreferenceHierarchyChange(preference);
    }

    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public int getCardStrokeType(int i) {
        return -1;
    }

    // Same rule as getDividerStartInset, but using the preference's end padding.
    @Override // com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack
    public final int getDividerEndInset(int i) {
        Preference item = getItem(i);
        if (item instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) item).getDividerPaddingEnd();
        }
        return -1;
    }
}
