/*
 * Daily task card for the welfare page, whose body is one fixed linear container holding one task
 * item. The body stores both its container and its created item on the outer card, where
 * getContainer and getCardItem expose them. Both stay null until the body's creation callbacks
 * have run.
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
import com.nearme.play.card.impl.item.WelfareEverydayTaskItem;

/**
 *
 * @description 福利页每日任务的卡片控件
 */
public class WelfareEverydayTaskCard extends BaseCard {

    private CardItem cardItem;
    /**
     * Set only when the body's container is a ToggleLinearCardPart.
     */
    private BaseCardView mContainer;

    public WelfareEverydayTaskCard(Context context) {
        super(context);
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    public BaseCardView getContainer() {
        return mContainer;
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new WelfareEverydayTaskBody(getContext());
    }

    /**
     * An inner class, so it can write the outer card's container and item fields.
     */
    class WelfareEverydayTaskBody extends QgCardBody {

        public WelfareEverydayTaskBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new WelfareEverydayTaskItem();
        }

        @Override
        public int getCardCode() {
            return 32;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Checks the body's own container field. Only a ToggleLinearCardPart is stored and
            // given progress 16, progress end 16 and progress start 8.
            if (this.container instanceof ToggleLinearCardPart) {
                mContainer = this.container;
                this.container.onProgress(16.0F);
                this.container.onProgressEnd(16.0F);
                this.container.onProgressStart(8.0F);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Only a WelfareEverydayTaskItem is stored; each new one replaces the last.
            if (cardItem instanceof WelfareEverydayTaskItem) {
                WelfareEverydayTaskCard.this.cardItem = cardItem;
            }
        }
    }


}
