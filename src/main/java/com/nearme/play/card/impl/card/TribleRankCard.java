/*
 * Builds a card whose body lays out rank-game items in a linear container sized for three items,
 * with fixed padding on all four sides. The body reports card code 5 and does nothing extra when
 * an item view is created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.body.container.base.CardContainer;
import com.nearme.play.card.base.body.container.ContainerType;
import com.nearme.play.card.base.body.container.impl.LinearContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CardItemType;

public class TribleRankCard extends BaseCard {

    public TribleRankCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new TribleCardCardBody(getContext());
    }

    class TribleCardCardBody extends QgCardBody {


        public TribleCardCardBody(Context context) {
            super(context);
        }

        @Override
        public void onItemViewCreated(CardItem itemData, int position) {

        }

        @Override
        public void onContainerCreated(CardContainer cardContainer) {
            // Tests the body's `container` field, not the `cardContainer` argument; padding and
            // the three-item count apply only to a `LinearContainer`.
            if (container instanceof LinearContainer) {
                ((LinearContainer) container).setItemCount(3, true);
                container.setPaddingLeft(24.0F);
                container.setPaddingTop(30.0F);
                container.setPaddingRight(30.0F);
                container.setPaddingBottom(20.0F);
            }
        }

        @Override
        protected ContainerType getCardContainerType() {
            return ContainerType.LinearLayout;
        }

        @Override
        protected CardItemType getCardContentItemType() {
            return CardItemType.RankGame;
        }

        @Override
        public int getCardCode() {
            // Code that this body reports to the card framework; `HorizontalScrollVideoCard`'s
            // body reports 21.
            return 5;
        }
    }
}
