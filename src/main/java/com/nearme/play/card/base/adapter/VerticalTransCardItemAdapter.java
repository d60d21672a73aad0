/*
 * Variant of TransCardItemAdapter in which every row binds the first ResourceDto in the list,
 * whatever its position. Binding is skipped when the list is empty or that entry is null, and
 * unlike the parent it never changes row visibility.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

import app.card3.ItemViewListener;

public class VerticalTransCardItemAdapter extends TransCardItemAdapter {
    public VerticalTransCardItemAdapter(Context context, CardBody mCardBody,
                                        ItemViewListener iCardButtonCallback) {
        super(context, mCardBody, iCardButtonCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull TransCardItemViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            ResourceDto resourceDto = dataList.get(0);
            if (resourceDto != null) {
                // position is still passed through, so the listener can tell rows apart even
                // though they share the same data.
                itemCallback.onBindItemView(holder.getCardItem(), holder.itemView, position, resourceDto,
                        bindParams);
            }
        }
    }
}
