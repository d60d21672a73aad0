/*
 * Shows the event area card list. initPresenter builds a CardListController whose loader asks
 * GameDataSource for card pages. A FutureCallback, passed to requests only through a weak
 * reference, registers timed resources with TimeTaskUtil, filters each page through
 * EventAreaManager and renders it. A scroll listener tracks the visible window, and reportExposure
 * runs when scrolling stops and 500 ms after each render. It marks shown events read and clears
 * the "/mine/event" red point once the last item of a finished list is visible. The extra
 * key_event_area_activity equal to "1" switches to the my-events mode passed with each request.
 * The default mode adds a header button that opens that mode and asks EventAreaManager to fetch
 * events.
 */
package com.nearme.play.module.game.zone;

import com.nearme.play.R;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sn.CardListController;

import banner.CardPage;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.util.TimeTaskUtil;
import com.nearme.play.model.data.ResourceItemDto;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import game.view.GameDataSource;

import java.lang.ref.WeakReference;
import java.util.List;

import app.instance.ServiceLocator;

import log.Logger2;

import app.player.FullScreenController;

import redpoint.RedPointManager;

import app.util.ThreadUtils;

import app.webcache.key.CacheEntryKey;

/**
 * 活动专区列表
 */

public class EventAreaListActivity extends BaseCardListActivity {

    /**
     * Strong reference to the callback. Requests receive only listRef, so this field is what this
     * activity holds the callback by until onDestroy nulls it.
     */
    private FutureCallback<CardPage> loadCallback;
    private WeakReference<FutureCallback<CardPage>> listRef;

    /**
     * Request type from the latest onLoad, kept so the asynchronous onSuccess renders with it.
     */
    private CardListReqType reqType;

    /**
     * Refreshed on every onScrolled and read by reportExposure to test whether the last item is on
     * screen. All three stay 0 until the first scroll callback.
     */
    private int firstVisibleItem, visibleCount, totalItemCount;
    /**
     * 是否由我的活动的入口过来的列表
     */
    private boolean fromIntent = false;

