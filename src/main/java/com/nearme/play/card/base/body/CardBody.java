/*
 * Abstract base for a card's body: it inherits view creation from CardViewCreator, acts as the
 * ItemViewListener for its items, and declares the hooks subclasses supply for binding, exposure
 * data, card code, item creation and lifecycle. ContainerCardBody reads getCardContainerType and
 * getFixLinearContainerElementCount to choose and size its container.
 */
package com.nearme.play.card.base.body;

import android.content.Context;
import android.widget.LinearLayout;

import com.nearme.play.card.base.CardViewCreator;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import java.util.Map;

import app.card3.ICardExpose;
import app.card3.ItemViewListener;
import callback.CardItemCallback;

/**
 * 卡片的容器。
 */
public abstract class CardBody extends CardViewCreator implements ItemViewListener {
    /**
     * Null until setLayout is called; nothing in this class fills it.
     */
    private LinearLayout mLayout;

    public CardBody(Context context) {
        super(context);
    }

    public LinearLayout getLayout() {
        return mLayout;
    }

    public void setLayout(LinearLayout layout) {
        mLayout = layout;
    }


    public abstract ExposureData getExposureData(Map<String, String> mapRef, CardDto cardDto,
                                                 int pos, int subPos);

    public abstract void setICardExpose(ICardExpose iCardExpose);


    /**
     * ContainerCardBody.createView branches on this value to choose which container class to
     * build.
     */
    protected abstract CardContainerType getCardContainerType();


    //获取卡片样式code
    public abstract int getCardCode();

    public abstract void bindData(CardViewHolder holder, CardDto cardDto,
                                  CardItemCallback CardItemBindCallback);

    public abstract CardItem getCardItem();

    /**
     * Empty by default; subclasses may override it.
     */
    public void notifyPreCreateCardItem() {
    }

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onResume();


    //固定个数的线性容器子卡片元素数量
    protected abstract int getFixLinearContainerElementCount();

}
