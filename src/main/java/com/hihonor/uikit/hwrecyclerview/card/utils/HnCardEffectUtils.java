/*
 * Lays out and paints list items so that neighbouring rows look like one card: by type the code
 * adds top and/or bottom padding and minimum height, then installs and configures an
 * HnCardDrawable background. The usual path is updateCardAtPosition, then updateCardState, then
 * needsBackgroundUpdate, then restoreOldLayout, then applyPaddingAndBackground with
 * drawCardBackground, then saveOldLayout. adjustCardPadding runs the same restore, apply and save
 * sequence for padding alone. The item's layout from before any card padding is kept in view tags,
 * so repeated calls start from that base instead of stacking padding. The three static dimension
 * fields are shared and overwritten on each apply.
 */
package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

public class HnCardEffectUtils {
    /**
     * These three fields are reloaded from dimension resources on every apply call, so they hold
     * the last call's values, not per-view ones.
     */
    public static int listCardPaddingTop;
    public static int listCardPaddingBottom;
    public static int singleCardMinHeight;

    /**
     * Puts back the minimum height and top/bottom padding saved in view tags. Padding is restored
     * only when both padding tags are Integers, so a view with no saved tags, as on its first
     * bind, is left unchanged.
     */
    public static void restoreOldLayout(View itemView) {
        Object minHeight = itemView.getTag(R.id.magic_card_view_old_minimum_height);
        if (minHeight instanceof Integer) {
            itemView.setMinimumHeight((Integer) minHeight);
        }
        Object paddingTop = itemView.getTag(R.id.magic_card_view_old_padding_top);
        Object paddingBottom = itemView.getTag(R.id.magic_card_view_old_padding_bottom);
        if (paddingTop instanceof Integer && paddingBottom instanceof Integer) {
            itemView.setPaddingRelative(itemView.getPaddingStart(), (Integer) paddingTop,
                    itemView.getPaddingEnd(), (Integer) paddingBottom);
        }
    }

    /**
     * Adds to the current layout, so it must follow restoreOldLayout. With min height 40, top 8,
     * bottom 8 and single minimum 64, type 0 gives 40+8+8=56, which is below 64, so the minimum
     * becomes 64; with min height 60 it becomes 76. Type 2 changes nothing, type 4 only clears the
     * background, and other values such as -1 fall to default.
     */
    public static void applyCardPadding(View itemView, int type) {
        listCardPaddingTop = (int) itemView.getResources()
                .getDimension(R.dimen.magic_dimens_listcard_padding_top);
        listCardPaddingBottom = (int) itemView.getResources()
                .getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = (int) itemView.getResources()
                .getDimension(R.dimen.single_card_min_height);

        int minHeight = itemView.getMinimumHeight();
        switch (type) {
            case 1:
                // Top item
                itemView.setMinimumHeight(minHeight + listCardPaddingTop);
                itemView.setPaddingRelative(itemView.getPaddingStart(),
                        itemView.getPaddingTop() + listCardPaddingTop, itemView.getPaddingEnd(),
                        itemView.getPaddingBottom());
                break;
            case 2:
                // Middle item: do nothing
                break;
            case 3:
                // Bottom item
                itemView.setMinimumHeight(minHeight + listCardPaddingBottom);
                itemView.setPaddingRelative(itemView.getPaddingStart(), itemView.getPaddingTop(),
                        itemView.getPaddingEnd(), itemView.getPaddingBottom() + listCardPaddingBottom);
                break;
            case 0:
                // Single item
                if ((minHeight + listCardPaddingTop + listCardPaddingBottom) < singleCardMinHeight) {
                    itemView.setMinimumHeight(singleCardMinHeight);
                } else {
                    itemView.setMinimumHeight(minHeight + listCardPaddingTop + listCardPaddingBottom);
                }
                itemView.setPaddingRelative(itemView.getPaddingStart(),
                        itemView.getPaddingTop() + listCardPaddingTop, itemView.getPaddingEnd(),
                        itemView.getPaddingBottom() + listCardPaddingBottom);
                break;
            case 4:
                // No card
                itemView.setBackground(null);
                break;
            default:
                break;
        }
    }

    /**
     * Tags are written only when a card drawable is present; after type 4 clears the background,
     * the earlier tags are left as they were.
     */
    public static void saveOldLayout(View itemView, int oldMinHeight,
                                      int oldPaddingTop, int oldPaddingBottom) {
        if (itemView.getBackground() instanceof HnCardDrawable) {
            itemView.setTag(R.id.magic_card_view_old_minimum_height, oldMinHeight);
            itemView.setTag(R.id.magic_card_view_old_padding_top, oldPaddingTop);
            itemView.setTag(R.id.magic_card_view_old_padding_bottom, oldPaddingBottom);
        }
    }

