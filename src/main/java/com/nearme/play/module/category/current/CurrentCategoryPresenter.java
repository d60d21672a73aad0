/*
 * Drives a category screen with three lists: the category list in categoryRecyclerView (picture
 * banners and tag entries), the games of the selected tag in gameRecyclerView with a chip row of
 * titles above it, and a label list in switchView. onFirstShow asks CategoryManager for the
 * category page. onCategoryListLoaded builds the game list once (initGameList), turns the cards
 * into items and first games, and later tag, chip and paging events call showTagGames or
 * loadGamesForCurrentTitle, whose replies come back through onGameListLoaded. Loaded games, page
 * offsets, end flags and scroll positions are shared in maps keyed by the tag id digits followed
 * by the title index digits. Scroll listeners call getScrolledDistance to move the sticky view and
 * chip row and to report exposures.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.chip.COUIChip;
import com.google.android.material.chip.ChipGroup;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.ClassifyCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.card.PictureDto;
import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTitleRsp;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.base.recycler.InnerItemDecoration;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerViewAdapter;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerViewPagingHelper;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import category.CategoryStatHelper;
import log.Logger2;
import app.stat2.StatCache;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;

/**
 * Receives CategoryManager replies through CategoryCallback and tag taps from both the category
 * adapter and the label adapter, so all list state is changed from these callbacks.
 */
