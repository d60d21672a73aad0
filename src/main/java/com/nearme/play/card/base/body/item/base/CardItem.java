/*
 * Base for one row of a card: a subclass builds its view, binds a ResourceDto to it and reports
 * what the row exposes. The image size and corner setters do nothing unless a subclass overrides
 * them.
 */
package com.nearme.play.card.base.body.item.base;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

public abstract class CardItem {
    protected View mItemRoot;

    public void setImageSize(int width, int height) {

    }

    public void setImageCorner(int corner) {

    }

    public abstract View createView(Context context, int position);

    public abstract void bindView(View root, int position, ResourceDto resourceDto, CardItemCallback cardItemCallback);

    /**
     * The default returns one entry for the resource at position in the dto's list, tagged with
     * that resource's source position in the card; position must be a valid index into that list.
     */
    public List<ExposureInfo> getExposureData(CardDto cardDto, int position, int cardPos, int itemPos) {
        List<ExposureInfo> exposureInfoList = new ArrayList<ExposureInfo>();
        exposureInfoList.add(
                new ExposureInfo(
                        cardDto.getResourceDtoList().get(position).getSrcPosInCard()
                        ,cardDto.getResourceDtoList().get(position)));
        return exposureInfoList;
    }
}