    /**
     * Uses the same padding and min-height rules as applyCardPadding, and also draws the card
     * background for types 0 to 3; type 4 clears the background instead.
     */
    public static void applyPaddingAndBackground(View itemView, int type, HnCardTypeCallBack typeCallBack,
                                          int itemPosition, int resId) {
        listCardPaddingTop = (int) itemView.getResources()
                .getDimension(R.dimen.magic_dimens_listcard_padding_top);
        listCardPaddingBottom = (int) itemView.getResources()
                .getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = (int) itemView.getResources()
                .getDimension(R.dimen.single_card_min_height);
        int minHeight = itemView.getMinimumHeight();
        switch (type) {
            case 1:
                // Top item
                itemView.setMinimumHeight(minHeight + listCardPaddingTop);
                itemView.setPaddingRelative(itemView.getPaddingStart(),
                        itemView.getPaddingTop() + listCardPaddingTop, itemView.getPaddingEnd(),
                        itemView.getPaddingBottom());
                drawCardBackground(itemView, type, typeCallBack, itemPosition, resId);
                break;
            case 2:
                // Middle item
                drawCardBackground(itemView, type, typeCallBack, itemPosition, resId);
                break;
            case 3:
                // Bottom item
                itemView.setMinimumHeight(minHeight + listCardPaddingBottom);
                itemView.setPaddingRelative(itemView.getPaddingStart(), itemView.getPaddingTop(),
                        itemView.getPaddingEnd(), itemView.getPaddingBottom() + listCardPaddingBottom);
                drawCardBackground(itemView, type, typeCallBack, itemPosition, resId);
                break;
            case 0:
                // Single item
                if ((minHeight + listCardPaddingTop + listCardPaddingBottom) < singleCardMinHeight) {
                    itemView.setMinimumHeight(singleCardMinHeight);
                } else {
                    itemView.setMinimumHeight(minHeight + listCardPaddingTop + listCardPaddingBottom);
                }
                itemView.setPaddingRelative(itemView.getPaddingStart(),
                        itemView.getPaddingTop() + listCardPaddingTop, itemView.getPaddingEnd(),
                        itemView.getPaddingBottom() + listCardPaddingBottom);
                drawCardBackground(itemView, type, typeCallBack, itemPosition, resId);
                break;
            case 4:
                // No card
                itemView.setBackground(null);
                break;
            default:
                break;
        }
    }

    /**
     * A negative inset from the callback is replaced by the max start or end dimension before
     * comparing. The method reports an update when the background is not a card, or when the
     * corner type, resolved divider insets or start/end padding differ from the callback.
     */
    public static boolean needsBackgroundUpdate(View itemView, int type,
            HnCardTypeCallBack typeCallBack, int itemPosition) {
        Drawable currentDrawable = itemView.getBackground();
        if (currentDrawable instanceof HnCardDrawable) {
            HnCardDrawable cardDrawable = (HnCardDrawable) currentDrawable;
            int startPadding = typeCallBack.getDividerStartInset(itemPosition) < 0
                    ? (int) itemView.getResources().getDimension(R.dimen.magic_dimens_max_start)
                    : typeCallBack.getDividerStartInset(itemPosition);
            int endPadding = typeCallBack.getDividerEndInset(itemPosition) < 0
                    ? (int) itemView.getResources().getDimension(R.dimen.magic_dimens_max_end)
                    : typeCallBack.getDividerEndInset(itemPosition);
            return cardDrawable.getCornerType() != type
                    || cardDrawable.getDividerStartInset() != startPadding
                    || cardDrawable.getDividerEndInset() != endPadding
                    || cardDrawable.getStartPadding() != typeCallBack.getStartPadding()
                    || cardDrawable.getEndPadding() != typeCallBack.getEndPadding();
        }
        return true;
    }

    /**
     * Adjust card padding
     *
     * @param view view
     * @param type type
     */
    public static void adjustCardPadding(View view, int type) {
        // The layout goes on the child with the card effect id if one exists, otherwise on the
        // view itself.
        if (view == null) {
            return;
        }
        View itemView = view.findViewById(R.id.magic_card_effect_view_id);
        itemView = itemView != null ? itemView : view;
        // Skips the work when the drawable already has this type, which keeps padding from being
        // re-applied for an unchanged type.
        if (!isTypeChanged(itemView, type)) {
            HnLogger.info("HnCardEffectUtils",
                    "There is no need to adjust the card padding. type = " + type);
            return;
        }
        // Restore the original padding value before adjusting the padding.
        restoreOldLayout(itemView);

        // Obtain the current original padding value before adjusting the padding.
        int oldMinHeight = itemView.getMinimumHeight();
        int oldPaddingTop = itemView.getPaddingTop();
        int oldPaddingBottom = itemView.getPaddingBottom();
        // Set the padding.
        applyCardPadding(itemView, type);
        // The saved values are those read right after the restore, that is the base layout. For
        // example, with base top padding 10 and card top 8, repeated type 1 calls keep 18 and
        // never reach 26.
        saveOldLayout(itemView, oldMinHeight, oldPaddingTop, oldPaddingBottom);
    }

