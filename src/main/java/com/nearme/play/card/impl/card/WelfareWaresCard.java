/*
 * Builds the welfare-wares card, whose body lays items out in a fixed linear container and reports
 * code 33 from CardInfoEnum. The inner body class is non-static, so its callbacks write straight
 * into the outer card's cardItem and mContainer fields. createView then tags the finished view
 * with whatever cardItem holds at that moment, and getCardItem and getContainer hand those
 * captured objects to callers.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.carousel.ToggleLinearCardPart;
import app.card3.BaseCardView;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.config.CardInfoEnum;
import com.nearme.play.card.impl.item.WelfareWaresCardItem;

import callback.CardItemCallback;

public class WelfareWaresCard extends BaseCard {
    /**
     * Set only by onItemViewCreated, and only when the created item is a WelfareWaresCardItem;
     * otherwise it stays null.
     */
    private CardItem cardItem;
    /**
     * Set only when the body's container is a ToggleLinearCardPart; it stays null for any other
     * container type.
     */
    private BaseCardView mContainer;

    public WelfareWaresCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new WelfareWaresBody(getContext());
    }

    @Override
    public View createView(int width) {
        View cardView = super.createView(width);
        // Stores the item under the welfare_wares_card id so code holding only the view can get
        // the item back; if no matching item was created before this point, the tag is null.
        cardView.setTag(R.id.welfare_wares_card, cardItem);
        return cardView;
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    public BaseCardView getContainer() {
        return mContainer;
    }

    class WelfareWaresBody extends QgCardBody {
        public WelfareWaresBody(Context context) {
            super(context);
        }

        @Override
        public int getCardCode() {
            return CardInfoEnum.WELFARE_WARES.cardCode;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new WelfareWaresCardItem();
        }

        @Override
        public void onBindItemView(CardItem cardItem, View view, int position, ResourceDto item, CardItemCallback callback) {
            super.onBindItemView(cardItem, view, position, item, callback);
        }

        @Override
        public void onContainerCreated(BaseCardView carouselPart) {
            if (this.container instanceof ToggleLinearCardPart) {
                mContainer = this.container;
                this.container.onProgressStart(8F);
                ((ToggleLinearCardPart) this.container).setSkipExposure(true);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            if (cardItem instanceof WelfareWaresCardItem) {
                WelfareWaresCard.this.cardItem = cardItem;
            }
        }
    }
}
