/*
 * A horizontally scrolling card whose items play an animation, and which pauses or resumes the
 * item at the last snapped position. The body records every bound item in a SparseArray by
 * position, and the snap listener keeps mLastPos up to date. pauseAnim and playAnim both look up
 * the item at mLastPos in that array. Parent-list scrolling and horizontal dragging pause the
 * item. Snapping, and the parent list going idle while the card is on screen, resume it. The
 * parentListScrolling flag also decides whether the item at position 0 starts playing on its own
 * when bound.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.FireFlyCardItem;

import callback.CardItemCallback;
import app.card3.BaseCardView;

public class FireFlyCard extends BaseCard {
    /**
     * Set only when the body's container is a HorizontalDelayAnimationContainer. Otherwise it
     * stays null, so onListScrollIdle does nothing and each item receives null.
     */
    private BaseCardView mContainer;
    /**
     * Maps position to the last item bound there. Rebinding a position replaces its entry.
     */
    private final SparseArray<CardItem> cardItemSparseArray = new SparseArray<>();
    /**
     * Starts at 0, so before any snap the first item is the one paused and played.
     */
    private int mLastPos;

    /**
     * Set true only by pauseAnim(true) when the parent list scrolls. It is cleared by playAnim or
     * by pauseAnim(false).
     */
    private boolean parentListScrolling = false;

    public FireFlyCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new FireFlyCardBody(getContext());
    }

    @Override
    public void onListScrolling() {
        // Pauses the current item and marks the parent list as scrolling. This blocks auto-play
        // for position 0 until something clears the flag.
        pauseAnim(true);
    }

    @Override
    public void onListScrollIdle() {
        if(mContainer instanceof HorizontalDelayAnimationContainer){
            ViewGroup rv=((HorizontalDelayAnimationContainer) mContainer).getRecyclerView();
            int[] location = new int[2];
            rv.getLocationOnScreen(location);
            // Resumes only when the recycler's top edge is below the top of the screen. For
            // example, a location of y = 0 or negative means no resume, and parentListScrolling
            // stays true.
            if(location[1]>0){
                playAnim();
            }
        }
    }

    class FireFlyCardBody extends QgCardBody implements HorizontalDelayAnimationContainer.HorizontalScrollListener{

        public FireFlyCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new FireFlyCardItem(mContainer);
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            return 28;
        }

        @Override
        public void onBindItemView(CardItem item, View itemView, int pos, ResourceDto resourceDto, CardItemCallback itemCallback) {
            // The first item auto-plays on bind only while the parent list is not scrolling.
            if(pos==0 && !parentListScrolling && item instanceof FireFlyCardItem){
                ((FireFlyCardItem) item).setNeedAutoPlay(true);
            }
            // Recorded before the parent bind so that pause and play can reach the item at the
            // snapped position.
            cardItemSparseArray.put(pos,item);
            super.onBindItemView(item, itemView, pos, resourceDto, itemCallback);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            if(this.container instanceof HorizontalDelayAnimationContainer){
                mContainer=this.container;
                this.container.onProgress(10);
                this.container.onProgressEnd(16);
                //增加滑动，图片暂停
                ((HorizontalDelayAnimationContainer) this.container).setHorizontalScrollListener(this);
                ((HorizontalDelayAnimationContainer) this.container).setSnapListener(pos -> {
                    // pauseAnim reads mLastPos before it is updated, so it pauses the previous
                    // item. Snapping from 0 to 2 pauses item 0, sets mLastPos to 2 and then starts
                    // item 2. A snap to the same position just starts that item again.
                    if (mLastPos != pos) {
                        pauseAnim(false);
                    }
                    mLastPos=pos;
                    playAnim();
                });
                COUIRecyclerView rv=((HorizontalDelayAnimationContainer) this.container).getRecyclerView();
                //当视图正在过度滚动时，点击行为将被抑制。
                rv.setItemClickableWhileOverScrolling(false);
                // Clicks are also suppressed during slow scrolling.
                rv.setItemClickableWhileSlowScrolling(false);
            }
        }

        @Override
        public void onHorizontalScrollIdle() {

        }

        @Override
        public void onHorizontalScrollDragging() {
            // Pausing with false also clears parentListScrolling.
            pauseAnim(false);
        }
    }


    /**
     * Leaves the flag as given even when no FireFlyCardItem is recorded at mLastPos.
     */
    private void pauseAnim(boolean isParentListScrolling) {
        this.parentListScrolling = isParentListScrolling;
        CardItem cardItem = cardItemSparseArray.get(mLastPos);
        if (cardItem != null && cardItem instanceof FireFlyCardItem) {
            ((FireFlyCardItem) cardItem).pauseAnimation();
        }
    }

    private void playAnim() {
        // The flag is cleared even if there is no item to start.
        parentListScrolling = false;
        CardItem cardItem = cardItemSparseArray.get(mLastPos);
        if (cardItem != null && cardItem instanceof FireFlyCardItem) {
            ((FireFlyCardItem) cardItem).startAnimation();
        }
    }
}
