/*
 * Builds a card with one SingleImageCardItem in a fixed linear container of one element and one
 * span. The image size is set twice: to 328 by 123 when the item view is created, and on each item
 * bind to 328 by the card height of the bound resource when that resource is a BannerDto. For
 * banner data the height from the DTO therefore replaces the creation default.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SingleImageCardItem;
import com.nearme.play.model.data.BannerDto;

import callback.CardItemCallback;

public class SingleBannerCard extends BaseCard {


    public SingleBannerCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleBannerCardBody(getContext());
    }

    static class SingleBannerCardBody extends QgCardBody {

        public SingleBannerCardBody(Context context) {
            super(context);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto data, CardItemCallback resIntent) {
            super.bindData(holder, data, resIntent);


        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }


        @Override
        public CardItem getCardItem() {
            return new SingleImageCardItem();
        }

        @Override
        public void onBindItemView(CardItem cardItem, View itemView, int dataPosition, ResourceDto data, CardItemCallback resIntent) {
            super.onBindItemView(cardItem, itemView, dataPosition, data, resIntent);
            // If the resource is not a BannerDto or the item is not a SingleImageCardItem, the
            // item keeps the size last applied to it. That is 328 by 123 if no banner has been
            // bound to it yet.
            if (data instanceof BannerDto) {
                BannerDto bannerDto = (BannerDto) data;
                if (cardItem instanceof SingleImageCardItem) {
                    ((SingleImageCardItem) cardItem).setImageSize(328, bannerDto.getCardHeight());
                }
            }
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Span count 1 matches the one element returned by getFixLinearContainerElementCount.
            // No progress values are passed here.
            if (container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) container).setSpanCount(1, true);
            }
        }

        @Override
        public int getCardCode() {
            return 2;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }


        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Creation default. The width 328 is the same value used on bind, so only the height
            // can change later.
            if (cardItem instanceof SingleImageCardItem) {
                ((SingleImageCardItem) cardItem).setImageSize(328, 123);
            }
        }
    }
}
