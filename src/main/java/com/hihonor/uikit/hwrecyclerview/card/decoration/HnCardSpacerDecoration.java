/*
 * Adds vertical space between cards by giving the item that closes a card a bottom offset. Card
 * types come from any adapter that implements HnCardTypeCallBack. The gap goes only after single
 * (0) or last (3) items; it is left out before a non-card item (4) and after the final item unless
 * the layout is a grid. Two view tags set the gap to zero: the delete marker, which is cleared
 * once read, and the card-type change marker.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;

public final class HnCardSpacerDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "HnCardSpacerDecoration";
    /**
     * Gap in pixels; set from the listcard middle dimension, and 0 when there is no context or
     * resources.
     */
    public int spacing;

    public HnCardSpacerDecoration(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                this.spacing = (int) resources.getDimension(R.dimen.magic_dimens_listcard_middle);
            }
        }
    }

    public void setSpacing(int i) {
        this.spacing = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Position -1 means the view has no adapter position; such views, and adapters without
        // card types, keep the zero offsets set by super.
        if (childAdapterPosition < 0 || !(adapter instanceof HnCardTypeCallBack)) {
            HnLogger.error(TAG, "Adapter is not instanceof HnCardTypeCallBack, position = " + childAdapterPosition);
            return;
        }
        int cardType = ((HnCardTypeCallBack) adapter).getCardType(childAdapterPosition);
        // Example with types 1,2,3,0 and four items in a linear list: position 2 (type 3) gets the
        // gap, position 3 is the final item and gets none, and positions 0 and 1 never do.
        if (cardType == 0 || cardType == 3) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (childAdapterPosition >= adapter.getItemCount() - 1 && !(layoutManager instanceof GridLayoutManager)) {
                return;
            }
            // No gap is added above a following non-card item.
            if (((HnCardTypeCallBack) adapter).getCardType(childAdapterPosition + 1) == 4) {
                return;
            }
            // The delete marker works once: it is removed here, so the next layout pass gives the
            // normal gap.
            if (Boolean.TRUE.equals(view.getTag(R.id.magic_card_view_delete_item))) {
                HnLogger.info(TAG, "Get offset of delete view " + view);
                rect.bottom = 0;
                view.setTag(R.id.magic_card_view_delete_item, null);
            } else if (view.getTag(R.id.update_item_card_type) != null) {
                rect.bottom = 0;
            } else {
                rect.bottom = this.spacing;
            }
        }
    }
}
