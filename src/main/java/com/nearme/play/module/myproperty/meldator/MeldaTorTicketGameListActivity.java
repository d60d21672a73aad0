/*
 * Shows the games that belong to one ticket, under a header built from intent extras, loads the
 * list page by page and reports stats for games the user has seen. initHeaderViews reads listId
 * and voucherId and builds the ticket header and scroll listener. initLoader builds the page
 * callback and the PagedListLoader, whose request lambda calls requestGameList. requestGameList
 * sends listId to GameListApi; its own callback appends each page's games to gameList, and the
 * page itself reaches pageCallback. The first-page report and the scroll listener share gameList
 * and reportedGames, so each game is reported once. After the first load result, pausing the
 * screen finishes it.
 */
package com.nearme.play.module.myproperty.meldator;

import com.nearme.play.R;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.imageloader.NetworkUtils;
import cg.GameListPage;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.common.stat.GameExposureItem;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.nearme.play.module.components.widget.FixedExpandableTextView;

import dg.PageLoadState;

import eh.ExpandTextCallback;
import eh.GradientBackgroundDrawable;

import hm.DimenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.webcache.key.CacheEntryKey;

import nd.AppConfig;

import log.Logger2;

import rf.ResponseInfo;

import si.GameListApi;
import si.PageLoadCallback;
import si.PagedListLoader;
import si.StatReporter;

public class MeldaTorTicketGameListActivity extends BaseCardListActivity {

    /**
     * Read from the "configId" extra, defaulting to 0, and sent as the list id with every page
     * request.
     */
    private long listId;
    /**
     * Token of the latest page received, overwritten per page; attached to every exposure item and
     * load-result report.
     */
    private String nextPageToken;
    private int scrollState;
    /**
     * Load state the loader passed with the most recent request, handed back to it with the page
     * in onSuccess.
     */
    private PageLoadState pageState;
    /**
     * Read from the "vouId" extra and sent only with load-result reports.
     */
    private String voucherId;

