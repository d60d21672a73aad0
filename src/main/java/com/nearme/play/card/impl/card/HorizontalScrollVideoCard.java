/*
 * Shows video items in a horizontally snapping row and plays the item that snaps into view. The
 * body records each bound item by position in `cardItemSparseArray`. The snap listener updates
 * `curSnapPos`, stops the video that the shared `VideoCardCache` reports as last played, and posts
 * `autoPlayTask` to a main-thread handler 500 ms later. That task starts the item at `curSnapPos`
 * and records it as the last played. `cardPos`, the `Resumable` and the `DataChangeListener` must
 * be set before item views are created, or the video wrappers are not wired to them.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.bind.CardBindInfo;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.body.container.ContainerType;
import com.nearme.play.card.base.body.container.base.CardContainer;
import com.nearme.play.card.base.body.container.base.OnSnapListener;
import com.nearme.play.card.base.body.container.impl.HorizontalSnapContainer;
import com.nearme.play.card.base.data.model.CardData;
import com.nearme.play.card.base.data.view.CardViewData;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.card.CardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.item.CardItemType;
import com.nearme.play.card.impl.item.SingleVideoCardItem;
import log.Logger2;
import player.callback.Resumable;

public class HorizontalScrollVideoCard extends BaseCard {


    /**
     * Bound items keyed by adapter position, filled from `onBindItemView`. The synchronized
     * accessors lock on the card, but the snap listener and `autoPlayTask` read the array
     * directly.
     */
    private SparseArray<CardItem> cardItemSparseArray = new SparseArray<>();

    /**
     * Starts at 0, so a first snap to position 0 counts as a repeat and is ignored.
     */
    private int curSnapPos = 0;

    public int getCurSnapPos() {
        return curSnapPos;
    }

    public void setCurSnapPos(int curSnapPos) {
        this.curSnapPos = curSnapPos;
    }

    @Override
    protected CardHeader onCreateCardHeader() {
        return new HorizontalScrollVideoCardHeader(getContext());
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollVideoCardBody(getContext());
    }

    class HorizontalScrollVideoCardHeader extends BaseCardHeader {

        public HorizontalScrollVideoCardHeader(Context context) {
            super(context);
        }

        @Override
        public void onCardHeaderCreated(View root) {
            super.onCardHeaderCreated(root);
        }

        @Override
        public void bindData(View header, CardData gameCardData, CardBindInfo cardBindInfo) {
            super.bindData(header, gameCardData, cardBindInfo);
            // Sets the header value to 0 after the base binding has run.
            gameCardData.setHeaderValue(0);
        }
    }


    /**
     * -1 means unset; while it is -1, `onItemViewCreated` skips wiring the video wrapper.
     */
    private int cardPos = -1;

    public int getCardPos() {
        return cardPos;
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }


    class HorizontalScrollVideoCardBody extends QgCardBody {


        public HorizontalScrollVideoCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardItemType getCardContentItemType() {
            return CardItemType.HorizontalScrollVideo;
        }

        @Override
        protected ContainerType getCardContainerType() {
            return ContainerType.HorizontalGravityScrollSnapLayout;
        }

        @Override
        public void onContainerCreated(CardContainer cardContainer) {
            // Tests the body's `container` field, not the `cardContainer` argument. Only a
            // `HorizontalSnapContainer` gets the padding, the -9 snap offset and the snap
            // listener.
            if (container instanceof HorizontalSnapContainer) {
                container.setPaddingTop(3);
                container.setPaddingRight(9);
                ((HorizontalSnapContainer) container).setSnapOffset(-9);
                ((HorizontalSnapContainer) container).setOnSnapListener(new OnSnapListener() {
                    @Override
                    public void onSnap(int position) {
                        if (position < 0) {
                            Logger2.debug("QG_VIDEO_CARD_TAG", " card onSnap pos < 0");
                            return;
                        }
                        // A repeated snap to the same position does nothing, so the playing video
                        // is neither stopped nor restarted.
                        if (curSnapPos == position) {
                            Logger2.debug("QG_VIDEO_CARD_TAG", " repeat position " + position);
                            return;
                        }

                        Logger2.info("QG_VIDEO_CARD_TAG", " last video is " + curSnapPos + " cur video is " + position);
                        curSnapPos = position;
                        SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance(getContext()).getLastVideoCardItem();
                        CardItem cardItem = cardItemSparseArray.get(curSnapPos);
                        // If the newly snapped item is the one the cache last played, it is
                        // resumed through `autoPlay` instead of being stopped and restarted.
                        if(cardItem instanceof SingleVideoCardItem) {
                            SingleVideoCardItem single = (SingleVideoCardItem) cardItem;
                            if (lastVideoCardItem == single) {
                                single.getVideoCardWrapper().autoPlay();
                                Logger2.info("QG_VIDEO_CARD_TAG", " card onSnap auto Play !");
                                return;
                            }
                        }
                        //暂停上一个播放的视频
                        if (lastVideoCardItem != null) {
                            // Stops whatever the cache holds as last played, which may belong to
                            // another card.
                            VideoCardCache.getInstance(getContext()).getLastVideoCardItem().getVideoCardWrapper().stopPlayer();
                            Logger2.info("QG_VIDEO_CARD_TAG", " card onSnap stop player!");
                            // 播放当前新视频卡片
                            if (mHandler != null) {
                                // Play is deferred 500 ms. `autoPlayTask` reads `curSnapPos` when
                                // it runs, so a later snap inside that window changes which item
                                // starts.
                                mHandler.postDelayed(autoPlayTask, 500);
                            }
                        } else {
                            // With no previously played video, nothing is stopped and no play is
                            // scheduled.
                            Logger2.debug("QG_VIDEO_CARD_TAG", "card onSnap lastVideoCardItem null ");
                        }
                    }
                });
            }
        }

        @Override
        public int getCardCode() {
            return 21;
        }

        @Override
        public void onItemViewCreated(CardItem itemData, int position) {
            if (itemData instanceof SingleVideoCardItem) {
                SingleVideoCardItem single = (SingleVideoCardItem) itemData;
                // The wrapper is wired to visibility and data-change callbacks only once a card
                // position has been set.
                if (cardPos != -1) {
                    single.getVideoCardWrapper().setIFragmentVisible(iFragmentVisible);
                    single.getVideoCardWrapper().setDataChange(cardPos, dataChangeListener);
                }
            }
        }

        @Override
        public void onBindItemView(CardItem itemData, View itemView, int position, CardViewData parent, CardBindInfo cardBindInfo) {
            super.onBindItemView(itemData,itemView,position,parent,cardBindInfo);
            // Records the item after base binding so that the snap listener and `autoPlayTask` can
            // find it by position.
            addCardItem(position,itemData);
        }
    }

    private Resumable iFragmentVisible;

    public Resumable getiFragmentVisible() {
        return iFragmentVisible;
    }

    public void setiFragmentVisible(Resumable iFragmentVisible) {
        this.iFragmentVisible = iFragmentVisible;
    }

    private DataChangeListener dataChangeListener;

    public DataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public HorizontalScrollVideoCard(Context context) {
        super(context);
    }

    /**
     * A later item bound at the same position replaces the earlier one.
     */
    public synchronized void addCardItem(int position, CardItem item) {
        cardItemSparseArray.put(position, item);
    }

    /**
     * Returns null when nothing has been bound at the current snap position.
     */
    public synchronized CardItem getAutoPlayCardItem(){
        return cardItemSparseArray.get(curSnapPos);
    }

    public synchronized void clearCardItems() {
        cardItemSparseArray.clear();
    }

    /**
     * Bound to the main looper, so `autoPlayTask` runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (cardItemSparseArray != null) {
                CardItem item = cardItemSparseArray.get(curSnapPos);
                // A missing or non-video item at `curSnapPos` leaves playback untouched.
                if(item instanceof SingleVideoCardItem){
                    SingleVideoCardItem videoCardItem = (SingleVideoCardItem) item;
                    videoCardItem.getVideoCardWrapper().startPlay();
                    // Recording this item lets the next snap find and stop it.
                    VideoCardCache.getInstance(getContext()).setLastVideoCardItem(videoCardItem);
                    Logger2.info("QG_VIDEO_CARD_TAG", "HorizontalScrollVideoCard no." + curSnapPos + " video startPlay! ");
                }

            }
        }
    };
}
