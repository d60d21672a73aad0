package com.oplus.play.middleware.comp.common.base.recycler;

/**
 * 列表分页回调
 */
public interface PagingListener {

  /**
   * 加载分页数据
   * <p>分页接口，由调用者实现</p>
   *
   * @param page 第几页
   * @param pageSize 每页数据多少条
   */
  void loadPage(int page, int pageSize, boolean isFirstPage);

  /**
   * 所有的数据已加载
   * <p>所有对应的数据加载完毕后的回调方法</p>
   */
  default void onAllLoaded() {
  }
}
