/*
 * Builds and maintains the main screen's bottom tab bar from TabManager's tab list, and routes tab
 * selection, red-dot badges and page statistics. initTabHost wires the navigation view through
 * initTabView and then runs onUpdate. onUpdate rebuilds the menu only when the list differs from
 * the cached tabs: it adds each tab through configureTab, then applies icons through refreshTabs,
 * which loads themed icons remotely or falls back to local ones. currentTabId, lastTabId and tabs
 * are shared by the rebuild, by user selection in onNavigationItemSelected and by the external
 * navigation entry points. Event-bus handlers and onResume refresh the red dots, and onResume also
 * reports the current page.
 */
package com.nearme.play.module.main;

import com.nearme.play.R;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.bottomnavigation.COUINavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.app.App;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.game.zone.ZonePlaceholder;
import com.nearme.play.module.main.external.ExternalIntentHandler;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.module.main.mine.MineFragment;
import com.oplus.play.feature.welfare.internel.welfare.WelfareFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.cloudconfig.core.CacheExposeGate;
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import account.UserSession;
import payload.VoucherRefreshEvent;
import payload.BadgeInfo;
import card.CardListArguments;
import app.callback2.GameDownloadManager;
import app.redpoint.RedPointHelper;
import fragment.FragmentSelectListener;
import imageload.ImageLoadListener;
import app.image.ImageLoader;
import app.label.LabelCount;
import log.Logger2;
import app.tab2.TabListener;
import app.webcache.key.CacheEntryKey;
import redpoint.RedPointManager;
import redpoint.RedPointObserver;
import report.LocalTabIcons;
import report.StatReporter;
import signin2.SignInNotifier;
import app.stat2.StatCache;
import app.stat2.StatPageProvider;
import app.tab.TabInfo;
import app.event.SwitchEvent;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the header through getTabContentView and must call initTabHost with a layout
 * holding the navigation view and footer, because selectTab, setTabTitle and updateWelfareRedDot
 * use tabNavigationView without a null check.
 */
public abstract class BaseMainTabHostActivity extends BaseMainActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, RedPointObserver, TabListener {
    private static final String TAG = "BaseMainTabHostActivity";
    protected CDOColorNavigationView tabNavigationView;
    /**
     * Id of the selected tab; 0 means none has been chosen yet, which lets the first rebuild in
     * onUpdate make the first tab current.
     */
    protected int currentTabId;
    protected String statPageId;
    protected String statPageType;
    protected boolean tabSelectedByUser = false;
    /**
     * Previously selected tab id, -1 until a selection or selectPushTab sets it.
     */
    protected int lastTabId = -1;
    /**
     * Set from the first tab of the list being built; when true, refreshTabs requests themed icons
     * instead of applying local ones.
     */
    protected boolean iconsPending = false;
    /**
     * List last applied by onUpdate, holding the manager's list reference; compared with a new
     * list to skip rebuilds and to reuse menu items by position.
     */
    private List<TabInfo> tabs = new ArrayList();
    /**
     * Menu items in list order, refilled on each rebuild, so item i matches tab i and local icon
     * i.
     */
    private final List<MenuItem> tabMenuItems = new ArrayList();
    /**
     * Set when page position 103 is opened without a signIn parameter; suppresses the "tab"
     * sign-in notification on the next welfare selection, which then clears it.
     */
    protected boolean pendingSignInTab = false;
    private final boolean stateFlag = false;
    protected boolean resumed = false;
    /**
     * 1 when either friends counter is positive, otherwise 0; passed along with each page report.
     */
    protected int friendsRedState = 0;

    protected abstract View getTabContentView();

    /**
     * When icons are pending, each tab that differs from the tab at the same position in the
     * previous list gets its icon load started. Whether the fallback is needed depends only on
     * those tabs having both icon URLs. Example: previous [A, B], new [A, C], and C lacks a
     * pressed URL: only C is requested, iconReday turns false, and local icons overwrite every
     * item.
     */
    private void refreshTabs(List<TabInfo> tabInfos, LocalTabIcons localTabIcons) {
        if (this.iconsPending) {
            boolean iconReday = true;
            for (int i = 0; i < tabInfos.size(); i++) {
                TabInfo tabInfo = tabInfos.get(i);
                if (this.tabs.size() > i && this.tabs.get(i).equals(tabInfo)) {
                    continue;
                }
                // loadTabIcons is evaluated before the && so that loads for later tabs still start
                // once iconReday is already false.
                iconReday = loadTabIcons(tabInfo, i, localTabIcons) && iconReday;
            }
            // Once the fallback has been applied, iconsPending is cleared until the next list
            // built decides it again from its first tab.
            if (!iconReday) {
                this.iconsPending = false;
                setMenuIcons(localTabIcons);
                return;
            }
            // Every changed tab had both URLs, so their listeners set the icons once the bitmaps
            // arrive and local icons are not applied.
            return;
        }
        // With no pending icons, every item gets its local icon.
        setMenuIcons(localTabIcons);
    }

