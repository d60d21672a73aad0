/*
 * Drives scroll-triggered page loading for a QgListView. Near the list's end it sets LOADING,
 * posts 1001 to the listener and arms a 10-second timeout. The loader answers through
 * onLoadSuccess, onLoadFail or onLoadFinish, whose messages 1003, 1004 and 1005 the main-looper
 * handler turns into footer updates and controller advances. The footer is added to the list here
 * and removed by release. The load threshold is fixed at 6 rows; while offline, requests stop
 * silently and scrolling shows a toast; the page list and status fields carry thread-visibility
 * guards.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import com.nearme.play.R;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView;
import com.oplus.play.standalone.uiwidget.QgListView;

import java.util.ArrayList;

import app.util.NetworkMonitor;
import log.Logger2;

public class PagingHelper {

    /**
     * Serves both as the empty footer count and as the page value the footer must exceed to show.
     */
    private static final int NORMAL = 0;
    private final String tag = "PagingHelper";

    private Handler handler;
    private boolean scrolled;
    private int itemCount;
    private int firstVisiblePosition;
    private int visibleCount;
    private int scrollState;
    private String errorMessage;
    private int footerColor;
    private Drawable footerBackground;
    private int footerPadding;
    private float footerTextSize;
    /**
     * Created on the first offline scroll and reused afterwards.
     */
    private Toast toast;

    /**
     * Each access locks the list itself, so the timeout on the main looper and the load callbacks,
     * whichever thread calls them, see the same contents.
     */
    private final ArrayList<Integer> loadedPages = new ArrayList<>();

    private final QgListView listView;
    private final PagingListener listener;
    private final View headerView;
    private final BaseFooterLoadingView footerView;
    private View footerContainer;
    /**
     * volatile, so a page value set on the main looper by message 1001 is visible to onLoadSuccess
     * or onLoadFinish on whatever thread calls them.
     */
    private volatile int currentPage = -1;
    private int loadedCount = -1;
    private volatile PagingStatus status;
    /**
     * Ten seconds after a request, a page value still missing from loadedPages turns the status to
     * FAIL and shows the timeout retry text.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            boolean loaded;
            synchronized (loadedPages) {
                loaded = loadedPages.contains(getItemCount());
            }
            if (!loaded) {
                setStatus(PagingStatus.FAIL);
                sendMessage(1002);
            }
        }
    };
    private final PagingController controller = new PagingController();

    PagingHelper(QgListView listView, PagingListener listener) {
        this(listView, listener, null);
    }

    PagingHelper(QgListView listView, PagingListener listener, View headerView) {
        this(listView, listener, headerView, null);
    }

    PagingHelper(QgListView listView, PagingListener listener, View headerView,
                 BaseFooterLoadingView footer) {
        this.listView = listView;
        this.listener = listener;
        this.headerView = headerView;

        BaseFooterLoadingView loadingView = null;
        // The footer is added only when the list has none yet. If another footer is already there,
        // this one is not added but is still the view the helper updates.
        if (footer == null) {
            footerContainer = LayoutInflater
                    .from(listView.getContext())
                    .inflate(R.layout.footer_loading_layout, listView, false);
            loadingView = footerContainer.findViewById(R.id.footer_loading_view);
            if (listView.getFooterViewsCount() == NORMAL) {
                listView.addFooterView(footerContainer);
            }
        } else {
            loadingView = footer;
            footerContainer = footer;
            if (listView.getFooterViewsCount() == NORMAL) {
                listView.addFooterView(footer);
            }
        }
        footerView = loadingView;
        footerView.setVisibility(View.GONE);
        status = PagingStatus.IDLE;
    }

    private void onPageLoaded() {
        // Called on message 1003, after loadedCount has recorded the page.
        controller.nextPage();
    }

    private void checkLoadMore() {
        // Offline, the check returns before anything else; the scroll listener shows the toast
        // instead.
        if (!NetworkMonitor.isNetworkAvailable(listView.getContext())) {
            return;
        }
        if (scrolled && !isLoading()) {
            final int lastPosition = listView.getLastVisiblePosition();
            if (lastPosition >= itemCount - 6) {

                if (status == PagingStatus.READY || status == PagingStatus.FAIL ||
                        status == PagingStatus.SUCCESS) {
                    boolean loadMore;
                    if (status == PagingStatus.FAIL) {
                        // After a failure only a touch scroll retries; a fling settling near the
                        // end does not.
                        loadMore = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                    } else {
                        // Otherwise the last loaded page must be set and behind the current page
                        // value: loadedCount 2 with page 3 requests, equal values do not.
                        loadMore = loadedCount > -1 && loadedCount < getItemCount();
                    }

                    if (loadMore) {
                        // Cancels any earlier timeout, so only this request is timed.
                        if (handler != null) { //remove timeout timer
                            handler.removeCallbacks(timeoutRunnable);
                        }
                        // Set before posting, so scrolls in the meantime see isLoading and queue
                        // nothing more.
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
     * A pending message with the same id is dropped first, so bursts collapse to one; without a
     * handler nothing is sent.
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

    private void setStatus(PagingStatus status) {
        // From READY only LOADING gets through: after a drag has set READY, a late timeout or
        // onLoadFail leaves READY, though its message still posts.
        if (this.status != PagingStatus.READY || status == PagingStatus.LOADING) {
            this.status = status;
        }
    }

    private int getCurrentPage() {
        return currentPage;
    }

    private void addScrollListener(ListView listView) {
        scrollState = 0;
        scrolled = false;
        this.listView.addOnScrollListener(new AbsListView.OnScrollListener() {//scroll to load

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Counts come straight from the ListView callback; the load check runs only while
                // the list is touched or flung.
                itemCount = totalItemCount;
                firstVisiblePosition = firstVisibleItem;// just got the first visible item
                visibleCount = visibleItemCount;
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }

                // Only while row 0 is the first visible row: the header hides when that row sits
                // flush at top 0 and shows otherwise.
                if (firstVisibleItem == 0 && headerView != null) {
                    View firstChild = PagingHelper.this.listView.getChildAt(0);
                    if ((firstChild != null) && (firstChild.getTop() == 0)) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state change marks the list as touched, which lets checkLoadMore run.
                scrolled = true;
                PagingHelper.this.scrollState = scrollState;
                // A new touch scroll turns every status but LOADING into READY.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    if (status != PagingStatus.LOADING) {
                        status = PagingStatus.READY;
                    }
                }
                // 0 is SCROLL_STATE_IDLE, so while offline the toast shows on each change to touch
                // scroll or fling.
                if (PagingHelper.this.scrollState != 0) {
                    if (!NetworkMonitor.isNetworkAvailable(PagingHelper.this.listView.getContext())) {
                        if (toast == null) {
                            toast = Toast
                                    .makeText(PagingHelper.this.listView.getContext(),
                                            PagingHelper.this.listView.getContext().getResources()
                                                    .getString(R.string.network_unavailable),
                                            Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                }
            }
        });
    }

    private void initHandler() {
        addScrollListener(listView);
        // Main looper, so messages from any thread are handled on the UI thread.
        handler = new Handler(listView.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleLoadMessage(msg);
            }
        };
    }

    public void onLoadFail() {
        // Cancels the timeout so it cannot add a second failure; 1004 then shows the error text,
        // or the end text when none is set.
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
        // Records the page from the last 1001 message; duplicates are skipped.
        synchronized (loadedPages) {
            if (!loadedPages.contains(getCurrentPage())) {
                loadedPages.add(getCurrentPage());
            }
        }
        setStatus(PagingStatus.SUCCESS);
        // Message 1003 hides the footer, records loadedCount and calls the controller's nextPage.
        sendMessage(1003);
    }

    public void onLoadFinish() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        synchronized (loadedPages) {
            if (!loadedPages.contains(getCurrentPage())) {
                loadedPages.add(getCurrentPage());
            }
        }
        // The controller is marked finished before 1005 shows the end footer.
        controller.markFinished();
        setStatus(PagingStatus.FINISH);
        sendMessage(1005);

    }

    /**
     * Drops queued messages and the timeout, then the handler is null, and all later messages and
     * callbacks are ignored.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // The footer is also taken out of the list.
        if (listView != null && footerContainer != null) {
            listView.removeFooterView(footerContainer);
        }
    }

    public void reset() {
        // Also clears the request and load marks and hides the footer; with loadedCount at -1,
        // scroll requests wait for the next handled 1003.
        currentPage = -1;
        loadedCount = -1;
        synchronized (loadedPages) {
            loadedPages.clear();
        }
        controller.reset();
        setFooterVisibility(View.GONE);
    }

    public void clearState() {
        // Leaves currentPage, loadedCount, status and the footer untouched.
        synchronized (loadedPages) {
            loadedPages.clear();
        }
        controller.reset();
    }

    public void setStartIndex(int startIndex) {
        // Both the initial page and the current page take the start value.
        controller.setInitialPage(startIndex);
        controller.setPage(startIndex);
    }

    public void setPageSize(int pageSize) {
        controller.setPageSize(pageSize);
    }

    public void setFooterVisibility(int visibility) {
        // Shows only for VISIBLE with a page value above 0, resetting the text to the loading
        // string; any other call hides it.
        if (visibility == View.VISIBLE && getItemCount() > NORMAL) {
            footerView.setVisibility(View.VISIBLE);
            footerView.showLoadingText(footerView.getContext().getResources()
                    .getString(R.string.footer_loading));
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        // A page value from the controller, not a row count: it is passed to loadPage and stored
        // in loadedPages.
        return controller.getPage();
    }

    public View getFooterView() {
        return footerContainer;
    }

    public int getPageSize() {
        return controller.getPageSize();
    }

    public void handleLoadMessage(Message msg) {
        // Every message starts by hiding the footer; the cases re-show it as needed.
        setFooterVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                Logger2.log(tag, "loading data " + getItemCount());
                if (listener != null) {
                    setFooterVisibility(View.VISIBLE);
                    // Stored before the listener call, so onLoadSuccess records this page even
                    // when called from within loadPage.
                    setCurrentPage(getItemCount());
                    listener.loadPage(getItemCount(), getPageSize(),
                            PagingHelper.this.isFinished());
                }
                break;
            case 1002:
                Logger2.log(tag, "load data time out" + getItemCount());
                // The status is already FAIL, so this retry text pairs with a touch-scroll retry.
                footerView.showRetryText(listView.getContext().getString(R.string.load_timeout));
                break;
            case 1003:
                Logger2.log(tag, "load data success " + getItemCount());
                setFooterVisibility(View.GONE);
                // loadedCount takes this page before nextPage runs, so checkLoadMore can see the
                // next page value is ahead.
                loadedCount = getItemCount();
                onPageLoaded();
                break;
            case 1004:
                Logger2.log(tag, "load data fail " + getItemCount());
                // With no error message, a failure reads as the end of the list.
                if (TextUtils.isEmpty(errorMessage)) {
                    footerView
                            .showMoreText(footerView.getContext().getResources()
                                    .getString(R.string.load_end));
                } else {
                    footerView.showRetryText(errorMessage);
                }
                break;
            case 1005:
                Logger2.log(tag, "load all data finish " + getItemCount());
                // Footer errors here are logged and swallowed, so the handler keeps running.
                try {
                    if (listView != null && footerContainer != null) {
                        setFooterVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(errorMessage)) {
                            footerView
                                    .showMoreText(footerView.getContext().getResources()
                                            .getString(R.string.load_end));
                        } else {
                            footerView.showRetryText(errorMessage);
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

    public boolean isLoading() {
        return status == PagingStatus.LOADING;
    }

    public boolean isFinished() {
        return controller.isFinished();
    }

    /**
     * The status field here uses this nested enum, not the package-level one.
     */
    public enum PagingStatus {
        IDLE, READY, LOADING, FAIL, SUCCESS, FINISH
    }


    public static class PagingHelperBuilder {
        private final PagingHelper helper;

        public PagingHelperBuilder(QgListView listView, PagingListener listener) {
            this.helper = new PagingHelper(listView, listener);
        }

        public PagingHelperBuilder(QgListView listView, PagingListener listener, View headerView) {
            this.helper = new PagingHelper(listView, listener, headerView);
        }

        /**
         * build() must run once to add the scroll listener and handler. No builder constructor
         * takes a footer, so the stock footer is always inflated.
         */
        public PagingHelper build() {
            helper.initHandler();
            return helper;
        }

        public PagingHelperBuilder setStartIndex(int startIndex) {
            helper.setStartIndex(startIndex);
            return this;
        }

        public PagingHelperBuilder setPageSize(int size) {
            helper.setPageSize(size);
            return this;
        }
    }
}