    /**
     * Only this weak reference is given to GameListApi. pageCallback keeps the callback strongly
     * reachable while the activity lives, and onDestroy clears both.
     */
    private WeakReference<FutureCallback<GameListPage>> pageCallbackRef;
    private FutureCallback<GameListPage> pageCallback;
    /**
     * Starts true and is cleared by the first onLoadResult; from then on onPause finishes the
     * activity.
     */
    private boolean keepOpen = true;
    /**
     * Every game received so far, across all pages in arrival order; exposure code maps list
     * positions onto these indices.
     */
    private final List<GameDto> gameList = new ArrayList<>();
    /**
     * Games already reported. Membership uses GameDto's equals and hashCode, so equal entries from
     * different pages count once.
     */
    private final Set<GameDto> reportedGames = new HashSet<>();
    /**
     * Stays true until onSuccess actually reports a non-empty first batch.
     */
    private boolean needsFirstReport = true;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        Intent intent = getIntent();
        pageId = intent.getStringExtra("id");
        pageName = intent.getStringExtra("name");
        pageType = intent.getIntExtra("type", 0);
        return new CacheEntryKey("50", "5038");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.debug("MeldaTorTicket", "onDestroy");
        if (pageCallbackRef != null) {
            pageCallbackRef.clear();
            pageCallbackRef = null;
            pageCallback = null;
        }
        pageState = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // keepOpen is false once any page result has arrived, so leaving the screen after that
        // ends it instead of keeping it in the back stack.
        if (!keepOpen) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initLoader() {
        // Created before the loader so that any request the loader issues finds pageCallbackRef
        // already set.
        pageCallback = new FutureCallback<GameListPage>() {
            @Override
            public void onSuccess(@NonNull GameListPage gameListPage) {
                // The page and its saved load state go to the loader first, so the list updates
                // even when the report below is skipped.
                if (listLoader != null) {
                    listLoader.onPageLoaded(gameListPage, pageState);
                }
                // A response that arrives while offline updates the loader but is not reported.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                Logger2.debug("qg_card_list", "返回可币游戏列表数据 listId =" + listId + ", gameList=" + gameListPage.getGameList());
                Logger2.debug("qg_card_list", "返回可币游戏列表数据 listId =" + listId + ", isEnd=" + gameListPage.isEnd());

                // Reports at most the first 7 loaded games. For example, with 12 games the indices
                // are 0 to 6; with 4 games they are 0 to 3.
                if (needsFirstReport) {
                    List<GameDto> visibleGameList = gameList;
                    int size = visibleGameList.size();
                    int bounds = Math.min(size, 7);

                    List<GameExposureItem> itemList = new ArrayList<>();
                    List<GameDto> difList = new ArrayList<>();
                    //判断上报历史中不包含即可
                    for (int i = 0; i <= bounds - 1; i++) {
                        GameDto dto = visibleGameList.get(i);
                        if (!reportedGames.contains(dto)) {
                            difList.add(dto);
                            reportedGames.add(dto);
                        }
                    }
                    // When every one of these games was already reported, needsFirstReport stays
                    // true and the next successful page tries again.
                    if (difList.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < difList.size(); i++) {
                        GameDto dto = difList.get(i);
                        GameExposureItem item = new GameExposureItem();
                        item.setPkgName(dto.getPkgName());
                        item.setVId(String.valueOf(dto.getvId()));
                        item.setAppId(String.valueOf(dto.getAppId()));
                        item.setOdsId(dto.getOdsId());
                        item.setPageToken(nextPageToken);
                        itemList.add(item);
                    }
                    StatReporter.reportExposure(PageStatTracker.toExposureData(itemList));
                    // Cleared only after a real report, so later pages never trigger this
                    // first-batch path again.
                    needsFirstReport = false;
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                if (listLoader != null) {
                    listLoader.getStatusView().showError();
                    listView.setVisibility(View.VISIBLE);
                }
                Logger2.error("qg_card_list", "fetch coin ticket  game list onFailure " + t.getMessage());
            }
        };
        pageCallbackRef = new WeakReference<>(pageCallback);
        // Each request asks for twice the configured page size. For example, if
        // AppConfig.getPageSize() returns 10, 20 games are requested per page.
        listLoader = new PagedListLoader(getContext(), listView, loadingView, errorView,
                (pageNo, pageSize, loadState) -> requestGameList(pageNo, pageSize, loadState),
                AppConfig.getPageSize() * 2,
                new PageLoadCallback() {
                    @Override
                    public void onGamesLoaded(List<GameDto> gameList, String pageToken) {

                    }

                    @Override
                    public void onLoadResult(int pageNo, ResponseInfo responseInfo, String errorCode) {
                        // Cleared on every result, success or error, before the code is examined.
                        keepOpen = false;
                        // An empty error code reports status 1 and "1000" reports status 0; any
                        // other code reports nothing. The page number is reported minus 2, so page
                        // 2 is sent as "0".
                        if ("".equals(errorCode)) {
                            StatReporter.reportLoadResult(String.valueOf(pageNo - 2), nextPageToken, responseInfo.getTraceId(),
                                    String.valueOf(responseInfo.getPageInfo().getPageIndex()), String.valueOf(responseInfo.getPageInfo().getPageSize()),
                                    voucherId, 1, responseInfo.getPageInfo().getPageKey());
                        } else if ("1000".equals(errorCode)) {
                            StatReporter.reportLoadResult(String.valueOf(pageNo - 2), nextPageToken, responseInfo.getTraceId(),
                                    String.valueOf(responseInfo.getPageInfo().getPageIndex()), String.valueOf(responseInfo.getPageInfo().getPageSize()),
                                    voucherId, 0, responseInfo.getPageInfo().getPageKey());
                        }
                    }

                });
        listLoader.attach(this);
    }

    /**
     * Offline, no request is sent at all, so no callback fires and pageState keeps its previous
     * value.
     */
    private void requestGameList(int pageToken, int pageSize, PageLoadState loadState) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        Logger2.debug("qg_card_list", "开始请求可币游戏列表数据 listId =" + listId + ", pageNo =" + pageToken + ", pageSize=" + pageSize);
        // Saved so onSuccess can return the same load state to the loader with the page.
        pageState = loadState;
        // The loader's request tag goes along with the request. addTitleHeader is passed as the
        // handler for a title, which adds it as a list header.
        GameListApi.fetchGameList(listId, pageToken, pageSize, pageCallbackRef, listLoader.getRequestTag(),
                this::addTitleHeader, new PageLoadCallback() {
                    @Override
                    public void onGamesLoaded(List<GameDto> gameList, String pageToken) {
                        // Appends rather than replaces, so gameList grows across pages while only
                        // the newest page token is kept.
                        MeldaTorTicketGameListActivity.this.gameList.addAll(gameList);
                        nextPageToken = pageToken;
                    }

                    @Override
                    public void onLoadResult(int pageNo, ResponseInfo responseInfo, String errorCode) {

                    }
                });
    }