    /**
     * Draw the card background
     *
     * @param itemView     itemView
     * @param type         type
     * @param typeCallBack typeCallBack
     * @param itemPosition itemPosition
     * @param resId        resId
     */
    public static void drawCardBackground(View itemView, int type,
            HnCardTypeCallBack typeCallBack, int itemPosition, int resId) {
        // A forced refresh bypasses the change check.
        if (!typeCallBack.isForceRefresh() && !needsBackgroundUpdate(itemView, type, typeCallBack, itemPosition)) {
            HnLogger.info("HnCardEffectUtils",
                    "There is no need to draw the card background.  type = " + type);
            return;
        }
        // The background resource is inflated only when no card drawable is present. Safe-inset
        // offsets from the tags are applied only if both tags are Integers and the resource
        // actually yields a card drawable.
        if (!(itemView.getBackground() instanceof HnCardDrawable)) {
            itemView.setBackgroundResource(resId);
            Object startTag = itemView.getTag(R.id.magic_safe_inset_start_offset);
            Object endTag =  itemView.getTag(R.id.magic_safe_inset_end_offset);
            Drawable backgroundDrawable = itemView.getBackground();
            if (backgroundDrawable instanceof HnCardDrawable && startTag instanceof Integer
                    && endTag instanceof Integer) {
                HnCardDrawable drawable = (HnCardDrawable) backgroundDrawable;
                drawable.setStartOffset((Integer) startTag);
                drawable.setEndOffset((Integer) endTag);
            }
        }
        Drawable currentDrawable = itemView.getBackground();
        if (currentDrawable instanceof HnCardDrawable) {
            // Mutate so that the shared constant state is not changed
            HnCardDrawable cardDrawable = (HnCardDrawable) currentDrawable.mutate();
            // Insets are pushed on every redraw from the callback for this position, so a reused
            // view picks up the values for its new row.
            cardDrawable.setBackgroundInsets(typeCallBack.getBackgroundStartInset(itemPosition),
                    typeCallBack.getBackgroundEndInset(itemPosition));
            cardDrawable.updateInsets(type, typeCallBack.getDividerStartInset(itemPosition),
                    typeCallBack.getDividerEndInset(itemPosition), typeCallBack.getStartPadding(),
                    typeCallBack.getEndPadding());
        }
    }

    /**
     * Returns true when the background is not a card drawable, so such views always count as
     * changed.
     */
    public static boolean isTypeChanged(View view, int type) {
        Drawable drawable = view.getBackground();
        return !(drawable instanceof HnCardDrawable)
                || ((HnCardDrawable) drawable).getCornerType() != type;
    }

    public static void updateCardState(View view, int type, HnCardTypeCallBack typeCallBack,
                                       int id, int resId) {
        // A resId of 0 means there is no background resource, so the view is left unchanged; id is
        // the item position passed to the callback.
        if (resId == 0 || view == null) {
            return;
        }
        View itemView = view.findViewById(R.id.magic_card_effect_view_id);
        itemView = itemView != null ? itemView : view;
        // This uses the same restore, read, apply and save order as adjustCardPadding, but is
        // gated by needsBackgroundUpdate, so inset or padding changes also trigger a fresh layout.
        if (typeCallBack.isForceRefresh() || needsBackgroundUpdate(itemView, type, typeCallBack, id)) {
            restoreOldLayout(itemView);
            int oldMinHeight = itemView.getMinimumHeight();
            int oldPaddingTop = itemView.getPaddingTop();
            int oldPaddingBottom = itemView.getPaddingBottom();
            applyPaddingAndBackground(itemView, type, typeCallBack, id, resId);
            saveOldLayout(itemView, oldMinHeight, oldPaddingTop, oldPaddingBottom);
        } else {
            HnLogger.info("HnCardEffectUtils","There is no need to draw the card background.  type = " + type);
        }
    }

    /**
     * update the background of the card based on the position
     *
     * @param view         view
     * @param typeCallBack typeCallBack
     * @param itemPosition itemPosition
     * @param resId        resId
     */
    public static void updateCardAtPosition(View view, HnCardTypeCallBack typeCallBack,
            int itemPosition, int resId) {
        // The callback decides the card type for this position, and updateCardState then applies
        // it.
        int newType = typeCallBack.getCardType(itemPosition);
        updateCardState(view, newType, typeCallBack, itemPosition, resId);
    }
}
