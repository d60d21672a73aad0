/*
 * Shows a tribe ranking as rank-game items in a linear container. When the container is a
 * LinearTransCard, the body sets it to three elements and makes the card_ly view wrap its content
 * width. It then passes start, progress and end values of 14, 16 and 16 to the container. Every
 * created item gets an image corner of 14, whatever its type.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.card.carousel.LinearTransCard;
import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.RankGameCardItem;

/**
 * A BaseCard with no custom header; all of its setup is done by the body below.
 */
public class TribeRankCard extends BaseCard {

    public TribeRankCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new TribeCardCardBody(getContext());
    }

    static class TribeCardCardBody extends QgCardBody {

        public TribeCardCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEARLAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new RankGameCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            if (this.container instanceof LinearTransCard) {
                LinearTransCard linearTransCard = (LinearTransCard) this.container;
                // Three elements for each card.
                linearTransCard.setCount(3, true);
                // The cast below requires card_ly's layout params to be LinearLayout params.
                ViewGroup viewGroup = this.container.getItemView().findViewById(R.id.card_ly);
                LinearLayout.LayoutParams realLp = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                // The params are null when the view has none assigned; the width change is then
                // skipped.
                if (realLp != null) {
                    realLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    // Setting the params again is what makes the width change take effect in
                    // layout; only changing the field would not request a new layout.
                    viewGroup.setLayoutParams(realLp);
                }
                this.container.onProgressStart(14f);
                this.container.onProgress(16f);
                this.container.onProgressEnd(16f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {
            // Applied to every item without a type check, unlike the other cards' bodies.
            item.setImageCorner(14);
        }

        @Override
        public int getCardCode() {
            return 5;
        }
    }
}
