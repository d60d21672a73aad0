/*
 * Hosts a pager of child fragments, one for each page item in the layer list read from this
 * fragment's arguments. initPages parses the arguments into pageConfig and builds one child for
 * each item, picking its class by item id or sub-page type. It records where the non-network page
 * and the h5 pages sit, and drops the non-network page when the cache manager is disabled. A
 * page-change listener sends switch stats, updates the shared tab-selected flag and resumes or
 * pauses h5 web views. A network listener swaps the non-network tab between icon and text. The
 * static fields are shared by every instance.
 */
package com.nearme.play.module.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import card.CardListArguments;

import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.app.App;
import com.nearme.play.module.base.cards.PageCardFragment;
import com.nearme.play.module.base.cards.QgCardsFragment;
import com.nearme.play.module.others.web.H5WebFragment;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import game.VideoZoneFragments;
import log.Logger2;
import nonnetwork.NonNetworkStat;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.stat2.StatReporter;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.webcache.key.CacheEntryKey;

/**
 * Abstract pager host whose page list is a list of PageEntry, each pairing a child fragment with
 * its PageItem.
 */
public abstract class BaseGroupFragment extends BaseViewPagerFragment<List<BaseFragmentPagerAdapter.PageEntry>> {

    /**
     * Built from the arguments in initPages, or lazily in onCreateStatPageInfo if that runs first.
     */
    protected CardListArguments pageConfig;

    private NetworkMonitor.NetworkListener networkListener;

    /**
     * Holds one entry per page item, in the same order as the layer list; removing the non-network
     * page shrinks both lists together.
     */
    protected List<BaseFragmentPagerAdapter.PageEntry> pagerItems;

    /**
     * Updated on every page selection and passed to restoreTabIcon.
     */
    protected int currentPage;

    /**
     * Static, so one flag is shared by all instances and is only read or written through the two
     * accessors below.
     */
    private static boolean preloadDone;

    protected boolean pageLocked = false;

    /**
     * Static; written only by the instance whose tag equals the id of the tab at index 0.
     */
    private static boolean currentTabSelected;

    public static void setCurrentTabSelected(boolean select) {
        currentTabSelected = select;
    }

    public static void setPreloadDone(boolean done) {
        preloadDone = done;
    }

    public static boolean isPreloadDone() {
        return preloadDone;
    }

    /**
     * Hook for subclasses, called right after the static flag is updated in onPageSelected.
     */
    public void onTabSelectChanged(boolean currentTabSelect) { }

    public static boolean isCurrentTabSelected() {
        return currentTabSelected;
    }

    private boolean hasSelectedOnce = false;
    /**
     * Holds a page id, not an index; -1 means none. It is mapped to a position through
     * pageIdToIndex.
     */
    private static int forcedPosition = -1;

    public static void setForcedPosition(int position) {
        forcedPosition = position;
    }

