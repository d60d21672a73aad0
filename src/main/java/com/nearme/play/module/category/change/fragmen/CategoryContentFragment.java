/*
 * Shows a paged list of games for one second-level and one third-level tag. onCreate builds a
 * NewCategoryManager tied to this fragment's lifecycle. asyncInit reads both tag ids from the
 * arguments and builds the error helper, and initListView sets up the paging helper and starts the
 * first load. fetchPage asks the manager for one page, turns each returned card into a GameDto and
 * feeds the GameCardAdapter. The shared dataLoaded flag decides whether a failure takes over the
 * whole screen or only affects paging, and it also gates the scroll-top view.
 */
package com.nearme.play.module.category.change.fragmen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.module.category.change.manager.NewCategoryManager;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerUtils;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import java.util.ArrayList;
import java.util.List;

import gamecard.GameCardAdapter;

import app.util.NetworkMonitor;

import log.Logger2;

public class CategoryContentFragment extends BaseQgFragment {

    private RecyclerListSwitchView listView;
    private View scrollTopView;
    private View loadingView;
    private FrameLayout errorContainer;
    private LoadErrorViewHelper loadErrorHelper;

    private String tagId;
    private String secondTagId;

    private PagingHelper pagingHelper;
    private GameCardAdapter adapter;
    private NewCategoryManager categoryManager;
    /**
     * Set to true by the first non-null page. No shown path sets it back to false once it is true.
     */
    private Boolean dataLoaded = false;

    /**
     * The paging helper calls loadPage with an offset and a count, which go straight to fetchPage
     * as page number and size. The isLoadLocal flag is ignored.
     */
    private final PagingListener pagingListener = new PagingListener() {
        @Override
        public void loadPage(int from, int num, boolean isLoadLocal) {
            fetchPage(from, num);
        }

        @Override
        public void onAllLoaded() {
            RecyclerUtils.registerPagingListener(this);
        }
    };

