/*
 * Builds a card with one RectImageTxtCardItem in a fixed linear container of one element. When the
 * container is a ToggleLinearCardPart, the body sets one span and passes the literal 16 to
 * onProgress and onProgressEnd. It also gives onProgressStart a pixel size read from the
 * card_common_top_margin dimension resource. Each created item gets an image size of 328 by 168.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.RectImageTxtCardItem;

/**
 * 图文卡片
 */
public class SingleGameBannerCard extends BaseCard {

    public SingleGameBannerCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new RectImageTxtCardBody(getContext());
    }

    static class RectImageTxtCardBody extends QgCardBody {

        public RectImageTxtCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new RectImageTxtCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            if (container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) container).setSpanCount(1, true);
                container.onProgress(16.0F);
                container.onProgressEnd(16.0F);
                // Unlike the two literals above, this value comes from a dimension resource
                // converted to whole pixels by getDimensionPixelSize, so it follows the screen
                // density.
                container.onProgressStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
        }

        @Override
        public int getCardCode() {
            return 7;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 1;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Only RectImageTxtCardItem is sized. The size is set once at creation and not changed
            // on bind.
            if (cardItem instanceof RectImageTxtCardItem) {
                ((RectImageTxtCardItem) cardItem).setImageSize(328, 168);
            }
        }

    }
}