    /**
     * Returns early if either the new position or lastPosition falls outside the layer list or
     * holds null. A click event is sent only when no drag is in progress; the page-info record
     * below is written for every switch.
     */
    private void reportPageSwitch(int position) {
        List<PageItem> pageItems = (ArrayList<PageItem>) pageConfig.getLayersData();
        if (pageItems.size() <= position || pageItems.get(position) == null) {
            return;
        }
        if (pageItems.size() <= lastPosition || pageItems.get(lastPosition) == null) {
            return;
        }

        PageItem targetItem = pageItems.get(position);
        PageItem originItem = pageItems.get(lastPosition);

        if (!isScrolling) {
            StatAgent event = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                    .add("mod_id", pageConfig.getModuleId())
                    .add("page_id", String.valueOf(targetItem.getId()))
                    .add("experiment_id", pageConfig.getExperimentId())
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", targetItem.isShowIcon() ? "picture" : "button")
                    .add("rela_cont_desc", "sub_tab")
                    .add("rela_cont_id", targetItem.getStatId())
                    .add("material_id", String.valueOf(targetItem.getMaterialId() == null ? 0 : targetItem.getMaterialId()))
                    .add("rela_cont_pos", String.valueOf(position));

            // For the non-network page the event gets its extra parameters, and the related id and
            // position keys are removed.
            if(position == nonNetworkTabIndex) {
                event = NonNetworkStat.INSTANCE.addNonNetworkParams(event);
                event.remove("rela_cont_id");
                event.remove("rela_cont_pos");
            }

            // The scroll offset is attached only when the page being left is the selected tab's
            // page.
            if (TabManager.Companion.getInstance().getSelectedTabId() == originItem.getId()) {
                event.add("cont_height", String.valueOf(listScrollOffset));
            }
            event.send();
        }

        // Stat id of the page being left; it is stored with the switch type, scroll or click, from
        // isScrolling.
        String statId = originItem.getStatId();
        if (TabManager.Companion.getInstance().getSelectedTabId() == originItem.getId()) {
            // 推荐页只记录100
            statId = "100";
        }
        PrePageInfoManager.Companion.getInstance().setPageInfo(pageConfig.getModuleId(), statId, isScrolling ? PrePageInfoManager.SwitchType.SCROLL.getType() : PrePageInfoManager.SwitchType.CLICK.getType());
    }

    /**
     * onCreate sets this to true and the first onViewStateRestored clears it, so a later restore
     * without a new onCreate marks the view as rebuilt.
     */
    private boolean firstCreate = true;

    private boolean pendingSelectRefresh = false;
    private Bundle pendingArguments;

    /**
     * Never null after onCreate; replaced by pendingArguments when a deferred refresh runs.
     */
    private Bundle arguments;
    /**
     * Maps page id to position and is rebuilt on each initPages; if two items share an id, the
     * later position wins because put overwrites.
     */
    private Map<Integer, Integer> pageIdToIndex;

