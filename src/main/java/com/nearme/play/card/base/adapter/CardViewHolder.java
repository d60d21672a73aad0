/*
 * Holds either a plain header or footer view with no card, or a BaseCard whose view is created
 * from the view type. It keeps that type so the adapter can tell the kinds apart.
 */
package com.nearme.play.card.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.BaseCard;

public class CardViewHolder extends RecyclerView.ViewHolder {

    private final int viewType;

    /**
     * Null for holders built from a plain view.
     */
    private BaseCard card;

    public CardViewHolder(@NonNull View itemView,int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public CardViewHolder(BaseCard card,int viewType) {
        super(card.createView(viewType));
        this.viewType = viewType;
        this.card = card;
    }

    public BaseCard getCard() {
        return card;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The view this holder shows: the card's own view, or the header or footer view.
     */
    public View getRootView() {
        return itemView;
    }

    /**
     * Does nothing for holders that have no card.
     */
    public void preCreateCard() {
        if (card != null) {
            card.notifyPreCreateCardItem();
        }
    }
}
