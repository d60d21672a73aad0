/*
 * Builds a card with a base component layout body showing ThreeGamesSpecialCardItem content, with
 * card code 34. The inner body class writes the created item and the LinearCardPart container into
 * the outer card's fields. getCardItem and getContainer return those fields to callers, and both
 * stay null until the body's creation callbacks run.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.LinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.ThreeGamesSpecialCardItem;

public class ThreeGameSpecialCard extends BaseCard {

    private CardItem cardItem;

    /**
     * Set only when the body's container is a LinearCardPart. The assignment compiles because that
     * class is a BaseCardView.
     */
    private BaseCardView mContainer;

    public ThreeGameSpecialCard(Context context) {
        super(context);
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    public BaseCardView getContainer() {
        return mContainer;
    }

    @Override
    protected CardBody onCreateCardBody() {

        return new ThreeGamesSpecialCardBody(getContext());
    }

    class ThreeGamesSpecialCardBody extends QgCardBody {

        public ThreeGamesSpecialCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_COMPONENT_CARD_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new ThreeGamesSpecialCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Each new ThreeGamesSpecialCardItem replaces the one stored before.
            if (cardItem instanceof ThreeGamesSpecialCardItem) {
                ThreeGameSpecialCard.this.cardItem = cardItem;
            }
        }

        @Override
        public int getCardCode() {
            return 34;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            // The container is stored before its progress values are set: onProgressStart gets 4,
            // then onProgress and onProgressEnd get 8. Other container types are neither stored
            // nor configured.
            if (container instanceof LinearCardPart) {
                LinearCardPart cardPart = (LinearCardPart) container;
                ThreeGameSpecialCard.this.mContainer = cardPart;
                cardPart.onProgressStart(4f);
                cardPart.onProgress(8f);
                cardPart.onProgressEnd(8f);
            }
        }
    }


}
