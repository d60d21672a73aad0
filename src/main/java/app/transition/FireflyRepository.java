/*
 * Keeps a paged list of period items, shared through a synchronized singleton, together with the
 * mode that FireflyListTransition reads. initData replaces the list from the index request and
 * positions currentIndex by period. loadMore then requests a neighbouring page when the position
 * comes within preloadThreshold of either end. requestPage updates the end flags, shifts
 * currentIndex for operators other than 1, hands the page to its callback, and then prepends it
 * through insertItems, which notifies Observable observers with a GlowwormResult. Each page
 * fetched by requestPeriodList or requestPage also has its front pictures passed to
 * JsonDownloadManager for preloading.
 */
package app.transition;

import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.middleware.comp.common.net.download.JsonDownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import app.net.request.ApiUrls;
import app.net.request.ErrorInfo;
import app.net.request.QgNetworkClientUtil;
import app.net.request.RequestCallback;
import app.request.RequestUrlBuilder;

import log.Logger2;

public class FireflyRepository extends Observable {

    private static FireflyRepository instance;
    private final String tag = "FireflyRepository";

    /**
     * FireflyListTransition reads this value: 1 animates toward detail, 0 the other way, and any
     * other value makes both capture methods measure whole views.
     */
    private int mode;
    private List<GlowwormInfoRsp> items = new ArrayList<>();
    /**
     * 当前位置
     */
    private int currentIndex = 0;
    private FireflyListener listener;
    /**
     * These flags are set from the server's end flag for backward (non-1) and forward (1) pages.
     * Once a flag is set, loadMore stops requesting in that direction until initData clears both
     * flags.
     */
    private boolean reachedStart;
    private boolean reachedEnd;
    /**
     * 距离列表两端不足该条数时触发预加载
     */
    private final int preloadThreshold = 5;
    /**
     * At most one request per direction is in flight. Each flag is cleared in all three callbacks,
     * on success and on error.
     */
    private boolean loadingPrev = false;
    private boolean loadingNext = false;

    public FireflyRepository() {
    }

    /**
     * A null batch returns without notifying anyone. If any of the batch's periods is already
     * stored, the whole batch is dropped. Otherwise newItems is reversed in place and prepended at
     * index 0 whatever the operator. For example, a list [5, 4] with a batch [7, 6] becomes [6, 7,
     * 5, 4].
     */
    private void insertItems(List<GlowwormInfoRsp> newItems, int operator) {
        Logger2.log(tag,"添加数据");
        if (newItems == null) {
            return;
        }
        if (containsPeriod(newItems)) return;
        Collections.reverse(newItems);

        items.addAll(0, newItems);

        Logger2.log(tag,"通知更新数据数据");
        setChanged();
        notifyObservers(new GlowwormResult(operator, newItems));
    }

