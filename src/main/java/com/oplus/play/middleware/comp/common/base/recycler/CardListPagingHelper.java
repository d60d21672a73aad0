/*
 * Drives scroll-triggered page loading for a RecyclerListSwitchView2: when the last visible row
 * nears the adapter's end, it sets LOADING, posts message 1001 to ask the listener for a page and
 * arms a 10-second timeout. The loader answers through onLoadSuccess, onLoadFail or onLoadFinish,
 * which post 1003, 1004 or 1005. handleLoadMessage runs every message on the main looper, updating
 * the footer and moving the PagingController on. The page value comes from the controller,
 * loadedPages records pages that answered, and status gates each new request. Only the builder's
 * build() creates the handler and scroll listener.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import com.nearme.play.R;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView;

import java.util.ArrayList;

import app.util.NetworkMonitor;
import log.Logger2;

public class CardListPagingHelper {

    private static final int NORMAL = 0;
    private final String tag = "PagingHelper";

    private Handler handler;
    private boolean scrolled;
    private int itemCount;
    private int firstVisiblePosition;
    private int scrollState;
    private String errorMessage;
    private String emptyText;
    private int footerColor;
    private Drawable footerBackground;
    private int footerPadding;
    private float footerTextSize;
    private int loadThreshold = 6;
    private int mode = NORMAL;

    /**
     * Page values that answered through onLoadSuccess or onLoadFinish; the timeout reads it to
     * tell whether its page arrived, and duplicates are skipped on insert.
     */
    private final ArrayList<Integer> loadedPages = new ArrayList<>();

    private final RecyclerListSwitchView2 recyclerView;
    private final PagingListener listener;
    private final View headerView;
    private final BaseFooterLoadingView footerView;
    private View footerContainer;
    /**
     * Page value last handed to the listener by message 1001; onLoadSuccess and onLoadFinish
     * record this one, not the controller's value at that moment.
     */
    private int currentPage = -1;
    /**
     * Page value at the last handled 1003 message. It stays -1 until then, which blocks scroll
     * requests everywhere except the FAIL retry path.
     */
    private int loadedCount = -1;
    /**
     * Set once onAllLoaded has fired for an offline scroll, so it fires once per offline spell;
     * cleared when a later check finds the network up.
     */
    private boolean networkErrorShown = false;
    private PagingStatus status;
    /**
     * Fires 10 seconds after a request. If the current page value is still not in loadedPages, the
     * load counts as failed and message 1002 shows the timeout retry text.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!loadedPages.contains(getItemCount2())) {
                setStatus(PagingStatus.FAIL);
                sendMessage(1002);
            }
        }
    };
    private final PagingController controller;
    private final LinearLayoutManager layoutManager;

    CardListPagingHelper(RecyclerListSwitchView2 recyclerView, PagingListener listener) {
        this(recyclerView, listener, null);
    }

    CardListPagingHelper(RecyclerListSwitchView2 recyclerView, PagingListener listener, View headerView) {
        this(recyclerView, listener, headerView, null);
    }

    CardListPagingHelper(RecyclerListSwitchView2 recyclerView, PagingListener listener, View headerView,
                 BaseFooterLoadingView footer) {
        controller =  new PagingController();
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.headerView = headerView;

        BaseFooterLoadingView loadingView = null;
        // Without a supplied footer, the stock footer layout is inflated and its
        // footer_loading_view child becomes the loading view; a supplied footer serves as both
        // container and loading view.
        if (footer == null) {
            footerContainer = LayoutInflater
                    .from(recyclerView.getContext())
                    .inflate(R.layout.footer_loading_layout, recyclerView, false);
            loadingView = footerContainer.findViewById(R.id.footer_loading_view);
        }else {
            loadingView = footer;
            footerContainer = footer;
        }

        // The footer is handed to the adapter only for these two adapter types; with any other
        // adapter, or none set yet, it is kept here but not given to the list.
        if (recyclerView.getAdapter() instanceof QgCardAdapter){
            ((QgCardAdapter)recyclerView.getAdapter()).setFooterView(footerContainer);
        } else if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter){
            ((BaseRecyclerAdapter)recyclerView.getAdapter()).setFooterView(footerContainer);
        }
        footerView = loadingView;
        // Starts hidden; handleLoadMessage shows it again for messages 1001 and 1005.
        footerView.setVisibility(View.GONE);
        status = PagingStatus.IDLE;
        // A LinearLayoutManager (or a subclass) must already be set on the view: the cast fails
        // for other managers, and the scroll listener reads positions from this one.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Call once, from the builder's build(); a second call would register a second scroll
     * listener.
     */
    private void initHandler() {
        addScrollListener();
        // Bound to the main looper, so every message is handled on the UI thread, whichever thread
        // posted it.
        handler = new Handler(recyclerView.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleLoadMessage(msg);
            }
        };
    }

    /**
     * Runs on message 1003, after loadedCount has taken the page value, so the controller's
     * nextPage comes after that record.
     */
    private void onPageLoaded() {
        if (controller != null) {
            controller.nextPage();
        }
    }

    /**
     * Requests more when the last visible position is within the load threshold (6 unless set)
     * of the adapter count. For example, with 40 items that is position 34.
     */
    private void checkLoadMore() {
        // scrolled stays false until the first scroll-state change, so layout passes before any
        // touch cannot start a load.
        if (scrolled && !isLoading()) {
            final int lastPosition = layoutManager.findLastVisibleItemPosition();
            if (lastPosition >= itemCount - loadThreshold) {

                // Offline, no request is made: onAllLoaded tells the listener once, and the flag
                // resets when a later check finds the network back.
                if (!NetworkMonitor.isNetworkAvailable(recyclerView.getContext())) {
                    if (listener != null && !networkErrorShown) {
                        listener.onAllLoaded();
                    }
                    networkErrorShown = true;
                    return;
                } else {
                    networkErrorShown = false;
                }

                // IDLE, LOADING and FINISH make no request from here, though a drag turns IDLE or
                // FINISH into READY.
                if (status == PagingStatus.READY || status == PagingStatus.FAIL ||
                        status == PagingStatus.SUCCESS) {
                    boolean loadMore;
                    if (status == PagingStatus.FAIL) {
                        // After a failure only a finger drag retries, so a fling that settles near
                        // the end does not repeat the failed request.
                        loadMore = scrollState == RecyclerView.SCROLL_STATE_DRAGGING;
                    } else {
                        // Otherwise a page must have loaded, and the current page value must be
                        // past it. loadedCount 2 with getItemCount2 at 3 sends a request; equal
                        // values, or -1, send none.
                        loadMore = loadedCount > -1 && loadedCount < getItemCount2();
                    }

                    if (loadMore) {
                        // Cancels any older timeout first, so only the latest request is timed.
                        if (handler != null) { //remove timeout timer
                            handler.removeCallbacks(timeoutRunnable);
                        }
                        // Set before posting 1001, so scroll events in the meantime see isLoading
                        // and queue no second request.
                        status = PagingStatus.LOADING;
                        sendMessage(1001);
                        if (handler != null) {
                            handler.postDelayed(timeoutRunnable, 10 * 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * A pending message with the same id is dropped first, so two quick onLoadSuccess calls yield
     * one 1003. With no handler (before build or after release), nothing is sent.
     */
    private void sendMessage(int msgId) {
        if (handler != null) {
            handler.removeMessages(msgId);
            handler.sendEmptyMessage(msgId);
        }
    }

    private void setCurrentPage(int page) {
        this.currentPage = page;
    }

    /**
     * Once the status is READY, this only lets LOADING through. A late onLoadFail after a drag
     * leaves READY in place, though its 1004 message still posts. Direct assignments elsewhere
     * skip this rule.
     */
    private void setStatus(PagingStatus status) {
        if (this.status != PagingStatus.READY || status == PagingStatus.LOADING) {
            this.status = status;
        }
    }

    private int getCurrentPage() {
        return currentPage;
    }

    private void addScrollListener() {
        scrollState = 0;
        scrolled = false;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The adapter's full count as of this scroll, which the threshold in checkLoadMore
                // is measured against.
                itemCount = recyclerView.getAdapter().getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // onScrolled calls while idle only refresh the counts; the load check runs during
                // drag or settle.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }

                // The header is toggled only while position 0 is the first visible item: hidden
                // when the first child sits flush at top 0, shown once it moves. Otherwise it is
                // left as it is.
                if (firstVisiblePosition == 0 && headerView != null) {
                    View firstChild = CardListPagingHelper.this.recyclerView.getChildAt(0);
                    if ((firstChild != null) && (firstChild.getTop() == 0)) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state change, including settling back to idle, marks the list as touched for
                // checkLoadMore.
                scrolled = true;
                scrollState = newState;
                // A new drag turns every status but LOADING into READY, which reopens requests
                // after SUCCESS, FAIL, FINISH or IDLE.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (status != PagingStatus.LOADING) {
                        status = PagingStatus.READY;
                    }
                }
            }
        });
    }

    public boolean isLoading() {
        return controller != null && status == PagingStatus.LOADING;
    }

    public boolean isFinished() {
        return controller == null || controller.isFinished();
    }

    /**
     * Cancels the timeout so it cannot post a second failure. Message 1004 then shows errorMessage
     * as retry text, or the stock end text when none is set.
     */
    public void onLoadFail() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        setStatus(PagingStatus.FAIL);
        sendMessage(1004);
    }

    public void onLoadSuccess() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // Records the page from the last 1001 message; a page already listed is not added twice.
        if (!loadedPages.contains(getCurrentPage())) {
            loadedPages.add(getCurrentPage());
        }
        setStatus(PagingStatus.SUCCESS);
        // Message 1003 hides the footer, sets loadedCount to the current page value and calls the
        // controller's nextPage.
        sendMessage(1003);
    }

    public void onLoadFinish() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        if (!loadedPages.contains(getCurrentPage())) {
            loadedPages.add(getCurrentPage());
        }
        if (controller != null) {
            // The controller is marked finished before message 1005 puts the end text in the
            // footer.
            controller.markFinished();
        }
        setStatus(PagingStatus.FINISH);
        sendMessage(1005);

    }

    /**
     * Drops queued messages and the timeout, then the handler. The footer stays in the adapter, and
     * later messages are ignored.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public void reset() {
        // Unlike clearState, this also forgets the last requested and loaded pages and hides the
        // footer. With loadedCount back at -1, scroll requests wait for the next handled 1003.
        currentPage = -1;
        loadedCount = -1;
        loadedPages.clear();
        if (controller != null) {
            controller.reset();
        }
        setFooterVisibility(View.GONE);
    }

    public void clearState() {
        // Leaves currentPage, loadedCount, status and the footer as they are.
        loadedPages.clear();
        if (controller != null) {
            controller.reset();
        }
    }

    public void setStartIndex(int startIndex) {
        if (controller != null) {
            // Sets both the initial page that getStartIndex reads and the current page value that
            // getItemCount2 returns.
            controller.setInitialPage(startIndex);
            controller.setPage(startIndex);
        }
    }

    public void setPageSize(int pageSize) {
        if (controller != null) {
            controller.setPageSize(pageSize);
        }
    }

    public void setFooterVisibility(int visibility) {
        // The footer shows only for VISIBLE with a page value above 0 (NORMAL), and showing it
        // resets its text to the loading string. Any other call hides it.
        if (visibility == View.VISIBLE && getItemCount2() > NORMAL) {
            footerView.setVisibility(View.VISIBLE);
            footerView.showLoadingText(footerView.getContext().getResources()
                    .getString(R.string.footer_loading));
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The message for a list with no items, as the zone list's "no games"; the footer under a
     * list's last items keeps its own end text.
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * The list's paging mode (NORMAL unless set; the editor's past-picks list sets 3). The paging
     * here behaves the same in every mode: nothing in the tree says what another mode changes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * How close to the end of the list, in items, the next page is asked for.
     */
    public void setLoadThreshold(int loadThreshold) {
        this.loadThreshold = loadThreshold;
    }

    /**
     * Moves the next request's offset, as after a reload that fetched the first page again.
     */
    public void setOffset(int offset) {
        if (controller != null) {
            // Changes only the current page value, not the initial page that setStartIndex also
            // sets.
            controller.setPage(offset);
        }
    }

    /**
     * Whether the paging still stands at its first page.
     */
    public boolean isFirstPage() {
        return controller == null || controller.isAtInitialPage();
    }

    /**
     * The topic pages' name for isFirstPage: they dress up only the first page.
     */
    public boolean isActive() {
        return isFirstPage();
    }

    public void setPageLimit(int pageLimit) {
        if (controller != null) {
            // Same effect as setPageSize.
            controller.setPageSize(pageLimit);
        }
    }

    public int getItemCount2() {
        // A page value, not a count of rows: it is passed to loadPage and stored in loadedPages. 1
        // is used only without a controller.
        return controller != null ? controller.getPage() : 1;
    }

    public View getFooterView() {
        return footerContainer;
    }

    public int getStartIndex() {
        return controller != null ? controller.getInitialPage() : 1;
    }

    public BaseFooterLoadingView getFooterLoadingView() {
        return footerView;
    }

    public int getPageSize() {
        // 20 is the fallback only without a controller; otherwise the controller's size is
        // returned.
        return controller != null ? controller.getPageSize() : 20;
    }

    public PagingStatus getStatus() {
        return status;
    }

    public int getScrollState() {
        return scrollState;
    }

    public void handleLoadMessage(Message msg) {
        // Every message first hides the footer; the cases below show it again where needed.
        setFooterVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                Logger2.log(tag, "loading data " + getItemCount2());
                if (listener != null) {
                    setFooterVisibility(View.VISIBLE);
                    // Stored before calling the listener, so onLoadSuccess or onLoadFinish records
                    // this page even when called from inside loadPage.
                    setCurrentPage(getItemCount2());
                    // Passes the page value, the page size and whether the controller is already
                    // finished.
                    listener.loadPage(getItemCount2(), getPageSize(),
                            CardListPagingHelper.this.isFinished());
                }
                break;
            case 1002:
                Logger2.log(tag, "load data time out" + getItemCount2());
                // The timeout runnable has already set FAIL, so this retry text pairs with a
                // drag-driven retry.
                footerView.showRetryText(recyclerView.getContext().getString(R.string.load_timeout));
                break;
            case 1003:
                Logger2.log(tag, "load data success " + getItemCount2());
                setFooterVisibility(View.GONE);
                // loadedCount takes the page just loaded before nextPage runs, so the next
                // checkLoadMore finds the following page value ahead of it.
                loadedCount = getItemCount2();
                onPageLoaded();
                break;
            case 1004:
                Logger2.log(tag, "load data fail " + getItemCount2());
                // With no error message, a failure reads as the end text; with one, the footer
                // shows it as retry text.
                if (TextUtils.isEmpty(errorMessage)) {
                    footerView
                            .showMoreText(footerView.getContext().getResources()
                                    .getString(R.string.load_end));
                } else {
                    footerView.showRetryText(errorMessage);
                }
                break;
            case 1005:
                Logger2.log(tag, "load all data finish " + getItemCount2());
                // Exceptions while updating the footer are logged and swallowed, so the handler
                // carries on with later messages.
                try {
                    if (recyclerView != null && footerContainer != null) {
                        setFooterVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(errorMessage)) {
                            footerView
                                    .showMoreText(footerView.getContext().getResources()
                                            .getString(R.string.load_end));
                        } else {
                            footerView.showRetryText(errorMessage);
                            // The custom more-text style applies only on the error-message path
                            // and only for a non-zero footerTextSize.
                            if (footerTextSize != 0) {
                                footerView.setMoreTextStyle(footerColor, footerTextSize,
                                        footerBackground, footerPadding);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log(tag, "removeFooterView " + e.getMessage());
                }
                break;
        }
    }

    /**
     * This nested enum, not the package-level PagingStatus, is the type of status and getStatus.
     */
    public enum PagingStatus {
        IDLE, READY, LOADING, FAIL, SUCCESS, FINISH
    }


    /**
     * The constructors are package-private, and build() adds the scroll listener and handler, so
     * this builder plus build() is the public way to get a working helper.
     */
    public static class CardListPagingHelperBuilder {
        private final CardListPagingHelper helper;

        public CardListPagingHelperBuilder(RecyclerListSwitchView2 recyclerView, PagingListener listener) {
            this.helper = new CardListPagingHelper(recyclerView, listener);
        }

        public CardListPagingHelperBuilder(RecyclerListSwitchView2 recyclerView, PagingListener listener, View headerView,
                                    BaseFooterLoadingView footer) {
            this.helper = new CardListPagingHelper(recyclerView, listener, headerView, footer);
        }

        public CardListPagingHelper build() {
            // Setters chained before build() only change the controller; build() must still run
            // once for loading to start.
            helper.initHandler();
            return helper;
        }

        public CardListPagingHelperBuilder setStartIndex(int startIndex) {
            helper.setStartIndex(startIndex);
            return this;
        }

        public CardListPagingHelperBuilder setPageSize(int size) {
            helper.setPageSize(size);
            return this;
        }

        public CardListPagingHelperBuilder setPageLimit(int pageLimit) {
            helper.setPageLimit(pageLimit);
            return this;
        }

    }
}
