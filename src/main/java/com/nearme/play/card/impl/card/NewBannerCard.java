/*
 * Shows banner items in an auto-scrolling view pager. The body picks the pager container, supplies
 * a NewBannerCardItem for each item, and, once the container exists, passes the common top-margin
 * dimension to it. No item references are kept.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.AutoNewScrollCard;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.NewBannerCardItem;

public class NewBannerCard extends BaseCard {

    public NewBannerCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new NewBannerScrollCardCardBody(getContext());
    }

    /**
     * Static because it never touches the enclosing card.
     */
    static class NewBannerScrollCardCardBody extends QgCardBody {

        public NewBannerScrollCardCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.AUTO_NEW_BANNER_VIEW_PAGER;
        }

        @Override
        public CardItem getCardItem() {
            return new NewBannerCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            if (this.container instanceof AutoNewScrollCard) {
                // The dimension is resolved to whole pixels, and the call happens only when the
                // container is an AutoNewScrollCard.
                this.container.onProgressStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }

        @Override
        public int getCardCode() {
            // Constant card code for this card type.
            return 21;
        }
    }
}