    /**
     * A null or empty list returns before any download call. Otherwise every non-empty front
     * picture URL is sent in one batch.
     */
    private void prefetchPictures(List<GlowwormInfoRsp> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFrontPictureUrl() != null && !TextUtils.isEmpty(items.get(i).getFrontPictureUrl())) {
                urls.add(items.get(i).getFrontPictureUrl());
            }
        }
        JsonDownloadManager.Companion.getInstance().preloadJsons(
                String.valueOf(1038), urls);
    }

    /**
     * Returns true as soon as any new item shares a period with any stored item, compared with
     * equals. The nested scan costs stored size times batch size.
     */
    private boolean containsPeriod(List<GlowwormInfoRsp> newItems) {
        if (newItems == null) return false;
        for (GlowwormInfoRsp item : items) {
            for (GlowwormInfoRsp itemInfo : newItems) {
                if (item.getPeriods().equals(itemInfo.getPeriods())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The instance is created on the first call, and synchronized means concurrent first calls
     * still share one instance.
     */
    public static synchronized FireflyRepository getInstance() {
        if (instance == null) {
            instance = new FireflyRepository();
        }
        return instance;
    }

    /**
     * Returns the same flag as isReachedStart.
     */
    public boolean isStartExhausted() {
        return reachedStart;
    }

    /**
     * Requests a forward page (operator 1) keyed on the first item's period, so the list must
     * already hold an item. requestPage merges the response; this callback only clears
     * loadingNext.
     */
    public void loadNext() {
        if (reachedEnd) {
            Logger2.log(tag,"萤火虫分页加载无更多数据了");
            return;
        }
        if (loadingNext) return;
        loadingNext = true;
        requestPage(items.get(0).getPeriods(), 1, new RequestCallback<List<GlowwormInfoRsp>>() {
            @Override
            public void onData(List<GlowwormInfoRsp> data) {
                loadingNext = false;
            }

            @Override
            public void onBizError(ErrorInfo errorInfo) {
                loadingNext = false;
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                loadingNext = false;
            }
        });
    }

    public void loadMore(boolean next) {
        if (next) {
            // For example, with 20 items and currentIndex 16, 20 − 16 = 4 < 5, so the page after
            // the last item's period is requested.
            if (!loadingNext && items.size() - currentIndex < preloadThreshold && !reachedEnd) {
                Logger2.log(tag, "size==>" + items.size() + "||currentIndex==>" + currentIndex);
                Logger2.log(tag, "LOAD_DIRECTION_DOWN");
                // loadingNext is set only when a request is actually sent.
                if (items.size() > 0) {
                    loadingNext = true;
                    requestPage(items.get(items.size() - 1).getPeriods(), 1, new RequestCallback<List<GlowwormInfoRsp>>() {
                        @Override
                        public void onData(List<GlowwormInfoRsp> data) {
                            loadingNext = false;
                        }

                        @Override
                        public void onBizError(ErrorInfo errorInfo) {
                            loadingNext = false;
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            loadingNext = false;
                        }
                    });
                }
            }
        } else {
            // The backward check itself requires a non-empty list, because it reads the first
            // item's period.
            if (!loadingPrev && currentIndex < preloadThreshold && !reachedStart && items.size() > 0) {
                Logger2.log(tag, "size==>" + items.size() + "||currentIndex==>" + currentIndex);
                Logger2.log(tag, "LOAD_DIRECTION_UP");
                loadingPrev = true;
                // requestPage advances currentIndex by the size of an operator 2 page before
                // insertItems prepends it, so the same item stays current.
                requestPage(items.get(0).getPeriods(), 2, new RequestCallback<List<GlowwormInfoRsp>>() {
                    @Override
                    public void onData(List<GlowwormInfoRsp> data) {
                        loadingPrev = false;
                    }

                    @Override
                    public void onBizError(ErrorInfo errorInfo) {
                        loadingPrev = false;
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        loadingPrev = false;
                    }
                });
            }
        }
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * 如果位置参数越界(没有这么多数据),不做操作
     */
    public void setCurrentIndex(int i) {
        // Negative values pass this check; getCurrentIndex later resets them to 0.
        if (items.size() > i) {
            this.currentIndex = i;
        }
    }

    /**
     * 按期数定位当前位置，期数为 0 时回到开头
     */
    public void setCurrentIndexByPeriod(int i) {
        if (i == 0) {
            currentIndex = 0;
            return;
        }
        // If no item has that period, currentIndex keeps its previous value.
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).getPeriods() == i) {
                currentIndex = j;
                return;
            }
        }
    }

    /**
     * moveForward is passed on to observers as the GlowwormResult operator.
     */
    public void addItems(List<GlowwormInfoRsp> items, int moveForward) {
        insertItems(items, moveForward);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(FireflyListener listener) {
        this.listener = listener;
    }

    /**
     * 列表中有该期时返回期数，否则返回 -1
     */
    public int indexOfPeriod(int period) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPeriods() == period) {
                return period;
            }
        }
        return -1;
    }

    public int getCurrentIndex() {
        // Negative values stored through setCurrentIndex are written back as 0 here.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    public GlowwormInfoRsp getCurrentItem() {
        // Returns null when the list is empty or currentIndex is past its end.
        if (items != null && items.size() > 0 && currentIndex < items.size()) {
            return items.get(currentIndex);
        }
        return null;
    }

    /**
     * Returns the live list, not a copy. initData replaces the reference, so a list fetched
     * earlier no longer tracks later changes.
     */
    public List<GlowwormInfoRsp> getItems() {
        return items;
    }

    /**
     * Fetches the list around a period from the index URL without changing repository state. Each
     * item gets the session's detail game, pictures are preloaded, and data or errors reach
     * callback only when it is non-null.
     */
    public void requestPeriodList(int period, final RequestCallback<List<GlowwormInfoRsp>> callback) {
        RequestUrlBuilder urlBuilder = new RequestUrlBuilder.ParamsBuilder().putInt("periods", period).build();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GlowwormUrls.getGlowwormIndexUrl(), urlBuilder, Response.class,
                new RequestCallback<List<GlowwormInfoRsp>>() {
                    @Override
                    public void onData(List<GlowwormInfoRsp> data) {
                        if (data != null) {
                            for (GlowwormInfoRsp info : data) {
                                info.setDetailGame(getSession().getDetailGame());
                            }
                        }
                        prefetchPictures(data);
                        if (callback != null) {
                            callback.onData(data);
                        }
                    }

                    @Override
                    public void onBizError(ErrorInfo errorInfo) {
                        if (callback != null) {
                            callback.onBizError(errorInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (callback != null) {
                            callback.onError(errorInfo);
                        }
                    }
                });
    }

    /**
     * Operator 1 is handled as forward and any other value as backward. The order is: end flags
     * and currentIndex are updated, then callback runs, then insertItems merges the page and
     * notifies observers.
     */
    public void requestPage(int period, final int moveForward, final RequestCallback<List<GlowwormInfoRsp>> callback) {
        Logger2.log(tag, "请求数据 periods=" + period + " operator=" + moveForward);
        RequestUrlBuilder urlBuilder = new RequestUrlBuilder.ParamsBuilder().putInt("periods", period)
                .putInt("operator", moveForward)
                .build();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GlowwormUrls.getGlowwormOperatorUrl(), urlBuilder, Response.class,
                new RequestCallback<PageDto<GlowwormInfoRsp>>() {
                    @Override
                    public void onData(PageDto<GlowwormInfoRsp> data) {
                        List<GlowwormInfoRsp> items = data.getCardDtos();
                        if (items != null) {
                            for (GlowwormInfoRsp info : items) {
                                info.setDetailGame(getSession().getDetailGame());
                            }
                        }
                        prefetchPictures(items);
                        if (1 == moveForward) {
                            reachedEnd = data.getEnd();
                        } else {
                            // The shift is skipped when the batch repeats a stored period, because
                            // insertItems will drop that batch. For example, currentIndex 2 with
                            // three new items becomes 5, the same item after the three are
                            // prepended.
                            if (items != null && !containsPeriod(items)) {
                                currentIndex += items.size();
                            }
                            reachedStart = data.getEnd();
                        }

                        if (callback != null) {
                            callback.onData(items);
                        }

                        insertItems(items, moveForward);
                    }

                    @Override
                    public void onBizError(ErrorInfo errorInfo) {
                        if (callback != null) {
                            callback.onBizError(errorInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (callback != null) {
                            callback.onError(errorInfo);
                        }
                    }
                });
    }

    /**
     * The callback is passed straight through, with no item processing and no state change.
     */
    public void requestPreviousInfo(final RequestCallback<List<GlowwormPreviousInfoRsp>> callback) {
        QgNetworkClientUtil.sendGetRequestWithoutHeaders(ApiUrls.GlowwormUrls.getGlowwormPreviousUrl(), Response.class, callback);
    }

    public int getMode() {
        return mode;
    }

    public FireflyListener getListener() {
        return listener;
    }

    /**
     * Returns 0 when the list is empty or its last entry is null.
     */
    public int getLastPeriod() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        GlowwormInfoRsp item = items.get(items.size() - 1);
        if (item == null) {
            return 0;
        }
        return item.getPeriods();
    }

    /**
     * Same as initData without a completion callback.
     */
    public void preload(int period) {
        initData(period, null);
    }

    /**
     * On either error nothing changes and callback never runs.
     */
    public void initData(final int period, final Runnable callback) {
        Logger2.log(tag,"萤火虫数据初始化 period=" + period);
        requestPeriodList(period, new RequestCallback<List<GlowwormInfoRsp>>() {
            @Override
            public void onData(List<GlowwormInfoRsp> data) {
                reachedEnd = false;
                reachedStart = false;

                // data is kept by reference and reversed in place; a null result becomes an
                // empty list.
                items = data != null ? data : new ArrayList<GlowwormInfoRsp>();
                Collections.reverse(items);

                // Period 0 marks the start as reached, so loadMore makes no backward requests.
                if (period == 0) {
                    reachedStart = true;
                }
                Logger2.log(tag,"萤火虫数据初始化 data size=" + items.size());
                // This runs after the reverse, so the index found refers to the reversed order.
                setCurrentIndexByPeriod(period);
                if (callback != null) callback.run();
            }

            @Override
            public void onBizError(ErrorInfo errorInfo) {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    public boolean isReachedStart() {
        return reachedStart;
    }
}
