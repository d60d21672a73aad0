/*
 * Builds a card whose body shows GameMenuScrollItem views in a horizontal delay animation
 * container. When that container type is present, it sets spacing and margins and changes how the
 * inner RecyclerView handles item clicks while scrolling.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import androidx.recyclerview.widget.InnerColorRecyclerView;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameMenuScrollItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class GameMenuScrollCard extends BasePlayCard {

    public GameMenuScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new GameMenuScrollCard.GameMenuScrollCardBody(getContext());
    }

    class GameMenuScrollCardBody extends QgCardBody {

        public GameMenuScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new GameMenuScrollItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Checks the inherited container field, not the parameter. Any other container type
            // gets none of this setup: no spacing, margins or click settings.
            if (container instanceof HorizontalDelayAnimationContainer) {
                container.setItemSpace(8f);
                container.setMargin(16f);
                container.setBottomMargin(8f);
                // The inner RecyclerView comes from the delay animation container, and this cast
                // relies on the instanceof check above.
                InnerColorRecyclerView recyclerView =
                        ((HorizontalDelayAnimationContainer) container).getInnerRecyclerView();
                //惯性滚动时不触发点击
                recyclerView.setItemClickableWhileOverScrolling(false);
                //滑动时不触发点击
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, final int position) {

        }

        @Override
        public int getCardCode() {
            return 0;
        }
    }
}