    @Override
    protected void asyncInit(View view) {
        listView = view.findViewById(2131297284);
        scrollTopView = view.findViewById(2131297282);
        loadingView = view.findViewById(2131297283);
        errorContainer = view.findViewById(2131296713);

        View contentView = findViewById(2131296821);
        // The retry click reloads only when the fragment has a context and the network is
        // available. Otherwise the click has no effect.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) contentView.getParent(),new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(getContext() != null && NetworkMonitor.isNetworkAvailable(getContext())){
                    loadData();
                }
            }
        });
        // The arguments must be present, because getString is called on them without a null check.
        // CategoryThirdTitleAdapter.getItem supplies them.
        Bundle bundle = this.getArguments();
        tagId = bundle.getString("tagId");
        secondTagId = bundle.getString("secondTagId");
        Logger2.info("TAG","asyncInit mSecondTagId : "+secondTagId+"  mThreadTagID : "+tagId);
        initListView();
    }

    private void initListView() {
        final View hotCategoryTagView = LayoutInflater.from(getContext()).inflate(2131493037, null);
        // The header is added before the adapter is set.
        listView.addHeaderView(hotCategoryTagView);
        // loadData reads the request's offset and size back from this helper, via getItemCount and
        // getPageSize.
        pagingHelper = new PagingHelper.PagingHelperBuilder(listView, pagingListener)
                .setStartIndex(0)
                .setPageSize(0)
                .build();
        loadData();

        adapter = new GameCardAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Hide the divider while the list sits at its very top
                if (firstVisibleItem == 0 && dataLoaded) {
                    View v = listView.getChildAt(0);
                    if (v != null && v.getTop() == 0) {
                        scrollTopView.setVisibility(View.GONE);
                    } else {
                        scrollTopView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * With the network available, the next page is requested from the helper's current count and
     * size, and the loading state is shown. Without it, the no-internet state is shown and no
     * request is made.
     */
    private void loadData() {
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            fetchPage(pagingHelper.getItemCount(), pagingHelper.getPageSize());
            loadErrorHelper.showLoading();
        } else {
            loadErrorHelper.showNoInternet();
        }
    }

    /**
     * Results arrive through the manager's listener. The manager drops responses to any earlier
     * request still in flight, so only the latest call reaches these callbacks.
     */
    protected void fetchPage(int pageNo, int size) {
        categoryManager.fetchTagGameList(secondTagId, tagId, pageNo, size, new NewCategoryManager.TagGameListener() {
            @Override
            public void onSuccess(PageDto pageDto) {
                if (pageDto != null) {
                    // Every card must hold at least one game, since index 0 is read without a
                    // check. For example, three cards holding 2, 1 and 4 games yield three
                    // GameDtos, one for each card's first game.
                    List<GameDto> gameDtos = new ArrayList<>();
                    gameDtos.clear();
                    List<?> gameCardDtoList = pageDto.getCardDtos();
                    // Each card contributes a copy of its first game
                    for (int i = 0; i < gameCardDtoList.size(); i++) {
                        List<GameDto> tempList =
                                ((GameCardDto) gameCardDtoList.get(i)).getGames();
                        GameDto gameDto = new GameDto();
                        gameDto.setName(tempList.get(0).getName());
                        gameDto.setPkgName(tempList.get(0).getPkgName());
                        gameDto.setUrl(tempList.get(0).getUrl());
                        gameDto.setSquareBgPicUrl(tempList.get(0).getSquareBgPicUrl());
                        gameDto.setSummary(tempList.get(0).getSummary());
                        gameDto.setIconUrl(tempList.get(0).getIconUrl());
                        gameDto.setAppId(tempList.get(0).getAppId());
                        gameDto.setvId(tempList.get(0).getvId());
                        gameDto.setSrcKey(tempList.get(0).getSrcKey());
                        gameDto.setOdsId(tempList.get(0).getOdsId());
                        gameDto.setCornerMarkerDtoList(tempList.get(0).getCornerMarkerDtoList());
                        gameDto.setOnlineCount(tempList.get(0).getOnlineCount());
                        gameDto.setResourceType(tempList.get(0).getResourceType());
                        gameDtos.add(gameDto);
                    }
                    // Any non-null page, even an empty one, counts as loaded. It clears the status
                    // overlay and hides the loading view.
                    dataLoaded = true;
                    loadErrorHelper.clearStatus();
                    pagingHelper.onLoadSuccess();
                    loadingView.setVisibility(View.GONE);
                    // Once paging is finished the page replaces the list; until then each page
                    // is appended, and appendGames leaves the refresh to its caller.
                    if (pagingHelper.isFinished()) {
                        adapter.replaceGames(gameDtos);
                    } else {
                        adapter.appendGames(gameDtos);
                        adapter.notifyDataSetChanged();
                    }
                    // isFinished was already tested above, so marking the end here affects only
                    // how later responses are handled.
                    if (pageDto.getEnd()) {
                        pagingHelper.onLoadFinish();
                    }
                } else {
                    // A null page before any data has loaded shows the error container and hides
                    // the list. Paging is marked finished in either case.
                    if (!dataLoaded) {
                        dataLoaded = false;
                        loadErrorHelper.clearStatus();
                        errorContainer.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }
                    pagingHelper.onLoadFinish();
                }
            }

            @Override
            public void onFailure() {
                // Every failure hides the loading view and reports to the paging helper, whatever
                // dataLoaded holds.
                loadingView.setVisibility(View.GONE);
                pagingHelper.onLoadFail();
                // Once games are listed, only the paging footer shows the failure.
                if (!dataLoaded) {
                    // Before any data is shown, the network state decides between the
                    // request-error view and the no-internet view.
                    if (NetworkMonitor.isNetworkAvailable(getContext())) {
                        loadErrorHelper.showRequestError();
                    } else {
                        loadErrorHelper.showNoInternet();
                    }
                }
            }
        });

    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493407, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // categoryManager must exist before fetchPage runs. As a lifecycle observer, the manager
        // clears its listeners when this fragment is destroyed, so late responses no longer reach
        // it.
        categoryManager = new NewCategoryManager();
        getLifecycle().addObserver(categoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list view reference when the fragment is destroyed.
        if (listView != null) {
            listView = null;
        }
    }
}
