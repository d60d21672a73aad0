/*
 * Shows the update page: a list combining every update-queue entry with download-queue entries
 * whose package is already installed, showing at most two before a "more" row. Setup in
 * onSafeCreateView mirrors GameDownloadManagerFragment but uses adapter type 1 and page value
 * 5052. The activity forwards status changes to refreshItem and bus events to
 * onGameDownloadManagerEvent through ServiceRegistry, and both patch the adapter in place.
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
import java.util.concurrent.ConcurrentHashMap;

import jalverio.ServiceRegistry;

import app.stat2.StatCache;
import app.stat2.StatReporter;

import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;

import app.webcache.key.CacheEntryKey;

import app.label.LabelCount;

public class GameUpdateManagerFragment extends BaseQgFragment {
    private final int listType = 0;
    private View emptyView;
    private RecyclerView recyclerView;
    private GameDownloadManagerAdapter adapter;
    private ViewGroup container;

    private boolean dataReady = false;
    protected CacheEntryKey statPageInfo;
    private long loadStartTime;

    /**
     * Decides from the adapter size. Exactly one row means only the title is left, so the empty
     * view shows; more than one hides it; zero leaves it as it was.
     */
    private void updateEmptyView() {
        if (getContext() == null || adapter == null) {
            return;
        }
        if (adapter.getDataList().size() == 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (adapter.getDataList().size() > 1) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Despite their names, downloadQueue holds the update queue and cacheQueue the download queue.
     * Installed download entries not in the update queue go in first, then every update entry. An
     * update entry therefore overwrites a download entry with the same package. Example: downloads
     * {a installed, b not}, updates {c} gives a and c, i.e. a title plus 2 rows. With 5 merged
     * entries, only the first two in map order are listed and the MoreItem counts 3.
     */
    private void fillDataList(List<GameListItem> dataList) {
        dataList.clear();
        ConcurrentHashMap<String, GameDownloadInfo> updateMap = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, GameDownloadInfo> downloadQueue = GameDownloadManager.getInstance().getUpdateQueue();
        ConcurrentHashMap<String, GameDownloadInfo> cacheQueue = GameDownloadManager.getInstance().getDownloadQueue();
        for (String packageName: cacheQueue.keySet()) {
            if (GameDownloadManager.getInstance().isPackageInstalled(packageName) && !downloadQueue.containsKey(packageName)) {
                updateMap.put(packageName, cacheQueue.get(packageName));
            }
        }
        for (String packageName: downloadQueue.keySet()) {
            updateMap.put(packageName, downloadQueue.get(packageName));
        }
        List<GameDownloadInfo> downloadList = new LinkedList<>(updateMap.values());

        if (downloadList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (downloadList.size() > 0) {
            dataList.add(new GameListItem.TitleItem(getResources().getString(R.string.str_update_manager_header_waiting, downloadList.size())));
            if (downloadList.size() > 2) {
                for (int index = 0; index < 2; index++) {
                    dataList.add(new GameListItem.GameItem(downloadList.get(index)));
                }
                dataList.add(new GameListItem.MoreItem(getResources().getString(R.string.str_download_manager_header_more, downloadList.size() - 2)));
            } else {
                for (GameDownloadInfo gameDownloadInfo : downloadList) {
                    dataList.add(new GameListItem.GameItem(gameDownloadInfo));
                }
            }
        }
    }

    private void initEmptyView() {
        emptyView = container.findViewById(R.id.common_empty);
        QgTextView emptyTxt = emptyView.findViewById(R.id.message);
        emptyTxt.setText(R.string.str_empty_update_manager_title);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Only STARTED, PREPARE and PAUSED are applied here, as in-place updates skipped while the
     * list animates. Other statuses reach this page only through onGameDownloadManagerEvent.
     */
    public void refreshItem(GameDownloadInfo gamesDownloadInfo) {
        if (this.getContext() == null || adapter == null || recyclerView == null) {
            return;
        }
        if (gamesDownloadInfo.getStatus() == DownloadStatus.STARTED.index() ||
                gamesDownloadInfo.getStatus() == DownloadStatus.PREPARE.index() ||
                gamesDownloadInfo.getStatus() == DownloadStatus.PAUSED.index()) {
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
        return new CacheEntryKey("2040", "5052");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The duration is measured from loadStartTime, which onSafeCreateView sets. Unregistering
        // stops the activity from forwarding calls to this page.
        GamesDownloadStatUtil.INSTANCE.reportEventWithDuration(StatConstant.StatEvent.PAGE_LEAVE, "5052", String.valueOf(System.currentTimeMillis() - loadStartTime));
        ServiceRegistry.INSTANCE.unregister(this);
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();

    }

    /**
     * Same stat flow as the download page, but the key carries the 5052 page value.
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
     * Counts 2 and 3 pass the named game to removeAndRefillDownloaded when the adapter holds it;
     * otherwise both lists are refreshed. Either way the empty view is rechecked. Count 4 looks
     * the game up in getGamesDownloadCache(): an UNINITIALIZED entry is removed, an UPDATE entry
     * is updated in place, and a missing entry changes nothing.
     */
    public void onGameDownloadManagerEvent(LabelCount gameDownloadManagerEvent) {
        if (this.getContext() == null || adapter == null) {
            return;
        }
        switch (gameDownloadManagerEvent.getCount()) {
            case 2:
            case 3:
                GameDownloadInfo gameDownloadInfo = adapter.findGameInfoByPackage(gameDownloadManagerEvent.getName());
                if (gameDownloadInfo != null) {
                    adapter.removeAndRefillDownloaded(gameDownloadInfo);
                } else {
                    adapter.refreshLists();
                }
                updateEmptyView();
                break;
            case 4:
                GameDownloadInfo existGameInfo = GameDownloadManager.getInstance().getGamesDownloadCache().get(gameDownloadManagerEvent.getName());
                if (existGameInfo != null) {
                    if (existGameInfo != null && existGameInfo.getStatus() == DownloadStatus.UNINITIALIZED.index()) {
                        adapter.removeAndRefillDownloaded(existGameInfo);
                    }

                    if (existGameInfo != null && existGameInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                        adapter.updateItemInfo(existGameInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dataReady = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same order as the download page: register, inflate, attach an adapter built with type 1,
     * then fill. Registering first means forwarded calls arrive early but return until adapter is
     * set.
     */
    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServiceRegistry.INSTANCE.register(this);
        this.container = (ViewGroup) inflater.inflate(R.layout.layout_download_manager_list, container, false);
        recyclerView = this.container.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameDownloadManagerAdapter(this.container.getContext(), 1);
        recyclerView.setAdapter(adapter);

        initEmptyView();
        LinkedList<GameListItem> dataList = new LinkedList<>();
        fillDataList(dataList);
        adapter.setDataList(dataList);

        dataReady = true;
        GamesDownloadStatUtil.INSTANCE.reportEventWithDuration(StatConstant.StatEvent.PAGE_SHOW_DATA, "5052", null);
        loadStartTime = System.currentTimeMillis();
        return this.container;
    }

}
