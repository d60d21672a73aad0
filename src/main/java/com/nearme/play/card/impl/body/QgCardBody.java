/*
 * Abstract card body that hands item view creation and binding to the CardItem itself. Each
 * concrete card supplies the item to use and reacts once an item view has been created.
 */
package com.nearme.play.card.impl.body;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.body.ContainerCardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import callback.CardItemCallback;

public abstract class QgCardBody extends ContainerCardBody {

    public QgCardBody(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(CardItem cardItem, int viewType) {
        // A null item yields a null view instead of an exception, so callers must accept a null
        // return.
        if(cardItem!=null)
            return cardItem.createView(getContext() ,viewType);
        else
            return null;
    }


    @Override
    public void onBindItemView(CardItem cardItem, View view, int position, ResourceDto resourceDto, CardItemCallback cardItemCallback) {
        // Binding is skipped silently when the item is null.
        if(cardItem!=null)
            cardItem.bindView(view, position, resourceDto,  cardItemCallback);
    }

    @Override
    public abstract CardItem getCardItem();

    @Override
    public abstract void onItemViewCreated(CardItem  cardItem, int position);


}
