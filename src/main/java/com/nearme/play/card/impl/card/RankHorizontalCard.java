/*
 * Declares a card with the base default header and a body that shows RankHorizontalCardItem views
 * in a FIX_LINEAR_LAYOUT container. The container is set to a single span with zero progress
 * values.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalGameCardItem;
import com.nearme.play.card.impl.item.RankHorizontalCardItem;

import app.card3.BaseCardView;

import app.card.carousel.ToggleLinearCardPart;

import callback.CardItemCallback;

public class RankHorizontalCard extends BaseCard {
    public RankHorizontalCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new RankHorizontalCardBody(getContext());
    }

    /**
     * This is a non-static inner class, so each body keeps a reference to its enclosing
     * RankHorizontalCard.
     */
    class RankHorizontalCardBody extends QgCardBody {

        public RankHorizontalCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback itemClickListener) {
            // Writes 0 into the shared dto before the base bind so the base reads a zero bottom
            // margin. The change stays on the dto afterwards.
            dto.setBodyMarginBottom(0L);
            super.bindData(holder, dto, itemClickListener);
        }

        @Override
        public CardItem getCardItem() {
            return new RankHorizontalCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            // Applies only when the base created a ToggleLinearCardPart: one span, then 0.0f for
            // both onProgress and onProgressEnd. Other container types are left as created.
            if (container instanceof ToggleLinearCardPart) {
                ToggleLinearCardPart linearLayout = (ToggleLinearCardPart) this.container;
                linearLayout.setSpanCount(1, true);
                this.container.onProgress(0.0f);
                this.container.onProgressEnd(0.0f);

            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Image size 52 by 52 and corner 14 are set only on items that are
            // HorizontalGameCardItem instances; any other item keeps its own defaults.
            if (cardItem instanceof HorizontalGameCardItem) {
                ((HorizontalGameCardItem) cardItem).setImageSize(52, 52);
                ((HorizontalGameCardItem) cardItem).setImageCorner(14);
            }
        }

        @Override
        public int getCardCode() {
            return 9;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }
    }
}
