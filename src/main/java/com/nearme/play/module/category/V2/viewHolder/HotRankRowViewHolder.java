/*
 * Wraps one of two row views built in code rather than inflated: a rank row view or a horizontal
 * scroll of game cards. bind passes each HotRankRowItem and the listener to that view's bindData.
 * bind casts the content view according to the view type, so the adapter must pair each factory
 * with its matching type.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;
import com.nearme.play.module.main.V2.view.GameCardHorizontalScollView;
import com.nearme.play.module.main.V2.view.HotRankRowView;

import model.GameItem;

import callback.AssignmentDataManager;

import log.Logger2;

import rank.HotRankRowItem;

public class HotRankRowViewHolder extends BaseColorViewHolder {

    private AssignmentDataManager listener;

    public HotRankRowViewHolder(View itemView, int viewType, AssignmentDataManager listener) {
        super(itemView, viewType);
        this.listener = listener;
    }

    /**
     * Pairs with view type 5 in bind.
     */
    public static HotRankRowViewHolder createHorizontalScrollHolder(Context context, ViewGroup parent, int viewType, AssignmentDataManager listener) {
        return new HotRankRowViewHolder(new GameCardHorizontalScollView(context), viewType, listener);
    }

    /**
     * Pairs with view type 4 in bind.
     */
    public static HotRankRowViewHolder createRankRowHolder(Context context, ViewGroup parent, int viewType, AssignmentDataManager listener) {
        return new HotRankRowViewHolder(new HotRankRowView(context), viewType, listener);
    }

    @Override
    public void bind(GameItem holder) {

        if (holder instanceof HotRankRowItem) {
            try {
                // 4: rank row view, 5: horizontal game card view
                if (getViewType() == 4) {
                    ((HotRankRowView) getContentView()).bindData((HotRankRowItem) holder, listener);
                } else if (getViewType() == 5) {
                    ((GameCardHorizontalScollView) getContentView()).bindData((HotRankRowItem) holder, listener);
                }
            } catch (Exception e) {
                // A failed cast or bind is only logged at debug level, so the row keeps its
                // previous content.
                Logger2.debug("home_tab:HotAdapter", e.toString());
            }
        }
    }
}
