/*
 * Shows a single welfare recharge item inside a fillet-style card and keeps a handle to that item
 * on the outer card. The base card calls onCreateCardBody, and the inner body then supplies the
 * container type and the item. When the item view is built, onItemViewCreated writes the item into
 * the outer card's field, which getCardItem returns.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.FilletCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MeldaTorWelfareRechargeItem;

/**
 * Card whose body shows one MeldaTorWelfareRechargeItem in a fillet container and keeps the last
 * created item so callers can reach it through getCardItem.
 */
public class MeldaTorWelfareRechargeCard extends BaseCard {

    /**
     * Null until the body's onItemViewCreated runs; each later call overwrites it, so it holds the
     * most recent item.
     */
    private CardItem cardItem;

    public CardItem getCardItem() {
        return cardItem;
    }

    public MeldaTorWelfareRechargeCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new MeldaTorWelfareRechargeCardBody(getContext());
    }

    /**
     * Non-static so that onItemViewCreated can write the enclosing card's cardItem field.
     */
    class MeldaTorWelfareRechargeCardBody extends QgCardBody {

        public MeldaTorWelfareRechargeCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_FILLET_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            return new MeldaTorWelfareRechargeItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // The check reads the body's inherited container field, not the argument, and both
            // progress calls are skipped for any other container type.
            if (this.container instanceof FilletCardPart) {
                this.container.onProgress(0.0f);
                this.container.onProgressEnd(0.0f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            MeldaTorWelfareRechargeCard.this.cardItem = cardItem;
        }

        @Override
        public int getCardCode() {
            // Fixed card code; each card class in this package returns a different value, so
            // copying this body elsewhere needs a new code.
            return 56;
        }
    }
}
