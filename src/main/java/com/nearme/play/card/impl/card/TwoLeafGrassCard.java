/*
 * Builds a card whose body places TwoLeafGrassCardItem views in a fixed linear layout container
 * with two fixed columns, 14 item spacing, a margin of 3 and a bottom margin of 8. Its body has
 * the same structure as TwoCellCard's and reports the same card code, 30.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.FixLinearLayoutContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TwoLeafGrassCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class TwoLeafGrassCard extends BasePlayCard {


    public TwoLeafGrassCard(Context context) {
        super(context);
    }


    @Override
    protected CardBody onCreateCardBody() {
        return new TwoLeafGrassCard.TwoLeafGrassCardBoby(getContext());
    }

    class TwoLeafGrassCardBoby extends QgCardBody{
        public TwoLeafGrassCardBoby(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new TwoLeafGrassCardItem();
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Fixed element count of 2, matching the two columns set on the container.
            return 2;
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Runs only when the inherited container field is a FixLinearLayoutContainer; other
            // container types get none of these settings.
            if (container instanceof FixLinearLayoutContainer) {
                ((FixLinearLayoutContainer) container).setFixedColumnCount(2, true);
                container.setItemSpace(14F);
                container.setMargin(3F);
                container.setBottomMargin(8F);
            }

        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {

        }

        @Override
        public int getCardCode() {
            // Same code 30 as TwoCellCard, so the code alone does not tell these two cards apart.
            return 30;
        }
    }
}
