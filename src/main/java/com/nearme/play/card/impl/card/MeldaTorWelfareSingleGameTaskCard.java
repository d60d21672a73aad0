/*
 * Shows a single-game welfare task item in a fillet container and exposes that item through the
 * outer card. The base card creates the inner body, which picks the container, creates the item,
 * and records the built item on the enclosing card. getCardItem returns whatever was stored last,
 * or null before any item view exists.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.FilletCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MeldaTorWelfareSingleGameTaskItem;

/**
 * Card whose body shows one MeldaTorWelfareSingleGameTaskItem in a fillet container and keeps the
 * last created item for getCardItem.
 */
public class MeldaTorWelfareSingleGameTaskCard extends BaseCard {

    /**
     * Written only by onItemViewCreated; a rebuilt item view replaces the earlier reference.
     */
    private CardItem cardItem;

    public CardItem getCardItem() {
        return cardItem;
    }

    public MeldaTorWelfareSingleGameTaskCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new MeldaTorWelfareSingleGameCardBody(getContext());
    }

    /**
     * Inner rather than static because it assigns the enclosing card's cardItem.
     */
    class MeldaTorWelfareSingleGameCardBody extends QgCardBody {

        public MeldaTorWelfareSingleGameCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_FILLET_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            return new MeldaTorWelfareSingleGameTaskItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Both progress values are set to 0 only when the body's container field is a
            // FilletCardPart.
            if (this.container instanceof FilletCardPart) {
                this.container.onProgress(0.0f);
                this.container.onProgressEnd(0.0f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            MeldaTorWelfareSingleGameTaskCard.this.cardItem = cardItem;
        }

        @Override
        public int getCardCode() {
            // Constant card code, distinct from the codes returned by the other cards in this
            // package.
            return 58;
        }
    }
}
