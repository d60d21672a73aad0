/*
 * A two-column menu card with no custom header. Its body fills a fixed linear container with
 * exactly two GameMenuListCardItem elements and reports card code 31. When the container is a
 * ToggleLinearCardPart, it is switched to two spans and given its progress, progress-end and
 * progress-start values in onContainerCreated.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameMenuListCardItem;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

/**
 * 卡类别：应用菜单
 */

public class GameMenuListCard extends BaseCard {

    public GameMenuListCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new TwoLeafGrassCardBoby(getContext());
    }

    static class TwoLeafGrassCardBoby extends QgCardBody {

        public TwoLeafGrassCardBoby(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new GameMenuListCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            // Card code reported by this body.
            return 31;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Setup is applied only to a ToggleLinearCardPart, and the check uses the container
            // field rather than the parameter. The span count of 2 matches the element count
            // returned below.
            if (this.container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) this.container).setSpanCount(2, true);
                this.container.onProgress(8);
                this.container.onProgressEnd(16);
                this.container.onProgressStart(10);
            }
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Fixes the container at two elements, one per span.
            return 2;
        }

    }
}
