/*
 * Holds a static hook that accepts a paging listener and does nothing.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

public final class RecyclerUtils {

  // 空实现
  public static void registerPagingListener(PagingListener listener) {
  }

}
