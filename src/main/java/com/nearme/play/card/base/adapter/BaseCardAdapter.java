/*
 * Base RecyclerView adapter for card lists. It creates the optional header, the optional footer
 * and message cards (view type 60) itself and never binds them. Every other view type is created
 * through onCreateCardViewHolder and bound through onBindCardViewHolder, which receives the
 * CardDto returned by getCardItem.
 */
package com.nearme.play.card.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.dto.card.CardDto;

public abstract class BaseCardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    /**
     * Reserved view types; if a card type equals one of these or 60, onCreateViewHolder builds the
     * reserved holder instead of a card.
     */
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_FOOTER = 1009;

    private View mHeaderView;
    private View mFooterView;

    public BaseCardAdapter() {
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    public abstract CardDto getCardItem(int position);

    /**
     * Skipping header, footer and message holders means getCardItem is only asked for positions
     * that hold cards.
     */
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        if (holder.getViewType() == BaseCardAdapter.TYPE_HEADER
                || holder.getViewType() == BaseCardAdapter.TYPE_FOOTER
                || holder instanceof MessageCardHolder) {
            return;
        }
        onBindCardViewHolder(holder, position, getCardItem(position));
    }

    public abstract void onBindCardViewHolder(@NonNull CardViewHolder holder, int position, CardDto cardItem);

    /**
     * The header or footer view must already be set when the list first asks for that type,
     * because the holder wraps whatever view is stored at that moment.
     */
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new CardViewHolder(mHeaderView, viewType);
        } else if (viewType == TYPE_FOOTER) {
            holder = new CardViewHolder(mFooterView, viewType);
        } else if (viewType == 60) {
            holder = new MessageCardHolder(parent, viewType);
        } else {
            holder = onCreateCardViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * create specific cardviewholder
     */
    public abstract CardViewHolder onCreateCardViewHolder(@NonNull ViewGroup parent, int viewType);
}