    /**
     * Used only when there is no description. It fixes both the banner container and its image at
     * 104dp and gives the image the gradient background.
     */
    private void applyTopBanner(RelativeLayout relativeLayout, ImageView imageView) {
        ViewGroup.LayoutParams layoutParams1 = relativeLayout.getLayoutParams();
        layoutParams1.height = DimenUtils.dp2px(this, 104);

        relativeLayout.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        layoutParams2.height = DimenUtils.dp2px(this, 104);
        imageView.setLayoutParams(layoutParams2);
        ViewCompat.setBackground(imageView, new GradientBackgroundDrawable(this));
    }

    private static void expandDescription(FixedExpandableTextView descView, View v) {
        // Switches the description between its expanded and collapsed states.
        descView.toggle();
    }

    private void addTitleHeader(String title) {
        // Inflated with the list as parent but not attached, which gives correct layout params for
        // addHeaderView. Because the ticket header is added first, this title appears below it.
        View mTitleHeader = LayoutInflater.from(getContext()).inflate(R.layout.head_title_with_single_line, listView, false);
        TextView mTitle = mTitleHeader.findViewById(R.id.head_title);
        mTitle.setText(title);

        mTitleHeader.setPadding(0, DimenUtils.dp2px(getContext(), 10), 0, DimenUtils.dp2px(getContext(), 6));
        listView.addHeaderView(mTitleHeader);
    }

