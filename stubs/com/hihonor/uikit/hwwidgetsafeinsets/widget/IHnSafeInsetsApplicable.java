package com.hihonor.uikit.hwwidgetsafeinsets.widget;

// Stand-in for the UI kit's safe-insets contract: a drawable or view told its start/end offsets.
public interface IHnSafeInsetsApplicable {
    void setOffsets(int startOffset, int endOffset);
}