public class CurrentCategoryPresenter
    implements CategoryManager.CategoryCallback, CurrentCategoryAdapter.TagClickListener,
        CategoryTitleAdapter.OnTagClickListener {

  /**
   * Chooses the statistics page and module in reportVisibleGames and is passed to the adapters and
   * every CategoryStatHelper call.
   */
  private final boolean isHomePage;
  private final boolean fromClassifyTag;
  private final Context context;
  private final RecyclerView gameRecyclerView;
  private final RecyclerView categoryRecyclerView;
  private final RelativeLayout rootLayout;
  private final RecyclerListSwitchView switchView;
  private final View listContainer;
  private final View loadingContainer;
  private final View stickyView;
  private final ChipGroup titleChipGroup;

  /**
   * Tag chosen by the opener of the screen; reportSelectedTag hands it to the category adapter
   * once the category list has items.
   */
  private final String selectTagName;
  private final long selectTagId;

  private LinearLayoutManager tagListLayoutManager;
  private LinearLayoutManager gameListLayoutManager;
  private RelativeLayout.LayoutParams gameListParams;
  private RelativeLayout.LayoutParams tagListParams;
  private CurrentCategoryAdapter categoryAdapter;
  private CategoryTitleAdapter titleAdapter;
  private CategoryGameRecyclerViewAdapter gameAdapter;
  private RecyclerViewPagingHelper pagingHelper;

  private LoadErrorViewHelper listErrorView;
  private LoadErrorViewHelper contentErrorView;

  /**
   * Games per composite key, where the key is tagId followed by the title index, e.g. tag 57 with
   * title 2 gives 572; each later page is appended to the same list.
   */
  private final Map<Long, List<GameDto>> gameCache = new HashMap<>();
  /**
   * Offsets already merged into gameCache per key; the last one becomes the paging start when
   * showTagGames returns to a cached tag.
   */
  private final Map<Long, List<Integer>> pageOffsets = new HashMap<>();
  /**
   * First visible game position per key, written by reportVisibleGames and restored by
   * showTagGames.
   */
  private final Map<Long, Integer> scrollPositions = new HashMap<>();
  /**
   * Whether the server marked the last page for a key, so a cached tag does not page past its end.
   */
  private final Map<Long, Boolean> endReached = new HashMap<>();
  /**
   * Height of each category-list position the first time getScrolledDistance sees it; positions
   * never laid out are missing and add nothing to the distance.
   */
  private final Map<Integer, Integer> heightCache = new HashMap<>();

  private View headerView;
  private QgTextView switchText;
  private String algId;
  /**
   * Current tag; it is the prefix of every composite key, so it must be set before a key is built.
   */
  private long tagId;

  /**
   * Scratch sum for getScrolledDistance, set back to 0 after each use.
   */
  private int heightSum;

  /**
   * 1 once parseCards meets a picture card, 0 otherwise; it picks between the fixed and the
   * scroll-following margin scheme.
   */
  private int layoutMode = 0;

  private int scrollState;
  /**
   * Set when the label list first arrives; gates updateLoadingMargin and lets onSwitchClicked
   * retry offline once labels exist.
   */
  private boolean titlesLoaded = false;
  /**
   * Makes onFirstShow request the category page only on its first call.
   */
  private boolean firstLoad = true;

  /**
   * Set by a picture card and never cleared here; enables the half-way snap in mainScrollListener.
   */
  private boolean hasBanner = false;

  /**
   * True while the label list is shown; onGameListLoaded drops pages that arrive in this mode and
   * onTagClick clears it.
   */
  private boolean switched = false;

  /**
   * Title contents of the classify card, even when null or single; selectedTitleIndex indexes it.
   */
  private List<TitleGameContentDto> titles;
  private int selectedTitleIndex = 0;
  /**
   * Set to 76dp in initViews; the snap in mainScrollListener keeps the category list at 0 or at
   * this distance.
   */
  private int headerHeight;

  /**
   * Ignores position, page and refresh and always asks for the current title, taking page and size
   * from pagingHelper itself.
   */
  private final PagingListener pagingListener =
      (position, pageIndex, refresh) -> reloadCurrentGames(position, pageIndex, refresh);

  /**
   * Card codes compared with equals against each card's getCode; a 1046 card is cast to
   * PictureCardDto and a 1047 card to ClassifyCardDto.
   */
  private static final Integer pictureCardCode = 1046;

  private static final Integer classifyCardCode = 1047;

  /** 标签内游戏列表样式，为1时以三列网格显示 */
  public int showStyle;

  /**
   * Exposure item id of the first picture of the last picture card, sent with picture card
   * exposures.
   */
  private String pictureExpItemId;

  /**
   * Exposure item id of the last classify card, sent with each game exposure.
   */
  private String classifyExpItemId;

  /**
   * Rebuilt on each onCategoryListLoaded; reportVisibleTags2 uses category-list positions as
   * indexes into it.
   */
  List<CategoryItem> items;

  /**
   * Source tag of the latest category or game page, passed to the game adapter and to exposures.
   */
  private String sourceTag;

  // 主列表滑动监听
  private final RecyclerView.OnScrollListener mainScrollListener =
      new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView mainRecyclerView, int newState) {
          super.onScrollStateChanged(mainRecyclerView, newState);
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When the list stops, a banner header that is partly scrolled is finished to one
            // side. Example with headerHeight 228px and 5dp as 15px: the threshold is 114 - 15 =
            // 99, so at 120px it scrolls 108px down to 228 and at 80px it scrolls back by 80px to
            // 0.
            int currentDy = getScrolledDistance();

            // 滑动到一半时，自动吸附到底部或顶部
            if (hasBanner && currentDy < headerHeight) {
              // Same easing curve for both directions, each scroll lasting 200 ms.
              PathInterpolator interpolator = new PathInterpolator(0.19f, 0.31f, 0.2f, 1.0f);
              if (currentDy
                  > (headerHeight / 2 - DisplayUtils.dpToPxByResources(context.getResources(), 5))) {
                int needScrollDy = headerHeight - currentDy;
                categoryRecyclerView.smoothScrollBy(0, needScrollDy, interpolator, 200);
              } else {
                categoryRecyclerView.smoothScrollBy(0, -currentDy, interpolator, 200);
              }
            }

            // Runs on every idle state, snap or not, so tags are reported after each fling.
            reportVisibleTags2();
          }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView mainRecyclerView, int dx, int dy) {
          super.onScrolled(mainRecyclerView, dx, dy);
          // Only the banner layout needs margins that follow the scroll; layoutMode 0 keeps the
          // margins set in onCategoryListLoaded.
          if (layoutMode == 1) {
            updateStickyMargin();
            updateChipGroupScrollMargin();
          }
        }
      };

  /**
   * No-op listener registered on switchView.
   */
  private final AbsListView.OnScrollListener emptyScrollListener =
      new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}
      };

  /**
   * Registered on gameRecyclerView in initGameList, despite its parameter names.
   */
  private final RecyclerView.OnScrollListener titleScrollListener =
      new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView titleListview, int newState) {
          scrollState = newState;
          // Reporting on idle also stores the scroll position of the current key in
          // scrollPositions.
          if (scrollState == RecyclerView.SCROLL_STATE_IDLE && gameRecyclerView != null) {
            reportVisibleGames();
          }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView titleListView, int dx, int dy) {
          int firstVisibleItemPosition = 0;
          RecyclerView.LayoutManager layoutManager = titleListView.getLayoutManager();
          if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
          } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
          }

          // The sticky view is hidden only while the game list rests exactly at its top; past the
          // first row its visibility is left as it was.
          if (firstVisibleItemPosition == 0) {
            View firstVisibleItem = gameRecyclerView.getChildAt(0);
            if (firstVisibleItem != null && firstVisibleItem.getTop() == 0) {
              stickyView.setVisibility(View.INVISIBLE);
            } else {
              stickyView.setVisibility(View.VISIBLE);
            }
          }
        }
      };

  /**
   * Only views and the outside selection are stored here; the game list, adapter and paging helper
   * wait for the first category page that has a classify card.
   */
  public CurrentCategoryPresenter(
      Context context,
      RecyclerView gameRecyclerView,
      RecyclerView categoryRecyclerView,
      RelativeLayout rootLayout,
      RecyclerListSwitchView switchView,
      View listContainer,
      View loadingContainer,
      View stickyView,
      boolean isHomePage,
      ChipGroup titleChipGroup,
      long selectTagId,
      String selectTagName,
      boolean isFromClassifyTag) {
    this.context = context;
    this.gameRecyclerView = gameRecyclerView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.rootLayout = rootLayout;
    this.switchView = switchView;
    this.listContainer = listContainer;
    this.loadingContainer = loadingContainer;
    this.stickyView = stickyView;
    this.isHomePage = isHomePage;
    this.titleChipGroup = titleChipGroup;
    this.selectTagId = selectTagId;
    this.selectTagName = selectTagName;
    this.fromClassifyTag = isFromClassifyTag;
    initViews();
  }

  /**
   * No-data status with its own description text; the loading container is made visible because it
   * hosts contentErrorView.
   */
  private void showNoData() {
    contentErrorView.showStatus(
        LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(2131821054));
    loadingContainer.setVisibility(View.VISIBLE);
  }

  private void showErrorState() {
    contentErrorView.showNoInternet();
    loadingContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the request-error status; both failure callbacks use it when the network is up.
   */
  private void showLoadingState() {
    contentErrorView.showRequestError();
    loadingContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Offset 0 means the first page was empty, so the list is cleared and no-data shown; a later
   * empty page only stops paging and marks the key as ended.
   */
  private void handleEmptyPage(int offset, long key) {
    if (offset == 0) {
      gameAdapter.clearGames();
      gameRecyclerView.setVisibility(View.GONE);
      showNoData();
    } else {
      pagingHelper.onLoadFinished();
      endReached.put(key, true);
    }
  }

  /**
   * Seeds the cache for the first title of a tag: key tagId followed by 0 (tag 57 gives 570) with
   * offset list [0], and paging restarts at page 0.
   */
  private List<GameDto> parseTagGames(ClassifyTagDto tagDto) {
    List<GameDto> tagGames = new ArrayList<>();

    // tagId changes even when the tag has no games, so later keys use this tag.
    tagId = tagDto.getTagId();

    if (tagDto.getGames() != null) {
      pagingHelper.setInitialPage(0);
      pagingHelper.onLoadSuccess();
      List<Integer> offsets = new ArrayList<>();
      offsets.add(0);
      pageOffsets.put(Long.parseLong(tagId + "0"), offsets);
      gameCache.put(Long.parseLong(tagId + "0"), tagDto.getGames());
      tagGames = tagDto.getGames();
    } else {
      showNoData();
    }

    return tagGames;
  }

  /**
   * A cached key restores games, paging page, end flag and scroll position without a request; an
   * uncached key clears the list and requests page 0 if online, or shows the offline state.
   */
  private void showTagGames(long tagKey) {
    if (gameCache.containsKey(tagKey)) {
      loadingContainer.setVisibility(View.GONE);
      List<GameDto> cachedGames = gameCache.get(tagKey);
      gameAdapter.replaceGames(cachedGames, sourceTag);
      if (pageOffsets.containsKey(tagKey)) {
        List<Integer> offsets = pageOffsets.get(tagKey);
        // The last merged offset becomes the page the helper continues from.
        pagingHelper.setInitialPage(offsets.get(offsets.size() - 1));
        pagingHelper.onLoadSuccess();
        gameRecyclerView.setVisibility(View.VISIBLE);
      }
      if (endReached.containsKey(tagKey) && endReached.get(tagKey)) {
        pagingHelper.onLoadFinished();
      }
      // Restores where the user left this title, at offset 0 from the top.
      if (scrollPositions.get(tagKey) != null) {
        int lastPosition = scrollPositions.get(tagKey);
        gameListLayoutManager.scrollToPositionWithOffset(lastPosition, 0);
      }
    } else {
      if (NetworkMonitor.isNetworkAvailable(context)) {
        pagingHelper.setInitialPage(0);
        pagingHelper.onLoadSuccess();
        gameAdapter.clearGames();
        loadingContainer.setVisibility(View.VISIBLE);
        contentErrorView.showLoading();
        loadGamesForCurrentTitle();
      } else {
        showErrorState();
        loadingContainer.setVisibility(View.VISIBLE);
        gameRecyclerView.setVisibility(View.GONE);
      }
    }
  }

  private void initViews() {
    // The category list always uses a vertical LinearLayoutManager; the casts in
    // reportVisibleTags, getScrolledDistance and selectTagFromOutside rely on this.
    tagListLayoutManager = new LinearLayoutManager(context);
    categoryRecyclerView.setLayoutManager(tagListLayoutManager);
    categoryAdapter = new CurrentCategoryAdapter(context, this, isHomePage);
    categoryRecyclerView.setAdapter(categoryAdapter);

    titleAdapter = new CategoryTitleAdapter(context, this);
    switchView.setAdapter(titleAdapter);

    categoryRecyclerView.addOnScrollListener(mainScrollListener);
    switchView.addOnScrollListener(emptyScrollListener);

    // tagListParams holds gameRecyclerView's params and gameListParams holds switchView's;
    // resetTopMargin zeroes them when there is no banner.
    tagListParams = (RelativeLayout.LayoutParams) gameRecyclerView.getLayoutParams();
    gameListParams = (RelativeLayout.LayoutParams) switchView.getLayoutParams();
    headerView = rootLayout.findViewById(R.id.category_list_headerview);
    switchText = rootLayout.findViewById(R.id.category_list_headerview_tv);
    // An 18dp blank footer added below the label list.
    View footerView = new View(context);
    footerView.setLayoutParams(
        new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPxByResources(context.getResources(), 18)));
    switchView.addFooterView(footerView);
    // Fixed 76dp header height used by the snap logic.
    headerHeight = DisplayUtils.dpToPxByResources(context.getResources(), 76);
    initListErrorView();
    initContentErrorView();
  }

  /**
   * Retrying a failed category page checks the network first and otherwise re-requests the whole
   * page.
   */
  private void initListErrorView() {
    listErrorView =
        new LoadErrorViewHelper(
            (ViewGroup) listContainer.getParent(),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listErrorView.clearStatus();
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                  listErrorView.showNoInternet();
                } else {
                  CategoryManager.reqCategoryList(CurrentCategoryPresenter.this);
                }
              }
            });
  }

  private void initContentErrorView() {
    // Called again from onGameListLoaded, so the guard keeps one helper and one click handler.
    if (contentErrorView != null) return;
    contentErrorView =
        new LoadErrorViewHelper(
            (ViewGroup) loadingContainer,
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                contentErrorView.clearStatus();
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                  contentErrorView.showNoInternet();
                } else {
                  // A retry restarts the current title from page 0.
                  pagingHelper.setInitialPage(0);
                  contentErrorView.showLoading();
                  loadGamesForCurrentTitle();
                }
              }
            });
    contentErrorView.wrapTitleWidth();
  }

  private void initGameList(int showStyle) {
    // Runs once; later category pages keep the first layout manager and showStyle even if the new
    // card has another style.
    if (pagingHelper != null) {
      return;
    }

    // Style 1 is a three-column grid; any other value is a single column.
    if (showStyle == 1) {
      gameListLayoutManager = new GridLayoutManager(context, 3);
    } else {
      gameListLayoutManager = new LinearLayoutManager(context);
    }
    gameRecyclerView.setLayoutManager(gameListLayoutManager);
    gameRecyclerView.addOnScrollListener(titleScrollListener);

    gameAdapter = new CategoryGameRecyclerViewAdapter(context, isHomePage, showStyle);
    RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(gameAdapter);
    gameRecyclerView.setAdapter(recyclerViewAdapter);
    // Starts at page 0 with page size 0; loadGamesForCurrentTitle passes both values to the
    // request as they are.
    this.pagingHelper =
        new RecyclerViewPagingHelper.Builder(gameRecyclerView, recyclerViewAdapter, pagingListener)
            .setInitialPage(0)
            .setPageSize(0)
            .build();
    if (showStyle == 1) {
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) gameRecyclerView.getLayoutParams();
      params.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(), 114);
      params.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 16);
      // The count check keeps a repeated call from stacking spacing decorations on the grid.
      if (gameRecyclerView.getItemDecorationCount() == 0) {
        gameRecyclerView.addItemDecoration(
            new InnerItemDecoration(
                3, DisplayUtils.dpToPxByResources(context.getResources(), 25)));
      }
    }
  }

  private void reportVisibleGamesDelayed() {
    reportVisibleGames();
  }

  private void reportVisibleGamesOnShow() {
    reportVisibleGames();
  }

  private void reportVisibleTags() {
    LinearLayoutManager layoutManager =
        (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
    if (layoutManager != null && layoutManager.getItemCount() > 0) {
      reportVisibleTags2();
    }
  }

  // 选中外部指定的标签
  private void reportSelectedTag() {
    LinearLayoutManager layoutManager =
        (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
    if (layoutManager != null && layoutManager.getItemCount() > 0) {
      Logger2.debug("CurrentCategoryPresenter",
              "----setSelectTagId1="+selectTagId+"---name="+selectTagName+"---isFromClassifyTag="+fromClassifyTag);
      this.categoryAdapter.selectOrOpenTag(context, selectTagId, selectTagName, algId,fromClassifyTag);
    }
  }

  /**
   * All three arguments are ignored; the request uses the helper's own current page.
   */
  private void reloadCurrentGames(int position, int pageIndex, boolean refresh) {
    loadGamesForCurrentTitle();
  }

  /**
   * Tapping the chip already selected does nothing; otherwise paging restarts and the new title's
   * games come from the cache or a request.
   */
  private void onTitleChipSelected(
      int index, COUIChip chipView, List<TitleGameContentDto> titles, View view) {
    if (selectedTitleIndex == index) {
      return;
    }
    selectedTitleIndex = index;
    // The adapter receives the title index, not a tag id.
    gameAdapter.setCategoryTagId(selectedTitleIndex);
    pagingHelper.setInitialPage(0);
    pagingHelper.reset();
    try {
      // Composite key: tag 57 and title 1 give "571", parsed to 571.
      long tagKey = Long.parseLong(tagId + String.valueOf(selectedTitleIndex));
      showTagGames(tagKey);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    // The tapped chip is made non-checkable so a second tap cannot uncheck it;
    // updateChipCheckedState then sets all the others.
    chipView.setChecked(true);
    chipView.setCheckable(false);

    updateChipCheckedState(titleChipGroup);
    // Reports with the titles list the chip captured when it was bound.
    CategoryStatHelper.reportFollowClick(isHomePage, titles.get(index).getTitle());
  }

  private void loadGamesForCurrentTitle() {
    // Without titles nothing is requested, so paging and retries stay silent for tags lacking
    // titles.
    if (titles != null && titles.size() > 0) {
      CategoryManager.reqCategoryGameList(
          pagingHelper.getPage(),
          pagingHelper.getPageSize(),
          tagId,
          titles.get(selectedTitleIndex),
          this,
          selectedTitleIndex);
    }
  }

  private void updateLoadingMargin() {
    // Before labels arrive the loading margin is left unchanged.
    if (titlesLoaded) {
      RelativeLayout.LayoutParams loadingParams =
          (RelativeLayout.LayoutParams) loadingContainer.getLayoutParams();

      // In label mode the loading area starts 76dp down, below the header.
      if (switched) {
        loadingParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 76);
      } else {
        loadingParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
      }
      loadingContainer.setLayoutParams(loadingParams);
    }
  }

  // 设置sticky view的顶部边距
  private void updateStickyMargin() {
    RelativeLayout.LayoutParams stickyParams =
        (RelativeLayout.LayoutParams) stickyView.getLayoutParams();
    // With more than one title a 50dp offset is added in the non-switched state. In the banner
    // layout the margin follows the scroll: e.g. with 76dp as 228px and 50dp as 150px, scrolling
    // 100px gives 378 - 100 = 278px, and from 228px on it stays at 150px.
    if (titles != null && titles.size() > 1) {
      if (stickyParams != null) {
        if (layoutMode == 1) {
          if (switched) {
            if (getScrolledDistance() == 0) {
              stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 76);
            } else if (getScrolledDistance()
                < DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
              stickyParams.topMargin =
                  DisplayUtils.dpToPxByResources(context.getResources(), 76) - getScrolledDistance();
            } else if (getScrolledDistance()
                >= DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
              stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
            }
          } else {
            if (getScrolledDistance() == 0) {
              stickyParams.topMargin =
                  DisplayUtils.dpToPxByResources(context.getResources(), 76)
                      + DisplayUtils.dpToPxByResources(context.getResources(), 50);
            } else if (getScrolledDistance()
                < DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
              stickyParams.topMargin =
                  (DisplayUtils.dpToPxByResources(context.getResources(), 76)
                      + DisplayUtils.dpToPxByResources(context.getResources(), 50)
                      - getScrolledDistance());
            } else if (getScrolledDistance()
                >= DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
              stickyParams.topMargin =
                  DisplayUtils.dpToPxByResources(context.getResources(), 0)
                      + DisplayUtils.dpToPxByResources(context.getResources(), 50);
            }
          }
        } else {
          if (switched) {
            stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
          } else {
            stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 50);
          }
        }
        stickyView.setLayoutParams(stickyParams);
      }
    } else {
      // With one title or none the margin goes from 76dp down to 0 as the list scrolls, and
      // without a banner it is 0.
      if (stickyParams != null) {
        if (layoutMode == 1) {
          if (getScrolledDistance() == 0) {
            stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 76);
          } else if (getScrolledDistance()
              < DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
            stickyParams.topMargin =
                DisplayUtils.dpToPxByResources(context.getResources(), 76) - getScrolledDistance();
          } else if (getScrolledDistance()
              >= DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
            stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
          }
        } else {
          stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
        }
      }
    }
  }

  // 设置chip group的顶部边距
  private void updateChipGroupStyleMargin() {
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) titleChipGroup.getLayoutParams();
    if (layoutParams != null) {
      // The banner layout puts the chip row 86dp down, the plain layout 10dp.
      if (layoutMode == 1) {
        layoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 86);
      } else {
        layoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 10);
      }
      titleChipGroup.setLayoutParams(layoutParams);
    }
  }

  // 设置chip group在滑动过程中的顶部边距
  private void updateChipGroupScrollMargin() {
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) titleChipGroup.getLayoutParams();
    if (layoutParams != null) {
      // The margin shrinks with the scroll, e.g. with 86dp as 258px and 76dp as 228px, 60px
      // scrolled gives 198px; from 228px on it stays at 10dp.
      if (getScrolledDistance() == 0) {
        layoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 86);
      } else if (getScrolledDistance()
          < DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
        layoutParams.topMargin =
            DisplayUtils.dpToPxByResources(context.getResources(), 86) - getScrolledDistance();
      } else if (getScrolledDistance()
          >= DisplayUtils.dpToPxByResources(context.getResources(), 76)) {
        layoutParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 10);
      }
      titleChipGroup.setLayoutParams(layoutParams);
    }
  }

  /**
   * Sets the top margin to 0 and applies the params to the given view.
   */
  private void resetTopMargin(RelativeLayout.LayoutParams params, ViewGroup view) {
    if (params != null) {
      params.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
      view.setLayoutParams(params);
    }
  }

  private void resetStickyMargin() {
    RelativeLayout.LayoutParams stickyParams =
        (RelativeLayout.LayoutParams) stickyView.getLayoutParams();
    // 50dp with more than one title, matching the non-switched offset of updateStickyMargin.
    if (titles != null && titles.size() > 1) {
      stickyParams.topMargin =
          DisplayUtils.dpToPxByResources(context.getResources(), 0)
              + DisplayUtils.dpToPxByResources(context.getResources(), 50);
    } else {
      stickyParams.topMargin = DisplayUtils.dpToPxByResources(context.getResources(), 0);
    }
    stickyView.setLayoutParams(stickyParams);
  }

  /**
   * Skipped when there are fewer chips than selectedTitleIndex + 1; the checked chip becomes
   * non-checkable and all the others checkable and unchecked.
   */
  private void updateChipCheckedState(ChipGroup chipGroup) {
    if (chipGroup.getChildCount() == 0
        || chipGroup.getChildCount() < (selectedTitleIndex + 1)) return;
    for (int i = 0; i < chipGroup.getChildCount(); i++) {
      COUIChip chip =
          chipGroup.getChildAt(i).findViewById(R.id.game_category_title_recycle_view_item_chip);
      if (i == selectedTitleIndex) {
        chip.setChecked(true);
        chip.setCheckable(false);
      } else {
        chip.setCheckable(true);
        chip.setChecked(false);
      }
    }
  }

  /**
   * Marks the first chip, matching the index 0 set by onTagClick.
   */
  private void initChipCheckedState() {
    if (titleChipGroup.getChildCount() == 0) return;
    for (int i = 0; i < titleChipGroup.getChildCount(); i++) {
      COUIChip chip =
          titleChipGroup
              .getChildAt(i)
              .findViewById(R.id.game_category_title_recycle_view_item_chip);
      if (i == 0) {
        chip.setChecked(true);
        chip.setCheckable(false);
      } else {
        chip.setCheckable(true);
        chip.setChecked(false);
      }
    }
  }

  private void reportVisibleGames() {
    // Positions are read before the try block, so the scroll position of the current key is stored
    // even when no exposure follows.
    int lastVisibleItem = gameListLayoutManager.findLastVisibleItemPosition();
    int firstVisibleItem = gameListLayoutManager.findFirstVisibleItemPosition();
    try {
      scrollPositions.put(
          Long.parseLong(tagId + String.valueOf(selectedTitleIndex)), firstVisibleItem);

      TabManager.Companion tabManager = TabManager.Companion;
      int[] tabData = tabManager.getInstance().getTabIdsByPageId(106);
      String moduleCode = null;
      // The home page reports page 106 with the first tab id of that page as module; elsewhere it
      // reports page 5039 with the cached module.
      if (isHomePage) {
        moduleCode = String.valueOf(tabData[0]);
      } else {
        moduleCode = StatCache.getInstance().getModule();
      }
      String page = null;
      if (isHomePage) {
        page = String.valueOf(106);
      } else {
        page = "5039";
      }

      // Only cached games are reported, and the statistics page, module and tab name are updated
      // before any range checks.
      if (gameCache.containsKey(Long.parseLong(tagId + String.valueOf(selectedTitleIndex)))) {
        List<GameDto> games = gameCache.get(Long.parseLong(tagId + String.valueOf(selectedTitleIndex)));
        List<StatPositionData> positionDataList = new ArrayList<>();
        StatCache.getInstance().setPage(page);
        StatCache.getInstance().setModule(moduleCode);
        try {
          StatCache.getInstance()
              .setTabStatName(tabManager.getInstance().getPageTitle(Integer.parseInt(page)));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        if (games != null && games.size() > 0) {
          // 可视范围有效性检验
          if (games.size() <= firstVisibleItem) {
            return;
          }

          if (games.size() <= lastVisibleItem) {
            return;
          }

          // A first position of -1 is clamped to 0 so the loop starts at the first game.
          if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
          }

          for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            StatPositionData data = new StatPositionData();
            GameDto gameDto = games.get(i);
            data.setPosition(String.valueOf(i));
            data.setAppId(String.valueOf(gameDto.getAppId()));
            data.setSrcKey(String.valueOf(gameDto.getSrcKey()));
            data.setOdsId(String.valueOf(gameDto.getOdsId()));
            data.setVId(String.valueOf(gameDto.getvId()));
            data.setCardId(page + "_" + selectedTitleIndex);
            data.setExpItemId(classifyExpItemId);
            data.setModuleId(moduleCode);
            data.setSourceKey(sourceTag);
            // Card type "8" for style 2 and "7" for any other style.
            data.setCardType(showStyle == 2 ? "8" : "7");
            positionDataList.add(data);
          }
          CategoryStatHelper.reportAppExpose(
              StatReporter.buildExposeData(positionDataList), isHomePage, selectedTitleIndex);
        }
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  /**
   * Tag items are reported through reportDialogNegative and picture items through
   * reportCardExpose; other item kinds are skipped.
   */
  private void reportVisibleTags2() {
    LinearLayoutManager layoutManager =
        (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
    if (layoutManager == null) {
      return;
    }
    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

    if (items != null && items.size() > 0) {
      // 可视范围有效性检验
      if (items.size() <= firstVisibleItem) {
        return;
      }

      if (items.size() <= lastVisibleItem) {
        return;
      }

      // Any -1 position, as before layout, aborts the whole report.
      if (firstVisibleItem < 0 || lastVisibleItem < 0) {
        return;
      }

      for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
        if (items.get(i) instanceof CategoryItem.TagCategoryItem) {
          CategoryItem.TagCategoryItem tagCategoryItem =
              (CategoryItem.TagCategoryItem) items.get(i);
          CategoryStatHelper.reportDialogNegative(
              algId,
              tagCategoryItem.getTag().getCustomTagName(),
              tagCategoryItem.getTag().getTagId(),
              isHomePage);
        } else if (items.get(i) instanceof CategoryItem.PictureCategoryItem) {
          CategoryItem.PictureCategoryItem pictureCategoryItem =
              (CategoryItem.PictureCategoryItem) items.get(i);
          CategoryStatHelper.reportCardExpose(
              pictureCategoryItem.getCard(),
              pictureCategoryItem.getExtra(),
              isHomePage,
              pictureExpItemId);
        }
      }
    }
  }

  /**
   * Adds one category item per non-null tag, but only the first tag's games are returned and
   * cached.
   */
  private List<GameDto> parseClassifyCard(ClassifyCardDto card) {
    List<GameDto> games = new ArrayList<>();
    List<ClassifyTagDto> classifyTags = card.getClassifyTags();
    for (int i = 0; i < classifyTags.size(); i++) {
      ClassifyTagDto tagDto = classifyTags.get(i);
      if (tagDto != null) {
        items.add(new CategoryItem.TagCategoryItem(tagDto, card.getGameRecAlgId()));
      }
    }

    games = parseTagGames(classifyTags.get(0));

    return games;
  }

  /**
   * titles is stored even when null, empty or single; chips are built only for two or more titles.
   */
  private void bindTitleChips(List<TitleGameContentDto> titleDtos) {
    this.titles = titleDtos;
    if (titleDtos == null || titleDtos.isEmpty() || titleDtos.size() == 1) {
      titleChipGroup.setVisibility(View.GONE);
      return;
    }

    titleChipGroup.setVisibility(View.VISIBLE);
    // Old chips are removed so a reloaded page never doubles the row.
    titleChipGroup.removeAllViews();
    for (int i = 0; i < titleDtos.size(); i++) {
      COUIChip chipView = (COUIChip) LayoutInflater.from(context)
              .inflate(2131493545, titleChipGroup,false);
      chipView.setText(titleDtos.get(i).getTitle());
      titleChipGroup.addView(chipView);
      if (i == 0) {
        chipView.setChecked(true);
        chipView.setCheckable(false);
      } else {
        chipView.setCheckable(true);
        chipView.setChecked(false);
      }
      // An exposure is reported for each chip as it is bound.
      CategoryStatHelper.reportChinaResExpose(isHomePage, titleDtos.get(i).getTitle());
      // The index is copied to a final local so each click listener keeps its own position.
      final int index = i;
      chipView.setOnClickListener(view -> onTitleChipSelected(index, chipView, titleDtos, view));
    }
    updateChipGroupStyleMargin();
  }

  /**
   * Cards are handled in page order, so items follow the card order. A picture card switches to
   * the banner layout, and a classify card binds chips, sets the algorithm id and adds tag items
   * plus the first tag's games.
   */
  private List<GameDto> parseCards(List<BaseCardDto> cards, String sourceTag) {
    List<GameDto> allGames = new ArrayList<>();
    for (int cardIndex = 0; cardIndex < cards.size(); cardIndex++) {
      if (cards.get(cardIndex).getCode().equals(pictureCardCode)) {
        hasBanner = true;

        PictureCardDto pictureCardDto = (PictureCardDto) cards.get(cardIndex);
        if (pictureCardDto != null
            && pictureCardDto.getPictureDtos() != null
            && pictureCardDto.getPictureDtos().size() > 0) {
          pictureExpItemId = pictureCardDto.getPictureDtos().get(0).getExpItemId();
        }

        items.add(new CategoryItem.PictureCategoryItem(pictureCardDto, sourceTag));
        layoutMode = 1;
      } else if (cards.get(cardIndex).getCode().equals(classifyCardCode)) {
        ClassifyCardDto card = (ClassifyCardDto) cards.get(cardIndex);
        List<TitleGameContentDto> titles = card.getContents();
        bindTitleChips(titles);
        algId = card.getGameRecAlgId();
        classifyExpItemId = card.getExpItemId();

        // The adapter exists here because onCategoryListLoaded returns earlier when initGameList
        // has not built it.
        if (gameAdapter != null) {
          gameAdapter.setAlgId(algId);
        }

        if (card.getClassifyTags() != null && card.getClassifyTags().size() > 0) {
          allGames.addAll(parseClassifyCard(card));
        }
      }
    }
    return allGames;
  }

  /**
   * Each game card contributes only its first game, copied field by field into a new GameDto.
   */
  private List<GameDto> convertCardGames(List<GameCardDto> cardDtos) {
    List<GameDto> allGames = new ArrayList<>();
    for (int j = 0; j < cardDtos.size(); j++) {
      List<GameDto> gameDto = cardDtos.get(j).getGames();
      GameDto games = new GameDto();
      games.setName(gameDto.get(0).getName());
      games.setPkgName(gameDto.get(0).getPkgName());
      games.setUrl(gameDto.get(0).getUrl());
      games.setSquareBgPicUrl(gameDto.get(0).getSquareBgPicUrl());
      games.setSummary(gameDto.get(0).getSummary());
      games.setIconUrl(gameDto.get(0).getIconUrl());
      games.setAppId(gameDto.get(0).getAppId());
      games.setvId(gameDto.get(0).getvId());
      games.setSrcKey(gameDto.get(0).getSrcKey());
      games.setOdsId(gameDto.get(0).getOdsId());
      games.setCornerMarkerDtoList(gameDto.get(0).getCornerMarkerDtoList());
      games.setOnlineCount(gameDto.get(0).getOnlineCount());
      games.setDynamicIcon(gameDto.get(0).getDynamicIcon());
      games.setExpItemId(gameDto.get(0).getExpItemId());
      games.setResourceType(gameDto.get(0).getResourceType());
      allGames.add(games);
    }
    return allGames;
  }

  /**
   * Sums the cached heights of all positions above the first visible one and subtracts that view's
   * top. Example: heights 300 and 200 for positions 0 and 1, with position 2 at top -50, give 500
   * + 50 = 550.
   */
  public int getScrolledDistance() {
    LinearLayoutManager layoutManager =
        (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
    int scrolledDistance = 0;
    if (layoutManager != null) {
      int position = layoutManager.findFirstVisibleItemPosition();
      View viewAtPosition = layoutManager.findViewByPosition(position);
      if (viewAtPosition != null) {
        int height = viewAtPosition.getHeight();
        // Both branches keep the first height seen for a position and never update it.
        if (heightCache.size() == 0) {
          heightCache.put(position, height);
        } else {
          if (!heightCache.containsKey(position)) {
            heightCache.put(position, height);
          }
        }

        int top = viewAtPosition.getTop();
        for (int i = 0; i < position; i++) {
          if (heightCache.get(i) != null) {
            heightSum += heightCache.get(i);
          }
        }

        scrolledDistance = heightSum - top;
        heightSum = 0;
      }
    }

    return scrolledDistance;
  }

  @Override
  public void onCategoryListFailed() {
    listErrorView.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
  }

  @Override
  public void onGameListFailed() {
    // Network up shows the request-error status; network down shows the offline status.
    if (NetworkMonitor.isNetworkAvailable(context)) {
      showLoadingState();
    } else {
      showErrorState();
    }
  }

  @Override
  public void onLabelListLoaded(ClassifyTitleRsp response) {
    // A missing or empty label list shows no-data in the content area.
    if (response == null || response.getClassifyTitles() == null || response.getClassifyTitles().size() <= 0) {
      showNoData();
      return;
    }

    loadingContainer.setVisibility(View.GONE);
    titlesLoaded = true;
    titleAdapter.setTitles(response.getClassifyTitles());
  }

  @Override
  public void onCategoryListLoaded(PageDto pageDto, String sourceTagArg) {
    // A null page or a page without cards shows no-data in the category list area.
    if (pageDto == null) {
      listErrorView.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
      return;
    }

    sourceTag = sourceTagArg;

    listErrorView.clearStatus();
    rootLayout.setVisibility(View.VISIBLE);

    List<BaseCardDto> cards = pageDto.getCardDtos();
    if (cards == null || cards.size() == 0) {
      listErrorView.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
      return;
    }

    // Only the first classify card sets showStyle and builds the game list.
    for (BaseCardDto card : cards) {
      if (card.getCode().equals(classifyCardCode)) {
        ClassifyCardDto classifyCard = (ClassifyCardDto) card;
        showStyle = classifyCard.getShowStyle();
        initGameList(showStyle);
        break;
      }
    }

    // Without a classify card on the first load nothing is shown, because items and games need the
    // adapter.
    if (gameAdapter == null) return;

    items = new ArrayList<>();
    // 有图片卡片时会置为1
    layoutMode = 0;
    List<GameDto> games = new ArrayList<>(parseCards(cards, sourceTagArg));

    // The plain layout zeroes both list margins; the banner layout places the sticky view from the
    // current scroll.
    if (layoutMode == 0) {
      resetTopMargin(tagListParams, gameRecyclerView);
      resetTopMargin(gameListParams, switchView);
      resetStickyMargin();
    } else {
      updateStickyMargin();
    }

    categoryAdapter.addItems(items, layoutMode);
    gameAdapter.replaceGames(games, sourceTagArg);
    // Exposures wait 1000 ms so the lists are laid out; the outside selection is posted with no
    // delay, after the adapter has its items.
    gameRecyclerView.postDelayed(() -> reportVisibleGamesOnShow(), 1000);
    categoryRecyclerView.postDelayed(() -> reportVisibleTags(), 1000);
    categoryRecyclerView.postDelayed(() -> reportSelectedTag(), 0);
  }

  @Override
  public void onTagClick(View view, long tagId, int position, String tagName) {
    // Leaving label mode first makes updateLoadingMargin and updateStickyMargin use the
    // non-switched values.
    switched = false;
    updateLoadingMargin();
    // Set before the composite key is built, so showTagGames looks up the new tag.
    this.tagId = tagId;
    this.categoryAdapter.setSelectedPosition(position);
    this.categoryRecyclerView.smoothScrollToPosition(position);
    this.categoryAdapter.setEditMode(false);
    this.switchView.setVisibility(View.GONE);
    this.loadingContainer.setVisibility(View.GONE);
    pagingHelper.reset();
    titleChipGroup.setVisibility(View.VISIBLE);
    // Each tag opens on its first title.
    selectedTitleIndex = 0;
    updateStickyMargin();
    CategoryStatHelper.reportDialogPositive(algId, tagName, tagId, isHomePage);
    try {
      long tagKey = Long.parseLong(tagId + String.valueOf(selectedTitleIndex));
      showTagGames(tagKey);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    rootLayout.setBackgroundColor(context.getResources().getColor(2131100058));
    headerView.setVisibility(View.GONE);
    switchText.setTextColor(
        context
            .getResources()
            .getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_55));
    switchText.setCompoundDrawablesWithIntrinsicBounds(
        context.getResources().getDrawable(2131233453), null, null,
        null);
    initChipCheckedState();
  }

  /**
   * Opens the game list screen for the tag, passing tag id, algorithm id and name as extras.
   */
  @Override
  public void onTagClicked(View view, long tagId, String name) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, CurrentCategoryGameListActivity.class);
    intent.putExtra("cateGoryTagId", tagId);
    intent.putExtra("algId", algId);
    intent.putExtra("name", name);
    context.startActivity(intent);
  }

  public void onSwitchClicked(View view) {
    // Acts only when the clicked view has this id; onNavigateBack passes rootLayout, so it takes
    // effect only if rootLayout carries that id.
    if (view.getId() == 2131296716) {
      titleChipGroup.setVisibility(View.GONE);
      switched = true;
      switchView.setVisibility(View.VISIBLE);
      gameRecyclerView.setVisibility(View.GONE);
      loadingContainer.setVisibility(View.GONE);
      categoryAdapter.setEditMode(true);
      rootLayout.setBackgroundColor(context.getResources().getColor(2131100059));
      headerView.setVisibility(View.VISIBLE);
      switchText.setTextColor(context.getResources().getColor(2131103243));
      switchText.setCompoundDrawablesWithIntrinsicBounds(
          context.getResources().getDrawable(2131233452), null, null,
          null);
      CategoryStatHelper.reportChinaResClick(isHomePage);
      updateLoadingMargin();
      // Offline with no labels yet shows the offline state; once labels exist the request is
      // retried even offline.
      if (!NetworkMonitor.isNetworkAvailable(context) && !titlesLoaded) {
        showErrorState();
      } else {
        updateStickyMargin();
        contentErrorView.showLoading();
        CategoryManager.reqCategoryLabelList(this);
      }
    }
  }

  @Override
  public void onGameListLoaded(PageDto pageDto, long tagId, int offset, String sourceTagArg) {
    // A page for another tag or title, asked for before the user switched, is dropped.
    if (!String.valueOf(tagId).equals(this.tagId + String.valueOf(selectedTitleIndex))) {
      return;
    }

    // The guard inside makes this call create nothing after the first time.
    initContentErrorView();
    contentErrorView.clearStatus();
    if (pageDto == null) {
      handleEmptyPage(offset, tagId);
      return;
    }

    // Pages arriving while the label list is shown are dropped before any cache or paging change.
    if (switched) {
      return;
    }

    sourceTag = sourceTagArg;
    gameRecyclerView.setVisibility(View.VISIBLE);
    loadingContainer.setVisibility(View.GONE);
    List cards = pageDto.getCardDtos();
    if (cards == null) {
      handleEmptyPage(offset, tagId);
      return;
    }

    List<GameDto> games = convertCardGames(cards);
    List<Integer> offsets = pageOffsets.get(tagId);
    pagingHelper.onLoadSuccess();
    // The helper's first-page state picks between replacing and appending games in the adapter.
    if (pagingHelper.isFirstPage()) {
      gameAdapter.replaceGames(games, sourceTagArg);
    } else {
      gameAdapter.appendGames(games, sourceTagArg);
    }
    // The flag is reset for every page and set again only when the page says it is the last.
    endReached.put(tagId, false);
    if (pageDto.getEnd()) {
      pagingHelper.onLoadFinished();
      endReached.put(tagId, true);
    }
    if (offsets != null && offsets.size() > 0) {
      int lastOffset = offsets.get(offsets.size() - 1);
      // A page is merged only if its offset is greater than the last stored one, so a repeated
      // page is not cached twice.
      if (lastOffset < offset) {
        offsets.add(offset);
        // The same list objects are put back under the same key.
        pageOffsets.remove(tagId);
        pageOffsets.put(tagId, offsets);
        List<GameDto> existingGames = gameCache.get(tagId);
        existingGames.addAll(games);
        gameCache.remove(tagId);
        gameCache.put(tagId, existingGames);
      }
    } else {
      List<Integer> offsets1 = new ArrayList<>();
      offsets1.add(offset);
      pageOffsets.put(tagId, offsets1);
      gameCache.put(tagId, games);
    }
    // Only the first page schedules an exposure, 1000 ms later, after layout.
    if (offset == 0) {
      gameRecyclerView.postDelayed(
          () -> CurrentCategoryPresenter.this.reportVisibleGamesDelayed(), 1000);
    }
  }

  @Override
  public void onNavigateBack() {
    // Goes back by handling the same click as the switch control.
    if (rootLayout != null) {
      onSwitchClicked(rootLayout);
    }
  }

  public void onFirstShow() {
    // The first call clears firstLoad even when offline; later retries go through listErrorView's
    // click.
    if (!firstLoad) {
      return;
    }
    if (NetworkMonitor.isNetworkAvailable(context)) {
      listErrorView.showLoading();
      rootLayout.setVisibility(View.GONE);
      CategoryManager.reqCategoryList(this);
    } else {
      listErrorView.showNoInternet();
    }
    firstLoad = false;
  }

  @Override
  public void onLabelListFailed() {
    // Offline the screen is left as it is.
    if (NetworkMonitor.isNetworkAvailable(context)) {
      showLoadingState();
    }
  }

  /**
   * Uses its arguments, not the values from the constructor, and does nothing until the category
   * list has items.
   */
  public void selectTagFromOutside(long selectTagId, String selectTagName,
                                    boolean fromClassifyTag) {
    if (categoryRecyclerView != null) {
      LinearLayoutManager layoutManager =
          (LinearLayoutManager) this.categoryRecyclerView.getLayoutManager();
      if (layoutManager != null && layoutManager.getItemCount() > 0) {
        Logger2.debug("CurrentCategoryPresenter",
                "----setSelectTagId2="+selectTagId+"---name="+selectTagName+"---isFromClassifyTag="+fromClassifyTag);
        this.categoryAdapter.selectOrOpenTag(context, selectTagId, selectTagName, algId,fromClassifyTag);
      }
    }
  }

  /**
   * Lifecycle hooks with empty bodies.
   */
  public void onViewPaused() {}

  public void onViewDestroyed() {}

  public void onViewDetached() {}
}
