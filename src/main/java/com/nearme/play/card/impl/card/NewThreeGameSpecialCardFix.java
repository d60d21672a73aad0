/*
 * Defines a card with a NewThreeGameSpecialCardFixHeader header and a body that lays out
 * NewThreeGamesSpecialCardFixItem views in a BASE_HORIZONTAL_COMP_CARD_LAYOUT container. The
 * card's own bind and view-creation overrides only delegate to BaseCard. The body binds through
 * QgCardBody and then attaches the advert title manager to the container's item view.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardFixHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardFixItem;
import com.nearme.play.card.impl.util.QgCardUtils;

import app.card3.BaseCardView;

import app.card.carousel.HorizontalCardPart;

import callback.CardItemCallback;

public class NewThreeGameSpecialCardFix extends BaseCard {

    public NewThreeGameSpecialCardFix(Context context) {
        super(context);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
        super.bindData(holder, dto, cardItemClickCallback);
    }

    @Override
    public View createView(int viewType) {
        return super.createView(viewType);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new NewThreeGameSpecialCardFixBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new NewThreeGameSpecialCardFixHeader(getContext());
    }

    static class NewThreeGameSpecialCardFixBody extends QgCardBody {

        public NewThreeGameSpecialCardFixBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Returns 3 as the fixed element count that the QgCardBody base reads. The Large and
            // Middle bodies in this package return 99 and 13.
            return 3;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback itemClickListener) {
            super.bindData(holder, dto, itemClickListener);
            // This runs after the base bind, so the ad title manager is attached to the container
            // item view once the base has bound the card data. No header view is involved.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(dto, getContainer().getItemView());

        }

        @Override
        public CardItem getCardItem() {
            // The cast assumes the base built a HorizontalCardPart for the
            // BASE_HORIZONTAL_COMP_CARD_LAYOUT type; any other container throws
            // ClassCastException. Each item is built on the container's item view.
            HorizontalCardPart container = (HorizontalCardPart) getContainer();
            return new NewThreeGamesSpecialCardFixItem(container.getItemView());
        }

        @Override
        public int getCardCode() {
            return 43;
        }

        /**
         * No per-item or container setup is done here, unlike the Large body, which records its
         * items and sets container progress values.
         */
        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
        }
    }
}
