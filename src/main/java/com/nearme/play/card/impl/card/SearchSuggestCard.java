/*
 * Overrides only the body: a LINEARLAYOUT container of SearchSuggestCardItem views, with no setup
 * after the container is created. Each bind sets the DTO's body bottom margin to zero and then
 * delegates to QgCardBody.bindData.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SearchSuggestCardItem;

import callback.CardItemCallback;

/**
 * 搜索联想下的搜索结果卡片
 */
public class SearchSuggestCard extends BaseCard {

    public SearchSuggestCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SearchSuggestCardBody(getContext());
    }

    static class SearchSuggestCardBody extends QgCardBody {

        public SearchSuggestCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEARLAYOUT;
        }


        @Override
        public void bindData(CardViewHolder holder, CardDto data, CardItemCallback resIntent) {
            // Zeroed before super.bindData so the shared layout code reads the new margin. The DTO
            // keeps the zero afterwards.
            data.setBodyMarginBottom(0);
            super.bindData(holder, data, resIntent);
        }

        @Override
        public CardItem getCardItem() {
            return new SearchSuggestCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
        }

        @Override
        public int getCardCode() {
            return 13;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }
    }
}
