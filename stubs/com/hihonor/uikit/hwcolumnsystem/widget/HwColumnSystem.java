package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

// Stand-in for the UI kit's responsive column grid: 4, 8 or 12 columns by window width (dp), fixed
// margins and gutters, and a suggested width of a few columns for the caller's control type.
public class HwColumnSystem {
    private static final int MARGIN_DP = 24;
    private static final int GUTTER_DP = 24;

    private int columnType;
    private int totalColumns = 4;
    private int gutter;
    private float singleColumnWidth;
    private int suggestWidth;

    public HwColumnSystem(Context context) {
        this(context, 0);
    }

    public HwColumnSystem(Context context, int columnType) {
        this.columnType = columnType;
        updateConfigation(context);
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public int updateConfigation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return updateConfigation(context, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public int updateConfigation(Context context, int width, int height, float density) {
        float widthDp = width / density;
        totalColumns = widthDp < 600 ? 4 : (widthDp < 840 ? 8 : 12);
        gutter = Math.round(GUTTER_DP * density);
        int margin = Math.round(MARGIN_DP * density);
        singleColumnWidth = Math.max(0f, (width - 2f * margin - (totalColumns - 1) * gutter) / totalColumns);
        // Small controls (bubbles, sheets) span the whole phone grid and a part of wider ones.
        int span = totalColumns == 4 ? 4 : (columnType == 16 ? totalColumns / 2 : totalColumns * 2 / 3);
        suggestWidth = Math.round(span * singleColumnWidth + (span - 1) * gutter);
        return suggestWidth;
    }

    public int getTotalColumnCount() {
        return totalColumns;
    }

    public int getGutter() {
        return gutter;
    }

    public float getSingleColumnWidth() {
        return singleColumnWidth;
    }

    public int getSuggestWidth() {
        return suggestWidth;
    }
}
