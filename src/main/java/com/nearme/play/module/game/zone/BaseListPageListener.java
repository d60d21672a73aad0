/*
 * Adapts paging callbacks to a BaseListActivity. Each page request is forwarded, together with the
 * held activity, to a static request method on that activity class. When all data has loaded, the
 * listener registers itself with RecyclerUtils.
 */
package com.nearme.play.module.game.zone;

import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerUtils;

public final class BaseListPageListener implements PagingListener {
    public final BaseListActivity activity;

    public BaseListPageListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllLoaded() {
        // delegates to the interface's default implementation
        RecyclerUtils.registerPagingListener(this);
    }

    @Override
    public final void loadPage(int pageIndex, int pageSize, boolean isRefresh) {
        // The activity is passed explicitly because requestPageFor is static and has no other way
        // to reach it.
        BaseListActivity.requestPageFor(activity, pageIndex, pageSize, isRefresh);
    }
}
