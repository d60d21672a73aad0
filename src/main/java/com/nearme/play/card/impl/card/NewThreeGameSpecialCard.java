/*
 * Shows a special three-games card whose header change button refreshes every item in the body.
 * The constructor builds a callback that forwards header events of type 3 to the body's
 * handleItemChange. bindData passes that callback to the header before normal binding. The body
 * collects each NewThreeGamesSpecialCardItem as its view is created, so a change click reaches all
 * of them.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.carousel.HorizontalCardPart;
import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardItem;
import com.nearme.play.card.impl.util.QgCardUtils;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

public class NewThreeGameSpecialCard extends BaseCard {
    /**
     * Built once in the constructor and handed to the header on every bindData.
     */
    private CardCallback cardCallback;

    public NewThreeGameSpecialCard(Context context) {
        super(context);
        // The lambda's fourth parameter shadows the field name, so handleItemChange receives the
        // callback passed by the header, not this field. The cast holds only because
        // onCreateCardBody returns a NewThreeGameSpecialCardBody.
        cardCallback = (type, view, data, cardCallback)->{
            // type 3: the header's change button was clicked
            if(type == 3){
                ((NewThreeGameSpecialCardBody)this.getCardBody()).handleItemChange(view, data, cardCallback);
            }
        };
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new NewThreeGameSpecialCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new NewThreeGameSpecialCardHeader(getContext());
    }

    @Override
    public View createView(int type) {
        return super.createView(type);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback cardCallback) {
        ((NewThreeGameSpecialCardHeader)this.getCardHeader()).setCallback(this.cardCallback);
        super.bindData(holder, cardDto, cardCallback);
    }

    static class NewThreeGameSpecialCardBody extends QgCardBody {

        public NewThreeGameSpecialCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Requires the container to exist and be a HorizontalCardPart; any other container
            // type throws ClassCastException here.
            return new NewThreeGamesSpecialCardItem(((HorizontalCardPart)this.getContainer()).getItemView());
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback cardCallback) {
            super.bindData(holder, cardDto, cardCallback);
            // Runs after the parent binding, using the container's item view.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, this.getContainer().getItemView());
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // No container setup is done for this card.
            if (this.container instanceof HorizontalCardPart) {

            }

        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // The fixed linear container holds up to 6 elements.
            return 6;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Only NewThreeGamesSpecialCardItem instances are collected, so handleItemChange can
            // call onClickChangeBtn on each.
            if(cardItem instanceof NewThreeGamesSpecialCardItem){
                this.addNewThreeGamesSpecialCardItem((NewThreeGamesSpecialCardItem)cardItem);
            }
        }

        private void addNewThreeGamesSpecialCardItem(NewThreeGamesSpecialCardItem cardItem){
            // The list is created lazily on the first item.
            if (threeGamesCardList == null) {
                threeGamesCardList = new ArrayList<>();
            }
            threeGamesCardList.add(cardItem);
        }

        @Override
        public int getCardCode() {
            return 38;
        }

        public void handleItemChange(View view, ResourceDto resourceDto, CardItemCallback cardCallback){
            // Does nothing before any item is collected; otherwise every collected item gets the
            // same view, data and callback, in creation order.
            if(this.threeGamesCardList != null){
                for(int i = 0; i < this.threeGamesCardList.size(); ++i) {
                    this.threeGamesCardList.get(i).onClickChangeBtn(view, resourceDto, cardCallback);
                }
            }
        }

        /**
         * Grows with each created item and is never cleared in this class, so rebuilt item views
         * add further entries.
         */
        private List<NewThreeGamesSpecialCardItem> threeGamesCardList;
    }
}
