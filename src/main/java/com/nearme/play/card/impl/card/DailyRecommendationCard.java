/*
 * Card whose body shows DailyRecommendationCardItem entries in a horizontal delayed-animation
 * container. Before items are created, the body registers the container's idle handler. Once the
 * container exists, it sets fixed progress values and turns off item clicks on the recycler view
 * during over-scroll and slow scroll.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.DailyRecommendationCardItem;

import app.card3.BaseCardView;

public class DailyRecommendationCard extends BaseCard {


    public DailyRecommendationCard(Context context) {
        super(context);
    }

    @Override
    public View createView(int newState0) {
        // Delegates unchanged to the base implementation.
        return super.createView(newState0);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new DailyRecommendationCardBody(getContext());
    }

    static class DailyRecommendationCardBody extends QgCardBody {

        public DailyRecommendationCardBody(Context context) {
            super(context);
        }

        @Override
        public int getCardCode() {
            return 30;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public void notifyPreCreateCardItem() {
            // Runs ahead of item creation; only a HorizontalDelayAnimationContainer gets its idle
            // handler registered.
            if (container instanceof HorizontalDelayAnimationContainer) {
                ((HorizontalDelayAnimationContainer)container).registerIdleHandler();
            }
        }

        @Override
        public CardItem getCardItem() {
            return new DailyRecommendationCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem  cardItem, int position) {

        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            if(container instanceof HorizontalDelayAnimationContainer) {
                container.onProgress(10);
                container.onProgressEnd(14);
                // With these two flags off, items ignore taps while the list is over-scrolling or
                // scrolling slowly.
                COUIRecyclerView recyclerView = ((HorizontalDelayAnimationContainer) container).getRecyclerView();
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
        }
    }
}
