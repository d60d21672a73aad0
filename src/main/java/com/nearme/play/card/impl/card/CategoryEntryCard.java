/*
 * Builds a card whose body places TopImageBottomTxtCardItem views in a linear layout container
 * with four columns and equal item spacing and side margins of 17. Top and bottom margins come
 * from shared dimension resources.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.LinearLayoutContainer;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopImageBottomTxtCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class CategoryEntryCard extends BasePlayCard {

    public CategoryEntryCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new CategoryEntryCard.FourCategoryCardCardBody(getContext());
    }

    class FourCategoryCardCardBody extends QgCardBody {
        public FourCategoryCardCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEARLAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new TopImageBottomTxtCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Configures only when the inherited container field is a LinearLayoutContainer;
            // otherwise the container keeps its defaults.
            if (container instanceof LinearLayoutContainer) {
                ((LinearLayoutContainer) container).setColumnCount(4, false);
                container.setItemSpace(17f);
                container.setMargin(17f);
                // Top and bottom margins are pixel sizes from getDimensionPixelSize on
                // card_common_top_margin and card_common_bottom_margin, while spacing and side
                // margin are plain float values.
                container.setTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
                container.setBottomMargin(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_bottom_margin));
            }
        }

        @Override
        public int getCardCode() {
            return 4;
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {

        }

    }
}
