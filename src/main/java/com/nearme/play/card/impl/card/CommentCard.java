/*
 * Builds a card whose body shows CommentItem views in a horizontal scroll snap container, with
 * item spacing and margins of 12 set once the container is created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CommentItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class CommentCard extends BasePlayCard {

    public CommentCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new CommentCard.CommentCardBody(getContext());
    }

    class CommentCardBody extends QgCardBody {
        public CommentCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new CommentItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Uses the inherited container field rather than the createdContainer parameter, with
            // no type check, so both calls apply to whatever container the base body holds.
            container.setItemSpace(12f);
            container.setMargin(12f);
        }

        @Override
        public int getCardCode() {
            return 17;
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {

        }

    }
}
