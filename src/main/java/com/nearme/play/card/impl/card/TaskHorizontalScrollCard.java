/*
 * Builds a card whose body is a fixed linear layout of TaskHorizontalScrollItem entries and
 * reports card code 26. The body is an inner, non-static class so it can record the created item
 * in the outer card. getCardItem exposes that item to callers.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TaskHorizontalScrollItem;

public class TaskHorizontalScrollCard extends BaseCard {

    /**
     * Holds the most recently created TaskHorizontalScrollItem. It is null until the body creates
     * an item view.
     */
    private CardItem cardItem;

    public TaskHorizontalScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {

        return new HorizontalScrollCardBody(getContext());
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new TaskHorizontalScrollItem();
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Only TaskHorizontalScrollItem instances are kept, and each new one replaces the
            // previous reference.
            if (cardItem instanceof TaskHorizontalScrollItem) {
                TaskHorizontalScrollCard.this.cardItem = cardItem;
            }
        }

        @Override
        public int getCardCode() {
            return 26;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
        }
    }


}
