/*
 * A card with one GameTimeCardItem in a rounded container, reporting card code 46. The body keeps
 * a reference to the item it creates in the outer card's field, so callers can reach it through
 * the outer getCardItem.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameTimeCardItem;

import app.card3.BaseCardView;

public class GameTimeCard extends BaseCard {

    /**
     * Null until the body reports a created GameTimeCardItem.
     */
    private CardItem cardItem;

    public GameTimeCard(Context context) {
        super(context);
    }

    /**
     * Returns the stored item rather than creating one. It returns null before the item view
     * exists.
     */
    public CardItem getCardItem() {
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new GameTimeCardBody(getContext());
    }

    class GameTimeCardBody extends QgCardBody {

        public GameTimeCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_FILLET_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            // Creates a fresh item on each call. This is unlike the outer getCardItem, which
            // returns the stored one.
            return new GameTimeCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {
            // Only a GameTimeCardItem is kept, and a later created item replaces an earlier one.
            if (item instanceof GameTimeCardItem) {
                cardItem = item;
            }
        }

        @Override
        public int getCardCode() {
            return 46;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {

        }
    }
}
