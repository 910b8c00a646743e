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
}