    /**
     * Returns early without a LinearLayoutManager or without a presenter and adapter. When first
     * plus visible count equals total (for example 5 + 4 == 9) and paging is finished, it removes
     * the red point and posts a ZonePlaceholder event. Each card before the last visible position
     * whose first resource is a ResourceItemDto is then marked read, with its index and
     * lastVisiblePosition - 1.
     */
    private void reportExposure() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (cardPresenter == null || cardPresenter.getAdapter() == null) {
            return;
        }
        boolean lastVisibleItem = (firstVisibleItem + visibleCount == totalItemCount);
        if(lastVisibleItem && cardPresenter.getPagingHelper().isFinished()) {
            RedPointManager.getInstance().removePoint("/mine/event");
            EventBusHelper.post(new ZonePlaceholder());
        }
        List<CardDto> cardDtos = cardPresenter.getAdapter().getDataList();
        // Stops when the list holds fewer cards than the last visible position, which keeps get(i)
        // in range. A position of -1 (nothing visible) makes the loop run zero times.
        if (cardDtos == null || cardDtos.size() < lastVisiblePosition) {
            return;
        }
        for (int i = 0; i < lastVisiblePosition; i++) {
            List<ResourceDto> resourceDtos = cardDtos.get(i).getResourceDtoList();
            if(resourceDtos == null || resourceDtos.isEmpty()){
                continue;
            }
            ResourceDto resourceDto = resourceDtos.get(0);
            if (resourceDto instanceof ResourceItemDto) {
                ResourceItemDto resourceItemDto = (ResourceItemDto) resourceDto;
                EventAreaManager.Companion.getInstance().markEventRead(resourceItemDto,i,lastVisiblePosition - 1);
            }
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Fixed stat module and page pair for this screen.
        return new CacheEntryKey("40", "404");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter, then clears the weak handle and drops the strong callback. Last,
        // it stops the TimeTaskUtil timer fed by onSuccess.
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
        if (listRef != null) {
            listRef.clear();
            listRef = null;
            loadCallback = null;
        }
        reqType = null;
        TimeTaskUtil.getInstance().stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cardPresenter != null) {
            cardPresenter.onPause3();
        }
        // Red point state is recomputed on every pause, after events may have been marked read on
        // this screen.
        EventAreaManager.Companion.getInstance().updateRedPointState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cardPresenter != null) {
            cardPresenter.onResume3();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (cardPresenter != null) {
            cardPresenter.onStop3();
            // Video keeps playing past onStop only while the player is in full screen.
            if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
                cardPresenter.pauseVideo();
            }
        }
    }

    @Override
    protected void initIntentParams() {
        if (getIntent().hasExtra("key_event_area_activity")) {
            // fromIntent becomes true only when the extra is exactly the string "1". A missing
            // extra or any other value keeps the default list.
            fromIntent = "1".equals(getIntent().getStringExtra("key_event_area_activity"));
        }
        if (!fromIntent) {
            setTitle("活动专区");
            setRightTv(getResources().getString(R.string.event_area));
            setRightBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a second instance of this screen in my-events mode.
                    Intent intent = new Intent(EventAreaListActivity.this, EventAreaListActivity.class);
                    intent.putExtra("key_event_area_activity", "1");
                    startActivity(intent);
                }
            });
            // Only the default mode asks EventAreaManager to fetch events.
            EventAreaManager.Companion.getInstance().requestEvents();
        } else {
            setTitle(R.string.event_area);
        }
    }

    @Override
    protected void initPresenter() {
        loadCallback = new FutureCallback<CardPage>() {
            private void scheduleExposure() {
                reportExposure();
            }

            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                // Results arriving after the activity is gone are dropped before touching views.
                if (!ActivityStateUtil.isActivityAlive(getContext())) return;

                if (cardPresenter != null) {
                    List<CardDto> cardDtos = cardPage.getCards();
                    // For each card with resources, TimeTaskUtil support is checked on the first
                    // resource only. When supported, every resource of that card is registered.
                    if (cardDtos != null && cardDtos.size() != 0) {
                        for (int i = 0; i < cardDtos.size(); i++) {
                            if (cardDtos.get(i).getResourceDtoList() == null || cardDtos.get(i).getResourceDtoList().size() == 0) {
                                continue;
                            }
                            if (TimeTaskUtil.getInstance().isSupport(cardDtos.get(i).getResourceDtoList().get(0))) {
                                for (int j = 0; j < cardDtos.get(i).getResourceDtoList().size(); j++) {
                                    TimeTaskUtil.getInstance().addObj(cardDtos.get(i).getResourceDtoList().get(j));
                                }
                            }
                        }
                    }
                    // Registration runs before filtering, so resources removed by the filter are
                    // still registered with TimeTaskUtil.
                    CardPage filteredPage = EventAreaManager.Companion.getInstance().applyEventFilter(cardPage);
                    cardPresenter.renderView(filteredPage, reqType);
                    // Exposure is also reported 500 ms after each render on the main thread. This
                    // way a first page that is never scrolled still gets its events marked.
                    ThreadUtils.postToMainThreadDelayed(this::scheduleExposure, 500L);
                }
                Logger2.info("qg_card_list", "返回EventAreaListActivity页面数据 listId =" + getPageId() + ", cardList=" + cardPage.getCards());
                Logger2.info("qg_card_list", "返回EventAreaListActivity页面数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) return;

                if (cardPresenter != null) {
                    // Shows the error state with an empty message.
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch custom card list onFailure " + t.getMessage());
            }
        };
        // This weak handle is what requests receive. The strong loadCallback field keeps the
        // callback reachable.
        listRef = new WeakReference<>(loadCallback);
        // Page size is twice the configured card page size.
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView,
                new CardListController.CardLoader() {
                    @Override
                    public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                        if (!ActivityStateUtil.isActivityAlive(getContext())) return;
                        Logger2.info("qg_card_list", "开始请求EventAreaListActivity页面数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly to store the type for onSuccess.
                        EventAreaListActivity.this.reqType = reqType;
                        if (cardPresenter != null) {
                            // fromIntent selects the my-events mode of the request. No request is
                            // made after onDestroy has nulled cardPresenter.
                            ServiceLocator.getInstance(GameDataSource.class).requestGamePage(pageNo, pageSize, listRef, cardPresenter.getRequestParams(), fromIntent);
                        }
                    }
                }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.getPagingHelper().setLoadThreshold(30);
        cardPresenter.setActivity(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Exposure is reported only when scrolling comes to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                if (layoutManager == null) return;
                // visibleCount is the layout manager's attached child count, which reportExposure
                // adds to the first visible position.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                visibleCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
            }
        });
    }
}
