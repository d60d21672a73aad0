/*
 * Drives load-more paging for a RecyclerView: a scroll listener checks how close the last visible
 * item is to the end and, when a new page is due, posts a message to a main-looper Handler that
 * asks the PagingListener for the current page. The caller reports back through onLoadSuccess or
 * onLoadFinished, which post messages that advance the PagingController page or show the end text
 * in a footer row added to the adapter. A status field gates when a request may start, and a
 * ten-second timeout task sets FAIL if no answer came. Instances come from Builder, since only
 * build() installs the scroll listener and Handler.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import com.nearme.play.R;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkMonitor;

import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import java.util.ArrayList;

import log.Logger2;

/**
 * 列表分页帮助类
 */
public class RecyclerViewPagingHelper {

  private final String tag = "RecyclerViewPagingHelper";

  private final PagingListener listener;

  /**
   * Pages already answered through onLoadSuccess or onLoadFinished, stored without duplicates; the
   * timeout task checks it.
   */
  private final ArrayList<Integer> requestedPages = new ArrayList<>();

  /**
   * Posted ten seconds after each load request and removed when an answer arrives; if the current
   * page is still unanswered it sets FAIL and shows the timeout text.
   */
  private final Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      if (!requestedPages.contains(getPage())) {
        setStatus(PagingStatus.FAIL);
        sendMessage(LOAD_DATA_TIME_OUT);
      }
    }
  };

  // 手机屏幕中展示出来的第一个item索引index
  private int firstVisibleItem;
  // item总数
  private int totalItemCount;
  // 手机屏幕中展示出来的能看见的item index
  private int lastVisibleItem;
  // 滑动状态
  private int scrollState;
  // 分页信息
  private final PagingController pagingState;

  // 分页列表
  private final RecyclerView recyclerView;

  /**
   * Starts IDLE; the scroll listener moves it to READY on a drag, and setStatus lets it leave
   * READY only for LOADING.
   */
  private PagingStatus status;

  private RecyclerViewAdapter adapter;

  // 脚部尾部item
  private View footerView;

  // 加载更多footerView
  private final QgFooterLoadingView footerLoadingView;

  //上次加载成功的page
  private int lastSuccessPage = -1;

  // 加载错误消息文本
  private String errorMessage;

  /**
   * Created in init, so it stays null until Builder.build() runs and sendMessage does nothing
   * before then.
   */
  private Handler handler;

  // 无数据
  private View noDataView;

  /**
   * Message codes handled by processMessage; sendMessage drops any pending copy of the same code
   * first, so at most one of each is queued.
   */
  private static final int LOAD_DATA = 1001;
  private static final int LOAD_DATA_TIME_OUT = 1002;
  private static final int LOAD_DATA_SUCCESS = 1003;
  private static final int LOAD_DATA_FAIL = 1004;
  private static final int LOAD_DATA_FINISH = 1005;

  private boolean scrolled;
  private Toast toast;
  /**
   * Page passed to the listener by the last LOAD_DATA; -1 before any request and after reset.
   */
  private int requestedPage = -1;

  public RecyclerViewPagingHelper(RecyclerView recyclerView, RecyclerViewAdapter adapter,
      PagingListener listener) {
    this.recyclerView = recyclerView;
    this.listener = listener;
    this.adapter = adapter;
    this.pagingState = new PagingController();
    final Context context = recyclerView.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Inflated against the list without attaching it; it joins the list only as the adapter's
    // footer row.
    footerView = layoutInflater.inflate(R.layout.footer_loading_layout, recyclerView, false);
    footerLoadingView = footerView.findViewById(R.id.footer_loading_view);
    footerLoadingView.setVisibility(View.GONE);
    if (!adapter.hasFooter()) {
      adapter.setFooterView(footerView);
    }
    status = PagingStatus.IDLE;
  }

  /**
   * 当前页面是否还有数据
   *
   * @return true 分页结束 false 分页未完
   */
  private boolean isPagingFinished() {
    if (pagingState == null) {
      return false;
    }
    return pagingState.isFinished();
  }

  /**
   * 下一页
   */
  private void advancePage() {
    if (pagingState == null) {
      return;
    }
    pagingState.nextPage();
  }

  /**
   * （加载更多）监听滚动事件，并对事件分类处理
   */
  private void checkLoadMore() {
    Logger2.log(tag, "onListScroll() ");

    // No request starts while offline; the scroll listener shows a toast instead.
    if (!NetworkMonitor.isNetworkAvailable(recyclerView.getContext())) {
      return;
    }

    // scrolled is set only by a scroll-state change, so no load happens before the user has moved
    // the list.
    if (scrolled && !isPagingFinished()) {
      Logger2.log(tag, "onListScroll() 1");
      int realPositionOfItemToLoadMore = 0;
      int lastItemIndex = 0;
      if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
          && !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
        realPositionOfItemToLoadMore = ((LinearLayoutManager) recyclerView.getLayoutManager())
            .findLastVisibleItemPosition();
        // The trigger sits six items before the end for a linear list and three for a grid;
        // example: 40 items in a linear list triggers once the last visible position reaches 34.
        // Any other layout manager leaves both at 0, so this test passes.
        lastItemIndex = totalItemCount - 6;
      } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
        Logger2.log(tag, "onListScroll() 2");
        realPositionOfItemToLoadMore = ((GridLayoutManager) recyclerView.getLayoutManager())
            .findLastVisibleItemPosition();
        lastItemIndex = totalItemCount - 3;
      }
      Logger2.log(tag, "onListScroll() 3");
      // 是否需要加载更多
      if (realPositionOfItemToLoadMore >= lastItemIndex) {
        Logger2.log(tag, "onListScroll() 4");
        if (status == PagingStatus.READY || status == PagingStatus.FAIL
            || status == PagingStatus.SUCCESS) {
          Logger2.log(tag, "onListScroll() 5");
          boolean needToLoadMore = false;
          // 由于是分页，所以当失败时加载更多失败时，检测判断view的位置不再处理
          if (status == PagingStatus.FAIL) {
            Logger2.log(tag, "onListScroll() 7 pagingStatus " + status);
            // 失败后只在手指拖动时重试
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
              needToLoadMore = true;
            }
          } else {
            // 防止同一页加载多次
            Logger2.log(tag, "onListScroll() 8 mLastSuccessPage " + lastSuccessPage
                + " getCurPage() " + getPage() + " pagingStatus " + status);
            // Holds after a success has advanced the page; example: page 2 loaded, page becomes 3,
            // 2 < 3, so page 3 is requested. While lastSuccessPage is -1 nothing is requested from
            // here.
            if (lastSuccessPage > -1 && lastSuccessPage < getPage()) {
              needToLoadMore = true;
            }
          }
          if (needToLoadMore) {
            Logger2.log(tag, "onListScroll() 9");
            if (null != handler) {
              handler.removeCallbacks(timeoutTask);
            }
            // LOADING blocks further triggers because only READY, FAIL and SUCCESS pass the check
            // above.
            setStatus(PagingStatus.LOADING);
            sendMessage(LOAD_DATA);
            // Fires ten seconds later unless onLoadSuccess or onLoadFinished removes it first.
            handler.postDelayed(timeoutTask, 10 * 1000);
          }
        }
      }
    }
  }

  private void sendMessage(int what) {
    if (handler != null) {
      handler.removeMessages(what);
      handler.sendEmptyMessage(what);
    }
  }

  /**
   * 设置请求的page
   */
  private void setRequestedPage(int requestedPage) {
    this.requestedPage = requestedPage;
  }

  /**
   * 设置分页状态
   */
  private void setStatus(PagingStatus status) {
    if (this.status != PagingStatus.READY || status == PagingStatus.LOADING) {
      // 如果是READY状态，只能转入LOADING状态
      this.status = status;
    }
  }

  /**
   * 获取请求的page
   */
  private int getRequestedPage() {
    return requestedPage;
  }

  /**
   * 添加滚动监听
   */
  private void addScrollListener() {
    scrollState = RecyclerView.SCROLL_STATE_IDLE;
    scrolled = false;
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // Any state change, settling to idle included, counts as having scrolled.
        scrolled = true;
        RecyclerViewPagingHelper.this.scrollState = scrollState;
        if (RecyclerView.SCROLL_STATE_DRAGGING == scrollState
            && status != PagingStatus.LOADING) {
          // 手指滚动后设置就绪，可以触底加载更多
          status = PagingStatus.READY;
        }
        // The toast is created once and reused, so repeated state changes while offline re-show
        // the same toast.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE && !NetworkMonitor.isNetworkAvailable(recyclerView
            .getContext())) {
          if (toast == null) {
            toast = Toast
                .makeText(recyclerView.getContext(),
                    recyclerView.getContext().getResources()
                        .getString(R.string.no_network_toast),
                    Toast.LENGTH_SHORT);
          }
          toast.show();
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView,
          int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
              .getLayoutManager();
          // These are adapter positions including header and footer rows; totalItemCount feeds the
          // trigger in checkLoadMore.
          totalItemCount = layoutManager.getItemCount();
          firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
          lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
          GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
              .getLayoutManager();
          totalItemCount = layoutManager.getItemCount();
          firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
          lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        Logger2.log(tag, "mListTotalItemCount " + totalItemCount
            + " mListFirstVisibleItem " + firstVisibleItem
            + " mListVisibleItemCount " + lastVisibleItem);

        // Load checks run only while dragging or settling, not for scroll callbacks that arrive
        // while idle.
        if (RecyclerView.SCROLL_STATE_IDLE != scrollState) {
          checkLoadMore();
        }

        // The no-data view is toggled only when the first item is visible: hidden when that item's
        // top touches the list's top, shown otherwise.
        if (firstVisibleItem == 0 && noDataView != null) {
          View firstVisibleItemView = RecyclerViewPagingHelper.this.recyclerView.getChildAt(0);
          // 如果首个item已到顶
          if (null != firstVisibleItemView && firstVisibleItemView.getTop() == 0) {
            // 隐藏无数据
            noDataView.setVisibility(View.GONE);
          } else {
            noDataView.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  private void init() {
    addScrollListener();
    // Bound to the main looper, so listener calls and footer updates in processMessage run on the
    // UI thread.
    handler = new Handler(recyclerView.getContext().getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        processMessage(msg);
      }
    };
  }

  /**
   * 是否是首页
   */
  public boolean isFirstPage() {
    if (pagingState == null) {
      return true;
    }
    return pagingState.isAtInitialPage();
  }

  /**
   * 加载成功
   */
  public void onLoadSuccess() {
    if (handler != null && timeoutTask != null) {
      handler.removeCallbacks(timeoutTask);
    }
    // Records the page sent in the last LOAD_DATA, not the current page.
    if (!requestedPages.contains(getRequestedPage())) {
      requestedPages.add(getRequestedPage());
    }
    setStatus(PagingStatus.SUCCESS);
    // The page advance happens later in processMessage on the Handler, after the footer is hidden.
    sendMessage(LOAD_DATA_SUCCESS);
  }

  /**
   * 加载结束
   */
  public void onLoadFinished() {
    if (handler != null && timeoutTask != null) {
      handler.removeCallbacks(timeoutTask);
    }
    if (!requestedPages.contains(getRequestedPage())) {
      requestedPages.add(getRequestedPage());
    }
    if (pagingState != null) {
      // Once marked finished, nextPage does nothing and checkLoadMore never triggers until the
      // controller is reset.
      pagingState.markFinished();
    }

    setStatus(PagingStatus.FINISH);
    sendMessage(LOAD_DATA_FINISH);
  }

  /**
   * 重置状态
   * <p>将分页从第一页开始，并重置状态</p>
   */
  public void reset() {
    // Clears the page bookkeeping and the controller. status is left as it is.
    requestedPages.clear();
    // With lastSuccessPage back at -1, checkLoadMore requests nothing until a success is reported
    // again.
    requestedPage = -1;
    lastSuccessPage = -1;
    resetPagingState();
    showFooter(View.GONE);
  }

  /**
   * 重置分页状态
   * <p>将分页从第一页开始</p>
   */
  public void resetPagingState() {
    if (pagingState != null) {
      pagingState.reset();
    }
  }

  /**
   * 配置当前页
   *
   * @param page 当前页
   */
  public void setInitialPage(int page) {
    if (pagingState == null) {
      return;
    }
    pagingState.setPage(page);
  }

  /**
   * 设置分页控制器的首页（重置后从此页开始）
   *
   * @param pageSize 首页
   */
  public void setPageSize(int pageSize) {
    if (pagingState == null) {
      return;
    }
    pagingState.setInitialPage(pageSize);
  }

  /**
   * 显示加载更多或无数据
   */
  public void showFooter(int visibility) {
    // Shown only while the page number is positive; every other call hides the loading view.
    if (visibility == View.VISIBLE && getPage() > 0) {
      footerLoadingView.setVisibility(View.VISIBLE);
      footerLoadingView.showLoadingText(
          footerLoadingView.getContext().getResources().getString(R.string.footer_loading_text));
    } else {
      footerLoadingView.setVisibility(View.GONE);
    }
  }

  /**
   * 有的时候可能需要判断当前请求玩的哪一页，则用此方法判断
   */
  public int getPage() {
    return pagingState == null ? 1 : pagingState.getPage();
  }

  /**
   * 有的时候可能需要每次请求玩多少数据
   */
  public int getPageSize() {
    return pagingState == null ? 20 : pagingState.getPageSize();
  }

  public enum PagingStatus {
    IDLE,
    READY,
    LOADING,
    FAIL,
    SUCCESS,
    FINISH
  }

  /**
   * Runs on the Handler for each message code; the footer is hidden first and shown again only by
   * the branches that set it visible.
   */
  public void processMessage(Message msg) {
    // 关闭正在加载
    showFooter(View.GONE);

    switch (msg.what) {
      case LOAD_DATA:
        Logger2.log(tag, "loading data " + getPage());
        if (listener != null) {

          showFooter(View.VISIBLE);
          // Stored before calling out so onLoadSuccess and onLoadFinished can record which page
          // answered.
          setRequestedPage(getPage());
          listener.loadPage(getPage(), getPageSize(), isFirstPage());
        }
        break;
      case LOAD_DATA_TIME_OUT:
        Logger2.log(tag, "load data time out" + getPage());
        footerLoadingView.showMoreText(
            recyclerView.getContext().getString(R.string.load_timeout_text));
        break;
      case LOAD_DATA_SUCCESS:
        Logger2.log(tag, "load data success " + getPage());

        showFooter(View.GONE);
        // Saving the page before advancing leaves lastSuccessPage one below the new page, which
        // lets checkLoadMore request the next one; example: success on page 1 stores 1 and moves
        // to page 2.
        lastSuccessPage = getPage(); // 加载成功，记录成功的page
        advancePage();
        break;
      case LOAD_DATA_FAIL:
        Logger2.log(tag, "load data fail " + getPage());
        if (TextUtils.isEmpty(errorMessage)) {
          footerLoadingView.showRetryText(
              footerLoadingView.getContext().getResources().getString(R.string.footer_end_text));
        } else {
          footerLoadingView.showMoreText(errorMessage);
        }
        break;
      case LOAD_DATA_FINISH:
        // 所有数据加载完毕，在底部显示提示
        Logger2.log(tag, "load all data finish " + getPage());
        // Errors while showing the end text are logged and swallowed so message handling carries
        // on.
        try {
          if (recyclerView != null && footerView != null) {
            showFooter(View.VISIBLE);
            if (TextUtils.isEmpty(errorMessage)) {
              footerLoadingView.showRetryText(
                  footerLoadingView.getContext().getResources()
                      .getString(R.string.footer_end_text));
            } else {
              footerLoadingView.showMoreText(errorMessage);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          Logger2.log(tag, "removeFooterView " + e.getMessage());
        }
        break;
      default:
        break;
    }

  }

  /**
   * (生成器模式)尝试对帮助类的实例进行封装
   */
  public static class Builder {

    private final RecyclerViewPagingHelper helper;

    /**
     * Creating the helper here already attaches the footer, but scrolling and messages stay
     * inactive until build().
     */
    public Builder(RecyclerView listView, RecyclerViewAdapter adapter, PagingListener listener) {
      this.helper = new RecyclerViewPagingHelper(listView, adapter, listener);
    }

    public Builder setInitialPage(int page) {
      helper.setInitialPage(page);
      return this;
    }

    public Builder setPageSize(int pageSize) {
      helper.setPageSize(pageSize);
      return this;
    }

    public RecyclerViewPagingHelper build() {
      // Each call adds another scroll listener and replaces the Handler, so call build once.
      helper.init();
      return helper;
    }
  }
}