    /**
     * Stores the first page's experiment id in StatCache; a null or empty list or a null first
     * entry leaves it unchanged.
     */
    private void reportFirstPageExposure(List<PageItem> pageItems) {
        if (pageItems != null && pageItems.size() > 0) {
            PageItem pageItem = pageItems.get(0);
            if (pageItem != null) {
                StatCache.getInstance().setExperimentId(pageItem.getExpItemId());
            }
        }
    }

    /**
     * Item i gets local icon i, so getIcons() must hold at least as many entries as tabMenuItems
     * or the array access throws.
     */
    private void setMenuIcons(LocalTabIcons localTabIcons) {
        int i = 0;
        while (i < this.tabMenuItems.size()) {
            this.tabMenuItems.get(i).setIcon(localTabIcons.getIcons()[i]);
            i++;
        }
    }

    /**
     * Records the tab id as the stat module string; tab 3, for example, becomes "3".
     */
    private void reportTabId(int tabId) {
        StatCache.getInstance().setModule(String.valueOf(tabId));
    }

    /**
     * Starts loading the pressed and normal themed icons through one shared listener, which builds
     * a StateListDrawable for this tab's menu item. The return value only says whether both URLs
     * are non-empty, not whether the loads succeed.
     */
    private boolean loadTabIcons(TabInfo tabInfo, int index, LocalTabIcons localTabIcons) {
        AtomicBoolean allloaded = new AtomicBoolean(true);
        final MenuItem item = this.tabMenuItems.get(index);
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable matches entries in insertion order, so the empty-state default must be
        // added after the selected and pressed entries. A normal bitmap that arrives first is
        // therefore held in normalDrawable until the pressed one lands.
        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            boolean normalLoaded = false;
            boolean selectedLoaded = false;
            BitmapDrawable normalDrawable = null;

            @Override
            public void onLoadingStarted(String url) {

            }
            @Override
            public boolean onLoadingComplete(String url, Bitmap bitmap) {
                if (url.equals(tabInfo.getIconForTheme())) {
                    // The pressed entries are already in place, so the default can be added
                    // directly and stays last.
                    if (selectedLoaded) {
                        stateListDrawable.addState(new int[] {}, new BitmapDrawable(bitmap));
                    } else {
                        normalDrawable = new BitmapDrawable(bitmap);
                    }
                    normalLoaded = true;

                } else if (url.equals(tabInfo.getPressIconForTheme())) {
                    // The same bitmap serves both the selected and the pressed state.
                    stateListDrawable.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(bitmap));
                    stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(bitmap));
                    // A normal bitmap that arrived earlier is appended now, after the stateful
                    // entries.
                    if (normalDrawable != null) {
                        stateListDrawable.addState(new int[] {}, normalDrawable);
                    }
                    selectedLoaded = true;

                }
                // The drawable is set only after both callbacks, so a half-built state list is
                // never shown.
                if (normalLoaded && selectedLoaded) {
                    item.setIcon(stateListDrawable);
                }
                return true;
            }

            @Override
            public  boolean onLoadingFailed(String url, Exception exception) {
                // A failed load never sets the state drawable, leaving the item's current icon in
                // place.
                return false;
            }

        };
        ImageLoader.loadBitmapCrossFade(App.getInstance(), tabInfo.getPressIconForTheme(), imageLoadListener);
        ImageLoader.loadBitmapCrossFade(App.getInstance(), tabInfo.getIconForTheme(), imageLoadListener);
        // The loads above start regardless; readiness is decided only by both URLs being
        // non-empty.
        if (TextUtils.isEmpty(tabInfo.getPressIconForTheme()) || TextUtils.isEmpty(tabInfo.getIconForTheme())) {
            allloaded.set(false);
        }
        return allloaded.get();
    }

    /**
     * Registers the tab's fragment under its id as tag. Its arguments carry the module id, first
     * page index, tab type, page layers and top margin. The method then reuses or creates the menu
     * item at the tab's index and appends it to tabMenuItems. The top margin is a base dimension
     * plus the status bar height, plus a second dimension when the tab has more than one page, and
     * 0 when the search bar is hidden.
     */
    private void configureTab(TabInfo tabInfo, CardListArguments cardListArguments) {
        String tabTag = String.valueOf(tabInfo.getId());
        int statusBarHeight = SystemBarUtil.getStatusBarHeight(App.getInstance());
        int tabContainerTopHeight = getResources().getDimensionPixelSize(2131168330) + statusBarHeight;
        if (tabInfo.getPageCount() > 1) {
            tabContainerTopHeight += getResources().getDimensionPixelSize(2131168718);
        }
        MenuItem menuItem = null;
        int firstShown = 0;
        // firstShown stays 0 when TabManager holds no item for this id.
        TabItem tabItem = TabManager.Companion.getInstance().getTabItemById(tabInfo.getId());
        if (tabItem != null) {
            firstShown = tabItem.getFirstShowIndex();
        }
        cardListArguments.setCardListFootMargin(true).setTabTag(tabTag)
                .setModuleId(String.valueOf(tabInfo.getId())).setNeedSetCardListBackground(false)
                .setTabContainerTopMargin(tabInfo.isSearchBarVisible() ? tabContainerTopHeight : 0).setTabCurrentPage(firstShown).setTabType(tabInfo.getTabType());
        ArrayList<PageItem> pageItems = tabInfo.getPages();
        if (pageItems != null) {
            cardListArguments.setLayersData(pageItems);
        }
        this.tabNavigationView.addTab(tabTag, tabInfo.getFragmentClass(), cardListArguments.getBundle());
        Menu menu = this.tabNavigationView.getMenu();
        int index = tabInfo.getIndex();
        // Reuse the existing menu item when the tab at this position is unchanged, otherwise replace it
        if (this.tabs.size() > index) {
            TabInfo oldTabInfo = this.tabs.get(index);
            if (!oldTabInfo.equals(tabInfo)) {
                // If the replaced tab was current, the selection moves to the new tab at the same
                // position so currentTabId keeps pointing at an existing item.
                menu.removeItem(oldTabInfo.getId());
                if (this.currentTabId == oldTabInfo.getId()) {
                    this.currentTabId = tabInfo.getId();
                }
            } else {
                menuItem = menu.findItem(oldTabInfo.getId());
            }
        }
        if (menuItem == null) {
            // The order argument is the list index, so items sort by position;
            // onNavigationItemSelected treats order 0 as the first tab.
            MenuItem tmpMenuItem = menu.add(10101, tabInfo.getId(), index, tabInfo.getName());
            tmpMenuItem.setCheckable(true);
            // Reselects when the new item is the current tab, for example after the replacement
            // above moved currentTabId onto it.
            if (this.currentTabId == tmpMenuItem.getItemId()) {
                this.tabNavigationView.selectTab(this.currentTabId);
            }
            menuItem = tmpMenuItem;
        }
        // Appended in call order, so indices match list positions only while tabs are configured
        // in list order, as onUpdate does.
        this.tabMenuItems.add(menuItem);
    }

    /**
     * Binds the navigation view to the fragment manager and container and installs a callback for
     * each fragment the view creates. Group fragments get the header and the transparent footer;
     * category fragments get their arguments reset.
     */
    private void initTabView(View view) {
        final RelativeLayout footerView = (RelativeLayout) view.findViewById(R.id.v_transparent_footer);
        this.tabNavigationView = (CDOColorNavigationView) view.findViewById(R.id.navigation);
        this.tabNavigationView.setup(this, getSupportFragmentManager(), R.id.centerContainer);
        this.tabNavigationView.setOnTabChangeListener(this);
        this.tabNavigationView.setFragmentInstantiateListener(new CDOColorNavigationView.FragmentInstantiateListener() {
            @Override
            public void onFragmentInstantiated(Fragment fragment, String tag) {
                if (fragment instanceof BaseGroupFragment) {
                    BaseGroupFragment baseGroupFragment = (BaseGroupFragment) fragment;
                    baseGroupFragment.setHeaderView(BaseMainTabHostActivity.this.getTabContentView());
                    baseGroupFragment.setFooterView(footerView);
                } else if (fragment instanceof CurrentCategoryFragment) {
                    CurrentCategoryFragment currentCategoryFragment = (CurrentCategoryFragment) fragment;
                    currentCategoryFragment.setFromPage(null);
                    CurrentCategoryFragment.setUseLargeTopPadding(false);
                    currentCategoryFragment.setTagArgs(0, "", false);
                }
            }
        });
    }

    protected void selectTab(int tabItemId) {
        this.tabNavigationView.selectTab(tabItemId);
    }

    /**
     * For each tab containing page 104, sets the dot at list position i to mode 1 or 3. With a
     * ready session, mode 1 applies when an engine update exists, /mine/event reports hidden,
     * downloads are queued or pending updates exist, or friend requests or messages are counted;
     * otherwise mode 3 applies.
     */
    protected void updateRedDots() {
        List<TabInfo> infos = TabManager.Companion.getInstance().getTabInfoList();
        if (this.tabNavigationView != null && infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                TabInfo tabInfo = infos.get(i);
                if (TabManager.Companion.getInstance().isPageInTab(tabInfo.getId(), 104)) {
                    // Without a ready session only /mine/event decides the mode, and the method
                    // returns after the first matching tab.
                    if (!UserSession.isReady()) {
                        if (RedPointManager.getInstance().isHidden("/mine/event")) {
                            this.tabNavigationView.setRedDot(i, 1, 1);
                            return;
                        } else {
                            this.tabNavigationView.setRedDot(i, 1, 3);
                            return;
                        }
                    } else if (RedPointHelper.hasEngineVersionUpdate() || RedPointManager.getInstance().isHidden("/mine/event")) {
                        this.tabNavigationView.setRedDot(i, 1, 1);
                    } else if (GameDownloadManager.getInstance().getDownloadQueue().size() > 0 ||
                            GameDownloadManager.getInstance().getUpdateRedPointCount(false) > 0) {
                        this.tabNavigationView.setRedDot(i, 1, 1);
                    } else if (RedPointManager.getInstance().getCount("/message/friends_apply") > 0 ||
                            RedPointManager.getInstance().getCount("/message/friends_message") > 0) {
                        this.tabNavigationView.setRedDot(i, 1, 1);
                    } else {
                        this.tabNavigationView.setRedDot(i, 1, 3);
                    }
                }
            }
        }
    }

    /**
     * Runs only while CacheExposeGate reports isAlwaysEnabled. For each tab containing page 103 it
     * picks the badge by priority: week amber voucher text, then the task count, then sign-in
     * text, otherwise a plain dot. Each path recurses to the next lower path when its own
     * condition is absent. Example: called with week_amber, amber absent and taskNum 5: it
     * recurses to task, which sets the task title and the badge "5". With taskNum 0 it recurses
     * again to sign_in, which restores the tab name.
     */
    protected void updateWelfareRedDot(String redPointPath) {
        if (!CacheExposeGate.INSTANCE.isAlwaysEnabled()) {
            return;
        }
        List<TabInfo> infos = TabManager.Companion.getInstance().getTabInfoList();
        if (infos != null && infos.size() != 0) {
            for (int i = 0; i < infos.size(); i++) {
                TabInfo tabInfo = infos.get(i);
                if (TabManager.Companion.getInstance().isPageInTab(tabInfo.getId(), 103)) {
                    // Without a ready session the badge is cleared to a mode 3 dot, and the method
                    // returns after the first matching tab.
                    if (!UserSession.isReady()) {
                        this.tabNavigationView.setRedContent("not_red");
                        this.tabNavigationView.setRedDot(i, 1, 3);
                        return;
                    }
                    int taskNum = RedPointManager.getInstance().getCount("/welfare/task");
                    String taskNumString = String.valueOf(taskNum);
                    boolean showSignInRedPoint = RedPointManager.getInstance().isHidden("/welfare/sign_in");
                    boolean showAmberRedPoint = RedPointManager.getInstance().isHidden("/welfare/week_amber");
                    Logger2.log(TAG, "taskNum = " + taskNum + ",showSignInRedPoint = " + showSignInRedPoint + ",showAmberRedPoint = " + showAmberRedPoint);
                    switch (redPointPath) {
                        case "/welfare/sign_in":
                            // The sign-in badge applies only when neither amber nor tasks claim
                            // the tab; otherwise the method returns without change.
                            if (!showAmberRedPoint && taskNum <= 0) {
                                setTabTitle(i, tabInfo.getName());
                                if (showSignInRedPoint) {
                                    this.tabNavigationView.setRedContent("sign_in");
                                    this.tabNavigationView.setRedText(i, getResources().getString(2131822557), 2);
                                    break;
                                } else {
                                    this.tabNavigationView.setRedContent("not_red");
                                    this.tabNavigationView.setRedDot(i, 1, 3);
                                    break;
                                }
                            }
                            return;
                        case "/welfare/task":
                            if (!showAmberRedPoint) {
                                if (taskNum > 0) {
                                    setTabTitle(i, getResources().getString(2131820762));
                                    // Counts above 99 become an ellipsis, so 120 shows "···" while
                                    // 42 stays "42".
                                    if (taskNum > 99) {
                                        taskNumString = "···";
                                    }
                                    this.tabNavigationView.setRedContent("take_prize");
                                    this.tabNavigationView.setRedText(i, taskNumString, 2);
                                    break;
                                } else {
                                    // With no tasks, falls back to sign-in handling, which also
                                    // restores the tab name.
                                    updateWelfareRedDot("/welfare/sign_in");
                                    break;
                                }
                            } else {
                                return;
                            }
                        case "/welfare/week_amber":
                            if (!showAmberRedPoint) {
                                updateWelfareRedDot("/welfare/task");
                                break;
                            }

                            this.tabNavigationView.setRedContent("voucher");
                            // For the voucher badge, the hint dot's text size is set to 1 dp in
                            // pixels before the text is applied.
                            COUINavigationItemView couiNavigationItemView = (COUINavigationItemView) this.tabNavigationView
                                    .getCOUINavigationMenuView()
                                    .findItemView(this.tabNavigationView.getCOUINavigationMenuView().b(i).getItemId());
                            couiNavigationItemView.getCOUIHintRedDot()
                                    .setTextSize(DisplayUtils.dpToPxByResources(getResources(), 1.0F));
                            this.tabNavigationView.setRedText(i, getResources().getString(2131822519), 2);
                            break;
                        default:
                    }
                }
            }
        }
    }

    /**
     * Opens the tab with position -1 and no parameters.
     */
    public void navigateToTab(int itemid) {
        navigateToTabWithParams(itemid, -1, null);
    }

    /**
     * Ignores ids absent from the last applied tabs. The position is stored as BaseGroupFragment's
     * forced position before selection. For position 103 the signIn parameter decides what
     * happens: if it is absent, pendingSignInTab is set; "true" opens the sign-in URL with from
     * and clears the flag; any other value leaves the flag alone. Selection is posted to the UI
     * thread, so callers may run on any thread.
     */
    public void navigateToTabWithParams(final int itemid, int position, HashMap<String, Object> params) {
        if (!hasTab(itemid)) {
            return;
        }
        BaseGroupFragment.setForcedPosition(position);
        if (position == 103) {
            String from = null;
            String signIn = null;
            if (params != null) {
                signIn = (String) params.get("signIn");
                from = (String) params.get("from");
            }
            if (TextUtils.isEmpty(signIn)) {
                this.pendingSignInTab = true;
            } else if (TextUtils.equals(signIn, "true")) {
                this.pendingSignInTab = false;
                SignInNotifier.openUrl("oaps://qg/welfare?signIn=true", from);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseMainTabHostActivity.this.selectTab(itemid);
            }
        });
    }

    /**
     * friendsRedState is recomputed from the two friends counters. The page is reported only when
     * the current fragment is a StatPageProvider and the tab has a search bar or is MineFragment.
     * The key's method field becomes the page id and its url field the page type; type "10" forces
     * id 100004.
     */
    protected void updateStatPage(boolean tabHasSearchBar) {
        boolean friendsRedPoint = false;
        if (!UserSession.isReady()) {
            this.friendsRedState = 0;
        }
        if (RedPointManager.getInstance().getCount("/message/friends_apply") > 0 ||
                RedPointManager.getInstance().getCount("/message/friends_message") > 0) {
            friendsRedPoint = true;
        }
        if (friendsRedPoint) {
            this.friendsRedState = 1;
        } else {
            this.friendsRedState = 0;
        }
        tabHasSearchBar = tabHasSearchBar || getCurrentFragment() instanceof MineFragment;
        if ((getCurrentFragment() instanceof StatPageProvider) && tabHasSearchBar) {
            CacheEntryKey key = ((StatPageProvider) getCurrentFragment()).onCreateStatPageInfo();
            this.statPageId = key.method;
            this.statPageType = key.url;
            if (TextUtils.equals(this.statPageType, "10")) {
                this.statPageId = String.valueOf(100004);
            }
            StatReporter.instance.reportPage(
                    this.friendsRedState, this.statPageId, this.statPageType);
        }
    }

    /**
     * Acts only when the current fragment is a CurrentCategoryFragment, storing the arguments
     * before selecting the tag.
     */
    public void updateCategoryFragment(long tabId, String fromPageid, boolean withIntent) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && (fragment instanceof CurrentCategoryFragment)) {
            CurrentCategoryFragment currentCategoryFragment = (CurrentCategoryFragment) fragment;
            currentCategoryFragment.setTagArgs(tabId, fromPageid, withIntent);
            currentCategoryFragment.selectTag(tabId, fromPageid, withIntent);
        }
    }

    @Override
    public void onUpdate() {
        try {
            if (this.tabNavigationView != null) {
                List<TabInfo> infos = TabManager.Companion.getInstance().getTabInfoList();
                if (infos == null) {
                    // Wait until the tab list has been loaded
                    TabManager.Companion.getInstance().getLoadTabLatch().await();
                    infos = TabManager.Companion.getInstance().getTabInfoList();
                }
                // An empty cache or a different list triggers a rebuild; an equal list only logs
                // and returns.
                if (this.tabs.isEmpty() || !this.tabs.equals(infos)) {
                    this.tabNavigationView.clearTabs();
                    // A null tint list shows the icon bitmaps in their own colours instead of
                    // tinting them.
                    this.tabNavigationView.setItemIconTintList(null);
                    this.tabMenuItems.clear();
                    LocalTabIcons localTabIcons = new LocalTabIcons();
                    if (infos == null) {
                        // If the list is still null, the view has been cleared while the cached
                        // tabs are kept.
                        return;
                    }
                    // Removes menu items for positions the new, shorter list no longer has,
                    // starting at the new size.
                    if (this.tabs.size() > infos.size()) {
                        Menu menu = this.tabNavigationView.getMenu();
                        for (int i = infos.size(); i < this.tabs.size(); i++) {
                            menu.removeItem(this.tabs.get(i).getId());
                        }
                    }
                    for (int i = 0; i < infos.size(); i++) {
                        TabInfo info = infos.get(i);
                        configureTab(info, new CardListArguments(new Bundle()));
                        // On the first build, the first tab becomes current and its first page
                        // sets the experiment id. Icon loading is enabled only when the first tab
                        // of the list being built is available (the start-up tab, built first on a
                        // first start, has no icons; the server's list that replaces it may).
                        if (this.currentTabId == 0 && i == 0) {
                            reportFirstPageExposure(info.getPages());
                            this.currentTabId = info.getId();
                        }
                        if (i == 0) {
                            this.iconsPending = info.isAvailable();
                            CacheSubPageManager.Companion.getInstance().selectPreCacheItem(info.getPages());
                        }
                    }
                    // refreshTabs compares against the previous list, so tabs must be replaced
                    // only after it runs.
                    refreshTabs(infos, localTabIcons);
                    this.tabs = infos;
                    return;
                }
                Logger2.log("updateTabs", "return");
            }
        } catch (Exception e) {
            Logger2.log(TAG, "main error" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAreaEvent(ZonePlaceholder event) {
        updateRedDots();
    }

    /**
     * Only label counts 2 and 8 refresh the dots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(LabelCount tagCount) {
        if (getContext() != null) {
            int count = tagCount.getCount();
            if (count == 2 || count == 8) {
                updateRedDots();
            }
        }
    }

    /**
     * The first tab (order 0) animates the hot background out once its config is loaded; other
     * tabs reset the fade. The fragment is selected before the ids shift, and the previous current
     * id becomes lastTabId.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getOrder() == 0) {
            if (HotBgManager.instance.isConfigLoaded()) {
                HotBgManager.instance.animateOut(false);
            }
        } else {
            HotBgManager.instance.resetFade();
        }
        selectFragmentTab(String.valueOf(item.getItemId()));
        this.lastTabId = this.currentTabId;
        this.currentTabId = item.getItemId();
        this.tabSelectedByUser = true;
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab id is reported only once a tab is current.
        if (this.currentTabId > 0) {
            reportTabId(this.currentTabId);
        }
        updateRedDots();
        this.resumed = true;
        TabItem tabItem = TabManager.Companion.getInstance().getTabItemById(this.currentTabId);
        // A tab unknown to TabManager is treated as having a search bar.
        updateStatPage(tabItem == null || tabItem.isSearchBarVisible());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeResultArrived(SwitchEvent event) {
        updateRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAssetsEvent(VoucherRefreshEvent event) {
        updateRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo badge) {
        // Only badge count 7 refreshes the dots.
        if (badge.getBadgeCount() == 7) {
            updateRedDots();
        }
    }

    protected void setTabTitle(int index, String title) {
        // Empty titles and indexes outside the menu are ignored; the index is a menu position.
        if (!TextUtils.isEmpty(title) && index >= 0 && index < this.tabNavigationView.getMenu().size()) {
            this.tabNavigationView.getMenu().getItem(index).setTitle(title);
        }
    }

    /**
     * Null until initTabView has found the navigation view.
     */
    public Fragment getCurrentFragment() {
        if (this.tabNavigationView != null) {
            return this.tabNavigationView.getCurrentFragment();
        }
        return null;
    }

    @Override
    public CDOColorNavigationView getBottomView() {
        return this.tabNavigationView;
    }

    /**
     * Order matters: wiring first, then the first build, then clearing /mine/login when logged out
     * and the login pref is set, and finally registering this activity as RedPointManager's
     * observer.
     */
    @SuppressLint("RestrictedApi")
    protected void initTabHost(View view) {
        initTabView(view);
        onUpdate();
        if (!UserSession.isReady() && QuickGamePrefs.isShowLoginRedPoint(App.getInstance())) {
            RedPointManager.getInstance().clearPoint("/mine/login");
        }
        RedPointManager.getInstance().setObserver(this);
    }

    public void selectFragmentTab(String itemId) {
        // The cast throws unless the current fragment is a FragmentSelectListener or null.
        FragmentSelectListener selectListener = (FragmentSelectListener) getCurrentFragment();
        if (selectListener != null) {
            if (selectListener instanceof BaseGroupFragment) {
                Bundle bundle = this.tabNavigationView.getTabArguments(itemId);
                BaseGroupFragment baseGroupFragment = (BaseGroupFragment) selectListener;
                baseGroupFragment.setPendingArguments(bundle);
                baseGroupFragment.setHeaderView(getTabContentView());
            }
            // Every selection first sends a null notification; a welfare selection then adds a
            // "tab" notification unless a sign-in open is pending or the intent is a deep link.
            SignInNotifier.notifyTab(this, null);
            if (selectListener instanceof CurrentCategoryFragment) {
                CurrentCategoryFragment currentCategoryFragment = (CurrentCategoryFragment) selectListener;
                currentCategoryFragment.setFromPage(null);
                CurrentCategoryFragment.setUseLargeTopPadding(false);
                currentCategoryFragment.setTagArgs(0, "", false);
            } else if (selectListener instanceof WelfareFragment) {
                if (!this.pendingSignInTab && !ExternalIntentHandler.isDeepLinkIntent(this.getIntent())) {
                    SignInNotifier.notifyTab(this, "tab");
                }
                this.pendingSignInTab = false;
            }
            selectListener.onFragmentSelect();
        }
    }

    /**
     * Linear search over the last applied tabs; false before the first build.
     */
    protected boolean hasTab(int tabId) {
        for (TabInfo info : this.tabs) {
            if (tabId == info.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the last tab whose first page id is 103 current and the first tab the last tab; it
     * only changes the ids and does not call selectTab.
     */
    public void selectPushTab(String pushTag) {
        Fragment currentFragment = getCurrentFragment();
        List<TabInfo> tabInfos = TabManager.Companion.getInstance().getTabInfoList();
        if (tabInfos != null) {
            for (int i = 0; i < tabInfos.size(); i++) {
                if (tabInfos.get(i).getPages().get(0).getId() == 103) {
                    this.currentTabId = tabInfos.get(i).getId();
                }
            }
            this.lastTabId = tabInfos.get(0).getId();
        }
    }
}
