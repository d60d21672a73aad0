/*
 * Shows the download page: a list built from GameDownloadManager's download and install queues,
 * with an empty-state view when both are empty. onSafeCreateView registers the fragment in
 * ServiceRegistry so the activity can find it, then builds the RecyclerView with an adapter of
 * type 0 and fills it. After that, refreshItem and onGameDownloadManagerEvent, both called by the
 * activity, patch the adapter one item at a time instead of rebuilding it. onDestroy reports how
 * long the page lived and unregisters.
 */
package com.nearme.play.module.gameload;

import com.nearme.play.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cdo.oaps.api.download.DownloadStatus;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.LinkedList;
import java.util.List;

import jalverio.ServiceRegistry;

import app.stat2.StatCache;
import app.stat2.StatReporter;

import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;

import app.webcache.key.CacheEntryKey;

import app.label.LabelCount;

public class GameDownloadManagerFragment extends BaseQgFragment {
    private final int listType = 0;
    private View emptyView;
    private RecyclerView recyclerView;
    private GameDownloadManagerAdapter adapter;
    private ViewGroup container;

    private boolean dataReady = false;
    /**
     * Built lazily on the first onFragmentVisible and reused on later visits.
     */
    protected CacheEntryKey statPageInfo;
    /**
     * Set at the end of onSafeCreateView. onDestroy subtracts it from the current time to get the
     * page-leave duration.
     */
    private long loadStartTime;

