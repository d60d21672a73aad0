/*
 * A horizontally scrolling card of video items that plays the item the list has snapped to. Each
 * bound item is stored in a sparse array by position. The snap listener updates curSnapPos, starts
 * the new item's video and, on a later main-thread post, stops the previous one and records the
 * new one in VideoCardCache. When a video finishes, the body calls play(), which scrolls forward
 * one step and sets isAutoSwitch so the next startPlay is marked as an automatic switch. cardPos,
 * the fragment visibility and the data change listener must be set before items are created for
 * them to be passed to each item.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import app.card3.BaseCardView;
import app.card3.SnapListener;

import player.callback.PlayStateListener;
import player.callback.Resumable;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.header.TitleCardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.item.SingleVideoCardItem;
import com.nearme.play.card.impl.item.VideoCardWrapper;
import com.nearme.play.card.impl.item.VideoZoneCardItem;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;

import app.util.DisplayUtils;
import app.util.ThreadUtils;

import log.Logger2;

import callback.CardItemCallback;

/**
 * 视频分区样式,单独处理
 * <p>
 * 功能:
 * 1.左右滚动
 * 2.前台自动播放
 * 3.切换播放器
 */
public class VideoZoneCard extends BaseCard {

    /**
     * Keyed by adapter position; binding the same position again replaces the earlier item.
     */
    private final SparseArray<CardItem> cardItemSparseArray = new SparseArray<>();
    //当前滑动的位置
    private int curSnapPos = 0;
    private RecyclerView recyclerView;
    /**
     * Set to true by play() and passed to the next startPlay. It is then reset to false, so only
     * the first start after an automatic scroll reports true.
     */
    private boolean isAutoSwitch = false;
    private HorizontalDelayAnimationContainer viewContainer;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (cardItemSparseArray != null) {
                CardItem cardItem = cardItemSparseArray.get(curSnapPos);
                if (cardItem instanceof SingleVideoCardItem) {
                    SingleVideoCardItem singleVideoCardItem = (SingleVideoCardItem) cardItem;
                    singleVideoCardItem.getVideoCardWrapper().startPlay(isAutoSwitch);
                    isAutoSwitch = false;
                    VideoCardCache.getInstance().setLastVideoCardItem(iFragmentVisible, singleVideoCardItem);
                    Logger2.debug("QG_VIDEO_CARD_TAG", "HorizontalScrollVideoCard no." + curSnapPos + " video startPlay! ");
                }
            }
        }
    };

    /**
     * -1 means not yet set; while it is -1, onItemViewCreated does not wire the item.
     */
    private int cardPos = -1;
    private Resumable iFragmentVisible;
    private DataChangeListener dataChangeListener;

    public VideoZoneCard(Context context) {
        super(context);
    }

    /**
     * 如果判断当前的卡片的xml中的单个item可见，不论在哪个位置，都需要送过来，进行处理
     *
     * @param position 第几个位置的数据
     * @param cardItem 所在的数据
     */
    public synchronized void addCardItem(int position, CardItem cardItem) {
        // The cast expects a SingleVideoCardItem. synchronized locks on the card, the same lock
        // getAutoPlayCardItem uses.
        SingleVideoCardItem singleVideoCardItem = (SingleVideoCardItem) cardItem;
        Logger2.verbose("QG_VIDEO_CARD_TAG", "addCardItem position = " + position + " " + singleVideoCardItem.getVideoCardWrapper().getTitle());
        cardItemSparseArray.put(position, cardItem);
    }

    public synchronized CardItem getAutoPlayCardItem() {
        Logger2.debug("QG_VIDEO_CARD_TAG", "getAutoPlayCardItem curSnapPos = " + curSnapPos);
        // Null if no item has been bound at the current snap position.
        return cardItemSparseArray.get(curSnapPos);
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new HorizontalScrollVideoCardHeader(getContext());
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollVideoCardBody(getContext());
    }

    class HorizontalScrollVideoCardBody extends QgCardBody implements PlayStateListener {

        public HorizontalScrollVideoCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Each item is given this body, which also implements PlayStateListener.
            return new VideoZoneCardItem(this);
        }

        @Override
        public void onBindItemView(CardItem cardItem, View view, int position, ResourceDto resourceDto, CardItemCallback callback) {
            super.onBindItemView(cardItem, view, position, resourceDto, callback);
            // Registers the item under its position after the base binding, so a later snap can
            // find it.
            addCardItem(position, cardItem);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Uses the body's own container field. Only a HorizontalDelayAnimationContainer gets
            // the progress values, spacing, snap listener and click settings.
            if (this.container instanceof HorizontalDelayAnimationContainer) {
                this.container.onProgress(10.0F);
                this.container.onProgressEnd(16.0F);
                HorizontalDelayAnimationContainer myContainer = (HorizontalDelayAnimationContainer) this.container;
                myContainer.setItemSpace2(-4);
                viewContainer = myContainer;
                // Kept for onPlayFinish and play(), which both need the list.
                recyclerView = myContainer.getRecyclerView();
                myContainer.setSnapListener(new SnapListener() {
                    @Override
                    public void onSnap(int position) {
                        // Negative positions and snaps to the current position return early, so
                        // settling again on the same item does not restart its video.
                        if (position < 0) {
                            Logger2.info("QG_VIDEO_CARD_TAG", " card onSnap pos < 0");
                            return;
                        } else if (curSnapPos == position) {
                            Logger2.info("QG_VIDEO_CARD_TAG", " repeat position " + position);
                            return;
                        }
                        //先把上一个cardItem记录下来
                        int lastSnapPos = curSnapPos;
                        Logger2.debug("QG_VIDEO_CARD_TAG", " curSnapPos is " + curSnapPos + " position is " + position + " iFragmentVisible = " + iFragmentVisible);
                        curSnapPos = position;
                        // Null if that position was never bound.
                        SingleVideoCardItem lastVideoCardItem = (SingleVideoCardItem) cardItemSparseArray.get(lastSnapPos);

                        CardItem prepareAutoPlayCardItem = cardItemSparseArray.get(curSnapPos);
                        boolean isSingleVideoCardItem = prepareAutoPlayCardItem instanceof SingleVideoCardItem;
                        if (isSingleVideoCardItem) {
                            SingleVideoCardItem videoCardItem = (SingleVideoCardItem) prepareAutoPlayCardItem;
                            Logger2.verbose("QG_VIDEO_CARD_TAG", " curSnapPos curSnapPos = " + curSnapPos + " title = " + videoCardItem.getVideoCardWrapper().getTitle() + " url = " + videoCardItem.getVideoCardWrapper().getVideoUrl());
                        }
                        if (isSingleVideoCardItem && lastSnapPos == curSnapPos) {
                            SingleVideoCardItem cardItem = (SingleVideoCardItem) prepareAutoPlayCardItem;
                            cardItem.getVideoCardWrapper().startPlay(isAutoSwitch);
                            isAutoSwitch = false;
                            Logger2.debug("QG_VIDEO_CARD_TAG", " card onSnap auto Play !");
                        } else {
                            Logger2.debug("QG_VIDEO_CARD_TAG", " last video is case 4 ");
                            if (lastVideoCardItem != null) {
                                Logger2.debug("QG_VIDEO_CARD_TAG", " card onSnap stop player!");
                                if (cardItemSparseArray != null) {
                                    Logger2.info("QG_VIDEO_CARD_TAG", "autoPlayTask begin. isAutoSwitch = " + isAutoSwitch);
                                    // Starts the new video at once, then posts stopping the old
                                    // player and updating the cache to the main thread. Stopping
                                    // therefore runs after this listener call returns.
                                    if (isSingleVideoCardItem) {
                                        Logger2.info("QG_VIDEO_CARD_TAG", "autoPlayTask begin case 1 .");
                                        SingleVideoCardItem cardItem = (SingleVideoCardItem) prepareAutoPlayCardItem;
                                        cardItem.getVideoCardWrapper().startPlay(isAutoSwitch);
                                        Logger2.info("QG_VIDEO_CARD_TAG", "autoPlayTask begin case 2 .");
                                        isAutoSwitch = false;
                                        ThreadUtils.postToMainThread(() -> {
                                            VideoCardWrapper videoCardWrapper = lastVideoCardItem.getVideoCardWrapper();
                                            Logger2.info("QG_VIDEO_CARD_TAG", "autoPlayTask begin case 3 .");
                                            videoCardWrapper.stopPlayer();
                                            VideoCardCache.getInstance().setLastVideoCardItem(iFragmentVisible, (SingleVideoCardItem) prepareAutoPlayCardItem);
                                        });
                                        Logger2.debug("QG_VIDEO_CARD_TAG", "HorizontalScrollVideoCard no." + curSnapPos + " video startPlay! ");
                                    }
                                }
                                Logger2.debug("QG_VIDEO_CARD_TAG", " last video is case 5");
                            } else {
                                // With no previous item there is nothing to stop, so the new video
                                // is started and cached directly.
                                if (isSingleVideoCardItem) {
                                    SingleVideoCardItem cardItem = (SingleVideoCardItem) prepareAutoPlayCardItem;
                                    cardItem.getVideoCardWrapper().startPlay(isAutoSwitch);
                                    isAutoSwitch = false;
                                    VideoCardCache.getInstance().setLastVideoCardItem(iFragmentVisible, cardItem);
                                    Logger2.info("QG_VIDEO_CARD_TAG", "card onSnap lastVideoCardItem null ");
                                }
                            }
                        }
                    }
                });
                // Item clicks are turned off while the list is over-scrolling or scrolling slowly.
                COUIRecyclerView recyclerView = ((HorizontalDelayAnimationContainer) this.container).getRecyclerView();
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            if (cardItem instanceof SingleVideoCardItem) {
                // Items created before setCardPos is called are not given the recycler view, the
                // fragment visibility or the data change listener.
                if (cardPos != -1) {
                    HorizontalDelayAnimationContainer container = (HorizontalDelayAnimationContainer) getContainer();
                    SingleVideoCardItem singleVideoCardItem = (SingleVideoCardItem) cardItem;
                    singleVideoCardItem.getVideoCardWrapper().setContainerRecyclerView(container.getRecyclerView());
                    singleVideoCardItem.getVideoCardWrapper().setIFragmentVisible(iFragmentVisible);
                    singleVideoCardItem.getVideoCardWrapper().setDataChange(cardPos, dataChangeListener);
                }
            }
        }

        @Override
        public int getCardCode() {
            return 17;
        }

        @Override
        public void onPlayStart(PlayStartEnum playStartEnum) {

        }

        @Override
        public void onPlayInterrupt(int playDuration, PlayInterruptEnum playInterruptEnum, long curPos) {

        }

        @Override
        public void onPlayResume(long curPos) {

        }

        /**
         * Advances only when there is a list with an adapter and the current item is not the last
         * one. For example, with 5 items a video finishing at position 4 stops here, while one
         * finishing at position 2 schedules play() after 90 ms.
         */
        @Override
        public void onPlayFinish(int playDuration, long curPos) {
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.getAdapter() == null) {
                return;
            }
            if (curSnapPos == recyclerView.getAdapter().getItemCount() - 1) {
                return;
            }
            recyclerView.postDelayed(VideoZoneCard.this::play, 90L);
        }
    }

    /**
     * Needs recyclerView, which onContainerCreated sets. The container's animation is switched
     * off, then the list scrolls right by 168.2 dp converted to pixels over 500 ms with an eased
     * curve. The snap that follows sees isAutoSwitch as true.
     */
    public void play() {
        isAutoSwitch = true;
        HorizontalDelayAnimationContainer viewContainer = this.viewContainer;
        if (viewContainer != null) {
            viewContainer.setAnimationEnabled(false);
        }
        PathInterpolator interpolator = new PathInterpolator(0.3f, 0f, 0.2f, 1f);
        recyclerView.smoothScrollBy(DisplayUtils.dpToPxByResources(getContext().getResources(), 168.2f), 0, interpolator, 500);
    }

    static class HorizontalScrollVideoCardHeader extends TitleCardHeader {

        public HorizontalScrollVideoCardHeader(Context context) {
            super(context);
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            super.onCardHeaderCreated(headView);
        }

        @Override
        public void bindData(View headView, CardDto cardDto, CardItemCallback callback) {
            super.bindData(headView, cardDto, callback);
            // The header's bottom margin is written to the dto after super.bindData, so the base
            // binding for this call still read the earlier value.
            cardDto.setHeaderMarginBottom(0L);
        }
    }

    public int getCardPos() {
        return cardPos;
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }

    public void setiFragmentVisible(Resumable iFragmentVisible) {
        Logger2.debug("QG_VIDEO_CARD_TAG", "setFragmentVisible iFragmentVisible = " + iFragmentVisible + " VideoZoneCard is " + this);
        this.iFragmentVisible = iFragmentVisible;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }
}
