package com.oplus.play.middleware.comp.common.base.recycler;

/**
 * 分页控制器
 * <p>用于生成和维护分页信息</p>
 */
class PagingController {

  /**
   * 当前页
   */
  private int page = 1;
  /**
   * 首页
   */
  private int initialPage = 1;
  /**
   * 加载多少条
   */
  private int loadedCount = 0;
  /**
   * 默认每页数据量
   */
  private int pageSize = 20;

  private int defaultPageSize = 10;


  /**
   * 是否完成
   */
  private boolean finished = false;

  public PagingController() {
  }

  public void markFinished() {
    finished = true;
  }

  public int getPage() {
    return page;
  }

  public int getInitialPage() {
    return initialPage;
  }

  public int getPageSize() {
    return pageSize;
  }

  /**
   * 当前页面是否还有数据
   *
   * @return true 分页结束 false 分页未完
   */
  public boolean isFinished() {
    return finished;
  }

  /**
   * 是否在第一页
   *
   * @return 如果在首页返回true，否则false
   */
  public boolean isAtInitialPage() {
    // True only while page equals initialPage. setPage can move the two apart.
    return page == initialPage;
  }

  /**
   * 请求下一页
   */
  public void nextPage() {
    // After markFinished, neither the page nor the loaded count advances.
    if (finished) {
      return;
    }

    page += 1;
    // Counts by page size, not by items actually returned, e.g. after three pages of 20 it is 60.
    loadedCount += pageSize;
  }

  /**
   * 重置状态
   * <p>将分页从第一页开始</p>
   */
  public void reset() {
    finished = false;
    // Goes back to initialPage rather than 1, so setInitialPage decides where a reset restarts.
    page = initialPage;
    loadedCount = 0;
  }

  /**
   * 设置当前页
   *
   * @param page 当前页
   */
  public void setPage(int page) {
    this.page = page;
  }

  /**
   * 设置首页
   *
   * @param initialPage 首页
   */
  public void setInitialPage(int initialPage) {
    this.initialPage = initialPage;
  }


  /**
   * 设置每页数量
   *
   * @param pageSize 每页数量
   */
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }
}
