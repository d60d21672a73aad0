/*
 * Builds a card whose body lays CombinedCardItem views in a fixed linear layout container and
 * leaves both the container and the item views unchanged. It also reports that the card needs part
 * exposure.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CombinedCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class CombinedCard extends BasePlayCard {

    public CombinedCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new MultiGameCardBody(getContext());
    }

    class MultiGameCardBody extends QgCardBody {
        public MultiGameCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new CombinedCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer container) {
        }

        @Override
        public int getCardCode() {
            return 23;
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {

        }
    }

    @Override
    public boolean isNeedPartExposure() {
        return true;
    }
}
