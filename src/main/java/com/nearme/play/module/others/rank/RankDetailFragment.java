/*
 * One ranking tab. It reads its arguments in onViewCreated, then asks GameRecordPresenter for a
 * header (the user's own rank) and for pages of 15 entries. Results come back as RankInfoEvent and
 * are accepted only when their rank id equals this tab's rankType, because every tab receives
 * every event. The requesting flag allows one page request at a time, and a 5-second timeout
 * Runnable turns a missing reply into a request-error state. Scrolling to the fully visible bottom
 * asks for the next page. The root view and adapter are created once and reused when the view is
 * rebuilt.
 */
package com.nearme.play.module.others.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.list.COUIListView;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfo;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import account.UserService;
import app.rank.UserRankAdapter;
import app.event.RankInfoEvent;
import game.contract.GameRecordPresenter;
import log.Logger2;
import app.instance.ServiceLocator;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankDetailFragment extends Fragment {
    /**
     * Used both as the row count of each page request and as the threshold in the hasMore and
     * scroll checks.
     */
    private final int pageSize = 15;

    private View rootView;
    private COUIListView listView;

    private View errorContainer;
    private View emptyView;

    private LoadErrorViewHelper errorViewHelper;

    private View loadingFooter;

    /**
     * Set true when the last page held fewer than pageSize rows; onScroll loads more only while it
     * is false.
     */
    private boolean hasMore;

    /**
     * Set when a page request is scheduled and cleared by the matching reply, by the timeout, or
     * in onDestroy.
     */
    private boolean requesting = false;
    private String rankType;
    private String packageName;
    private String region;
    private String userId;
    private UserRankAdapter adapter;
    private long requestTime;

    private Runnable timeoutRunnable;

    private void initTimeoutRunnable() {
        if (timeoutRunnable == null) {
            timeoutRunnable = () -> onRequestTimeout();
        }
    }

    /**
     * "uid" is stored only when a user exists; otherwise onViewCreated reads the default "".
     */
    public static RankDetailFragment newInstance(String pkg, String type, String region) {
        RankDetailFragment fragment = new RankDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("pkgName", pkg);
        bundle.putString("region", region);
        UserService userService = ServiceLocator.getInstance(UserService.class);
        User user = userService.getUser();
        if (user != null) {
            bundle.putString("uid", user.getId());

        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Offline, it does nothing and gives no feedback. Otherwise the next start index follows the
     * rows already loaded: with 15 rows the request starts at 16.
     */
    private void loadNextPage() {
        if (!NetworkMonitor.isNetworkAvailable(getActivity())) {
            return;
        }
        Logger2.debug("RankDetailFragment", "onScrollToEnd requesting=" + requesting);
        requestRankPage(adapter.getCount() + 1);
    }

    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            ThreadUtils.removeCallbacks(timeoutRunnable);
        }
    }

    private void requestHeaderInfo() {
        Logger2.debug("RankDetailFragment", "reqHeaderInfo type=" + rankType);
        ServiceLocator.getInstance(GameRecordPresenter.class).saveCloudRecord(packageName, rankType, userId, region, requestTime, "");
    }

    /**
     * requesting is set before the 500 ms delay, so repeated scroll callbacks in that window are
     * ignored. The 5-second timeout is armed only when the delayed dispatch runs, so it counts
     * from the actual request. The footer shows immediately.
     */
    private void requestRankPage(final int start) {
        initTimeoutRunnable();
        if (requesting) {
            return;
        }
        requesting = true;
        Logger2.debug("RankDetailFragment", "reqRankInfo start=" + start + ", type=" + rankType);
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.postToMainThreadDelayed(timeoutRunnable, 5000);
                ServiceLocator.getInstance(GameRecordPresenter.class).saveGameRecord(packageName, rankType, start, pageSize, region, requestTime, "");
            }
        }, 500);

        loadingFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing requesting lets a retry or scroll request again. Hiding both the list and the empty
     * view leaves only the error status visible.
     */
    private void onRequestTimeout() {
        requesting = false;
        try {
            loadingFooter.setVisibility(View.GONE);
            setViewState(false, false);
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewState(boolean listViewStatus, boolean emptyViewStatus) {
        listView.setVisibility(listViewStatus ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(emptyViewStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger2.debug("RankDetailFragment", "onActivityCreated type=" + rankType);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // rankType is still null here because it is read from the arguments only in onViewCreated.
        Logger2.debug("RankDetailFragment", "onCreate type=" + rankType);
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug("RankDetailFragment", "onCreateView type=" + rankType);
        // Returning the cached root keeps the list, adapter and footer when the pager rebuilds
        // this view.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(2131493767, null);
        listView = rootView.findViewById(R.id.list_view);
        errorContainer = rootView.findViewById(R.id.error_container);
        // A retry asks again for both the header and the first page, unless it is offline.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) errorContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorViewHelper.clearStatus();
                if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                    errorViewHelper.showNoInternet();
                    return;
                }
                requestHeaderInfo();
                requestRankPage(1);
            }
        });
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingFooter = inflater.inflate(2131493773, null);
        loadingFooter.setVisibility(View.GONE);
        // The footer is added here, before onViewCreated sets the adapter.
        listView.addFooterView(loadingFooter);
        // Until the first page arrives, the list is hidden and the empty view is shown.
        setViewState(false, true);

        return rootView;
    }

    @Override
    public void onDestroy() {
        Logger2.debug("RankDetailFragment", "onDestroy type=" + rankType);
        cancelTimeout();
        super.onDestroy();
        requesting = false;
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        Logger2.debug("RankDetailFragment", "onDestroyView type=" + rankType);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankInfoRspEvent(RankInfoEvent event) {
        // Type 2 carries the header and type 1 carries a page of entries; other types are ignored.
        switch (event.getType()) {
            case 2:
                JsonUserInRankInfoDto userInRankInfoDto = event.getUserRank();
                if (userInRankInfoDto == null || !rankType.equals(userInRankInfoDto.getRankId())) {
                    break;
                }
                if (adapter != null) {
                    adapter.bindHeader(userInRankInfoDto);
                }
                Logger2.debug("RankDetailFragment", "DATA_TYPE_USER_IN_RANK_INFO type=" + rankType);
                break;
            case 1:
                JsonRankInfoDto rankInfoDto = event.getRankInfo();
                if (rankInfoDto == null || !rankType.equals(rankInfoDto.getRankId())) {
                    break;
                }
                // Only a matching page reply stops the timeout and releases requesting; header
                // replies leave both as they are.
                cancelTimeout();
                requesting = false;
                errorViewHelper.clearStatus();
                setViewState(true, false);
                loadingFooter.setVisibility(View.GONE);

                if(adapter == null){
                    break;
                }

                List<JsonUserInRankInfo> list = rankInfoDto.getUserInRankInfos();
                if (list != null) {
                    // With pageSize 15, a page of 15 rows sets hasMore false so scrolling can load
                    // again, while a page of 7 sets it true and stops further loads.
                    hasMore = list.size() < pageSize;
                    adapter.setScoreUnit(rankInfoDto.getRankUnit());
                    adapter.updateData(list, false);
                    // Re-enables overscroll, which onScroll switched off when it triggered this
                    // load.
                    listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    Logger2.debug("RankDetailFragment", "DATA_TYPE_RANK_INFO_RSP type=" + rankType);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.debug("RankDetailFragment", "onViewCreated type=" + rankType);
        super.onViewCreated(view, savedInstanceState);
        // A non-null adapter means this view is the cached one and setup has already run.
        if (adapter != null) {
            return;
        }
        rankType = getArguments().getString("type", "");
        packageName = getArguments().getString("pkgName", "");
        region = getArguments().getString("region", "");
        userId = getArguments().getString("uid", "");
        // Fixed once per fragment and sent with the header and with every page request.
        requestTime = System.currentTimeMillis();
        adapter = new UserRankAdapter(getActivity(), listView, region);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when hasMore is false, the list holds at least 15 items, and
                // the last item's bottom edge is within the list height. onScroll fires
                // repeatedly, and the requesting flag absorbs the repeats.
                if (!hasMore && view.getCount() >= pageSize && view.getLastVisiblePosition() == view.getCount() - 1) {
                    final View child = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                    if (child != null && view.getHeight() >= child.getBottom()) {
                        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        loadNextPage();
                    }
                }
            }
        });

        errorViewHelper.clearStatus();
        // Offline, the error helper shows no-internet while the empty view stays visible; the
        // retry click then makes both requests.
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            requestHeaderInfo();
            requestRankPage(1);
        } else {
            errorViewHelper.showNoInternet();
        }
    }

}
