/*
 * Shows one search history entry as a bare TextView, fills it from a TextDto and forwards taps and
 * long presses to the item callback. createView keeps no reference to the view, so bindView works
 * only on the view it is given.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.ViewTrackHelper;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.TextDto;

import callback.CardItemCallback;

public class SearchHistoryCardItem extends CardItem {


    @Override
    public void bindView(final View view, int position, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        // Assumes the resource is a TextDto and the view a TextView; anything else throws
        // ClassCastException.
        TextDto dto = (TextDto) resourceDto;
        ((TextView) view).setText(dto.getText());
        ((TextView) view).setMaxEms(6);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ((TextView) view).setMaxEms(7);
        }
        ViewTrackHelper.track(1, view, view, false);
        view.setOnClickListener((View v) -> cardItemClickCallback.onItemClick(view, v, resourceDto, null));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(view, resourceDto);
                }
                // false leaves the long press unconsumed.
                return false;
            }
        });

    }


    @Override
    public View createView(Context context, int parentType) {
        return LayoutInflater.from(context).inflate(R.layout.search_history_record_item, null, false);
    }
}
