/*
 * Builds a card whose body shows GameZoneCardItem views in a linear layout container. It overrides
 * createView only to cast the base card's view to ViewGroup before returning it.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.LinearLayoutContainer;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameZoneCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class GameZoneCard extends BasePlayCard {
    public GameZoneCard(Context context) {
        super(context);
    }


    @Override
    public View createView(int viewType) {
        // The cast throws ClassCastException if the base card returns a view that is not a
        // ViewGroup; the declared return type stays View.
        return (ViewGroup) super.createView(viewType);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new GameZoneCard.GameZoneCardBody(getContext());
    }

    class GameZoneCardBody extends QgCardBody {

        public GameZoneCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEARLAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new GameZoneCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Setup runs only if the inherited container field is a LinearLayoutContainer. The
            // bottom margin is a pixel size from card_common_bottom_margin, while spacing and side
            // margin are the floats 10 and 14.
            if (container instanceof LinearLayoutContainer) {
                container.setItemSpace(10f);
                container.setMargin(14f);
                container.setBottomMargin(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_bottom_margin));
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, final int position) {
        }

        @Override
        public int getCardCode() {
            return 34;
        }
    }
}
