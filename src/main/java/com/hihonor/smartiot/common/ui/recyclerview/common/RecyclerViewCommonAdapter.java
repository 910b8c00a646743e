/*
 * Feeds a list of ItemModel rows to a card-style RecyclerView. The factory builds a holder for
 * each row's itemType, onBindViewHolder fills that holder and wires its click, and each click
 * reaches the single ItemEventListener. Callers must set items and viewHolderFactory before the
 * view asks for counts or holders. eventListener may stay null, in which case clicks are dropped.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.BaseViewHolder;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.List;

public class RecyclerViewCommonAdapter extends HnAbsCardAdapter<BaseViewHolder> {
    public static final String TAG = "RecyclerViewCommonAdapter";

    /**
     * A raw list whose elements are read as ItemModel; adapter positions index straight into it.
     */
    public List items;
    public ItemEventListener eventListener;
    public ViewHolderFactory viewHolderFactory;

    private void onItemClicked(ItemModel model, View view) {
        dispatchItemEvent(model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ItemModel) items.get(position)).getItemType();
    }

    @Override
    public int getRawCardType(int position) {
        // Positions past the end report -1 instead of a group id.
        if (position >= items.size()) {
            return -1;
        }
        // The row's group id serves as its raw card type.
        return ((ItemModel) items.get(position)).getGroupId();
    }

    public final void bindClickListener(BaseViewHolder holder, ItemModel model) {
        switch (model.getItemType()) {
            // sub headers and seekbar rows don't react to clicks
            case 1:
            case 7:
                holder.getItemView().setClickable(false);
                break;
            default:
                // A new lambda replaces the previous one on each bind, so a recycled view always
                // reports the model it currently shows.
                holder.getItemView().setOnClickListener(view -> onItemClicked(model, view));
                break;

        }
    }

    public final void dispatchItemEvent(ItemModel model) {
        if (eventListener != null) {
            eventListener.onItemEvent(model);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Stale or out-of-range positions and null rows are logged and left unbound.
        if (position < 0 || position >= items.size()) {
            LogUtil.warn(TAG, "onBindViewHolder, position is invalid");
            return;
        }

        ItemModel model = (ItemModel) items.get(position);
        if (model == null) {
            LogUtil.warn(TAG, "onBindViewHolder, questionItemModel is null");
            return;
        }

        holder.bind(model);
        bindClickListener(holder, model);
        // The base class binding runs last, after the holder's content and click handling are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates entirely to the factory, so a null viewHolderFactory makes this throw.
        return viewHolderFactory.createViewHolder(parent, viewType);
    }

    public interface CheckChangeListener {

    }

    /**
     * Receives the tapped row's model through dispatchItemEvent.
     */
    public interface ItemEventListener {
        public void onItemEvent(ItemModel data);
    }
}