    /**
     * Sets 11sp for exactly 8 characters and 10sp for longer text. Shorter or empty text gets
     * 12sp. For example, a 9-character text gets 10sp.
     */
    private void adjustTextSize(TextView textView) {
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if (text.length() == 8) {
                textView.setTextSize(11);
            } else if (text.length() > 8) {
                textView.setTextSize(10);
            } else {
                textView.setTextSize(12);
            }
        } else {
            textView.setTextSize(12);
        }
    }

    @Override
    protected void initHeaderViews() {
        super.initHeaderViews();
        Intent intent = getIntent();
        // Read here, so listId is 0 unless the intent carries "configId".
        listId = intent.getLongExtra("configId", 0);
        voucherId = intent.getStringExtra("vouId");

        View mTicketInfoHeader = LayoutInflater.from(getContext()).inflate(R.layout.head_coin_ticket, listView, false);
        TextView mCountText = mTicketInfoHeader.findViewById(R.id.ticket_count);
        TextView expireText = mTicketInfoHeader.findViewById(R.id.ticket_expire);
        LinearLayout descLayout = mTicketInfoHeader.findViewById(R.id.ticket_detail_layout);

        TextView descText1 = mTicketInfoHeader.findViewById(R.id.ticket_desc_1);
        TextView descText2 = mTicketInfoHeader.findViewById(R.id.ticket_desc_2);

        View exclusiveArea = mTicketInfoHeader.findViewById(R.id.ticket_exclusive_area);
        // The exclusive area is always hidden on this screen.
        exclusiveArea.setVisibility(View.GONE);

        TextView ticketTitleText = mTicketInfoHeader.findViewById(R.id.ticket_detail_title);
        ticketTitleText.setText(intent.getStringExtra("meldaTorTitle"));

        TextView ticketUnitText = mTicketInfoHeader.findViewById(R.id.ticket_unit);
        ticketUnitText.setText(intent.getStringExtra("meldaTorUnit"));
        mTicketInfoHeader.setPadding(0, 0, 0, DimenUtils.dp2px(getContext(), 10));

        String count = intent.getStringExtra("meldaTorCount");
        mCountText.setText(count);
        if (!TextUtils.isEmpty(count)) {
            int size = count.length();
            // The font shrinks as the count gets longer: 5 characters gives 22sp down to 8
            // characters at 14sp. Lengths over 8 also get 14sp and lengths under 5 get 24sp. An empty or missing count
            // keeps the layout's size.
            switch (size) {
                case 5:
                    mCountText.setTextSize(22);
                    break;
                case 6:
                    mCountText.setTextSize(19);
                    break;
                case 7:
                    mCountText.setTextSize(16);
                    break;
                case 8:
                    mCountText.setTextSize(14);
                    break;
                default:
                    mCountText.setTextSize(size > 8 ? 14 : 24);
                    break;
            }
        }
        descText1.setText(intent.getStringExtra("meldaTorDesc1"));
        // The second description is shown only when the extra is present and non-empty.
        if (intent.getStringExtra("meldaTorDesc2") == null || intent.getStringExtra("meldaTorDesc2").length() == 0) {
            descText2.setVisibility(View.GONE);
        } else {
            descText2.setVisibility(View.VISIBLE);
            descText2.setText(intent.getStringExtra("meldaTorDesc2"));
        }
        // With the flag set, the expiry text is recoloured from a color resource read as a string
        // and forced visible. Without it, its visibility stays as the layout sets it.
        if (intent.getBooleanExtra("meldaTorInsufficientTime", false)) {
            int colorId = Color.parseColor(getContext().getString(R.color.color_ff584e));
            expireText.setTextColor(colorId);
            expireText.setVisibility(View.VISIBLE);
        }


        // The expiry text is set whether or not it is visible.
        String expireTime = intent.getStringExtra("meldaTorExpireTime");
        expireText.setText(expireTime);
        listView.setSelector(R.drawable.list_selector_colorful);
        listView.addHeaderView(mTicketInfoHeader);

        String gameTitle = getResources().getString(R.string.game_list);
        setTitle(gameTitle);

        // When scrolling stops, reports games that have come into view and are not yet in
        // reportedGames.
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                MeldaTorTicketGameListActivity.this.scrollState = scrollState;
                if (MeldaTorTicketGameListActivity.this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Equal sizes mean every loaded game has been reported, so the range check
                    // below is skipped.
                    if (gameList.size() == reportedGames.size()) {
                        return; //已加载的游戏都上报过了
                    }
                    int first = listView.getFirstVisiblePosition();
                    int end = listView.getLastVisiblePosition();

                    // Visible list positions are shifted by 3 before being used as gameList
                    // indices. The start position is not allowed below 0.
                    end -= 3;
                    first = Math.max(first - 3, 0);
                    // With list positions 5 to 10, indices 2 to 7 are used. A first position of 1
                    // becomes index 0. If only 8 games are loaded and the end index is 9, nothing
                    // is reported on this stop.
                    if (end > gameList.size() - 1) {
                        return;
                    }
                    List<GameDto> visibleGameList = gameList;
                    List<GameExposureItem> itemList = new ArrayList<>();
                    List<GameDto> difList = new ArrayList<>();
                    //判断上报历史中不包含即可
                    for (int i = first; i <= end; i++) {
                        GameDto dto = visibleGameList.get(i);
                        if (!reportedGames.contains(dto)) {
                            difList.add(dto);
                            reportedGames.add(dto);
                        }
                    }
                    if (difList.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < difList.size(); i++) {
                        GameDto dto = difList.get(i);
                        GameExposureItem item = new GameExposureItem();
                        item.setPkgName(dto.getPkgName());
                        item.setVId(String.valueOf(dto.getvId()));
                        item.setAppId(String.valueOf(dto.getAppId()));
                        item.setOdsId(dto.getOdsId());
                        item.setPageToken(nextPageToken);
                        itemList.add(item);
                    }
                    // Unlike the first-page path, this report does not touch needsFirstReport.
                    StatReporter.reportExposure(PageStatTracker.toExposureData(itemList));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        String description = intent.getStringExtra("meldaTorDetail");
        FixedExpandableTextView descView = mTicketInfoHeader.findViewById(R.id.ticket_desc_view);
        FrameLayout arrowLayout = mTicketInfoHeader.findViewById(R.id.top_banner_arrow_layout);
        ImageView banner = mTicketInfoHeader.findViewById(R.id.top_banner_no_description);
        RelativeLayout root = mTicketInfoHeader.findViewById(R.id.coin_ticket_top_banner);
        TextView sourceText = mTicketInfoHeader.findViewById(R.id.ticket_source);
        TextView leftTimeText = mTicketInfoHeader.findViewById(R.id.ticket_left_time);
        // With a description, the expandable text replaces the source and remaining-time lines.
        if (!TextUtils.isEmpty(description)) {
            descView.setVisibility(View.VISIBLE);
            leftTimeText.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            descView.setExpandText(description, 1, false, new ExpandTextCallback() {
                // Sets the banner image and the arrow area to the banner container's measured
                // height, so the gradient and the arrow span the whole header banner as the
                // description grows or shrinks.
                private void syncHeights(ImageView targetView, RelativeLayout root, FrameLayout arrowLayout) {
                    ViewGroup.LayoutParams bannerLayoutParams = targetView.getLayoutParams();
                    bannerLayoutParams.height = root.getMeasuredHeight();
                    targetView.setLayoutParams(bannerLayoutParams);
                    ViewCompat.setBackground(targetView, new GradientBackgroundDrawable(MeldaTorTicketGameListActivity.this.getContext()));

                    ViewGroup.LayoutParams arrowLayoutParam = arrowLayout.getLayoutParams();
                    arrowLayoutParam.height = root.getMeasuredHeight();
                    arrowLayout.setLayoutParams(arrowLayoutParam);
                }

                @Override
                public void onBeforeLayout() {

                }

                @Override
                public void onAfterLayout() {
                    // Posted to the banner's message queue so the sync runs after the layout pass
                    // has produced a measured height.
                    banner.post(() -> {
                        // 同步banner高度与descView高度
                        syncHeights(banner, root, arrowLayout);
                    });
                }
            });
            // Tapping the arrow area expands or collapses the description.
            arrowLayout.setOnClickListener((View view) -> {
                expandDescription(descView, view);
            });
        } else {
            descView.setVisibility(View.GONE);
            String sourceString = intent.getStringExtra("meldaTorSource");
            String leftString = intent.getStringExtra("meldaTorLeft");
            // Iteration 0 handles the source text and iteration 1 handles the remaining time, then
            // leaves the loop. The result is the same as two checks in a row, each hiding its view
            // when the extra is empty.
            loop:
            for (int i = 0; i < 2; i++) {
                switch (i) {
                    case 0:
                        if (TextUtils.isEmpty(sourceString)) {
                            sourceText.setVisibility(View.GONE);
                        } else {
                            sourceText.setVisibility(View.VISIBLE);
                            sourceText.setText(sourceString);
                        }
                        break;
                    case 1:
                        if (TextUtils.isEmpty(leftString)) {
                            leftTimeText.setVisibility(View.GONE);
                        } else {
                            leftTimeText.setVisibility(View.VISIBLE);
                            leftTimeText.setText(leftString);
                        }
                        break loop;
                }
            }
            // Posted so the fixed 104dp sizing is applied after the header has been attached and
            // laid out.
            banner.post(() -> {
                applyTopBanner(root, banner);
            });
            // Without a description there is nothing to toggle, so the arrow area gets no click
            // action.
            arrowLayout.setOnClickListener(null);
        }

        // Runs after both descriptions have their text, because the size depends on the current
        // text length. The second one is sized even when it is hidden.
        adjustTextSize(descText1);
        adjustTextSize(descText2);
    }

}
