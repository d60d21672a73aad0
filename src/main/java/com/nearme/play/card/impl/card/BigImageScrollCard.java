/*
 * Builds a card whose body lays CommonGameCardItem views out in a horizontal gravity snap scroll
 * container and sets its spacing and margins once the container is created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalGravitySnapContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CommonGameCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class BigImageScrollCard extends BasePlayCard {

    public BigImageScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new BigImageScrollCard.RecommendScrollCardBody(getContext());
    }

    class RecommendScrollCardBody extends QgCardBody {
        public RecommendScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_GRAVITY_SCROLL_SNAP_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new CommonGameCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            ((HorizontalGravitySnapContainer) container).setItemSpace2(10);
            container.setItemSpace(16f);
            container.setMargin(6f);
            container.setBottomMargin(10f);
        }

        @Override
        public int getCardCode() {
            return 6;
        }

        /**
         * Item views are left exactly as the item created them.
         */
        @Override
        public void onItemViewCreated(CardItem item, int position) {

        }
    }
}
