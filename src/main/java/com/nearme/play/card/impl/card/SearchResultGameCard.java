/*
 * Builds a search-result card holding exactly one SingleHorizontalGameItem in a fixed linear
 * container with one element. Before the shared binding runs, the body clears the DTO's body
 * bottom margin. When the container is a ToggleLinearCardPart, it sets one span and passes zero to
 * both progress calls.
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
import com.nearme.play.card.impl.item.SingleHorizontalGameItem;

import callback.CardItemCallback;

public class SearchResultGameCard extends BaseCard {

    public SearchResultGameCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SearchResultGameCardBody(getContext());
    }

    static class SearchResultGameCardBody extends QgCardBody {

        public SearchResultGameCardBody(Context context) {
            super(context);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto data, CardItemCallback resIntent) {
            // Set before super.bindData so the shared binding already sees a zero bottom margin.
            // This writes into the DTO, so the zero stays for any later use of the same object.
            data.setBodyMarginBottom(0);
            super.bindData(holder, data, resIntent);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }


        @Override
        public CardItem getCardItem() {
            return new SingleHorizontalGameItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Span count 1 matches the single element returned by
            // getFixLinearContainerElementCount. Other container types are left unconfigured.
            if (container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) container).setSpanCount(1, true);
                container.onProgress(0);
                container.onProgressEnd(0);
            }
        }

        @Override
        public int getCardCode() {
            return 11;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Only one item is laid out per card, whatever the number of resources in the DTO.
            return 1;
        }


        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }
    }
}
