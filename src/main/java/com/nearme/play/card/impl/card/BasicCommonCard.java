/*
 * Card that shows BasicCommonCardItem entries in a linear component container. It keeps references
 * to the created item and container so outside code can reach them through getCardItem and
 * getContainer. Only the body's creation callbacks fill these references, so both getters return
 * null until those callbacks have run.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BasicCommonCardItem;

import app.card.carousel.LinearCardPart;
import app.card3.BaseCardView;

public class BasicCommonCard extends BaseCard {

    /**
     * Set in onItemViewCreated; when several items are created, the last one wins.
     */
    private CardItem cardItem;
    private BaseCardView mContainer;

    public BasicCommonCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new BasicCommonCard.BasicCommonCardBody(getContext());
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    public BaseCardView getContainer() {
        return mContainer;
    }

    /**
     * Non-static so its callbacks can store into the outer card's fields.
     */
    class BasicCommonCardBody extends QgCardBody {

        public BasicCommonCardBody(Context context) {
            super(context);
        }

        @Override
        public int getCardCode() {
            return 29;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_COMPONENT_CARD_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new BasicCommonCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            if(cardItem instanceof BasicCommonCardItem){
                BasicCommonCard.this.cardItem = cardItem;
            }
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            // The container is recorded and configured only when it is a LinearCardPart; any other
            // type leaves getContainer returning null.
            if(container instanceof LinearCardPart){
                BasicCommonCard.this.mContainer = container;
                container.onProgressStart(4f);
                container.onProgress(8f);
                container.onProgressEnd(8f);
            }
        }
    }
}
