/*
 * Builds a card whose body shows CategoryGameHoriCardItem views in a horizontal gravity snap
 * scroll container, with item spacing and margins both set to 10.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CategoryGameHoriCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class CategoryGameHoriScrollCard extends BasePlayCard {


    public CategoryGameHoriScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new CategoryGameHoriScrollCardBody(getContext());
    }


    class CategoryGameHoriScrollCardBody extends QgCardBody {
        public CategoryGameHoriScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_GRAVITY_SCROLL_SNAP_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new CategoryGameHoriCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Sets spacing and margin on the inherited container field with no type check, unlike
            // the cards that cast the container first.
            container.setItemSpace(10f);
            container.setMargin(10f);
        }

        @Override
        public View onCreateItemView(CardItem cardItem, int position) {
            // Delegates straight to QgCardBody, so item views are created exactly as the base body
            // makes them.
            return super.onCreateItemView(cardItem, position);
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {
            if (item instanceof CategoryGameHoriCardItem) {
            }
        }

        @Override
        public int getCardCode() {
            return 27;
        }
    }
}
