/*
 * Builds a card with the same GameZoneCardItem as GameZoneCard, but in a horizontal delay
 * animation container instead of a linear layout container. When the container has that type, it
 * sets spacing and margins and changes how the inner RecyclerView handles item clicks while
 * scrolling.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.InnerColorRecyclerView;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameZoneCardItem;

import com.nearme.play.card.base.body.item.base.CardItem;

import container.CardContainer;

import com.nearme.play.card.base.body.container.CardContainerType;

public class GameZoneScrollCard extends BasePlayCard {
    public GameZoneScrollCard(Context context) {
        super(context);
    }

    @Override
    public View createView(int viewType) {
        // Delegates to the base card unchanged.
        return super.createView(viewType);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new GameZoneScrollCard.GameZoneScrollCardBody(getContext());
    }

    class GameZoneScrollCardBody extends QgCardBody {

        public GameZoneScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new GameZoneCardItem();
        }

        @Override
        public void onContainerCreated(CardContainer createdContainer) {
            // Checks the inherited container field rather than the parameter. Other container
            // types get no spacing, margins or click settings, and the cast below relies on this
            // check.
            if (container instanceof HorizontalDelayAnimationContainer) {
                container.setItemSpace(10f);
                container.setMargin(14f);
                container.setBottomMargin(9f);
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
            return 33;
        }
    }
}
