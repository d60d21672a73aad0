/*
 * Builds a card whose body is a fixed linear layout of one HorizontalGameCardItem, with the image
 * set to 52 by 52 and corner 14. When the container is a ToggleLinearCardPart, it is set to one
 * span with zero progress. The card reports code 9. Unlike SingleRowHorizontalGameCard in this
 * package, it does not override bindData, so the DTO's body bottom margin is left as delivered.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalGameCardItem;

public class SingleRowSortedHorizontalGameCard extends BaseCard {

    public SingleRowSortedHorizontalGameCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleRowSortedHorizontalCardBody(getContext());
    }

    static class SingleRowSortedHorizontalCardBody extends QgCardBody {

        public SingleRowSortedHorizontalCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }

        @Override
        public CardItem getCardItem() {
            // Returns a new item on every call, so each created item view gets its own instance.
            return new HorizontalGameCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            if (cardItem instanceof HorizontalGameCardItem) {
                HorizontalGameCardItem horizontalGameCardItem = (HorizontalGameCardItem) cardItem;
                horizontalGameCardItem.setImageSize(52, 52);
                horizontalGameCardItem.setImageCorner(14);
            }
        }

        @Override
        public int getCardCode() {
            return 9;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            // Any other container type is left unconfigured. A ToggleLinearCardPart gets one span
            // first, then onProgress and onProgressEnd with 0.
            if (container instanceof ToggleLinearCardPart) {
                ToggleLinearCardPart part = (ToggleLinearCardPart) container;
                part.setSpanCount(1, true);
                part.onProgress(0f);
                part.onProgressEnd(0f);
            }
        }
    }
}
