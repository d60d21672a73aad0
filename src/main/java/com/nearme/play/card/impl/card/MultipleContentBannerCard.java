/*
 * Runs a self-scrolling looping banner of mixed content and starts animations on visible game
 * entries as it scrolls. When the container is a HorizontalAutomaticLoopContainer,
 * onContainerCreated stores it on the outer card, sets spacing and scroll distance, and registers
 * the body as scroll listener. It also installs an AutoPollRecyclerView listener that walks the
 * visible positions and starts Lottie on matching items. onItemViewCreated records the latest
 * banner item for getCardItem.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;

import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalAutomaticLoopContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MultipleContentBannerCardItem;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;

import java.util.List;

import callback.CardItemCallback;

public class MultipleContentBannerCard extends BaseCard {

    /**
     * Last MultipleContentBannerCardItem built; other item types never replace it.
     */
    private CardItem cardItem;

    public CardItem getCardItem() {
        return cardItem;
    }

    /**
     * Set only when the container is a HorizontalAutomaticLoopContainer; null otherwise or before
     * the container is created.
     */
    private BaseCardView mContainer;

    public BaseCardView getContainer() {
        return mContainer;
    }

    public MultipleContentBannerCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new MultipleContentBannerCardBody(getContext());
    }

    /**
     * Registers itself as the container's scroll listener; both callbacks are empty, so drag and
     * idle events have no effect.
     */
    class MultipleContentBannerCardBody extends QgCardBody implements HorizontalAutomaticLoopContainer.HorizontalScrollListener {

        public MultipleContentBannerCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_AUTOMATIC_LOOP_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new MultipleContentBannerCardItem();
        }

        @Override
        public void onBindItemView(CardItem cardItem, View itemView, int index, ResourceDto data, CardItemCallback cardCallback) {
            // Adds nothing to the parent's binding.
            super.onBindItemView(cardItem, itemView, index, data, cardCallback);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            if (this.container instanceof HorizontalAutomaticLoopContainer) {
                MultipleContentBannerCard.this.mContainer = this.container;
                this.container.onProgress(8.0f);
                this.container.onProgressEnd(16.0f);
                ((HorizontalAutomaticLoopContainer) this.container).setScrollListener(this);
                ((HorizontalAutomaticLoopContainer) this.container).setScrollXDp2(168f);
                HorizontalAutomaticLoopContainer horizontalAutomaticLoopContainer = (HorizontalAutomaticLoopContainer)this.container;
                AutoPollRecyclerView view = (AutoPollRecyclerView)horizontalAutomaticLoopContainer.getRecyclerView();
                // The list reference is read once here and captured by the listener below, so the
                // listener sees that list object on every later callback.
                List dataList = horizontalAutomaticLoopContainer.getDataList2();
                // The setter is called on the AutoPollRecyclerView class, not on the view
                // instance; the lambda captures view and dataList from this container.
                AutoPollRecyclerView.setListener(() -> {
                    QgLinearLayoutManager layoutManager = (QgLinearLayoutManager)view.getLayoutManager();
                    // Returns without action while the layout manager is missing or the data is
                    // null or empty.
                    if(layoutManager != null && dataList != null && !dataList.isEmpty()) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // Guards the get below: with 5 entries and a last visible position of 5,
                        // the loop would read index 5, so the callback returns instead.
                        if(dataList.size() <= lastVisibleItemPosition) {
                            return;
                        }

                        for(int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; ++i) {
                            ResourceDto dto = (ResourceDto)dataList.get(i);
                            // Only GameDetailDto entries whose getType2() is 1 get their animation
                            // started.
                            if(dto instanceof GameDetailDto && ((GameDetailDto)dto).getType2() == 1) {
                                HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder holder = (HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder)view.findViewHolderForAdapterPosition(i);
                                // findViewHolderForAdapterPosition returns null for positions
                                // without a bound view, so those entries are skipped.
                                if(holder != null) {
                                    CardItem cardItem = holder.getCardItem();
                                    if(cardItem != null && cardItem instanceof MultipleContentBannerCardItem) {
                                        ((MultipleContentBannerCardItem)cardItem).startLottie();
                                    }
                                }
                            }
                        }

                        return;
                    }
                });

                COUIRecyclerView recyclerView = ((HorizontalAutomaticLoopContainer) this.container).getRecyclerView();
                // Item clicks are turned off while the list overscrolls or scrolls slowly, so a
                // moving banner does not open an item.
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // The type check keeps other item kinds out of the outer cardItem field.
            if (cardItem instanceof MultipleContentBannerCardItem) {
                MultipleContentBannerCard.this.cardItem = cardItem;
            }
        }

        @Override
        public void onHorizontalScrollDragging() {

        }

        @Override
        public void onHorizontalScrollIdle() {

        }

        @Override
        public int getCardCode() {
            // Constant card code for this card type.
            return 27;
        }
    }
}
