/*
 * Shows the user's recent game records, page by page, on BaseListActivity. GameRecordLoader is
 * created in createPresenter, fetches record pages and starts game downloads, and delivers results
 * through onRecordsLoaded into the base class's UI-thread handling. A LeaveGameMatchEvent sets the
 * loader's download flag, and the next onResume consumes it by clearing paging state and
 * requesting again. Exposure stats go through GameRecordStatUtil from list scroll callbacks. Its
 * cache is cleared on every pause and fully reset when finishing or destroyed.
 */
package com.nearme.play.module.game.zone;

import com.nearme.play.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.event.LeaveGameMatchEvent;

import listadapter.ScrollSlideAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.TaggedValue;

import app.util.DisplayUtils;

import app.webcache.key.CacheEntryKey;

/**
 * 游戏历史记录页面
 */
public class GameHistoryActivity extends BaseListActivity<UserGameRecordRsp>
    implements GameRecordLoader.RecordResultCallback, UserGameRecordAdapter.OnRecordActionListener,
    AbsListView.OnScrollListener {

    /**
     * Stat page id used in StatCache and in the page-show event.
     */
    private final String pageId = "515";
    private GameRecordLoader presenter;
    /**
     * 上一个页面的moduleId
     */
    private String preModuleId = "";
    /**
     * 上一个页面的pageId
     */
    private String prePageId = "";

    public GameHistoryActivity() {
    }

    @Override
    protected ScrollSlideAdapter<UserGameRecordRsp> createAdapter() {
        // Adds an 8 dp spacer header wrapped in a FrameLayout. FrameLayout.addView gives the child
        // default layout params, so getLayoutParams is non-null and its height is set in place.
        // This runs from initViews before setAdapter.
        ListView listView = getListView();
        View view = new View(listView.getContext());
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPxByResources(listView.getContext().getResources(), 8.0f);
        listView.addHeaderView(frameLayout);
        // The activity handles row game actions and also listens to scrolling for exposure
        // reporting.
        UserGameRecordAdapter adapter = new UserGameRecordAdapter(getListView());
        adapter.setActionListener(this);
        adapter.addScrollListener(this);
        return adapter;
    }

    @Override
    protected void requestPageData(int pageNum, int pageSize) {
        // Uses the loader from createPresenter, which the base onSafeCreate runs before any
        // request.
        presenter.requestRecordPage(pageNum, pageSize);
    }

    @Override
    public void onRecordsLoaded(TaggedValue<PageRsp<UserGameRecordRsp>> wrapper, boolean fromRetry) {
        // postPageResult defers list handling to the UI thread, while the adapter's source page is
        // set from the wrapper's tag right away.
        postPageResult(wrapper, fromRetry);
        ((UserGameRecordAdapter) getAdapter()).setFromPage(wrapper.getTag());
    }

    @Override
    public void onGameAction(GameDto gameDto, CircleSweepProgressView progressView, int position,
        boolean isStartClick) {
        // Download work, progress view updates included, is delegated to the loader.
        presenter.startGameDownload(gameDto, progressView, position, isStartClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getAdapter() != null) {
            // Detaches the scroll listener and the event bus subscription added in createAdapter
            // and onSafeCreate, and resets stat state.
            getAdapter().removeScrollListener(this);
        }
        EventBusHelper.unregister(this);
        GameRecordStatUtil.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveGameMatch(LeaveGameMatchEvent event) {
        // Only raises the flag; the reload itself happens in the next onResume.
        if (!presenter.isDownloadStarted() && pagingHelper != null) {
            // mark download started
            presenter.setDownloadStarted(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exposure cache is cleared on every pause. Full stat state is reset only when
        // finishing, and onDestroy resets it again.
        GameRecordStatUtil.clearExposureCache();
        if (isFinishing()) {
            GameRecordStatUtil.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag set by onLeaveGameMatch. Paging state is cleared before requesting, so
        // the request uses the helper's item count after the clear.
        if (presenter.isDownloadStarted() && pagingHelper != null) {
            // reset downloadStarted status, refresh page
            presenter.setDownloadStarted(false);
            pagingHelper.clearState();
            requestPageData(pagingHelper.getItemCount(), pagingHelper.getPageSize());
        }
        // Sends a page-show event on every resume with module 50, this page id and the previous
        // page ids read in initTitle.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
            .addParam("module_id", "50")
            .addParam("page_id", this.pageId)
            .addParam("pre_module_id", this.preModuleId)
            .addParam("pre_page_id", this.prePageId)
            .addParam("pre_card_id", "0")
            .send();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The list is forced visible after base setup. Registration comes after the presenter
        // exists, so onLeaveGameMatch can use it.
        getListView().setVisibility(View.VISIBLE);
        EventBusHelper.register(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Exposure is reported on every scroll callback, including the ones fired while items are
        // still laid out.
        GameRecordStatUtil.reportGameExpose(view, getAdapter());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected void initTitle() {
        Intent intent = getIntent();
        // The previous ids are read only when pre_page_id is present. pre_module_id is read
        // without its own presence check.
        if (intent.hasExtra("pre_page_id")) {
            this.preModuleId = intent.getStringExtra("pre_module_id");
            this.prePageId = intent.getStringExtra("pre_page_id");
        }
        setTitle(R.string.title_recent);
        // Points StatCache at this page and module 50 with no experiment id.
        StatCache.getInstance().setPage(this.pageId);
        StatCache.getInstance().setExperimentId(null);
        StatCache.getInstance().setModule("50");
    }

    @Override
    protected void createPresenter() {
        presenter = new GameRecordLoader(this, this);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // No stat page key; the page-show stat is sent directly in onResume.
        return null;
    }

    @Override
    int getEmptyMessageResId() {
        // Text shown by the base class after an empty retry.
        return R.string.empty_game_history;
    }
}
