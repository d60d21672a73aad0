/*
 * Defines a card made of a title header and no body. onCreateCardBody returns null, and the header
 * is a TitleCardHeader subclass that clears the header bottom margin on the DTO.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.header.TitleCardHeader;

import callback.CardItemCallback;

public class SingleVideoCard extends BaseCard {

    private CardItem cardItem;

    public SingleVideoCard(Context context) {
        super(context);

    }

    public CardItem getCardItem() {
        return cardItem;
    }

    static class SingleVideoCardHeader extends TitleCardHeader {

        public SingleVideoCardHeader(Context context) {
            super(context);
        }

        @Override
        public void bindData(View view, CardDto cardDto, CardItemCallback callback) {
            super.bindData(view, cardDto, callback);
            // The margin is zeroed only after super.bindData returns, so that call sees whatever
            // margin the DTO carried, and the DTO holds 0 afterwards.
            cardDto.setHeaderMarginBottom(0L);
        }

        @Override
        public void onCardHeaderCreated(View view) {
            super.onCardHeaderCreated(view);

        }
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new SingleVideoCardHeader(getContext());
    }

    @Override
    protected CardBody onCreateCardBody() {
        // No body is built, so this card relies on its header alone.
        return null;
    }

}
