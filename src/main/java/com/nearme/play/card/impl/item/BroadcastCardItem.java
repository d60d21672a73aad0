/*
 * Shows a GenericListDto's items in a BroadcastView that createView builds once and that bindView
 * fills, wires for clicks and starts.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.view.BroadcastView;
import com.nearme.play.model.data.GenericListDto;

import callback.CardItemCallback;

public class BroadcastCardItem extends CardItem {

    @Override
    public View createView(Context context, int position) {
        // The view is reused on later calls, so one item keeps one view.
        if (mItemRoot == null) {
            mItemRoot = new BroadcastView(context);
        }
        return mItemRoot;
    }

    @Override
    public void bindView(View rootView, int position, ResourceDto resourceWrapDto, CardItemCallback itemCallBack) {
        if (resourceWrapDto instanceof GenericListDto) {
            rootView.setOnClickListener(v -> {
                // The click reports the view's own getData at click time rather than the bound
                // DTO.
                if (v instanceof BroadcastView) {
                    itemCallBack.onItemClick(v, v, ((BroadcastView) v).getData(), null);
                }
            });
            rootView.setOnLongClickListener(v -> {
                if (itemCallBack != null) {
                    itemCallBack.onItemLongClick(v, resourceWrapDto);
                }

                // False leaves the long press unconsumed.
                return false;
            });
            GenericListDto dto = (GenericListDto) resourceWrapDto;
            getBroadcastView().setContent(dto.getItems());
            getBroadcastView().start(false);
        }
    }

    /**
     * Returns null until createView has run, so bindView depends on createView being called first.
     */
    public BroadcastView getBroadcastView() {
        return (BroadcastView) mItemRoot;
    }
}
