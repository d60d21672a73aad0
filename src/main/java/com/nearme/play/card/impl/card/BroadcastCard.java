/*
 * Card that shows one BroadcastView in a linear container and ties its playback to list scrolling:
 * it starts when the list goes idle and stops or pauses while the list scrolls. The body reuses a
 * single BroadcastCardItem and captures that item's BroadcastView when the item view is created.
 * It also registers that view as the container's expose provider. The outer card fetches the view
 * lazily from the body and caches it.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BroadcastCardItem;
import com.nearme.play.card.impl.view.BroadcastView;

import app.card.carousel.LinearTransCard;
import app.card3.BaseCardView;

public class BroadcastCard extends BaseCard {

    private BroadcastView broadcastView;

    public BroadcastCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new BroadcastCardBody(getContext());
    }

    /**
     * Returns null until the body has captured the view; after the first hit the cached view is
     * returned without asking the body.
     */
    public BroadcastView getBroadcastView() {
        if(broadcastView == null){
            CardBody cardBody = getCardBody();
            if(cardBody instanceof BroadcastCardBody){
                broadcastView = ((BroadcastCardBody) cardBody).getBroadcastView();
            }
        }
        return broadcastView;
    }

    /**
     * Marks the broadcast view to reset its data the next time content is set; does nothing if the
     * view does not exist yet.
     */
    public void notifyRefreshStatus(){
        BroadcastView broadcastView = getBroadcastView();
        if(broadcastView == null){
            return;
        }
        broadcastView.setNeedResetDataOnSetContent(true);
    }

    @Override
    public void onListScrollIdle() {
        super.onListScrollIdle();
        startOrPause(true);
    }

    @Override
    public void onListScrolling() {
        super.onListScrolling();
        startOrPause(false);
    }

    /**
     * Idle calls start(false) and scrolling calls stopOrPause(true); a missing view turns both
     * into no-ops.
     */
    public void startOrPause(boolean start){
        BroadcastView broadcastView = getBroadcastView();
        if(broadcastView == null){
            return;
        }
        if(start){
            broadcastView.start(false);
        }else{
            broadcastView.stopOrPause(true);
        }
    }

    /*
     * Description: 广播卡片
     */
    static class BroadcastCardBody extends QgCardBody {

        /**
         * Kept so getCardItem hands back the same item on every call.
         */
        private BroadcastCardItem broadcastCardItem;
        private BroadcastView broadcastView;

        public BroadcastCardBody(Context context) {
            super(context);
        }

        public BroadcastView getBroadcastView() {
            return broadcastView;
        }

        @Override
        public int getCardCode() {
            return 45;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEARLAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Lazily creates the item once, so every caller shares the same BroadcastCardItem.
            if(broadcastCardItem == null){
                broadcastCardItem = new BroadcastCardItem();
            }
            return  broadcastCardItem;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            if(cardItem instanceof BroadcastCardItem){
                // The container is cast to LinearTransCard without a check, and the item's
                // BroadcastView must be non-null for the following calls.
                broadcastView = ((BroadcastCardItem)cardItem).getBroadcastView();
                broadcastView.setICardExpose(container.getCardCallback());
                ((LinearTransCard)container).setExposeProvider(broadcastView);
            }
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            // The fixed progress values 16, 16 and 8 apply only to a LinearTransCard container.
            if(container instanceof LinearTransCard){
                container.onProgress(16);
                container.onProgressEnd(16);
                container.onProgressStart(8);
            }
        }
    }
}
