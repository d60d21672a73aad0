/*
 * Shows one banner item in a fixed linear container. The body selects the fixed linear layout,
 * limits it to one element, and when the container is a ToggleLinearCardPart sets a single span
 * and 16 for both progress values. Items are not tracked.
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
import com.nearme.play.card.impl.item.BaseBannerCardItem;

public class NewSingleGameBannerCard extends BaseCard {

    public NewSingleGameBannerCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new RectImageTxtCardBody(getContext());
    }

    /**
     * Non-static inner class, though it uses nothing from the enclosing card.
     */
    class RectImageTxtCardBody extends QgCardBody {

        public RectImageTxtCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new BaseBannerCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            if (this.container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart)this.container).setSpanCount(1, true);
                this.container.onProgress(16.0f);
                this.container.onProgressEnd(16.0f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }

        @Override
        public int getCardCode() {
            // Constant card code for this card type.
            return 22;
        }
    }
}
