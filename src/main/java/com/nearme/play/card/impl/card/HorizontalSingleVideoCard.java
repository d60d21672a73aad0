/*
 * Builds a card whose body is a fixed linear container with one HorizontalSingleVideoCardItem. The
 * inner body creates the item, and when the item view is created it stores the item in the outer
 * card's field, which is how getCardItem returns it. getCardItem returns null until that callback
 * has run.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import androidx.annotation.NonNull;

import app.card.carousel.ToggleLinearCardPart;
import app.card3.BaseCardView;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalSingleVideoCardItem;

/**
 * 水平单视频
 */
public class HorizontalSingleVideoCard extends SingleVideoCard {

    /**
     * Written only by the body's onItemViewCreated. The container holds one element, so this is
     * the single item shown.
     */
    private CardItem cardItem;

    public HorizontalSingleVideoCard(Context context) {
        super(context);
    }

    @Override
    public CardItem getCardItem() {
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalVideoCardCardBody(getContext());
    }

    class HorizontalVideoCardCardBody extends QgCardBody {

        public HorizontalVideoCardCardBody(@NonNull Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new HorizontalSingleVideoCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            // Only a ToggleLinearCardPart container gets a span count of 1 and progress values of
            // 3.0. Any other container type is left as it was created.
            if (container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) container).setSpanCount(1, true);
                container.onProgress(3.0f);
                container.onProgressEnd(3.0f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {
            HorizontalSingleVideoCard.this.cardItem = item;
        }

        @Override
        public int getCardCode() {
            return 12;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Fixes the linear container at exactly one element, which matches the single video
            // item.
            return 1;
        }
    }
}
