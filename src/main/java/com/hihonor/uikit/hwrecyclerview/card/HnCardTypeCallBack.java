package com.hihonor.uikit.hwrecyclerview.card;

/**
 * Per-position card styling that the card adapters and decorations query.
 */
public interface HnCardTypeCallBack {
    int getCardBottomOffset();

    int getCardCornerType(int i);

    int getCardDividerType(int i);

    int getCardShadowType(int i);

    int getCardStrokeType(int i);

    int getCardTopOffset();

    int getCardType(int i);

    boolean isCardEffectEnabled();

    boolean isCardSpacerEnabled();

    boolean shouldApplyByDecoration();

    /**
     * Background inset at the start of the item at position i; a negative value keeps the card
     * drawable's own inset.
     */
    default int getBackgroundStartInset(int i) {
        return -1;
    }

    default int getBackgroundEndInset(int i) {
        return -1;
    }

    /**
     * Divider inset at the start of the item at position i; a negative value keeps the card
     * drawable's own inset (the list's maximum start dimension).
     */
    default int getDividerStartInset(int i) {
        return -1;
    }

    default int getDividerEndInset(int i) {
        return -1;
    }

    default int getStartPadding() {
        return 0;
    }

    default int getEndPadding() {
        return 0;
    }

    /**
     * Whether every bind redraws the card background, even when nothing changed.
     */
    default boolean isForceRefresh() {
        return false;
    }
}
