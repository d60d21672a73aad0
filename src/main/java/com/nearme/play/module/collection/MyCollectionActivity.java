/*
 * Screen listing the user's favorite games page by page. onSafeCreate builds the views and starts
 * the first load. PagingHelper asks for later pages through pagingCallback, and every request goes
 * to MyCollectionManager, which reports back through the FavoriteCallback methods here.
 * LoadErrorViewHelper covers the list with loading, no-internet, no-data or request-error states,
 * and its retry runs the first load again. On destroy, if the launching intent carried a package
 * name, the activity opens that game's page.
 */
package com.nearme.play.module.collection;

import com.nearme.play.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

public class MyCollectionActivity extends BaseSubTabActivity implements View.OnClickListener,
        MyCollectionManager.FavoriteCallback{

    private RecyclerListSwitchView listView;
    private LoadErrorViewHelper errorViewHelper;
    private FavoriteListAdapter adapter;
    private PagingHelper pagingHelper;

    private String preModuleId;                                     //前置模块id
    private String prePageId;                                       //前置页面id
    private String pkgName;

    /**
     * PagingHelper calls this when it wants another page. The refresh flag is ignored, so every
     * request is a plain index and size fetch.
     */
    private final PagingListener pagingCallback = new PagingListener() {
        @Override
        public void loadPage(int index, int paging, boolean refresh) {
            MyCollectionActivity.this.loadPage(index, paging);
        }
    };

    private void initViews() {
        View rootView = findViewById(R.id.error_root);
        View pagingFooterView = findViewById(R.id.footer);
        listView = findViewById(R.id.recycler_view_fav);
        adapter = new FavoriteListAdapter(this);
        listView.setAdapter(adapter);
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) rootView.getParent(), view -> onErrorRetry(view));
        // Paging is configured with start index 0 and page size 0. loadPage forwards whatever
        // values PagingHelper reports, so the size the server receives comes from the helper.
        pagingHelper = new PagingHelper.PagingHelperBuilder(listView, pagingCallback, pagingFooterView).setStartIndex(0).setPageSize(0).build();
    }

    /**
     * Retry acts only from the no-internet or request-error states. A tap in any other state does
     * nothing.
     */
    private void onErrorRetry(View view) {
        if (LoadErrorViewHelper.ErrorStatus.NO_INTERNET == errorViewHelper.getStatus()
                || LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR == errorViewHelper.getStatus()) {
            errorViewHelper.clearStatus();
            if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showLoading();
                loadFirstPage();
            }
        }
    }

    private void loadFirstPage() {
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            errorViewHelper.showNoInternet();
        } else {
            // The first request uses the helper's current item count as the index, which is 0
            // before anything has loaded.
            loadPage(pagingHelper.getItemCount(), pagingHelper.getPageSize());
            errorViewHelper.showLoading();
        }
    }

    @Override
    public void onFavoritePageLoaded(FavoritePageRsp rsp, String traceId) {
        // A null response is dropped without touching any state, so a loading view already shown
        // stays up.
        if (rsp == null) {
            return;
        }
        if (rsp.getFavoriteList() != null) {
            errorViewHelper.clearStatus();
            pagingHelper.onLoadSuccess();
            // After onLoadSuccess, isFinished decides whether this page replaces the adapter's
            // data or is appended to it.
            if (pagingHelper.isFinished()) {
                adapter.setData(rsp.getFavoriteList(), traceId);
            } else {
                adapter.appendData(rsp.getFavoriteList(), traceId);
            }
        } else {
            // The no-data state shows only when no items have loaded yet, so a later page with
            // no list leaves earlier items visible.
            if (pagingHelper.getItemCount() == 0) {
                errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(R.string.error_no_data));
            }
            pagingHelper.onLoadFinish();
        }
        // The server's end flag stops further paging even when this page had items.
        if (rsp.isEnd()) {
            pagingHelper.onLoadFinish();
        }
    }

    @Override
    public void onFavoritePageFailed() {
        // Every failure shows the request-error state, and retrying from it reloads the first
        // page.
        errorViewHelper.showRequestError();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Marks this page as module 50 and page 506 for statistics, the same ids sent with the
        // page-show event in onSafeCreate. Returning null supplies no cache key.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("506");
        StatCache.getInstance().setExperimentId(null);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With a pkgName extra, leaving the screen opens that game's page through JumpRouter.
        // Without it, nothing is opened.
        if (!TextUtils.isEmpty(pkgName)) {
            String uri = "oap://qg/game?pkgName=" + pkgName;
            JumpRouter.jumpWithTrace(this, uri, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_view_fav;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        setTitle(R.string.activity_my_collection);
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setCOUIViewBackgroundColor(findViewById(R.id.error_root), getCOUIBackgroundColor());
        setBackBtn();
        initViews();
        SystemBarUtil.applyAppBarPadding(this);
        // The first load starts before the intent extras are read. It does not depend on them.
        loadFirstPage();

        Intent intent = getIntent();
        preModuleId = intent.getStringExtra("module");
        prePageId = intent.getStringExtra("page");

        // pkgName stays null when the extra is absent, which makes onDestroy skip the jump.
        if (intent.hasExtra("pkgName")) {
            pkgName = intent.getStringExtra("pkgName");
        }

        StatManager.getInstance().createTypedEvent(
                        StatConstant.StatEvent.PAGE_SHOW,
                        StatManager.getEventType(true))
                .put("page_id", "506")
                .put("module_id", "50")
                .put("pre_module_id", preModuleId)
                .put("pre_page_id", prePageId)
                .send();
    }

    protected void loadPage(int index, int paging) {
        // Index and paging go to the manager as page number and size, with this activity as the
        // callback for the result.
        MyCollectionManager.getInstance().fetchFavoritePage(index, paging, this);
    }
}
