/*
 * Drives a vertical card list built on CardAdapter. It binds cards and numbers them by card id,
 * and it decides which single video plays from where each video card sits against the screen's
 * vertical middle. It also pushes fresh data into card types that are already on screen. Scroll
 * events arrive through mOnScrollListener, which callers fetch with getOnScrollListener. On idle
 * it runs autoPlayVideo, exposure, the cards' idle hooks and tab listener rebinding, then relays
 * each event to listeners added with addOnScrollListener. The playing item is kept per adapter in
 * VideoCardCache, so autoPlayVideo, pauseVideo, resumeVideo and stopVideo all act on one shared
 * item. A ViewTreeObserver listener tracks scroll direction so that the last bound card can slide
 * in, and release, which onDestroy calls, detaches these listeners and empties the handler.
 */
package com.nearme.play.card.impl.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import player.callback.Resumable;

import app.card3.BaseCardView;

import app.card.carousel.AutoScrollContainer;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardAdapter;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.impl.HorizontalAutomaticLoopContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.card.AmberMemberWelfareCard;
import com.nearme.play.card.impl.card.BroadcastCard;
import com.nearme.play.card.impl.card.GameTimeCard;
import com.nearme.play.card.impl.card.MeldaTorWelfareAccrueCard;
import com.nearme.play.card.impl.card.MeldaTorWelfareRechargeCard;
import com.nearme.play.card.impl.card.MultipleContentBannerCard;
import com.nearme.play.card.impl.card.RecentPlayScrollCard;
import com.nearme.play.card.impl.card.SingleVideoCard;
import com.nearme.play.card.impl.card.TaskHorizontalScrollCard;
import com.nearme.play.card.impl.card.TopicAutoScrollCard;
import com.nearme.play.card.impl.card.VideoZoneCard;
import com.nearme.play.card.impl.card.WelfareEverydayTaskCard;
import com.nearme.play.card.impl.card.WelfareWaresCard;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.item.AmberMemberWelfareItem;
import com.nearme.play.card.impl.item.GameTimeCardItem;
import com.nearme.play.card.impl.item.MeldaTorWelfareAccrueItem;
import com.nearme.play.card.impl.item.MeldaTorWelfareRechargeItem;
import com.nearme.play.card.impl.item.MultipleContentBannerCardItem;
import com.nearme.play.card.impl.item.SingleVideoCardItem;
import com.nearme.play.card.impl.item.TaskHorizontalScrollItem;
import com.nearme.play.card.impl.item.VideoCardWrapper;
import com.nearme.play.card.impl.item.WelfareEverydayTaskItem;
import com.nearme.play.card.impl.item.WelfareWaresCardItem;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameEventDto;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.GenericListDto;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.PageSectionDto;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.model.data.ResourceGroupDto;
import com.nearme.play.model.data.ResourceTimeDto;
import com.nearme.play.model.data.TaskListDto;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import callback.CardVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import log.Logger2;

import app.player.playback.PlayState;

import app.util.ThreadUtils;

/**
 * 可注入的是可返回[SingleVideoCardItem]的[SingleVideoCard]
 * 用于管理单视频卡片播放、暂停、Replay等事务（生命周期）。
 */
public class QgCardAdapter extends CardAdapter implements Resumable, DataChangeListener {
    /**
     * Screen y of the horizontal middle line that a video card must straddle to auto play. Zero
     * means it has not been computed yet; autoPlayVideo sets it lazily.
     */
    private int centerLineY;
    public static final String TAG = QgCardAdapter.class.getSimpleName();
    /**
     * Message code handled by AutoPlayHandler; postPlayDelay queues it and postPlayCancel removes
     * every pending copy.
     */
    private static final int STATE_AUTO_PLAY = 1;
    /**
     * List this adapter reads children from; it starts as the constructor argument and is replaced
     * by the view passed in each idle scroll callback.
     */
    private RecyclerView attachedView;

    /**
     * Cast once at construction, so the RecyclerView must already hold a LinearLayoutManager (or
     * subclass) when the adapter is created; every visible range lookup goes through it.
     */
    private final LinearLayoutManager linearLayoutManager;

    //保存当前需要播放的视频卡位置
    private int mVideoAppCardPosition = -1;
    /**
     * First and last visible adapter positions seen on the previous scroll change, used to work
     * out scroll direction; -1 means not yet seeded.
     */
    private int lastTopVisibleItemPosition = -1;
    private int lastBottomVisibleItemPosition = -1;
    /**
     * Slide-in animation is off until setEnableAni(true) is called.
     */
    private boolean mEnableAni = false;

    // 向上或者向下滑动
    private boolean mScrollDown;
    /**
     * Item view of the most recently bound holder; startAni animates it once and then drops the
     * reference.
     */
    private View aniView;
    //推荐卡片在滑出屏幕外时移除
    private int mRecommendCardPos = -1;
    /**
     * Recommendation body registered through notifyRecommendGameCard; its recommended view is
     * removed once its card position leaves the visible range.
     */
    private AbstractRecommendGameCardBody mRecommendGameCardBody;

    /**
     * When true, each full data change renumbers the cards through updateCardExtra;
     * setNeedUpdateCardExtra turns this off.
     */
    private boolean needUpdateCardExtra = true;

