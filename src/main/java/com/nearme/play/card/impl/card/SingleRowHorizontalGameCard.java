/*
 * Builds a card whose body is a fixed linear layout holding one HorizontalGameCardItem. The card
 * creates a QgCardBody subclass that supplies the container type, an element count of 1, a new
 * item on each request and the card code 6. When each item view is created, its image is set to 52
 * by 52 with corner 14. When the container is created, a ToggleLinearCardPart is set to one span.
 * Each binding first clears the body bottom margin on the DTO.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalGameCardItem;

import callback.CardItemCallback;

public class SingleRowHorizontalGameCard extends BaseCard {
    public SingleRowHorizontalGameCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleRowHorizontalCardBody(getContext());
    }

    static class SingleRowHorizontalCardBody extends QgCardBody {

        public SingleRowHorizontalCardBody(Context context) {
            super(context);
        }


        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback callback) {
            // Zeroes the body bottom margin on the DTO before the superclass binds it, so that
            // binding reads 0 for the bottom margin.
            cardDto.setBodyMarginBottom(0L);
            super.bindData(holder, cardDto, callback);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new HorizontalGameCardItem();
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Items of any other type are left untouched, so the image size and corner apply only
            // to HorizontalGameCardItem instances.
            if (cardItem instanceof HorizontalGameCardItem) {
                HorizontalGameCardItem horizontalGameCardItem = (HorizontalGameCardItem) cardItem;
                horizontalGameCardItem.setImageSize(52, 52);
                horizontalGameCardItem.setImageCorner(14);
            }
        }

        @Override
        public int getCardCode() {
            return 6;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            // Only a ToggleLinearCardPart container is configured: one span, then onProgress and
            // onProgressEnd both receive 0. Other container types are left as they are.
            if (container instanceof ToggleLinearCardPart) {
                ToggleLinearCardPart part = (ToggleLinearCardPart) container;
                part.setSpanCount(1, true);
                part.onProgress(0f);
                part.onProgressEnd(0f);
            }
        }
    }
}
