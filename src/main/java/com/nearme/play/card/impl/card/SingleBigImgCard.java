/*
 * Builds a card showing a single SingleBigImgCardItem. The body asks for a fixed linear container
 * with one element and, when the container is a ToggleLinearCardPart, sets its span count to one.
 * No image size or progress values are applied, and item creation needs no extra setup.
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
import com.nearme.play.card.impl.item.SingleBigImgCardItem;

public class SingleBigImgCard extends BaseCard {

    public SingleBigImgCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleBigImgCardBody(getContext());
    }

    static class SingleBigImgCardBody extends QgCardBody {

        public SingleBigImgCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }


        @Override
        public CardItem getCardItem() {
            return new SingleBigImgCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Other container types keep their own span settings.
            if (container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) container).setSpanCount(1, true);

            }
        }

        @Override
        public int getCardCode() {
            return 23;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }


        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }
    }
}