    //记录h5的tab
    private int lastH5PageIndex = -1;
    /**
     * Gets the position of each sub-page-type 6 page as createPageFragment builds it.
     */
    protected List<Integer> h5PageIndices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // getArguments can return null; an empty bundle keeps the CardListArguments built from it
        // non-null.
        if (arguments == null) {
            arguments = new Bundle();
        }
        firstCreate = true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A second restore means the view was rebuilt, so any pending arguments are applied on the
        // next onFragmentSelect.
        if (firstCreate == false) {
            pendingSelectRefresh = true;
        }
        firstCreate = false;
    }

    @Override
    protected boolean isNeedStatVisibleLeave() {
        return false;
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        if (pageConfig == null) {
            pageConfig = new CardListArguments(getArguments());
        }

        List<PageItem> pageItems = (ArrayList<PageItem>) pageConfig.getLayersData();
        if (pageItems == null) {
            return null;
        }

        if (pageItems.size() <= currentPosition || pageItems.get(currentPosition) == null) {
            return null;
        }

        CacheEntryKey cacheEntryKey = null;
        PageItem pageItem = pageItems.get(currentPosition);
        String statId = pageItem.getStatId();
        if (TextUtils.equals(String.valueOf(TabManager.Companion.getInstance().getSelectedTabId()), statId)) {
            statId = "100";
        }
        cacheEntryKey = new CacheEntryKey(pageConfig.getModuleId(), statId);
        cacheEntryKey.setContent(pageConfig.getExperimentId());
        return cacheEntryKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.log("QG_CARD_FRAGMENT", "BaseGroupFragment onHiddenChanged = " + hidden + " cur fragment = " + getCurrentFragment() + "  cur page = " + getCurrentItemIndex());
        // When shown, the current child is told it is visible only if it is both visible and
        // added, and a page click is reported. When hidden, it is told it is gone if it is added.
        if (!hidden) {
            if (getCurrentFragment() instanceof BaseQgFragment) {
                if (getCurrentFragment().isVisible() && getCurrentFragment().isAdded()) {
                    ((BaseQgFragment) getCurrentFragment()).onFragmentVisible();
                }
            }
            StatReporter.reportPageClick();
        } else {
            if (getCurrentFragment() instanceof BaseQgFragment) {
                if (getCurrentFragment().isAdded()) {
                    ((BaseQgFragment) getCurrentFragment()).onFragmentGone();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onChildResume() {
        super.onChildResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pages are built before the header padding and network listener are set up.
        initPages();

        // Top padding is a dimension resource plus the status bar height, matching the room that
        // pageTopMargin counts.
        headerLayout.setPadding(0, getResources().getDimensionPixelSize(2131168330) + SystemBarUtil.getStatusBarHeight(App.getInstance()), 0, 0);

        // Drops the listener from an earlier view so a rebuilt view does not register twice.
        if (networkListener != null) {
            NetworkMonitor.removeListener(networkListener);
            networkListener = null;
        }
        if(CacheSubPageManager.Companion.getInstance().isPreCacheAvailable()) {
            networkListener = new NetworkMonitor.NetworkListener() {
                @Override
                public void onNetworkChanged(boolean isAvailable, int networkType) {
                    // A network type of -1 is treated as offline. Both flags start true, so the
                    // first event in either direction acts; after that each direction acts only
                    // once until the other one occurs. For example, offline, offline, online runs
                    // refresh once and then restore once.
                    if(networkType == -1) {
                        synchronized (onlineReported) {
                            if(onlineReported.get()) {
                                onlineReported.set(false);
                                offlineReported.set(true);
                                refreshNonNetworkTab();
                            }
                        }
                    } else {
                        synchronized (offlineReported) {
                            if(offlineReported.get()) {
                                offlineReported.set(false);
                                onlineReported.set(true);
                                restoreNonNetworkTab();
                            }
                        }
                    }
                }
            };
            NetworkMonitor.addListener(networkListener);
        }
    }

    /**
     * Returns the position of the forced page id if it is mapped, else the given default. Example:
     * forcedPosition 105 with map {100:0, 105:2} gives 2; an unmapped id returns the default.
     */
    private int resolveForcedPosition(int defaultPosition) {
        if (forcedPosition != -1 && pageIdToIndex != null && pageIdToIndex.get(forcedPosition) != null) {
            defaultPosition = pageIdToIndex.get(forcedPosition);
        }
        return defaultPosition;
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // The flag is cleared even when no pending arguments were set, so one rebuilt view causes
        // at most one deferred refresh.
        if (pendingSelectRefresh == true) {
            if (pendingArguments != null) {
                arguments = pendingArguments;
                initPages();
                refreshTabLayout();
            }
            pendingSelectRefresh = false;
        }
        // Passing -1 leaves the current item alone unless a forced page id is mapped.
        int pos = resolveForcedPosition(-1);
        if (pos != -1) {
            setCurrentItem(pos);
        }
        // The forced id survives this instance's first selection and is cleared, for all
        // instances, on any later one.
        if (hasSelectedOnce) {
            setForcedPosition(-1);
        }
        hasSelectedOnce = true;
    }

    public void setPendingArguments(Bundle pendingArguments) {
        this.pendingArguments = pendingArguments;
    }

    /**
     * Both flags start true; see the network listener in onViewCreated for how they alternate.
     */
    private final AtomicBoolean offlineReported = new AtomicBoolean(true);
    private final AtomicBoolean onlineReported = new AtomicBoolean(true);

    /**
     * Position of the pre-cache page, set by createPageFragment; -1 when there is none or it was
     * removed.
     */
    int nonNetworkTabIndex = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered only here and when the view is rebuilt.
        if(networkListener != null) {
            NetworkMonitor.removeListener(networkListener);
        }
    }

    /**
     * Runs when the network comes back. If the non-network tab view exists, updateTabText for it
     * is posted to the main thread.
     */
    private void restoreNonNetworkTab() {
        if(nonNetworkTabIndex == -1) {
            return;
        }
        b_2 itemView = tabLayout.W(nonNetworkTabIndex);
        if(itemView == null) {
            return;
        }
        if(pagerItems == null || pagerItems.size() < nonNetworkTabIndex) {
            return;
        }

        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                tabLayout.updateTabText(itemView);
            }
        });
    }

    /**
     * Runs when the network drops and pre-cache is available; restoreTabIcon is posted to the main
     * thread with the current page.
     */
    private void refreshNonNetworkTab() {
        if (!CacheSubPageManager.Companion.getInstance().isPreCacheAvailable()) {
            return;
        }
        if(nonNetworkTabIndex == -1) {
            return;
        }
        b_2 itemView = tabLayout.W(nonNetworkTabIndex);
        if(itemView == null) {
            return;
        }
        if(pagerItems == null || pagerItems.size() < nonNetworkTabIndex) {
            return;
        }
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                tabLayout.restoreTabIcon(itemView, currentPage);
            }
        });
    }

    private void initPages() {
        CardListArguments pageConfig1 = new CardListArguments(arguments);
        pageConfig = pageConfig1;
        // Scroll state follows the tab type from the freshly parsed config.
        setScrollState(pageConfig.getTabType());
        ArrayList<PageItem> pageItems = (ArrayList<PageItem>) pageConfig.getLayersData();
        // With no layer data, the method returns before touching the page lists, map or listener.
        if (pageItems == null) {
            return;
        }
        // Per-build state is reset before createPageFragment sets nonNetworkTabIndex and adds h5
        // positions.
        pageIdToIndex = new HashMap<>();
        nonNetworkTabIndex = -1;
        lastH5PageIndex = -1;
        int defPosition = pageConfig.getTabCurrentPage(-1);
        pagerItems = new ArrayList<>();
        for (int position = 0; position < pageItems.size(); position++) {
            PageItem pageItem = pageItems.get(position);
            pageIdToIndex.put(pageItem.getId(), position);
            // True only for position 0; buildPageArgs inverts it, so the first page loads at once
            // and the others wait until they are selected.
            BaseFragmentPagerAdapter.PageEntry pageEntry = createPageFragment(pageConfig.getModuleId(), pageItem, position == 0, position);
            pagerItems.add(pageEntry);
        }

        // With the cache manager disabled, the non-network page is removed from both lists and the
        // shortened layer list is written back. Example: four pages with the non-network page at 2
        // become three, and page 3 shifts to 2.
        if(!CacheSubPageManager.Companion.getInstance().isEnabled()) {
            if(nonNetworkTabIndex != -1) {
                if(nonNetworkTabIndex < pagerItems.size()) {
                    pagerItems.remove(nonNetworkTabIndex);
                }
                if(nonNetworkTabIndex < pageItems.size()) {
                    pageItems.remove(nonNetworkTabIndex);
                    pageConfig.setLayersData(pageItems);
                }
                nonNetworkTabIndex = -1;
            }
        }

        setPagerItems(pagerItems);
        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                reportPageSwitch(position);
                // The bound check guards against positions beyond the layer list.
                if (position < pageItems.size()) {
                    // 只有首页才需要通知tab是否被选中
                    if (getTag().equals(String.valueOf(TabManager.Companion.getInstance().getTabItemByIndex(0).getId()))) {
                        boolean currentTabSelect = pageItems.get(position).getId() == TabManager.Companion.getInstance().getSelectedTabId() ? true : false;
                        BaseGroupFragment.setCurrentTabSelected(currentTabSelect);
                        onTabSelectChanged(currentTabSelect);
                    }
                    // Selecting an h5 page resumes its web view and reloads it if the last load
                    // did not succeed, then remembers its position.
                    if (position < pagerItems.size() && pagerItems.get(position) != null && pageItems.get(position).getSubPageType() == 6) {
                        H5WebFragment h5WebFragment = (H5WebFragment) pagerItems.get(position).getFragment();
                        lastH5PageIndex = position;
                        if (h5WebFragment != null && h5WebFragment.getWebView() != null) {
                            h5WebFragment.getWebView().onResume();

                            if(!h5WebFragment.getWebView().isLoadSuccess()) {
                                h5WebFragment.reloadPage();
                            }
                        }
                    } else if (lastH5PageIndex != -1) {
                        if (pagerItems.get(lastH5PageIndex).getFragment() instanceof H5WebFragment) {
                            H5WebFragment h5WebFragment = (H5WebFragment) pagerItems.get(lastH5PageIndex).getFragment();
                            if (h5WebFragment != null && h5WebFragment.getWebView() != null) {
                                h5WebFragment.getWebView().onPause();
                            }
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager states: 1 is dragging and 0 is idle; anything else, such as settling,
                // is only logged.
                if (state == 1) {
                    BaseGroupFragment.this.isScrolling = true;
                } else if (state == 0) {
                    BaseGroupFragment.this.isScrolling = false;
                    // Subclass hook, called after isScrolling is cleared.
                    onScrollIdle();
                    // Matches the child's class name against the default page class name.
                    if (getCurrentFragment() != null && AppBusinessFacade.INSTANCE.getDataProvider().getDefaultPageClassName().equals(getCurrentFragment().getClass().getName())) {
                        //如果切换到首页，则重新设置indicator的位置
                        tabLayout.setUpdateindicatorposition(true);
                        tabLayout.getTabStrip().requestLayout();
                    }
                } else {
                    Logger2.log("QG_CARD_FRAGMENT", " scroll state " + state);
                }
            }
        });
        // A mapped forced page id wins over the configured default; if both are -1, page 0 is
        // shown.
        int forced = resolveForcedPosition(defPosition);
        setCurrentItem(forced != -1 ? forced : 0);
    }

    /**
     * Empty by default; subclasses override it to act when a swipe settles.
     */
    protected void onScrollIdle() {

    }

    /**
     * Picks the child class by the first rule that matches: the selected tab's id, ids 105 or 109,
     * id 106, sub-page type 6, then the pre-cache id. Each id rule falls back to PageCardFragment
     * when no class is found, as does an item matching no rule. Order matters: an h5 item with id
     * 106 gets the my-page class.
     */
    private BaseFragmentPagerAdapter.PageEntry createPageFragment(String moduleId, PageItem pageItem, boolean onPageSelect, int position) {
        BaseFragmentPagerAdapter.PageEntry pageEntry;
        BaseQgFragment should;
        if (pageItem.getId() == TabManager.Companion.getInstance().getSelectedTabId()) {
            String fragmentName = TabManager.Companion.getInstance().getTabClassName(100004);
            if (fragmentName != null) {
                should = (BaseQgFragment) Fragment.instantiate(getContext(), fragmentName, null);
            } else {
                should = new PageCardFragment();
            }
        } else if (pageItem.getId() == 105 || pageItem.getId() == 109) {
            Class launcherFragment = VideoZoneFragments.getLauncherClass(pageItem.getId());
            if (launcherFragment != null) {
                should = (BaseQgFragment) Fragment.instantiate(getContext(), launcherFragment.getName(), null);
            } else {
                should = new PageCardFragment();
            }
        } else if (pageItem.getId() == 106) {
            String myPageClassName = AppBusinessFacade.INSTANCE.getDataProvider().getMyPageClassName();
            if (myPageClassName != null) {
                should = (BaseQgFragment) Fragment.instantiate(getContext(), myPageClassName, null);
            } else {
                should = new PageCardFragment();
            }
        } else if (pageItem.getSubPageType() == 6) {
            h5PageIndices.add(position);
            String h5WebFragment = H5WebFragment.class.getName();
            should = (BaseQgFragment) Fragment.instantiate(getContext(), h5WebFragment, null);
        } else if(pageItem.getId() == Integer.parseInt(CacheSubPageManager.Companion.getInstance().getPreCacheId())) {
            nonNetworkTabIndex = position;
            String defaultPageClassName = AppBusinessFacade.INSTANCE.getDataProvider().getDefaultPageClassName();
            should = (BaseQgFragment) Fragment.instantiate(getContext(), defaultPageClassName, null);
        }
        else {
            should = new PageCardFragment();
        }

        // A null rank id is passed as 0.
        should.setArguments(buildPageArgs(
                moduleId, String.valueOf(pageItem.getId()),
                onPageSelect, position,
                pageItem.getStatId(), pageItem.getExpItemId(),
                pageItem.getRefreshTime(), pageItem.getRankId() != null ? pageItem.getRankId() : 0L, pageItem.getActionParam()
        ).getBundle());
        pageEntry = new BaseFragmentPagerAdapter.PageEntry(should, pageItem);

        return pageEntry;
    }

    /**
     * Each page gets its own new bundle. Tab type is copied from pageConfig, so it must already be
     * set, as initPages ensures.
     */
    protected CardListArguments buildPageArgs(
            String moduleId, String pageKey, boolean onPageSelect,
            int position, String pageId, String expId,
            Long refreshTime, Long rankId,
            String url) {
        CardListArguments newArgs = new CardListArguments(new Bundle());
        return newArgs
                .setModuleId(moduleId)
                .setPageKey(pageKey)
                .setCardListPagePosition(position)
                .setLoadOnPageSelect(!onPageSelect)
                .setPageId(pageId)
                .setExperimentId(expId)
                .setTabContainerTopMargin(pageTopMargin())
                .setTabType(pageConfig.getTabType())
                .setRefreshTime(refreshTime)
                .setRankId(rankId)
                .setUrl(url)
                .setFromTypeDefault();
    }

    /**
     * The pages' top margin: the tab's. A tab without the search bar gives none, while the header
     * with its tabs (padded below the search bar's room, see onViewCreated) still lies over the
     * pages; with more than one page they then start below it, the room the main screen counts for
     * a tab of several pages (the search bar's room, the status bar and the tabs' strip).
     */
    private int pageTopMargin() {
        int margin = pageConfig.getTabContainerTopMargin();
        List<PageItem> pageItems = (List<PageItem>) pageConfig.getLayersData();
        // A non-zero margin from the config is used as is, and a single-page tab keeps zero.
        if (margin == 0 && pageItems != null && pageItems.size() > 1) {
            margin = getResources().getDimensionPixelSize(2131168330) + SystemBarUtil.getStatusBarHeight(App.getInstance())
                    + getResources().getDimensionPixelSize(2131168718);
        }
        return margin;
    }

    public void setPagerItems(List<BaseFragmentPagerAdapter.PageEntry> pageEntries) {
        setPageList(pageEntries);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    protected View headerView;
    protected View footerView;


    /**
     * After a deselect, the next select only marks the pager visible and returns. Later selects
     * while visible reach a QgCardsFragment child, at most once per 600 ms. Example: selects at
     * 1000 and 1400 ms forward only the first.
     */
    @Override
    public void onSelected(boolean isSelect) {
        if (isSelect) {
            if (!isSelectedVisible) {
                isSelectedVisible = true;
                return;
            }
            Fragment itemFragment = getCurrentFragment();
            if (itemFragment instanceof QgCardsFragment) {
                long time = System.currentTimeMillis();
                if (time - lastSelectTime < 600) {
                    return;
                }
                lastSelectTime = time;
                ((QgCardsFragment) itemFragment).onSelected(true);
            }
        } else {
            isSelectedVisible = false;
        }
    }

    /**
     * Starts at 0, so the first forwarded select always passes the 600 ms check.
     */
    private long lastSelectTime;
    private boolean isSelectedVisible;
    /**
     * True while the user drags the pager; reportPageSwitch uses it to tell swipes from taps.
     */
    private boolean isScrolling;
}
