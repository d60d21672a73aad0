/*
 * Builds a card whose body shows GifImageCardItem views in a horizontal scroll snap container. It
 * sets the container's spacing when the container is created, and sizes and rounds each item image
 * when its view is created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalSnapContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GifImageCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class SingleImageScrollCard extends BasePlayCard {
    public SingleImageScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleImageScrollCard.RectImageScrollCardBody(getContext());
    }

    class RectImageScrollCardBody extends QgCardBody {

        public RectImageScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new GifImageCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            ((HorizontalSnapContainer) container).setItemSpace5(10);
            container.setItemSpace(16f);
            container.setMargin(6f);
            container.setBottomMargin(10f);
        }

        @Override
        public View onCreateItemView(CardItem cardItem, int position) {
            // Delegates to QgCardBody unchanged.
            return super.onCreateItemView(cardItem, position);
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {
            // Each GifImageCardItem gets image size (198, 122) and corner 16 as its view is
            // created; other item types are left as they are.
            if (item instanceof GifImageCardItem) {
                ((GifImageCardItem) item).setImageSize(198, 122);
                ((GifImageCardItem) item).setImageCorner(16);
            }
        }

        @Override
        public int getCardCode() {
            return 7;
        }
    }
}
