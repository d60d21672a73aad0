/*
 * Builds a card whose body lays TwoCellCardItem views in a fixed linear layout container. The body
 * reports an element count of 2 and sets the container's fixed column count to 2, so both values
 * are 2.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.FixLinearLayoutContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TwoCellCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class TwoCellCard extends BasePlayCard {

    public TwoCellCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new TwoCellCard.TwoCellCardBody(getContext());
    }

    /**
     * A static nested class, so unlike the other card bodies it holds no reference to the
     * enclosing TwoCellCard.
     */
    static class TwoCellCardBody extends QgCardBody {

        public TwoCellCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new TwoCellCardItem();
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Element count for the fixed linear container; it matches the column count set in
            // onContainerCreated.
            return 2;
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Applies spacing and side margins of 16 and top and bottom margins of 8, only when
            // the inherited container field is a FixLinearLayoutContainer.
            if (container instanceof FixLinearLayoutContainer) {
                ((FixLinearLayoutContainer) container).setFixedColumnCount(2, true);
                container.setItemSpace(16f);
                container.setMargin(16f);
                container.setBottomMargin(8f);
                container.setTopMargin(8f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {

        }

        @Override
        public int getCardCode() {
            return 30;
        }
    }
}
