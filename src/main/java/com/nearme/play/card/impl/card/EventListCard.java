/*
 * A card without a custom header whose body lays out EventListCardItem items in a fixed linear
 * container and reports card code 24. The only extra setup is on a ToggleLinearCardPart container,
 * which receives the same value for its progress and progress-end settings.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.EventListCardItem;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

public class EventListCard extends BaseCard {

    public EventListCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new EventListCardBody(getContext());
    }

    static class EventListCardBody extends QgCardBody {

        public EventListCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new EventListCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            // Card code reported by this body.
            return 24;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // The check uses the body's container field, not the parameter. Any container type
            // other than ToggleLinearCardPart is left with its defaults.
            if (this.container instanceof ToggleLinearCardPart) {
                this.container.onProgress(8);
                this.container.onProgressEnd(8);
            }
        }
    }
}
