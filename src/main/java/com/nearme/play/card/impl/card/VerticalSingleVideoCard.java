/*
 * Variant of the single video card whose body holds exactly one video item in a fixed linear
 * container. The body writes its created item into the outer card's field, and the card's
 * getCardItem returns that field, so it is null until the body has created its item.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.VerticalSingleVideoCardItem;

public class VerticalSingleVideoCard extends SingleVideoCard {

    /**
     * Set only by the body's onItemViewCreated.
     */
    private CardItem cardItem;

    public VerticalSingleVideoCard(Context context) {
        super(context);
    }

    @Override
    public CardItem getCardItem() {
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new VerticalVideoCardCardBody(getContext());
    }

    /**
     * An inner class rather than a static one, so it can write the outer card's cardItem.
     */
    class VerticalVideoCardCardBody extends QgCardBody {

        public VerticalVideoCardCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new VerticalSingleVideoCardItem();
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }

        @Override
        public int getCardCode() {
            return 15;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Checks the body's own container field rather than the argument. Only a
            // ToggleLinearCardPart is given a span count of 1 and progress values of 3.
            if (this.container instanceof ToggleLinearCardPart) {
                ToggleLinearCardPart myContainer = (ToggleLinearCardPart) this.container;
                myContainer.setSpanCount(1, true);
                this.container.onProgress(3.0F);
                this.container.onProgressEnd(3.0F);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Every created item overwrites the outer field, so the card keeps the last one.
            VerticalSingleVideoCard.this.cardItem = cardItem;
        }
    }

}
