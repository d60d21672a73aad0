/*
 * Builds a card that lays out three ThreeGameHoriCardItem entries in one row. Its body asks for a
 * fixed linear container with three elements, creates a new item on each request and reports card
 * code 20. When the container is a ToggleLinearCardPart, it sets three spans with progress 12.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.ThreeGameHoriCardItem;

public class ThreeGameHoriCard extends BaseCard {

    public ThreeGameHoriCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleRowThreeGameCardBody(getContext());
    }

    static class SingleRowThreeGameCardBody extends QgCardBody {

        public SingleRowThreeGameCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new ThreeGameHoriCardItem();
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Three elements per card, matching the three spans set in onContainerCreated.
            return 3;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }

        @Override
        public int getCardCode() {
            return 20;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            // Any other container type is left unconfigured. onProgress and onProgressEnd both
            // receive 12, where the single-row cards in this package pass 0.
            if (container instanceof ToggleLinearCardPart) {
                ToggleLinearCardPart cardPart = (ToggleLinearCardPart) container;
                cardPart.setSpanCount(3, true);
                cardPart.onProgress(12f);
                cardPart.onProgressEnd(12f);
            }
        }
    }
}