    /**
     * Builds the adapter around an existing list. It hooks data changes and view tree scroll
     * changes immediately, but only creates the RecyclerView scroll listener, which the owner must
     * attach itself.
     */
    public QgCardAdapter(Context context, RecyclerView recyclerView) {
        super(context, QgCardConfig.getInstance());
        mContext = context;
        onScrollListeners = new ArrayList<>();
        attachedView = recyclerView;
        // A layout manager of any other type throws here; a missing one leaves this null and the
        // first visible range lookup fails.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Runs only on whole-list notifyDataSetChanged style changes, not on item range updates.
        // It renumbers cards before exposure is told the data changed, so exposure sees current
        // srcCardPos values.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (needUpdateCardExtra) {
                    updateCardExtra();
                }
                if (getiCardExpose() != null) {
                    getiCardExpose().onDataChanged();
                }
                super.onChanged();
            }
        });
        // Fires on any scroll of the view tree, including programmatic ones, which is why
        // direction is derived from visible positions rather than scroll deltas.
        attachedView.getViewTreeObserver().addOnScrollChangedListener(mAniScrollListener);

        Display display = ((WindowManager)(mContext.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Central scroll callback. Nothing in the constructor attaches it; the owner fetches it
        // with getOnScrollListener and registers it, and it then fans events out to the cards,
        // exposure and the extra listeners.
        mOnScrollListener = new QgRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
                // Work that needs a settled layout runs only on idle: picking the video to play,
                // exposing visible cards, telling cards the list stopped, clearing the slide
                // view's animation and reattaching welfare tab listeners.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Keeps later child lookups pointed at the list that actually scrolled.
                    attachedView = recyclerView;
                    autoPlayVideo();
                    if (getiCardExpose() != null) {
                        getiCardExpose().exposeVisibleCards();
                    }
                    onCardScrollIdle();
                    endAni();
                    // Cards bound during the scroll may have new tab layouts, so the tab listener
                    // is reattached every time the list settles.
                    rebindWelfareWareTabListener();
                } else {
                    if (getiCardExpose() != null) {
                        getiCardExpose().onScrolling();
                    }
                    onCardScrolling();
                }

                // Extra listeners are called after the adapter's own handling, so they see a state
                // in which autoPlayVideo and exposure have already run for this event.
                for (Iterator<RecyclerView.OnScrollListener> iterator = onScrollListeners.iterator(); iterator.hasNext(); ) {
                    RecyclerView.OnScrollListener listener = iterator.next();
                    listener.onScrollStateChanged(recyclerView, newState);
                }

                int topPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int bottomPosition = linearLayoutManager.findLastVisibleItemPosition();
                // The recommendation is hidden once its position leaves the visible range on
                // either side. For example, with the recommendation at 5 and visible positions 6
                // to 12, 6 > 5 holds and the view is removed; -1 means none is registered.
                Logger2.debug(TAG, "recommendCardPos=" + mRecommendCardPos + " topPosition=" + topPosition + " bottomPosition=" + bottomPosition);
                //隐藏
                if (mRecommendCardPos != -1 && (topPosition > mRecommendCardPos || mRecommendCardPos > bottomPosition)) {
                    Logger2.debug(TAG, "滑出屏幕隐藏推荐游戏 recommendCardBody=" + (mRecommendGameCardBody != null));
                    // Reset before removing, so each registration is removed at most once even
                    // though this runs on every state change.
                    mRecommendCardPos = -1;
                    if (mRecommendGameCardBody != null){
                        mRecommendGameCardBody.removeRecommendGameView();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
                // Scroll deltas are only relayed; no adapter state changes here apart from
                // exposure's onScrolled hook.
                for (Iterator<RecyclerView.OnScrollListener> iterator = onScrollListeners.iterator(); iterator.hasNext(); ) {
                    RecyclerView.OnScrollListener listener = iterator.next();
                    listener.onScrolled(recyclerView, dx, dy);
                }
                if (getiCardExpose() != null) {
                    getiCardExpose().onScrolled();
                }
            }
        };
    }

    /**
     * Returns whether the view covers centerLineY on screen, top and bottom both inclusive. For
     * example, with the line at 1200, a view whose top is at 1000 and height is 300 spans 1000 to
     * 1300 and counts as centred; a null view never does.
     */
    private boolean checkViewOnCenter(View v) {
        if (null == v) {
            return false;
        }

        // Screen coordinates are used because centerLineY is measured against the whole screen
        // height, not the list's own bounds. The shared viewPoint buffer avoids an allocation per
        // check.
        v.getLocationOnScreen(viewPoint);
        int top = viewPoint[1];
        int bottom = top + v.getHeight();

        return top <= centerLineY && bottom >= centerLineY;
    }

    /**
     * Called when scrolling settles; it clears any view Animation on the last bound view if
     * startAni has not already consumed it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void endAni() {
        if (aniView != null) {
            Logger2.verbose(TAG, "endAni---------------->aniView clearAnimation");
            aniView.clearAnimation();
        }
    }

    /**
     * Derives scroll direction by comparing the visible position range with the previous one, and
     * starts the slide-in when a new position appears at the edge being scrolled toward.
     */
    private final ViewTreeObserver.OnScrollChangedListener mAniScrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            int top = linearLayoutManager.findFirstVisibleItemPosition();
            int bottom = linearLayoutManager.findLastVisibleItemPosition();
            // An empty or not yet laid out list reports -1; nothing is recorded until there is
            // something to compare.
            if (bottom == -1) {
                return;
            }
            if (lastBottomVisibleItemPosition == -1) {
                lastBottomVisibleItemPosition = bottom;
            }
            // The first valid callback seeds the previous range with the current one, so no
            // direction or animation comes out of it.
            if (lastTopVisibleItemPosition == -1) {
                lastTopVisibleItemPosition = top;
            }
            //从上向下滑还是从下向上滑
            if (top >= lastTopVisibleItemPosition && bottom >= lastBottomVisibleItemPosition) {
                // Both edges equal or greater means the list moved down. The flag changes only
                // when one edge actually grew, so an unchanged range keeps the previous direction.
                // For example, 3..6 to 3..7 sets scrolling down, while 3..6 to 2..6 falls to the
                // else branch and sets scrolling up.
                if (top > lastTopVisibleItemPosition || bottom > lastBottomVisibleItemPosition) {
                    mScrollDown = true;
                }
            } else {
                // Any edge moving to a smaller position counts as scrolling up.
                mScrollDown = false;
            }

            // Animate only when a new position enters on the side being scrolled toward: a larger
            // last position going down, or a smaller first position going up.
            if (mScrollDown && bottom > lastBottomVisibleItemPosition && lastBottomVisibleItemPosition != -1) {
                startAni();
            } else if (!mScrollDown && top < lastTopVisibleItemPosition && lastTopVisibleItemPosition != -1) {
                startAni();
            }
            // Stored every time, so the next comparison is always against the immediately
            // preceding callback.
            lastTopVisibleItemPosition = top;
            lastBottomVisibleItemPosition = bottom;
        }
    };

    /**
     * Does nothing unless animation is enabled and a bound view is waiting. Setting aniView to
     * null afterwards makes each bind animate at most once, until onBindCardViewHolder supplies
     * the next view.
     */
    private void startAni() {
        if (aniView != null && mEnableAni) {
            ObjectAnimator animator = getObjAnimator();
            // 向下滑动
            if (mScrollDown) {
                // translationY goes from 400 px to 0, so when scrolling down the card rises into
                // place from below; the upward case mirrors it from -400.
                animator.setFloatValues(400, 0);
            } else {
                // 向上滑动
                animator.setFloatValues(-400, 0);
            }
            animator.start();
            aniView = null;
        }
    }

    /**
     * Builds a fresh animator for each start, bound to the current aniView and animating
     * translationY for 360 ms on an ease-out curve.
     */
    private ObjectAnimator getObjAnimator() {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(aniView);
        animator.setDuration(360);
        animator.setInterpolator(new PathInterpolator(0.05f, 0.15f, 0.15f, 1f));
        animator.setPropertyName("translationY");
        return animator;
    }

    /**
     * Made synchronized so that replacing the list cannot interleave with autoPlayVideo, which
     * locks the same adapter instance.
     */
    @Override
    public synchronized void setDataList(List<CardDto> dataList) {
        super.setDataList(dataList);
    }

    /**
     * Assigns each CardDto a srcCardPos that counts runs of equal card ids, and copies that number
     * into each resource's cardPos. Only neighbouring entries are compared: ids 10, 10, 20, 10
     * give positions 0, 0, 1, 2, because the last 10 follows a 20.
     */
    private void updateCardExtra() {
        List<CardDto> dataList = getDataList();
        if (dataList != null && dataList.size() > 0) {
            // The first entry always starts the numbering at 0.
            CardDto lastShowDto = dataList.get(0);
            lastShowDto.setSrcCardPos(0);
            long lastShowCardId = lastShowDto.getCardId();
            int lastShowCardPos = 0;
            //dataList 默认不为null
            for (int i = 1; i < dataList.size(); i++) {
                CardDto newCardDto = dataList.get(i);
                long currentCardId = newCardDto.getCardId();
                // A repeated id continues the previous card's number; any new id advances it by
                // one and becomes the id to compare against.
                if (currentCardId == lastShowCardId) {
                    newCardDto.setSrcCardPos(lastShowCardPos);
                } else {
                    newCardDto.setSrcCardPos(++lastShowCardPos);
                    lastShowCardId = currentCardId;
                }
                List<ResourceDto> resourceDtoList = newCardDto.getResourceDtoList();
                if (resourceDtoList != null && resourceDtoList.size() > 0) {
                    for (ResourceDto item : resourceDtoList) {
                        // Group resources have no single position, so every entry in the group
                        // gets the card's number; each group entry must be a ResourceDto or the
                        // cast throws.
                        if (item instanceof GenericListDto) {
                            GenericListDto groupItemDto = (GenericListDto) item;
                            List groupItems = groupItemDto.getItems();
                            int groupItemsSize = groupItems.size();
                            for (int j = 0; j < groupItemsSize; j++) {
                                ((ResourceDto) groupItems.get(j)).setCardPos(lastShowCardPos);
                            }
                        } else {
                            item.setCardPos(lastShowCardPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides the base binding, it records the item view for the slide-in and wires video cards
     * back to this adapter so they can ask for play state and report pause and replay changes by
     * position.
     */
    @Override
    public void onBindCardViewHolder(@NonNull CardViewHolder holder, int position, CardDto cardDto) {
        super.onBindCardViewHolder(holder, position, cardDto);

        // Every bind overwrites this, so only the latest bound card is a candidate for startAni.
        aniView = holder.itemView;

        BaseCard card = holder.getCard();
        // The card at adapter position 0 never gets this wiring, whatever its type.
        if (card != null && position != 0) {
            if (card instanceof SingleVideoCard) {
                SingleVideoCard singleCard = (SingleVideoCard) card;
                CardItem cardItem = singleCard.getCardItem();
                if (cardItem instanceof SingleVideoCardItem) {
                    SingleVideoCardItem item = (SingleVideoCardItem) cardItem;
                    // The wrapper is given this adapter both as its Resumable and as the
                    // DataChangeListener, and is told its position so that onChanged can update
                    // the right card item.
                    item.getVideoCardWrapper().setIFragmentVisible(this);
                    item.getVideoCardWrapper().setDataChange(position, this);
                }
            } else if (card instanceof VideoZoneCard) {
                VideoZoneCard videoZoneCard = (VideoZoneCard) card;
                // Zone cards store their own position and listeners; autoPlayVideo later asks them
                // for their auto-play item.
                videoZoneCard.setCardPos(position);
                videoZoneCard.setiFragmentVisible(this);
                videoZoneCard.setDataChangeListener(this);
            } else if (card instanceof MultipleContentBannerCard) {
                MultipleContentBannerCard multipleContentBannerCard = (MultipleContentBannerCard) card;
                // Banner containers get a fixed corner radius of 12 on each bind.
                multipleContentBannerCard.getContainer().setCornerRadius(12);
            }
        }
    }

    /**
     * Tells each visible card that the list is moving. Child index equals adapter position minus
     * the first visible position, which relies on children being laid out in adapter order.
     */
    private void onCardScrolling() {
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // A missing child is skipped, which also covers the empty-list case where both
            // positions are -1.
            View topView = attachedView.getChildAt(i - firstVisiblePosition);
            if (null != topView) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(topView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard card = ((CardViewHolder) viewHolder).getCard();
                    if (null != card) {
                        card.onListScrolling();
                    }
                }
            }
        }
    }

    /**
     * Same walk as onCardScrolling, but calls each card's idle hook; it is public so the owner can
     * also trigger it outside scroll events.
     */
    public void onCardScrollIdle() {
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View topView = attachedView.getChildAt(i - firstVisiblePosition);
            if (null != topView) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(topView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard card = ((CardViewHolder) viewHolder).getCard();
                    if (null != card) {
                        card.onListScrollIdle();
                    }
                }
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built the adapter.
     */
    private final Handler mHandler = new AutoPlayHandler();

    /**
     * Reports false to every video wrapper that received this adapter as its Resumable during
     * binding.
     */
    @Override
    public boolean isResume() {
        return false;
    }

    /**
     * Turns a delayed STATE_AUTO_PLAY message into a call to autoPlayVideo; other codes are
     * ignored.
     */
    class AutoPlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_AUTO_PLAY:
                    autoPlayVideo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Time of the last autoPlayVideo pass that got past the throttle, in milliseconds since the
     * epoch.
     */
    private long lastAutoPlayTime = 0;
    /**
     * Reusable buffer for getLocationOnScreen; only checkViewOnCenter writes it.
     */
    private final int[] viewPoint = new int[2];

    /**
     * Chooses at most one video to play among the visible cards. Cards straddling the screen's
     * middle become candidates and all others are paused, the first candidate that was not paused
     * by hand is started or resumed, and the choice is stored in VideoCardCache.
     */
    public synchronized void autoPlayVideo() {
        // Computed on first use as half the real screen height. If that still gives 0, nothing can
        // be judged as centred, so the pass is abandoned.
        if (centerLineY == 0) {
            centerLineY = (int) (QgCardUtils.getScreenRealHeight(mContext) * 0.50);
        }
        if (centerLineY == 0) {
            return;
        }
        long curAutoPlayTime = System.currentTimeMillis();
        // Passes within 200 ms of the last accepted one are dropped. For example, runs at t=1000,
        // t=1150 and t=1250 execute, skip and execute, because the skipped call does not move
        // lastAutoPlayTime.
        if (curAutoPlayTime - lastAutoPlayTime < 200) {
            Logger2.info("QG_VIDEO_CARD_TAG", " autoPlayVideo aborted by short dur time");
            return;
        }
        lastAutoPlayTime = curAutoPlayTime;

        List<Integer> needPlayPositionList = new ArrayList<>();
        try {
            // Adapter positions bounding the visible cards; every child lookup below subtracts
            // firstVisiblePosition to get a child index.
            final int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            Logger2.debug("QG_VIDEO_CARD_TAG", " firstVisiblePosition = " + firstVisiblePosition + " lastVisiblePosition = " + lastVisiblePosition
                    + " mVideoAppCardPosition = " + mVideoAppCardPosition);
            // If the card that was playing has scrolled out of view, its hand-pause mark is
            // cleared and its player stopped, so a later return starts fresh.
            if (mVideoAppCardPosition < firstVisiblePosition || mVideoAppCardPosition > lastVisiblePosition) {
                Logger2.debug("QG_VIDEO_CARD_TAG", " video card position is out of range");
                SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(this);
                if (lastVideoCardItem != null && lastVideoCardItem.getVideoCardWrapper() != null) {
                    lastVideoCardItem.getVideoCardWrapper().clearHandPause();
                    Logger2.debug("QG_VIDEO_CARD_TAG", " video card position is out of range stop player");
                    lastVideoCardItem.getVideoCardWrapper().stopPlayer();
                }
            }

            // Padding, list height and the running firstDisplayHeight feed only the log output;
            // the play decision rests on checkViewOnCenter alone.
            final int listViewPaddingTop = attachedView.getPaddingTop();
            final int height = attachedView.getHeight();
            int firstDisplayHeight = 0;
            // The first, last and middle branches below differ only in logging and in skipping
            // zero-height views at the two edges.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                View view = attachedView.getChildAt(i - firstVisiblePosition);
                firstDisplayHeight += view.getHeight();
                if (i == firstVisiblePosition) {
                    firstDisplayHeight += view.getTop();
                }
                RecyclerView.ViewHolder holder = attachedView.getChildViewHolder(view);
                if (holder instanceof CardViewHolder) {
                    BaseCard card = ((CardViewHolder) holder).getCard();
                    // Only two card types take part: a single video card offers its one item, and
                    // a zone card offers whichever item it reports for auto play.
                    CardItem cardItem = null;
                    if (card instanceof SingleVideoCard) {
                        SingleVideoCard singleVideoCard = (SingleVideoCard) card;
                        cardItem = singleVideoCard.getCardItem();
                    } else if (card instanceof VideoZoneCard) {
                        VideoZoneCard videoZoneCard = (VideoZoneCard) card;
                        cardItem = videoZoneCard.getAutoPlayCardItem();
                    }
                    // Computed for every card, but used only when the item is a
                    // SingleVideoCardItem.
                    boolean isInCenter = checkViewOnCenter(view);
                    if (cardItem instanceof SingleVideoCardItem) {
                        if (i == firstVisiblePosition) {
                            int viewH = view.getHeight();
                            final int viewTop = view.getTop();
                            Logger2.debug("QG_VIDEO_CARD_TAG",
                                    "viewH = " + viewH + " top = " + viewTop + " listViewPaddingTop = " + listViewPaddingTop + " i = " + i + " viewOnCenter = " + isInCenter);
                            // A zero-height edge view is neither queued nor paused.
                            if (0 == viewH) {
                                continue;
                            }
                            if (isInCenter) {
                                needPlayPositionList.add(i + 0);
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + (i + 0) + " video card is in first position.");
                            } else {
                                ((SingleVideoCardItem) cardItem).getVideoCardWrapper().pausePlayer();
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + (i + 0) + " video card is to out of first position.");
                            }
                        } else if (i == lastVisiblePosition) {
                            int lastDisH = height - firstDisplayHeight;
                            int viewH = view.getHeight();
                            if (0 == viewH) {
                                continue;
                            }
                            if (isInCenter) {
                                needPlayPositionList.add(i + 0);
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + (i + 0) + " video card is in last position height = "
                                        + viewH + " lastDisH = " + lastDisH);
                            } else {
                                ((SingleVideoCardItem) cardItem).getVideoCardWrapper().pausePlayer();
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + (i + 0) + " video card is out of last  position");
                            }
                        } else {
                            if (isInCenter) {
                                needPlayPositionList.add(i + 0);
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + (i + 0) + " video card is in middle  position.");
                            } else {
                                ((SingleVideoCardItem) cardItem).getVideoCardWrapper().pausePlayer();
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + (i + 0) + " video card is out of middle  position");
                            }
                        }
                    }
                }

            }

            // No centred video: if something played before it is paused with cached set to false
            // and the pass ends.
            if (needPlayPositionList.size() < 1) {
                if (VideoCardCache.getInstance().getLastVideoCardItem(this) != null) {
                    Logger2.info("QG_VIDEO_CARD_TAG", " adapter pauseVideo case 3");
                    pauseVideo(false);
                    Logger2.debug("QG_VIDEO_CARD_TAG", " there is no video card");
                }
                return;
            }
            // Candidates are tried in top-to-bottom order and the first eligible one wins, so when
            // two cards straddle the middle line the upper one plays.
            int playCardPos = -1;
            SingleVideoCardItem autoPlayCardItem = null;
            for (int i = 0; i < needPlayPositionList.size(); i++) {
                if (getCardItem(needPlayPositionList.get(i)) != null) {
                    // The child is looked up again by position, because the earlier loop kept only
                    // positions, not views.
                    View view = attachedView.getChildAt(needPlayPositionList.get(i) + 0 - firstVisiblePosition);
                    if (view != null) {
                        RecyclerView.ViewHolder holder = attachedView.getChildViewHolder(view);
                        if (holder instanceof CardViewHolder) {
                            BaseCard card = ((CardViewHolder) holder).getCard();
                            if (card != null) {
                                CardItem cardItem = null;
                                if (card instanceof SingleVideoCard) {
                                    SingleVideoCard singleVideoCard = (SingleVideoCard) card;
                                    cardItem = singleVideoCard.getCardItem();
                                } else if (card instanceof VideoZoneCard) {
                                    VideoZoneCard videoZoneCard = (VideoZoneCard) card;
                                    cardItem = videoZoneCard.getAutoPlayCardItem();
                                }
                                // A card the user paused by hand is skipped, letting the next
                                // centred card, if any, play instead.
                                boolean isHandPause = VideoCardWrapper.isHandPause(card.getCardDto());
                                if (cardItem instanceof SingleVideoCardItem && (!isHandPause)) {
                                    autoPlayCardItem = (SingleVideoCardItem) cardItem;
                                    playCardPos = needPlayPositionList.get(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(this);
            Logger2.debug("QG_VIDEO_CARD_TAG", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + autoPlayCardItem);
            // Replaying the same item continues it with autoPlay; a different item starts with
            // startPlay. Either way the cache and mVideoAppCardPosition are updated to the winner.
            if (getCardItem(playCardPos) != null && null != autoPlayCardItem) {
                if (lastVideoCardItem != null && lastVideoCardItem == autoPlayCardItem) {
                    autoPlayCardItem.getVideoCardWrapper().autoPlay();
                } else {
                    Logger2.info("QG_VIDEO_CARD_TAG", " adapter pauseVideo case 2 not pause");
                    autoPlayCardItem.getVideoCardWrapper().startPlay();
                    Logger2.info("QG_VIDEO_CARD_TAG", " video card is new to start");
                }
                VideoCardCache.getInstance().setLastVideoCardItem(this, autoPlayCardItem);
                mVideoAppCardPosition = playCardPos + 0;
            } else {
                // No eligible candidate: the previously cached item, if present, is stopped rather
                // than paused.
                if (lastVideoCardItem instanceof SingleVideoCardItem) {
                    Logger2.info("QG_VIDEO_CARD_TAG", " adapter pauseVideo case 1");
                    stopVideo();
                }
            }
            // A completed pass makes any queued delayed auto-play request redundant, so it is
            // removed.
            postPlayCancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses every visible card, and also stops broadcast cards from advancing; off-screen cards
     * are not reached.
     */
    public void onPause() {
        forEachVisibleCard(element -> {
            if (element != null) {
                element.onPause();
            }
            if (element instanceof BroadcastCard) {
                ((BroadcastCard) element).startOrPause(false);
            }
            return null;
        });
    }

    /**
     * Mirror of onPause for visible cards, restarting broadcast cards as well.
     */
    public void onResume() {
        forEachVisibleCard(element -> {
            if (element != null) {
                element.onResume();
            }
            if (element instanceof BroadcastCard) {
                ((BroadcastCard) element).startOrPause(true);
            }
            return null;
        });
    }

    /**
     * Destroys only the visible cards, then releases handler messages and listeners.
     */
    public void onDestroy() {
        forEachVisibleCard(element -> {
            if (element != null) {
                element.onDestroy();
            }

            return null;
        });
        release();
    }

    public void onStop() {

    }

    /**
     * Brings back the cached video according to two flags in the shared PlayState. When
     * isFragmentResume is set, playback is resumed internally and, if the user had paused by hand,
     * paused again 100 ms later; the flag is then cleared. Otherwise a hand pause just pauses and
     * anything else resumes.
     */
    public void resumeVideo() {
        SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(this);
        Logger2.debug("QG_VIDEO_CARD_TAG", " adapter onResume player  = " + lastVideoCardItem);
        if (lastVideoCardItem != null) {
            if (lastVideoCardItem.getVideoCardWrapper() == null) {
                return;
            }
            if (PlayState.getInstance().isFragmentResume) {
                if (PlayState.getInstance().isHandPause) {
                    lastVideoCardItem.getVideoCardWrapper().resumeToPlayInner();
                    // Runs on the adapter's handler, so release removes it if it is still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastVideoCardItem.getVideoCardWrapper().pause();
                        }
                    }, 100);
                } else {
                    lastVideoCardItem.getVideoCardWrapper().resumeToPlayInner();
                }
                // Cleared after one use, so the next resume takes the plain branch unless
                // something sets the flag again.
                PlayState.getInstance().isFragmentResume = false;
            } else {
                Logger2.debug("QG_VIDEO_CARD_TAG", " adapter onResume isHandPause  = " + PlayState.getInstance().isHandPause);
                if (PlayState.getInstance().isHandPause) {
                    lastVideoCardItem.getVideoCardWrapper().pause();
                } else {
                    lastVideoCardItem.getVideoCardWrapper().resumeToPlayInner();
                }
            }
        }
    }

    /**
     * Pauses the cached item's player and forwards the cached flag unchanged to
     * pauseCurrentPlayer.
     */
    public void pauseVideo(boolean cached) {
        SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(this);
        Logger2.debug("QG_VIDEO_CARD_TAG", " adapter pauseVideo player isClearCache = " + cached + " item = " + lastVideoCardItem);
        if (lastVideoCardItem != null) {
            lastVideoCardItem.getVideoCardWrapper().pauseCurrentPlayer(cached);
        }
    }

    /**
     * Stops the cached item's player, if this adapter has one cached.
     */
    public void stopVideo() {
        if (VideoCardCache.getInstance().getLastVideoCardItem(this) != null) {
            VideoCardCache.getInstance().getLastVideoCardItem(this).getVideoCardWrapper().stopPlayer();
        }
    }

    /**
     * Queues an autoPlayVideo pass after the given delay in milliseconds, but only while the
     * network is available; earlier queued requests are not removed.
     */
    public void postPlayDelay(int duration) {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            return;
        }
        Message message = Message.obtain();
        message.what = STATE_AUTO_PLAY;
        mHandler.sendMessageDelayed(message, duration);
    }

    /**
     * Removes every queued auto-play request without affecting other handler messages.
     */
    public void postPlayCancel() {
        mHandler.removeMessages(STATE_AUTO_PLAY);
    }


    /**
     * DataChangeListener callback from video cards. It stores the card's pause and replay flags in
     * the ext map of the card item at that position, so the state survives rebinding. Positions
     * without an item are ignored and exceptions are only logged.
     */
    @Override
    public void onChanged(int position, boolean mHandPause, boolean mAllowReplay) {
        Logger2.debug(TAG, "onChanged position = " + position + " handPause = " + mHandPause + " allowPlay = " + mAllowReplay);
        try {
            if (getCardItem(position) == null) {
                return;
            }
            // A missing ext map is replaced by a new one and written back; an existing map is
            // updated in place.
            Map<String, Object> extMap = getCardItem(position).getExt();
            if (extMap == null) {
                extMap = new HashMap<>();
            }
            extMap.put("handPause", mHandPause);
            extMap.put("isAllowReplay", mAllowReplay);
            getCardItem(position).setExt(extMap);
        } catch (Exception e) {
            Logger2.info("QG_VIDEO_CARD_TAG", "exception = " + e);
        }
    }

    /**
     * Removes handler work, detaches the list's legacy scroll listener and the view tree listener,
     * and forgets the extra listeners. onDestroy calls it after destroying the visible cards.
     */
    public void release() {
        // A null token removes all pending messages and runnables, including the delayed pause
        // from resumeVideo.
        mHandler.removeCallbacksAndMessages(null);
        if (attachedView != null) {
            // Only clears the listener set through setOnScrollListener; listeners added with the
            // list's addOnScrollListener stay attached.
            attachedView.setOnScrollListener(null);
            attachedView.getViewTreeObserver().removeOnScrollChangedListener(mAniScrollListener);
        }
        onScrollListeners.clear();
    }


    // onScrollListeners 和mOnScrollListener设置的回调都需要走到
    private final List<RecyclerView.OnScrollListener> onScrollListeners;

    /**
     * Registers a listener that receives every event mOnScrollListener gets; null and duplicates
     * are ignored.
     */
    public void addOnScrollListener( RecyclerView.OnScrollListener listener) {
        if (listener != null) {
            if (!onScrollListeners.contains(listener)) {
                onScrollListeners.add(listener);
            }
        }
    }
    /**
     * Null is ignored; removing a listener that was never added has no effect.
     */
    public void removeOnScrollListener( RecyclerView.OnScrollListener listener) {
        if (listener != null) {
            onScrollListeners.remove(listener);
        }
    }

    /**
     * The owner must attach this listener to the list, or autoplay, exposure and the card scroll
     * hooks will not run on scrolling.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }
    private final RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Turns the slide-in of newly bound cards on or off; views bound while it is off are still
     * recorded but not animated.
     */
    public void setEnableAni(boolean enableAni) {
        mEnableAni = enableAni;
    }

    /**
     * Returns the child index, not the adapter position, of the first attached card whose dto code
     * matches, or -1. For example, with first visible position 4, a match in the third child
     * returns 2.
     */
    public int findVisibleCardPos(int code) {
        int childCount = attachedView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card == null) {
                    continue;
                }
                if (code == card.getCardDto().getCode()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks in the data list rather than the views and returns the srcCardPos set by
     * updateCardExtra for the first dto with the code, or -1 when none matches or the list is
     * empty.
     */
    public int findCardPos(int code) {
        List<CardDto> dataList = getDataList();
        if (dataList == null || dataList.isEmpty()) {
            return -1;
        }
        for (CardDto dto : dataList) {
            if (dto.getCode() == code) {
                return dto.getSrcCardPos();
            }
        }
        return -1;
    }

    /**
     * Turning this off leaves srcCardPos and cardPos as they were on later full data changes, so
     * findCardPos returns the older numbers.
     */
    public void setNeedUpdateCardExtra(boolean need) {
        this.needUpdateCardExtra = need;
    }

    /**
     * Returns the list currently tracked, which may have been replaced by an idle scroll callback.
     */
    public RecyclerView getRecyclerView() {
        return attachedView;
    }

    /**
     * Pushes time data to attached accrue cards whose card id equals the one in resourceTimeDto.
     */
    public void notifyMeldaTorWelfareAccrueCard(ResourceTimeDto resourceTimeDto) {
        // Counting to getItemCount while reading children is safe here because getChildAt returns
        // null past the attached children, so only laid-out cards are reached.
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof MeldaTorWelfareAccrueCard) {
                    MeldaTorWelfareAccrueCard meldaTorWelfareAccrueCard = (MeldaTorWelfareAccrueCard) card;
                    // Only the card with the same card id receives the data; other cards of this
                    // type are left alone.
                    if (meldaTorWelfareAccrueCard.getCardDto().getCardId() == resourceTimeDto.getCardId()) {
                        CardItem cardItem = meldaTorWelfareAccrueCard.getCardItem();
                        if (cardItem instanceof MeldaTorWelfareAccrueItem) {
                            MeldaTorWelfareAccrueItem meldaTorWelfareAccrueItem = (MeldaTorWelfareAccrueItem) cardItem;
                            meldaTorWelfareAccrueItem.makeData(resourceTimeDto);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern as the accrue variant: event data goes to attached recharge cards whose card id
     * matches.
     */
    public void notifyMeldaTorWelfareRechargeCard(GameEventDto gameEventDto) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof MeldaTorWelfareRechargeCard) {
                    MeldaTorWelfareRechargeCard meldaTorWelfareRechargeCard = (MeldaTorWelfareRechargeCard) card;
                    if (meldaTorWelfareRechargeCard.getCardDto().getCardId() == gameEventDto.getCardId()) {
                        CardItem cardItem = meldaTorWelfareRechargeCard.getCardItem();
                        if (cardItem instanceof MeldaTorWelfareRechargeItem) {
                            MeldaTorWelfareRechargeItem meldaTorWelfareRechargeItem = (MeldaTorWelfareRechargeItem) cardItem;
                            meldaTorWelfareRechargeItem.makeData(gameEventDto);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks banner entries whose task is complete. For each banner child on screen it finds the
     * backing resource, and if its task id matches it sets the completion text and refreshes that
     * item, then hands the possibly changed list back to the banner adapter.
     */
    public void notifyMultipleBannerTaskDes(long taskId) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof MultipleContentBannerCard) {
                    MultipleContentBannerCard multipleContentBannerCard = (MultipleContentBannerCard) card;
                    BaseCardView container = multipleContentBannerCard.getContainer();
                    // Only banners using the looping container have a nested list to search; other
                    // containers are skipped.
                    if (container instanceof HorizontalAutomaticLoopContainer) {
                        RecyclerView bannerRecyclerView = ((HorizontalAutomaticLoopContainer) container).getRecyclerView();
                        QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) bannerRecyclerView.getLayoutManager();
                        HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter adapter =
                                (HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter) bannerRecyclerView.getAdapter();
                        if (layoutManager != null) {
                            List<ResourceDto> resourceDtoList = multipleContentBannerCard.getCardDto().getResourceDtoList();
                            for (int j = 0; j < layoutManager.getChildCount(); j++) {
                                View bannerChild = layoutManager.getChildAt(j);
                                HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder holder = bannerChild == null ? null :
                                        (HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder) bannerRecyclerView.getChildViewHolder(bannerChild);
                                // A child without a holder, or one whose position is pending, is
                                // skipped.
                                int adapterPos = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
                                if (resourceDtoList != null && resourceDtoList.size() > 0 && adapterPos != RecyclerView.NO_POSITION) {
                                    // The looping banner reports positions beyond the data size,
                                    // so the modulo folds them back. For example, 3 resources and
                                    // adapter position 7 give index 1. Each resource is expected
                                    // to be a GameDetailDto; any other type throws on the cast.
                                    int dataIndex = adapterPos % resourceDtoList.size();
                                    // The banner's task id is kept in its duration field.
                                    GameDetailDto bannerResourceDto = (GameDetailDto) resourceDtoList.get(dataIndex);
                                    if (holder != null && bannerResourceDto.getDuration() == taskId) {
                                        bannerResourceDto.setDesc(mContext.getResources()
                                                .getString(R.string.card_text_multiple_task_complete_des));
                                        CardItem cardItem = holder.getCardItem();
                                        // The same object is removed and reinserted at the same
                                        // index, so the list's order and contents stay the same.
                                        resourceDtoList.remove(dataIndex);
                                        resourceDtoList.add(dataIndex, bannerResourceDto);
                                        if (cardItem instanceof MultipleContentBannerCardItem) {
                                            ((MultipleContentBannerCardItem) cardItem).TaskCompleteDes();
                                        }
                                    }
                                }
                            }
                            // The data list is pushed to the banner adapter even when no task id
                            // matched.
                            if (adapter != null) {
                                adapter.setDataList(resourceDtoList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks every attached recent-play card to refresh its banner; the card decides what that
     * means.
     */
    public void notifyRecentPlayCardBanner() {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof RecentPlayScrollCard) {
                    ((RecentPlayScrollCard) card).notifyRecentPlayCardBanner();
                }
            }
        }
    }

    /**
     * Updates the attached everyday task card with the given card id, then recomputes its button
     * state. cardId is unboxed for the comparison, so it must not be null.
     */
    public void notifyWelfareTaskCard(TaskListDto taskListDto, boolean dataSuccess, Long cardId) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                // Cards of any type are first filtered by card id, and only then by type.
                if (card != null && card.getCardDto().getCardId() == cardId) {
                    if (card instanceof WelfareEverydayTaskCard) {
                        CardItem cardItem = ((WelfareEverydayTaskCard) card).getCardItem();
                        if (cardItem instanceof WelfareEverydayTaskItem) {
                            WelfareEverydayTaskItem welfareEverydayTaskItem = ((WelfareEverydayTaskItem) cardItem);
                            welfareEverydayTaskItem.setTaskDTOS(taskListDto, dataSuccess);
                            welfareEverydayTaskItem.setButtonState();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reattaches the tab listener to every attached welfare wares card by calling b0 and then z
     * with the same listener object. Runs on each scroll idle.
     */
    public void rebindWelfareWareTabListener() {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof WelfareWaresCard) {
                    CardItem cardItem = ((WelfareWaresCard) card).getCardItem();
                    if (cardItem instanceof WelfareWaresCardItem) {
                        WelfareWaresCardItem welfareWaresCardItem = ((WelfareWaresCardItem) cardItem);
                        if (welfareWaresCardItem.getTabLayout() == null) {
                            // A card without a tab layout ends the whole scan, so cards after it
                            // are not rebound on this pass.
                            return;
                        }
                        welfareWaresCardItem.getTabLayout().b0(onTabSelectedWelfareWareListener);
                        welfareWaresCardItem.getTabLayout().z(onTabSelectedWelfareWareListener);
                    }
                }
            }
        }
    }

    /**
     * Hands the section data to every attached wares card; unlike the id-based notifiers there is
     * no card id filter.
     */
    public void notifyWaresCard(PageSectionDto pageSectionDetailDtoList, boolean dataSuccess) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof WelfareWaresCard) {
                    CardItem cardItem = ((WelfareWaresCard) card).getCardItem();
                    if (cardItem instanceof WelfareWaresCardItem) {
                        WelfareWaresCardItem welfareWaresCardItem = ((WelfareWaresCardItem) cardItem);
                        welfareWaresCardItem.refreshWareItem(pageSectionDetailDtoList, dataSuccess);

                    }
                }
            }
        }
    }

    /**
     * Refreshes the login state of the attached member welfare card with the given card id; cardId
     * is unboxed, so null is not allowed.
     */
    public void notifyAmberMemberWelfareCard(ResourceGroupDto resourceGroupDto, boolean loadSucceeded, Long cardId) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card != null && card.getCardDto().getCardId() == cardId) {
                    if (card instanceof AmberMemberWelfareCard) {
                        CardItem cardItem = ((AmberMemberWelfareCard) card).getCardItem();
                        if (cardItem instanceof AmberMemberWelfareItem) {
                            AmberMemberWelfareItem amberMemberWelfareItem = (AmberMemberWelfareItem) cardItem;
                            amberMemberWelfareItem.refreshCardLoginStatus(resourceGroupDto, loadSucceeded);
                        }

                    }
                }
            }
        }
    }

    /**
     * Feeds items, summary, footer and subtitle from the dto to every attached game time card,
     * along with the no-network flag; the dto must be non-null.
     */
    public void notifyGameTimeCard(GameListCardDto gameListCardDto, boolean noNetWork) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof GameTimeCard) {
                    CardItem cardItem = ((GameTimeCard) card).getCardItem();
                    if (cardItem instanceof GameTimeCardItem) {
                        GameTimeCardItem gameTimeCardItem = (GameTimeCardItem) cardItem;
                        gameTimeCardItem.addTaskBos(gameListCardDto.getItems(), gameListCardDto.getSummary(),
                                gameListCardDto.getFooter(), gameListCardDto.getSubtitle(), noNetWork);
                    }
                }
            }
        }
    }

    /**
     * Forwards the progress dto to every attached horizontal task scroll item, with no filtering
     * by card id.
     */
    public void notifyTaskCardItem(ResourceDetailDto2 dto, int taskId) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                CardItem carditem = null;
                if (card instanceof TaskHorizontalScrollCard) {
                    carditem = ((TaskHorizontalScrollCard) card).getCardItem();
                }
                if (carditem instanceof TaskHorizontalScrollItem) {
                    TaskHorizontalScrollItem taskCardItem = (TaskHorizontalScrollItem) carditem;
                    taskCardItem.notifyTaskProgress(dto);
                }
            }
        }
    }

    /**
     * Starts or stops the auto-scroll animation of every attached topic card, depending on the
     * play flag.
     */
    public void notifyTopicAutoScrollCard(boolean play) {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof TopicAutoScrollCard) {
                    BaseCardView container = ((TopicAutoScrollCard) card).getContainer();
                    if (container instanceof AutoScrollContainer) {
                        AutoScrollContainer autoScrollContainer = (AutoScrollContainer) container;
                        if (!play) {
                            autoScrollContainer.stopAnimation();
                        } else {
                            autoScrollContainer.playAnimation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only records the body and its position; the idle scroll handling removes the recommendation
     * once that position is off screen.
     */
    public void notifyRecommendGameCard(AbstractRecommendGameCardBody recommendGameCardBody, int pos) {
        mRecommendGameCardBody = recommendGameCardBody;
        mRecommendCardPos = pos;
    }

    /**
     * Tells attached topic cards that a refresh happened and passes the same notice to broadcast
     * cards.
     */
    public void notifyRefreshStatus() {
        for (int i = 0, length = getItemCount(); i < length; i++) {
            View view = attachedView.getChildAt(i);
            if (null == view) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(view);
            if (viewHolder instanceof CardViewHolder) {
                BaseCard card = ((CardViewHolder) viewHolder).getCard();
                if (card instanceof TopicAutoScrollCard) {
                    BaseCardView container = ((TopicAutoScrollCard) card).getContainer();
                    if (container instanceof AutoScrollContainer) {
                        AutoScrollContainer autoScrollContainer = (AutoScrollContainer) container;
                        autoScrollContainer.setRefresh(true);
                    }
                } else if (card instanceof BroadcastCard) {
                    ((BroadcastCard) card).notifyRefreshStatus();
                }
            }
        }
    }

    /**
     * Calls the visitor once for each visible holder that is a CardViewHolder, passing its card,
     * which may be null; the visitor's return value is ignored.
     */
    public void forEachVisibleCard(CardVisitor<BaseCard, Void> visitor) {
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View topView = attachedView.getChildAt(i - firstVisiblePosition);
            if (null != topView) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(topView);
                if (viewHolder instanceof CardViewHolder) {
                    // Callers such as onPause and onResume check for null themselves before using
                    // the card.
                    visitor.invoke(((CardViewHolder) viewHolder).getCard());
                }
            }
        }
    }

    /**
     * Tab callback attached to welfare wares tab layouts; only selection does anything.
     */
    private COUITabLayout.c_2 onTabSelectedWelfareWareListener = new COUITabLayout.c_2() {
        @Override
        public void onTabSelected(b_2 tab) {
            // The delayed task runs on the main thread one second after the tab switch and is not
            // cancelled by release.
            ThreadUtils.postToMainThreadDelayed(() -> {
                //切换标签后延迟1秒再曝光可见卡片
                if (getiCardExpose() != null) {
                    getiCardExpose().exposeVisibleCards();
                }
            }, 1000);
        }

        @Override
        public void onTabReselected(b_2 tab) {
        }

        @Override
        public void onTabUnselected(b_2 tab) {
        }
    };
}