    /**
     * Only ever shows the empty view, and only when both queues are empty. Hiding it again is done
     * by the count-6 event path.
     */
    private void updateEmptyView() {
        if (GameDownloadManager.getInstance().getDownloadQueue().size() == 0
                && GameDownloadManager.getInstance().getInstallQueue().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds dataList in two parts. First comes a waiting header followed by every queued
     * download. Then an install header is followed by at most two install entries, plus a MoreItem
     * counting the rest. Example: 3 downloads and 5 installs give title, 3 games, title, 2 games
     * and "more" for 3, which is 9 rows. With both queues empty the list stays cleared and the
     * empty view is shown. The queue values are copied into new lists first, so later changes to
     * the manager's maps do not affect this pass.
     */
    private void fillDataList(List<GameListItem> dataList) {
        dataList.clear();
        List<GameDownloadInfo> downloadList = new LinkedList<>(GameDownloadManager.getInstance().getDownloadQueue().values());
        List<GameDownloadInfo> installList = new LinkedList<GameDownloadInfo>(GameDownloadManager.getInstance().getInstallQueue().values());

        if (downloadList.size() == 0 && installList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (downloadList.size() > 0) {
            dataList.add(new GameListItem.TitleItem(getResources().getString(R.string.str_download_manager_header_waiting, downloadList.size())));
            for (GameDownloadInfo gameDownloadInfo : downloadList) {
                dataList.add(new GameListItem.GameItem(gameDownloadInfo));
            }
        }

        if (installList.size() > 0) {
            dataList.add(new GameListItem.TitleItem(getResources().getString(R.string.str_download_manager_header_unstalled, installList.size())));
            if (installList.size() > 2) {
                for (int index = 0; index < 2; index++) {
                    dataList.add(new GameListItem.GameItem(installList.get(index)));
                }
                dataList.add(new GameListItem.MoreItem(getResources().getString(R.string.str_download_manager_header_more, installList.size() - 2)));
            } else {
                for (GameDownloadInfo gameDownloadInfo : installList) {
                    dataList.add(new GameListItem.GameItem(gameDownloadInfo));
                }
            }
        }
    }

    /**
     * Needs container to be inflated already. The view starts hidden so that fillDataList decides
     * whether it appears.
     */
    private void initEmptyView() {
        emptyView = container.findViewById(R.id.common_empty);
        QgTextView emptyTxt = emptyView.findViewById(R.id.message);
        emptyTxt.setText(R.string.str_empty_dowm_manager_title);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Routes one status change. UNINITIALIZED or UPDATE removes the row and rechecks the empty
     * view, INSTALLED inserts it, and any other status updates the row in place. In-place updates
     * are dropped while the RecyclerView is animating.
     */
    public void refreshItem(GameDownloadInfo gamesDownloadInfo) {
        if (this.getActivity() == null || adapter == null || recyclerView == null) {
            return;
        }
        if (gamesDownloadInfo.getStatus() == DownloadStatus.UNINITIALIZED.index() || gamesDownloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
            adapter.removeDownloadItem(gamesDownloadInfo);
            updateEmptyView();
        } else if (gamesDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
            adapter.insertDownloadItem(gamesDownloadInfo);
        } else {
            if (!recyclerView.isAnimating()) {
                adapter.updateItemInfo(gamesDownloadInfo);
            }
        }
    }

    public void reportPageShow() {
        StatReporter.flushStat();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("2040", "5054");
    }

    /**
     * The leave stat is reported before unregistering, and after unregistering the activity no
     * longer forwards events to this page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GamesDownloadStatUtil.INSTANCE.reportEventWithDuration(StatConstant.StatEvent.PAGE_LEAVE, "5054", String.valueOf(System.currentTimeMillis() - loadStartTime));
        ServiceRegistry.INSTANCE.unregister(this);
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();

    }

    /**
     * On each visit, StatCache gets the key's url as module and its method as page, then pending
     * stats are flushed.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        if (statPageInfo == null) {
            statPageInfo = onCreateStatPageInfo();
        }

        if (statPageInfo != null) {
            StatCache.getInstance().setModule(statPageInfo.url);
            StatCache.getInstance().setPage(statPageInfo.method);
            reportPageShow();
        }
    }

    /**
     * Handles counts 6 and 3 and ignores the rest. For 6, an empty adapter is rebuilt from the
     * queues. Otherwise the named game is looked up in the download queue, appended if found, and
     * the empty view is hidden. For 3, the named game goes to removeAndRefillWaiting if the
     * adapter holds it; if not, only the waiting header is refreshed. The empty check then runs.
     */
    public void onGameDownloadManagerEvent(LabelCount gameDownloadManagerEvent) {
        if (this.getActivity() == null || adapter == null) {
            return;
        }
        switch (gameDownloadManagerEvent.getCount()) {
            case 6:
                if (adapter.getDataList() == null || adapter.getDataList().size() == 0) {
                    LinkedList<GameListItem> dataList = new LinkedList<>();
                    fillDataList(dataList);
                    adapter.setDataList(dataList);
                    emptyView.setVisibility(View.GONE);
                } else {
                    GameDownloadInfo gameDownloadInfo = GameDownloadManager.getInstance().getDownloadQueue().get(gameDownloadManagerEvent.getName());
                    if (gameDownloadInfo != null) {
                        adapter.addDownloadItem(gameDownloadInfo);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                GameDownloadInfo gameDownloadInfo = adapter.findGameInfoByPackage(gameDownloadManagerEvent.getName());
                if (gameDownloadInfo != null) {
                    adapter.removeAndRefillWaiting(gameDownloadInfo);
                } else {
                    adapter.refreshWaitingHeader();
                }
                updateEmptyView();
                break;
        }
    }

    /**
     * Registers first so the activity can reach this page, though forwarded calls return early
     * until adapter is set. The adapter gets 0 here and 1 in GameUpdateManagerFragment.
     * PAGE_SHOW_DATA is reported with a null duration.
     */
    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServiceRegistry.INSTANCE.register(this);
        this.container = (ViewGroup) inflater.inflate(R.layout.layout_download_manager_list, container, false);
        recyclerView = this.container.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameDownloadManagerAdapter(this.container.getContext(), 0);
        recyclerView.setAdapter(adapter);

        initEmptyView();
        LinkedList<GameListItem> dataList = new LinkedList<>();
        fillDataList(dataList);
        adapter.setDataList(dataList);

        dataReady = true;
        GamesDownloadStatUtil.INSTANCE.reportEventWithDuration(StatConstant.StatEvent.PAGE_SHOW_DATA, "5054", null);
        loadStartTime = System.currentTimeMillis();
        return this.container;
    }

    @Override
    protected void syncInit(View rootView) {
        super.syncInit(rootView);
    }
}
